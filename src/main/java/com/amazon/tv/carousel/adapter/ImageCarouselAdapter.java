package com.amazon.tv.carousel.adapter;

import com.amazon.tv.sics.ImageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Carousel adapter over an ordered list of item identifiers, each with the item built for it
 * (null until set), whose covers load through the image manager.
 *
 * @param <IdentifierType> the identifier of an item; an identifier may stand at several positions
 * @param <ItemType> the item shown for an identifier
 * @param <ViewType> the view that shows an item
 */
public abstract class ImageCarouselAdapter<IdentifierType, ItemType, ViewType> extends CarouselAdapter1D<ViewType> {
    private final ImageManager mImageManager;
    private final List<IdentifierType> mIdentifiers;
    private final Map<IdentifierType, ItemType> mItems = new HashMap<IdentifierType, ItemType>();

    public ImageCarouselAdapter(final List<IdentifierType> identifiers, final ImageManager imageManager) {
        mIdentifiers = identifiers != null ? new ArrayList<IdentifierType>(identifiers) : new ArrayList<IdentifierType>();
        mImageManager = imageManager;
    }

    public ImageManager getImageManager() {
        return mImageManager;
    }

    /**
     * The image processing asked for the covers.
     */
    public ImageManager.UrlParams getImageUrlParams() {
        return ImageManager.UrlParams.FOR_CAROUSEL;
    }

    @Override
    public int getCount() {
        return mIdentifiers.size();
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    /**
     * The item at a position, or null while it has none (or the position is out of range).
     */
    @Override
    public ItemType getItem(final int position) {
        final IdentifierType id = getIdentifier(position);
        return id != null ? getItem(id) : null;
    }

    public ItemType getItem(final IdentifierType id) {
        return mItems.get(id);
    }

    public IdentifierType getIdentifier(final int position) {
        return position >= 0 && position < mIdentifiers.size() ? mIdentifiers.get(position) : null;
    }

    /**
     * Every position of an identifier, in order.
     */
    public List<Integer> getPositions(final IdentifierType id) {
        final List<Integer> positions = new ArrayList<Integer>();
        for (int i = 0; i < mIdentifiers.size(); i++) {
            final IdentifierType identifier = mIdentifiers.get(i);
            if (identifier == id || identifier != null && identifier.equals(id)) {
                positions.add(i);
            }
        }
        return positions;
    }

    /**
     * Stores the item of an identifier; the caller tells the views (notifyItemUpdated).
     */
    public void setData(final IdentifierType id, final ItemType item) {
        mItems.put(id, item);
    }

    /**
     * Redraws every position of an identifier.
     */
    public void notifyItemUpdated(final IdentifierType id) {
        for (final int position : getPositions(id)) {
            notifyItemUpdated(position);
        }
    }

    /**
     * Puts a new identifier at every position of an old one; the old one's item goes with it
     * unless the new one has its own.
     */
    public void swapItem(final IdentifierType oldId, final IdentifierType newId) {
        for (final int position : getPositions(oldId)) {
            mIdentifiers.set(position, newId);
        }
        final ItemType item = mItems.remove(oldId);
        if (item != null && !mItems.containsKey(newId)) {
            mItems.put(newId, item);
        }
    }

    /**
     * Appends an identifier with its item.
     */
    public void addItem(final IdentifierType id, final ItemType item) {
        mIdentifiers.add(id);
        mItems.put(id, item);
        notifyItemAdded(mIdentifiers.size() - 1);
    }

    /**
     * Removes every position of an identifier, and its item.
     */
    public void removeItemById(final IdentifierType id) {
        final List<Integer> positions = getPositions(id);
        // From the last position down, so the earlier ones stay valid.
        for (int i = positions.size() - 1; i >= 0; i--) {
            final int position = positions.get(i);
            mIdentifiers.remove(position);
            notifyItemRemoved(position);
        }
        mItems.remove(id);
    }

    /**
     * Shows a new list of identifiers; items of identifiers no longer listed are dropped.
     *
     * @return true when the list differs from the one shown
     */
    public boolean replaceList(final List<IdentifierType> identifiers) {
        final List<IdentifierType> newIdentifiers =
                identifiers != null ? identifiers : new ArrayList<IdentifierType>();
        if (mIdentifiers.equals(newIdentifiers)) {
            return false;
        }
        mIdentifiers.clear();
        mIdentifiers.addAll(newIdentifiers);
        mItems.keySet().retainAll(mIdentifiers);
        notifyDataSetChanged();
        return true;
    }
}
