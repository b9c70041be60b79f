package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.CopyUtils;

import java.util.List;

/**
 *
 * Editorial descriptive header footer templates contain an editorial item, a list of descriptive image items,
 * a header and a footer.
 *
 */
public class EditorialDescriptiveHeaderFooterTemplate extends BaseHeaderFooterTemplate<DescriptiveImageItem> implements EditorialDisplay {

    /**
     * Shown apart from the items; getImages does not include it.
     */
    private ImageItem editorialItem;
    /**
     * Color int value. It is null when withBackgroundColor was never called or was given null.
     */
    private Integer backgroundColor;

    // Default constructor for serialization
    protected EditorialDescriptiveHeaderFooterTemplate() {}

    EditorialDescriptiveHeaderFooterTemplate(Builder builder) {
        super(builder);
        this.editorialItem = CopyUtils.copy(builder.editorialItem);
        this.backgroundColor = builder.backgroundColor;
    }

    /**
     * Reads through the getters, so a subclass overriding them decides what is copied.
     */
    EditorialDescriptiveHeaderFooterTemplate(EditorialDescriptiveHeaderFooterTemplate editorialDescriptiveHeaderFooterTemplate) {
        super(editorialDescriptiveHeaderFooterTemplate);
        this.editorialItem = CopyUtils.copy(editorialDescriptiveHeaderFooterTemplate.getEditorialItem());
        this.backgroundColor = editorialDescriptiveHeaderFooterTemplate.getBackgroundColor();
    }

    @Override
    public Template copy() {
        return new EditorialDescriptiveHeaderFooterTemplate(this);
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
     * Returns only the descriptive items; the editorial item, header and footer are not included.
     */
    @Override
    public List<? extends ImageItem> getImages() {
        return this.getItems();
    }

    /**
     * Base builder class
     * @param <T> The associated EditorialDescriptiveHeaderFooterTemplate class
     * @param <B> The builder class, to normalize the return type of the with* methods for better composability
     */
    public static abstract class Builder<T extends BaseHeaderFooterTemplate, B extends BaseHeaderFooterTemplate.Builder> extends BaseHeaderFooterTemplate.Builder<T, DescriptiveImageItem, B> {

        private Integer backgroundColor;
        private final ImageItem editorialItem;

        /**
         * The editorial item can only be given here, since the field is final.
         */
        public Builder(int id, ImageItem editorialItem, List<DescriptiveImageItem> items, TextItem header, TextItem footer) {
            super(id, items, header, footer);
            this.editorialItem = editorialItem;
        }

        /**
         * The background color.
         * @param backgroundColor The color int value
         * @return The builder instance for chaining
         */
        public EditorialDescriptiveHeaderFooterTemplate.Builder<T, B> withBackgroundColor(Integer backgroundColor) {
            // A later call replaces the earlier color, and null leaves the template without one.
            this.backgroundColor = backgroundColor;
            return this;
        }

    }
}
