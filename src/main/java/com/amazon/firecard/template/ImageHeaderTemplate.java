package com.amazon.firecard.template;

import java.util.List;

/**
 * A template showing a header and a list of images
 * @see BaseHeaderTemplate
 * @apiNote This class is not thread-safe.
 */
public class ImageHeaderTemplate extends BaseHeaderTemplate<ImageItem> {

    /**
     * Empty default constructor for frameworks
     */
    protected ImageHeaderTemplate() {
        // no-op
    }

    /**
     * Package-private, so only code in this package can build an instance from a builder. All
     * state is kept by the base class.
     */
    ImageHeaderTemplate(Builder builder) {
        super(builder);
    }

    /**
     * Used by copy(). All state is copied by the base class constructor.
     */
    ImageHeaderTemplate(ImageHeaderTemplate base) {
        super(base);
    }

    @Override
    public Template copy() {
        return new ImageHeaderTemplate(this);
    }

    @Override
    public List<? extends ImageItem> getImages() {
        // The items are already ImageItems and are returned as the images unchanged.
        return getItems();
    }

    /**
     * Base builder for the image+header template.
     *
     * @see BaseHeaderTemplate.Builder
     */
    public static abstract class Builder<T extends ImageHeaderTemplate, B extends Builder> extends BaseHeaderTemplate.Builder<T,ImageItem, B> {

        /**
         * Creates a builder for a new template.
         * @param version       the version of the template being created
         * @param images        a list of images to include in the template
         * @param header        a header item to include in the template
         */
        public Builder(final int version, List<ImageItem> images, TextItem header) {
            super(version, images, header);
        }
    }


}
