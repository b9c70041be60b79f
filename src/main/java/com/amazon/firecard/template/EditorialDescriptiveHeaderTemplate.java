package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.CopyUtils;

import java.util.List;

/**
 *
 * Editorial descriptive header templates contain an editorial item, a list of descriptive image items and a header.
 *
 */
public class EditorialDescriptiveHeaderTemplate extends BaseHeaderTemplate<DescriptiveImageItem> implements EditorialDisplay {

    /**
     * Shown apart from the items; getImages does not include it.
     */
    private ImageItem editorialItem;
    /**
     * Color int value. It is null when withBackgroundColor was never called or was given null.
     */
    private Integer backgroundColor;

    // Default constructor for serialization
    protected EditorialDescriptiveHeaderTemplate() {}

    EditorialDescriptiveHeaderTemplate(Builder builder) {
        super(builder);
        this.editorialItem = CopyUtils.copy(builder.editorialItem);
        this.backgroundColor = builder.backgroundColor;
    }

    /**
     * Reads through the getters, so a subclass overriding them decides what is copied.
     */
    EditorialDescriptiveHeaderTemplate(EditorialDescriptiveHeaderTemplate editorialDescriptiveHeaderTemplate) {
        super(editorialDescriptiveHeaderTemplate);
        this.editorialItem = CopyUtils.copy(editorialDescriptiveHeaderTemplate.getEditorialItem());
        this.backgroundColor = editorialDescriptiveHeaderTemplate.getBackgroundColor();
    }

    @Override
    public Template copy() {
        return new EditorialDescriptiveHeaderTemplate(this);
    }

    @Override
    public Integer getBackgroundColor() {
        return this.backgroundColor;
    }

    @Override
    public ImageItem getEditorialItem() {
        return editorialItem;
    }

    /**
     * Returns only the descriptive items; the editorial item and header are not included.
     */
    @Override
    public List<? extends ImageItem> getImages() {
        return this.getItems();
    }

    /**
     * Base builder class
     * @param <T> The associated EditorialDescriptiveHeaderTemplate class
     * @param <B> The builder class, to normalize the return type of the with* methods for better composability
     */
    public static abstract class Builder<T extends BaseHeaderTemplate, B extends BaseHeaderTemplate.Builder> extends BaseHeaderTemplate.Builder<T, DescriptiveImageItem, B> {

        private Integer backgroundColor;
        private final ImageItem editorialItem;

        /**
         * The editorial item can only be given here, since the field is final.
         */
        public Builder(int id, ImageItem editorialItem, List<DescriptiveImageItem> items, TextItem header) {
            super(id, items, header);
            this.editorialItem = editorialItem;
        }

        /**
         * The background color.
         * @param backgroundColor The color int value
         * @return The builder instance for chaining
         */
        public EditorialDescriptiveHeaderTemplate.Builder<T, B> withBackgroundColor(Integer backgroundColor) {
            // A later call replaces the earlier color, and null leaves the template without one.
            this.backgroundColor = backgroundColor;
            return this;
        }

    }
}
