/*
 * Carousel row for a ChannelableObject whose adapter lists the object's item references. update
 * replaces the stored object and that list when the new object is unequal, or when it is equal but
 * the stored one has expired and the new one has not, and reports whether the adapter list
 * changed.
 */
package com.amazon.tv.launcher.ui.carousel.view;

import android.content.Context;

import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.carousel.adapter.ImageCarouselAdapter;
import com.amazon.tv.carousel.adapter.TombstoneController;
import com.amazon.tv.launcher.ui.carousel.adapter.MediaItemCarouselAdapter;
import com.amazon.tv.mediabrowse.model.ChannelableObject;

public class ChannelableObjectCarouselRow2D extends MediaCarouselRow2D<ChannelableObject> {

    public ChannelableObjectCarouselRow2D (final Context context, final ImageCarouselAdapter<?, ?, ?> adapter, final ChannelableObject listableItem,
                                           final TombstoneController tcontroller, final String fragmentID, final int thumbnailHeight) {
        super(context, adapter, listableItem, tcontroller, fragmentID, thumbnailHeight);
    }

    @Override
    protected boolean update(final ChannelableObject listableItem) {
        boolean update = false;

        // only update when there's different ref list, if listableItem was expired update it regardless.
        if(!mListableItem.equals(listableItem) || (mListableItem.isExpired() && !listableItem.isExpired())) {
            //set current.
            mListableItem = listableItem;

            // Example: the stored object is expired and an equal, unexpired one arrives, so it is
            // stored and its refs are reloaded although equals returned true.
            CarouselView<?> carousel = this.getCarousel();
            if(carousel != null) {
                // Uses the carousel's adapter when the view exists, otherwise the constructor's
                // adapter, so updates work before the view is created.
                update = ((MediaItemCarouselAdapter) carousel.getAdapter()).replaceList(listableItem.getItemRefs());
            } else {
                update = ((MediaItemCarouselAdapter) this.getAdapter()).replaceList(listableItem.getItemRefs());
            }
        }
        return update;
    }

    @Override
    public String getClickStreamId(){
        // Read from whichever object update stored last.
        return mListableItem.getClickStreamId();
    }
}
