/*
 * A footer template whose items are descriptive images. getImages returns the same item list typed
 * as image items, and copy() goes through the copy constructor. It adds no fields, so
 * construction, equality and hashing come from BaseFooterTemplate.
 */
package com.amazon.firecard.template;

import java.util.List;

/**
 * The descriptive image footer template.
 *
 * <p>
 * This template contains {@link DescriptiveImageItem}s and a footer.
 */
public class DescriptiveImageFooterTemplate extends BaseFooterTemplate<DescriptiveImageItem> {
    @SuppressWarnings("PMD.UnnecessaryConstructor")
    protected DescriptiveImageFooterTemplate() {
        super();
    }

    DescriptiveImageFooterTemplate(
        final Builder<? extends DescriptiveImageFooterTemplate, ? extends Builder> builder) {
        super(builder);
    }

    DescriptiveImageFooterTemplate(DescriptiveImageFooterTemplate template) {
        super(template);
    }

    @Override
    public Template copy() {
        return new DescriptiveImageFooterTemplate(this);
    }

    @Override
    public List<? extends ImageItem> getImages() {
        return getItems();
    }

    /**
     * Abstract and adds no setters, so a concrete subclass must be supplied to build this
     * template.
     */
    public abstract static class Builder
        <T extends DescriptiveImageFooterTemplate, B extends Builder>
        extends BaseFooterTemplate.Builder<T, DescriptiveImageItem, B> {
        public Builder(
            int templateId,
            List<DescriptiveImageItem> images,
            TextItem footer) {
            super(templateId, images, footer);
        }
    }
}
