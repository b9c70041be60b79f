package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.CopyUtils;

import java.util.List;

/**
 *
 * Editorial header footer templates contain an editorial item, a list of image items,
 * a header and a footer.
 *
 */
public class EditorialHeaderFooterTemplate extends BaseHeaderFooterTemplate<ImageItem> implements EditorialDisplay {

    /**
     * Shown apart from the items; getImages does not include it.
     */
    private ImageItem editorialItem;
    /**
     * Color int value. It is null when withBackgroundColor was never called or was given null.
     */
    private Integer backgroundColor;

    // Default constructor for serialization
    protected EditorialHeaderFooterTemplate() {}

    EditorialHeaderFooterTemplate(Builder builder) {
        super(builder);
        this.editorialItem = CopyUtils.copy(builder.editorialItem);
        this.backgroundColor = builder.backgroundColor;
    }

    /**
     * Reads through the getters, so a subclass overriding them decides what is copied.
     */
    EditorialHeaderFooterTemplate(EditorialHeaderFooterTemplate editorialHeaderFooterTemplate) {
        super(editorialHeaderFooterTemplate);

        this.editorialItem = CopyUtils.copy(editorialHeaderFooterTemplate.getEditorialItem());
        this.backgroundColor = editorialHeaderFooterTemplate.getBackgroundColor();
    }

    @Override
    public Template copy() {
        return new EditorialHeaderFooterTemplate(this);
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
     * Returns only the list items; the editorial item, header and footer are not included.
     */
    @Override
    public List<? extends ImageItem> getImages() {
        return this.getItems();
    }

    /**
     * Base builder class
     * @param <T> The associated EditorialHeaderFooterTemplate class
     * @param <B> The builder class, to normalize the return type of the with* methods for better composability
     */
    public static abstract class Builder<T extends BaseHeaderFooterTemplate, B extends BaseHeaderFooterTemplate.Builder> extends BaseHeaderFooterTemplate.Builder<T, ImageItem, B> {

        private Integer backgroundColor;
        private final ImageItem editorialItem;

        /**
         * The editorial item can only be given here, since the field is final.
         */
        public Builder(int id, ImageItem editorialItem, List<ImageItem> items, TextItem header, TextItem footer) {
            super(id, items, header, footer);
            this.editorialItem = editorialItem;
        }

        /**
         * The background color.
         * @param backgroundColor The color int value
         * @return The builder instance for chaining
         */
        public EditorialHeaderFooterTemplate.Builder<T, B> withBackgroundColor(Integer backgroundColor) {
            // A later call replaces the earlier color, and null leaves the template without one.
            this.backgroundColor = backgroundColor;
            return this;
        }

    }
}
