/*
 * Keeps a header-and-footer template whose items are TaggedItems, and lets a caller remove an item
 * by passing either the TaggedItem itself or its main image. Two private caches are built on first
 * use: the image list from TaggedItem.extractImages and a map from each main image to its
 * TaggedItem. removeItem resolves its argument through the map, drops the image cache, removes the
 * item from the list and then removes its map entry. A copy made through the copy constructor
 * starts with both caches unset and builds them again when needed.
 */
package com.amazon.firecard.template;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaggedHeaderFooterTemplate extends BaseHeaderFooterTemplate<TaggedItem> {

    //Lazily initialized cache variables
    private List<ImageItem> imageCache;
    /**
     * Keyed by each item's main image; null items are skipped, and a later item with an equal main
     * image replaces the earlier entry.
     */
    private Map<DescriptiveImageItem, TaggedItem> itemsByMainItem;

    protected TaggedHeaderFooterTemplate() {}

    TaggedHeaderFooterTemplate(Builder builder) { super(builder); }

    TaggedHeaderFooterTemplate(TaggedHeaderFooterTemplate template) {
        super(template);
    }

    private void associateTaggedItemsIfNeeded() {
        if (itemsByMainItem == null && getItems() != null) {
            itemsByMainItem = new HashMap<DescriptiveImageItem, TaggedItem>(getItems().size());
            for (TaggedItem taggedItem : getItems()) {
                if (taggedItem != null) {
                    itemsByMainItem.put(taggedItem.getMainItem(), taggedItem);
                }
            }
        }
    }

    /**
     * A TaggedItem is returned as is, and a DescriptiveImageItem is looked up as a main image in
     * the lazily built map; any other item type gives null, so removeItem returns false for it.
     */
    private TaggedItem getAssociatedTaggedItem(Item item) {
        if (item instanceof TaggedItem) {
            return (TaggedItem) item;
        } else if (item instanceof DescriptiveImageItem) {
            associateTaggedItemsIfNeeded();
            return itemsByMainItem.get(item);
        } else {
            return null;
        }
    }

    private void removeAssociatedTaggedItem(TaggedItem item) {
        if (item != null && itemsByMainItem != null) {
            itemsByMainItem.remove(item.getMainItem());
        }
    }

    @Override
    public Template copy() {
        return new TaggedHeaderFooterTemplate(TaggedHeaderFooterTemplate.this);
    }

    @Override
    public List<ImageItem> getImages() {
        // Only removeItem clears this cache, so the list stays as first built until an item is
        // removed.
        if (imageCache == null) { imageCache = TaggedItem.extractImages(getItems()); }
        return imageCache;
    }

    @Override
    public boolean removeItem(Item item) {
        boolean itemWasRemoved = false;
        TaggedItem removalCandidate = getAssociatedTaggedItem(item);
        if (removalCandidate != null && getItems() != null) {
            // The image cache is dropped before the removal is tried, even if it then fails, so
            // the next getImages call rebuilds it from the current items.
            imageCache = null;
            if (getItems().remove(removalCandidate)) {
                removeAssociatedTaggedItem(removalCandidate);
                itemWasRemoved = true;
            }
        }
        return itemWasRemoved;
    }

    /**
     *  Abstract base class for {@link TaggedHeaderFooterTemplate} builders
     */
    public abstract static class Builder<T extends TaggedHeaderFooterTemplate, B extends Builder>
            extends BaseHeaderFooterTemplate.Builder<T, TaggedItem, B> {
        public Builder(int templateId, List<TaggedItem> items, TextItem header, TextItem footer) {
            super(templateId, items, header, footer);
        }
    }
}
