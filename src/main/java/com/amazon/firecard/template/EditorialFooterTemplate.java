package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.CopyUtils;

import java.util.List;

/**
 *
 * Editorial footer templates contain an editorial item, a list of image items and a footer.
 *
 */
public class EditorialFooterTemplate extends BaseFooterTemplate<ImageItem> implements EditorialDisplay {

    /**
     * Shown apart from the items; getImages does not include it.
     */
    private ImageItem editorialItem;
    /**
     * Color int value. It is null when withBackgroundColor was never called or was given null.
     */
    private Integer backgroundColor;

    // Default constructor for serialization
    protected EditorialFooterTemplate() {}

    EditorialFooterTemplate(Builder builder) {
        super(builder);
        this.editorialItem = CopyUtils.copy(builder.editorialItem);
        this.backgroundColor = builder.backgroundColor;
    }

    /**
     * Reads through the getters, so a subclass overriding them decides what is copied.
     */
    EditorialFooterTemplate(EditorialFooterTemplate editorialFooterTemplate) {
        super(editorialFooterTemplate);

        this.editorialItem = CopyUtils.copy(editorialFooterTemplate.getEditorialItem());
        this.backgroundColor = editorialFooterTemplate.getBackgroundColor();
    }

    @Override
    public Template copy() {
        return new EditorialFooterTemplate(this);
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
     * Returns only the list items; the editorial item and footer are not included.
     */
    @Override
    public List<? extends ImageItem> getImages() {
        return this.getItems();
    }

    /**
     * Base builder class
     * @param <T> The associated EditorialFooterTemplate class
     * @param <B> The builder class, to normalize the return type of the with* methods for better composability
     */
    public static abstract class Builder<T extends BaseFooterTemplate, B extends BaseFooterTemplate.Builder> extends BaseFooterTemplate.Builder<T, ImageItem, B> {

        private Integer backgroundColor;
        private final ImageItem editorialItem;

        /**
         * The editorial item can only be given here, since the field is final.
         */
        public Builder(int id, ImageItem editorialItem, List<ImageItem> items, TextItem footer) {
            super(id, items, footer);
            this.editorialItem = editorialItem;
        }

        /**
         * The background color.
         * @param backgroundColor The color int value
         * @return The builder instance for chaining
         */
        public EditorialFooterTemplate.Builder<T, B> withBackgroundColor(Integer backgroundColor) {
            // A later call replaces the earlier color, and null leaves the template without one.
            this.backgroundColor = backgroundColor;
            return this;
        }


    }
}
