package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.CopyUtils;

import java.util.List;

/**
 * A template with a header that includes an editorial item and a list of images.
 *
 * @apiNote This class is not thread-safe.
 */
public class EditorialHeaderTemplate extends BaseHeaderTemplate<ImageItem> implements EditorialDisplay {

    /**
     * Both fields can be null: the framework constructor leaves them unset, and the builder does
     * not check either one.
     */
    private ImageItem editorialItem;
    private Integer backgroundColor;

    /**
     * Empty default constructor for frameworks
     */
    protected EditorialHeaderTemplate() {
        // no-op
    }

    /**
     * The editorial item goes through CopyUtils.copy. The Integer colour is immutable, so the
     * reference is kept as is.
     */
    EditorialHeaderTemplate(Builder builder) {
        super(builder);
        this.editorialItem = CopyUtils.copy(builder.editorialItem);
        this.backgroundColor = builder.backgroundColor;
    }

    /**
     * Used by copy(). The source is read through its getters, so a subclass that overrides them
     * decides what gets copied.
     */
    EditorialHeaderTemplate(EditorialHeaderTemplate base) {
        super(base);
        this.editorialItem = CopyUtils.copy(base.getEditorialItem());
        this.backgroundColor = base.getBackgroundColor();
    }

    @Override
    public Template copy() {
        return new EditorialHeaderTemplate(this);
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
     * The header's items are already ImageItems, so the image list is the item list with no
     * conversion.
     */
    @Override
    public List<? extends ImageItem> getImages() {
        return this.getItems();
    }

    /**
     * Base builder for a header template with an editorial item and a list of images.
     */
    public static abstract class Builder<T extends BaseHeaderTemplate, B extends BaseHeaderTemplate.Builder> extends BaseHeaderTemplate.Builder<T, ImageItem, B> {

        private Integer backgroundColor;

        /**
         * Final and set only by the constructor. Null is not rejected here.
         */
        private final ImageItem editorialItem;

        /**
         * Creates a builder for a new template.
         *
         * @param version        the version of the template being created
         * @param editorialItem  the editorial item to include in the template
         * @param images         a list of images to include in the template
         * @param textItem       a text item to include in the template
         */
        public Builder(final int version,
                ImageItem editorialItem,
                List<ImageItem> images,
                TextItem textItem
        ) {
            super(version, images, textItem);
            this.editorialItem = editorialItem;
        }

        /**
         * Returns Builder<T, B> rather than B, so a chain that continues after this call sees only
         * this class's builder methods.
         */
        public Builder<T, B> withBackgroundColor(Integer backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }
    }
}
