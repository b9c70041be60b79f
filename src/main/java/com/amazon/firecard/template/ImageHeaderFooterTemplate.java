package com.amazon.firecard.template;

import java.util.List;

/**
 * A template with a header and footer, and a list of images to display between them
 * @see BaseHeaderFooterTemplate
 * @apiNote This class is not thread-safe.
 */
public class ImageHeaderFooterTemplate extends BaseHeaderFooterTemplate<ImageItem> {

    /**
     * Empty default constructor for frameworks
     */
    protected ImageHeaderFooterTemplate() {
        // no-op
    }

    /**
     * Package-private, so only code in this package can build an instance from a builder. All
     * state is kept by the base class.
     */
    ImageHeaderFooterTemplate(Builder builder) {
        super(builder);
    }

    /**
     * Used by copy(). The header, footer and items are all handled by the base class constructor.
     */
    ImageHeaderFooterTemplate(ImageHeaderFooterTemplate base) {
        super(base);
    }

    @Override
    public Template copy() {
        return new ImageHeaderFooterTemplate(this);
    }

    @Override
    public List<? extends ImageItem> getImages() {
        // The items are already ImageItems, so they serve as the image list unchanged.
        return getItems();
    }

    /**
     * Base builder for the header+images+footer template.
     *
     * @see BaseHeaderFooterTemplate.Builder
     */
    public static abstract class Builder<T extends ImageHeaderFooterTemplate, B extends Builder> extends BaseHeaderFooterTemplate.Builder<T,ImageItem, B> {

        /**
         * Creates a builder for a new template.
         * @param version       the version of the template being created
         * @param images        a list of images to include in the template
         * @param header        a header item to include in the template
         * @param footer        a footer item to include in the template
         */
        public Builder(final int version,
                           List<ImageItem> images,
                           TextItem header,
                           TextItem footer) {
            // The images become the template's items, shown between the header and the footer.
            super(version, images, header, footer);
        }
    }


}
