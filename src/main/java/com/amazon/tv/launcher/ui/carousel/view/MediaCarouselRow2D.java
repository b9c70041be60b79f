/*
 * Generic base for 2D carousel rows tied to one cached item. It keeps the item, merges a
 * tombstone-data change with the subclass's item update into one change flag, and sizes the row
 * view to the thumbnail height plus the shadow inset above and below. Subclasses decide how an
 * item change reaches their adapter.
 */
package com.amazon.tv.launcher.ui.carousel.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;

import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.carousel.adapter.CarouselAdapter1D;
import com.amazon.tv.carousel.adapter.CarouselRow2D;
import com.amazon.tv.carousel.adapter.TombstoneController;
import com.amazon.tv.launcher.R;
import com.amazon.tv.mediabrowse.model.CacheableObject;

/**
 * Carousel row that displays a ListableMediabrowseItem.
 */
public abstract class MediaCarouselRow2D<ListableMediabrowseItem extends CacheableObject>  extends CarouselRow2D<String> {

    /**
     * Set by the constructor and replaced by subclass update implementations whenever they accept
     * a new item.
     */
    protected ListableMediabrowseItem mListableItem;

    public MediaCarouselRow2D(
            final Context context,
            final CarouselAdapter1D<?> adapter,
            final ListableMediabrowseItem listableItem,
            final TombstoneController tController,
            final String fragment1DID,
            final int thumbnailHeight) {
        super(context, adapter, tController, thumbnailHeight, fragment1DID);
        mListableItem = listableItem;
    }

    /**
     * Example: with no tombstone controller, tombstoneUpdated is false and the result is just the
     * subclass's answer; if the tombstone data changed, the result is true either way.
     */
    public boolean update(final ListableMediabrowseItem data, final String tombstoneData) {
        boolean update = false;

        // setTombstoneData reports whether the data changed, and only then is the tombstone
        // redrawn.
        TombstoneController tc = (TombstoneController)getTombstoneController();
        boolean tombstoneUpdated = (tc != null && tc.setTombstoneData(tombstoneData));

        // refresh the tombstone if its data changed.
        if (tombstoneUpdated) {
            refreshTombstone();
        }

        // ensure update method is always called.
        update = update(data) || tombstoneUpdated;

        return update;
    }

    /**
     * Implementations store the new item when they accept it and return true only when the
     * adapter's list changed.
     */
    protected abstract boolean update(final ListableMediabrowseItem listableItem);

    @Override
    protected void onViewCreated(final View view, final CarouselView carouselView, final int rowThumbnailHeight) {
        super.onViewCreated(view, carouselView, rowThumbnailHeight);

        final Resources resources = mContext.getResources();
        // Shadow inset, applied once above and once below the thumbnail.
        final int imageShadowInset = resources.getDimensionPixelOffset(R.dimen.carousel_shadow_margin);

        // Bound the height of the view.
        final RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, rowThumbnailHeight + imageShadowInset * 2);

        // Example: a thumbnail height of 200 and an inset of 10 give a row height of 220, with the
        // width filling the parent.
        view.setLayoutParams(layoutParams);
    }

    public ListableMediabrowseItem getListableItem(){
        return mListableItem;
    }

    /**
     * @return the click stream id of the listed item
     */
    public abstract String getClickStreamId();
}
