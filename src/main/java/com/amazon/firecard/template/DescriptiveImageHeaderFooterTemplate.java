/*
 * A header-and-footer template whose items are descriptive images. getImages returns the item list
 * typed as image items, and copy() uses the copy constructor. With no fields of its own,
 * construction, equality and hashing come from BaseHeaderFooterTemplate.
 */
package com.amazon.firecard.template;

import java.util.List;

/**
 * The descriptive image header footer template.
 *
 * <p>
 * This template contains {@link DescriptiveImageItem}s, a header and a footer.
 */
public class DescriptiveImageHeaderFooterTemplate extends BaseHeaderFooterTemplate<DescriptiveImageItem> {
    @SuppressWarnings("PMD.UnnecessaryConstructor")
    protected DescriptiveImageHeaderFooterTemplate() {
        super();
    }

    DescriptiveImageHeaderFooterTemplate(
        final Builder<? extends BaseHeaderFooterTemplate, ? extends Builder> builder) {
        super(builder);
    }

    DescriptiveImageHeaderFooterTemplate(DescriptiveImageHeaderFooterTemplate template) {
        super(template);
    }

    @Override
    public Template copy() {
        return new DescriptiveImageHeaderFooterTemplate(this);
    }

    @Override
    public List<? extends ImageItem> getImages() {
        return getItems();
    }

    /**
     * The type bounds name BaseHeaderFooterTemplate and its builder rather than this class, so a
     * subclass builder may target any BaseHeaderFooterTemplate type.
     */
    public abstract static class Builder
        <T extends BaseHeaderFooterTemplate, B extends BaseHeaderFooterTemplate.Builder>
        extends BaseHeaderFooterTemplate.Builder<T, DescriptiveImageItem, B> {
        public Builder(
            int templateId,
            List<DescriptiveImageItem> images,
            TextItem header,
            TextItem footer) {
            super(templateId, images, header, footer);
        }
    }
}
