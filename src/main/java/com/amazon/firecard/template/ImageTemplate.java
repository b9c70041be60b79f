package com.amazon.firecard.template;

import java.util.List;

/**
 * Represents a collection of {@link ImageItem} objects.
 */
public class ImageTemplate extends BaseItemTemplate<ImageItem> {


    /**
     * Used for serialization/deserialization.
     */
    protected ImageTemplate() {
        // Do nothing
    }

    ImageTemplate(Builder<? extends ImageTemplate, ? extends Builder> builder) {
        super(builder);
    }

    ImageTemplate(ImageTemplate other) {
        super(other);
    }

    @Override
    public Template copy() {
        return new ImageTemplate(this);
    }

    @Override
    public List<? extends ImageItem> getImages() {
        return getItems();
    }

    /**
     * Base builder for image template class.
     *
     * @param <T> the type for the card.
     * @param <B> the type for this builder.
     */
    public abstract static class Builder<T extends ImageTemplate, B extends Builder>
            extends BaseItemTemplate.Builder<T, ImageItem, B> {

        /**
         * Constructor.
         *
         * @param templateId  the ID by which the template is identified
         * @param imageItems  is a list of {@link ImageItem} objects which represent each item
         *                    in the collection.
         */
        public Builder(int templateId, List<ImageItem> imageItems) {
            super(templateId, imageItems);
        }
    }

}
