/*
 * Pairs a required main DescriptiveImageItem with an ordered list of image and text tags, built
 * through the nested Builder. The builder collects tags in the order they are added, and its
 * validate step rejects a null main item. The built item takes its own ArrayList of the tags, and
 * the copy constructor copies the main item and the tags through CopyUtils. extractImages flattens
 * a list of tagged items into their images, filterTags returns the tags of a requested type, and
 * equals and hashCode extend the superclass versions with the main item and the tags.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.CopyUtils;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class TaggedItem extends Item {

    private DescriptiveImageItem mainItem;
    private List<Item> tags;

    protected TaggedItem() {}

    TaggedItem(Builder builder) {
        super(builder);
        this.mainItem = builder.mainItem;
        // A new ArrayList, so tags added to the builder after this item is built do not show up in
        // it.
        this.tags = new ArrayList<Item>(builder.tags);
    }

    TaggedItem(TaggedItem original) {
        super(original);
        this.mainItem = CopyUtils.copy(original.mainItem);
        this.tags = CopyUtils.copyList(original.tags);
    }

    /**
     * For each non-null tagged item, adds its main item first and then each tag that is an
     * ImageItem, in order; e.g. main M with tags [text, imgA, imgB] gives [M, imgA, imgB]. A null
     * input list gives null, not an empty list.
     */
    public static List<ImageItem> extractImages(List<TaggedItem> taggedItems) {
        if (taggedItems != null) {
            List<ImageItem> images = new ArrayList<ImageItem>();
            for (TaggedItem taggedItem : taggedItems) {
                if (taggedItem != null) {
                    if (taggedItem.getMainItem() != null) {
                        images.add(taggedItem.getMainItem());
                    }
                    if (taggedItem.getTags() != null) {
                        for (Item item : taggedItem.getTags()) {
                            if (item instanceof ImageItem) {
                                images.add((ImageItem) item);
                            }
                        }
                    }
                }
            }
            return images;
        } else {
            return null;
        }
    }

    @Override
    public TaggedItem copy() {
        return new TaggedItem(TaggedItem.this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof TaggedItem && super.equals(o)) {
            TaggedItem other = (TaggedItem) o;
            // Fields are compared in a null-tolerant way, and the tags must match in order because
            // List.equals compares element by element.
            return (mainItem != null
                    ? mainItem.equals(other.mainItem) : other.mainItem == null)
                    && (tags != null ? tags.equals(other.tags) : other.tags == null);
        } else {
            return false;
        }
    }

    /**
     * Returns a new LinkedList, which is empty when the class or the tags are null; null tags
     * never match because isInstance is false for null, and the cast holds because isInstance has
     * already matched the type.
     */
    public <T extends Item> List<T> filterTags(Class<T> classToFilterBy) {
        List<T> filteredTags = new LinkedList<T>();
        if (classToFilterBy != null && getTags() != null) {
            for (Item tag : getTags()) {
                if (classToFilterBy.isInstance(tag)) {
                    filteredTags.add((T) tag);
                }
            }
        }
        return filteredTags;
    }

    public DescriptiveImageItem getMainItem() {
        return mainItem;
    }

    public List<Item> getTags() {
        return tags;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Uses the same fields as equals, with 0 for null, so equal items give equal hash codes.
        result = 31 * result + (mainItem != null ? mainItem.hashCode() : 0);
        result = 31 * result + (tags != null ? tags.hashCode() : 0);
        return result;
    }

    public static class Builder extends Item.Builder<TaggedItem, Builder> {

        private final DescriptiveImageItem mainItem;
        private final List<Item> tags = new ArrayList<Item>();

        public Builder(DescriptiveImageItem mainItem) {
            this.mainItem = mainItem;
        }

        @Override
        protected TaggedItem create() {
            return new TaggedItem(this);
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }

        @Override
        protected void validate(TaggedItem template) {
            ValidationUtils.checkNotNull(template.mainItem, "mainItem");
        }

        /**
         * validate checks only the main item, so a null tag can be added here; extractImages and
         * filterTags then skip it.
         */
        public Builder withImageTag(ImageItem imageTag) {
            tags.add(imageTag);
            return getBuilder();
        }

        public Builder withTextTag(TextItem textTag) {
            tags.add(textTag);
            return getBuilder();
        }
    }
}
