package com.amazon.firecard.template;

import java.util.List;

/**
 * Descriptive image templates contain a list of descriptive image items.
 */
public class DescriptiveImageTemplate extends BaseItemTemplate<DescriptiveImageItem> {

    // Default constructor for serialization
    protected DescriptiveImageTemplate() {}

    DescriptiveImageTemplate(Builder builder) {
        super(builder);
    }

    /**
     * Copy constructor behind copy().
     */
    DescriptiveImageTemplate(DescriptiveImageTemplate descriptiveImageTemplate) {
        super(descriptiveImageTemplate);
    }

    @Override
    public Template copy() {
        return new DescriptiveImageTemplate(this);
    }

    /**
     * The items are returned as the images; every DescriptiveImageItem is an ImageItem.
     */
    @Override
    public List<? extends ImageItem> getImages() {
        return this.getItems();
    }

    /**
     * Base builder class
     * @param <T> The associated DescriptiveImageTemplate class
     * @param <B> The builder class, to normalize the return type of the with* methods for better composability
     */
    public static abstract class Builder<T extends DescriptiveImageTemplate, B extends Builder> extends BaseItemTemplate.Builder<T, DescriptiveImageItem, B> {

        /**
         * The items must be DescriptiveImageItems, and each item's own builder validates its
         * primary text.
         */
        public Builder(int id, List<DescriptiveImageItem> items) {
            super(id, items);
        }

    }
}
