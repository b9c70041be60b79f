/*
 * A header template whose items are descriptive images. getImages returns the item list typed as
 * image items, and copy() uses the copy constructor. It adds no fields, so construction, equality
 * and hashing come from BaseHeaderTemplate.
 */
package com.amazon.firecard.template;

import java.util.List;

/**
 * The descriptive image header template.
 *
 * <p>
 * This template contains {@link DescriptiveImageItem}s and a header.
 */
public class DescriptiveImageHeaderTemplate extends BaseHeaderTemplate<DescriptiveImageItem> {
    @SuppressWarnings("PMD.UnnecessaryConstructor")
    protected DescriptiveImageHeaderTemplate() {
        super();
    }

    DescriptiveImageHeaderTemplate(
        final Builder<? extends DescriptiveImageHeaderTemplate, ? extends Builder> builder) {
        super(builder);
    }

    DescriptiveImageHeaderTemplate(DescriptiveImageHeaderTemplate template) {
        super(template);
    }

    @Override
    public Template copy() {
        return new DescriptiveImageHeaderTemplate(this);
    }

    @Override
    public List<? extends ImageItem> getImages() {
        return getItems();
    }

    /**
     * Abstract and adds no setters, so building requires a concrete subclass that passes the id,
     * images and header through.
     */
    public abstract static class Builder
        <T extends DescriptiveImageHeaderTemplate, B extends Builder>
        extends BaseHeaderTemplate.Builder<T, DescriptiveImageItem, B> {
        public Builder(
            int templateId,
            List<DescriptiveImageItem> images,
            TextItem header) {
            super(templateId, images, header);
        }
    }
}
