package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.CopyUtils;

import java.util.List;

/**
 * A template that includes an editorial item and a list of images.
 *
 * @apiNote This class is not thread-safe.
 */
public class EditorialTemplate extends BaseItemTemplate<ImageItem> implements EditorialDisplay {

    /**
     * Both fields can be null: the framework constructor leaves them unset, and the builder does
     * not check either one.
     */
    private ImageItem editorialItem;
    private Integer backgroundColor;

    /**
     * Empty default constructor for frameworks
     */
    protected EditorialTemplate() {
        // no-op
    }

    /**
     * The editorial item goes through CopyUtils.copy. The Integer colour is immutable and is
     * assigned directly.
     */
    EditorialTemplate(Builder builder) {
        super(builder);
        this.editorialItem = CopyUtils.copy(builder.editorialItem);
        this.backgroundColor = builder.backgroundColor;
    }

    /**
     * Used by copy(). The source is read through its getters, so subclass overrides decide what
     * gets copied.
     */
    EditorialTemplate(EditorialTemplate base) {
        super(base);
        this.editorialItem = CopyUtils.copy(base.getEditorialItem());
        this.backgroundColor = base.getBackgroundColor();
    }

    @Override
    public Template copy() {
        return new EditorialTemplate(this);
    }

    @Override
    public Integer getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public ImageItem getEditorialItem() {
        return editorialItem;
    }

    /**
     * The items are already ImageItems, so they are returned as the image list unchanged.
     */
    @Override
    public List<? extends ImageItem> getImages() {
        return this.getItems();
    }

    /**
     * Base builder for an editorial template with list of images.
     */
    public static abstract class Builder<T extends BaseItemTemplate, B extends BaseItemTemplate.Builder>
            extends BaseItemTemplate.Builder<T, ImageItem, B> {

        private Integer backgroundColor;

        private final ImageItem editorialItem;

        /**
         * Creates a builder for a new template.
         *
         * @param version        the version of the template being created
         * @param editorialItem  the editorial item to include in the template
         * @param images         a list of images to include in the template
         */
        public Builder(final int version,
                ImageItem editorialItem,
                List<ImageItem> images
        ) {
            super(version, images);
            this.editorialItem = editorialItem;
        }

        /**
         * Returns Builder<T, B> rather than B, so later chained calls see only this class's
         * builder methods. Passing null leaves the colour null.
         */
        public Builder<T, B> withBackgroundColor(Integer backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }
    }
}
