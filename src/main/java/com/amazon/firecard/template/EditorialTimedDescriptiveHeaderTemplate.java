package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.CopyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A template with a header that includes an editorial item and a list of timed descriptive images.
 *
 * @apiNote This class is not thread-safe.
 */
public class EditorialTimedDescriptiveHeaderTemplate extends BaseHeaderTemplate<TimedDescriptiveImageItem> implements EditorialDisplay {

    private ImageItem editorialItem;
    private Integer backgroundColor;

    /**
     * Empty default constructor for frameworks
     */
    protected EditorialTimedDescriptiveHeaderTemplate() {
        // no-op
    }

    /**
     * The editorial item goes through CopyUtils.copy. The Integer colour is immutable and is
     * assigned directly.
     */
    public EditorialTimedDescriptiveHeaderTemplate(Builder builder) {
        super(builder);
        this.editorialItem = CopyUtils.copy(builder.editorialItem);
        this.backgroundColor = builder.backgroundColor;
    }

    public EditorialTimedDescriptiveHeaderTemplate(EditorialTimedDescriptiveHeaderTemplate base) {
        super(base);
        this.editorialItem = CopyUtils.copy(base.editorialItem);
        this.backgroundColor = base.getBackgroundColor();
    }

    @Override
    public Template copy() {
        return new EditorialTimedDescriptiveHeaderTemplate(this);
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
     * The items are TimedDescriptiveImageItems, so each call builds a fresh list holding each
     * item's ImageItem in item order. An empty template gives an empty list, and changes to the
     * returned list never reach the template.
     */
    @Override
    public List<ImageItem> getImages() {
        List<ImageItem> images = new ArrayList<>();
        for(TimedDescriptiveImageItem item: this.getItems()) {
            // Whatever getImageItem returns, null included, is added as is, so the list size
            // always equals the item count.
            images.add(item.getImageItem());
        }
        return images;
    }

    /**
     * Base builder for a header template with list of images.
     */
    public static abstract class Builder<T extends BaseHeaderTemplate, B extends BaseHeaderTemplate.Builder>
            extends BaseHeaderTemplate.Builder<T, TimedDescriptiveImageItem, B> {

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
         * @param items          a list of images to include in the template
         * @param textItem       a text item to include in the template
         */
        public Builder(final int version,
                ImageItem editorialItem,
                List<TimedDescriptiveImageItem> items,
                TextItem textItem) {
            super(version, items, textItem);
            this.editorialItem = editorialItem;
        }

        /**
         * Returns Builder<T, B> rather than B, so later chained calls see only this class's
         * builder methods.
         */
        public Builder<T, B> withBackgroundColor(Integer backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }
    }
}
