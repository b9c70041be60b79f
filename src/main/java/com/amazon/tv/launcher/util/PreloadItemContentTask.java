package com.amazon.tv.launcher.util;

import android.content.Context;
import android.view.View;

import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.carousel.adapter.CarouselAdapter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.AivContentCachingManager;
import com.amazon.tv.launcher.content.IContentCaching;
import com.amazon.tv.launcher.content.ShoppingContentCachingManager;
import com.amazon.tv.launcher.ui.list.ItemWrapper;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.ShoppingItem;
import com.amazon.tv.mediabrowse.model.VideoItem;

/**
 * This class takes a content item which is selected in a carousel and preloads it into cache.
 *
 */
public class PreloadItemContentTask implements DelayedCarouselItemSelectedTask.Task {

    /**
     * Read once when the task is created, so a later change to the remote setting affects only new
     * tasks.
     */
    private final int mDwellTime = RemoteSettings.ITEM_CAROUSEL_PRELOAD_DWELL_TIME_MSEC.getValue();
    private CarouselAdapter mAdapter;
    private int mPosition;
    private Context mContext;

    @Override
    public int onPrepare(@SuppressWarnings("rawtypes") final CarouselView<?> carouselView, final View view, final int position) {
        mAdapter = carouselView.getAdapter();
        mPosition = position;
        mContext = view != null ? view.getContext() : null;
        return mDwellTime;
    }

    @Override
    public void run() {
        // Depends on onPrepare having run first, since the adapter is only set there.
        Item item = getItemToContentCache();
        if (item != null) {
            IContentCaching cacher = getContentCacherForItem(item);
            if (cacher != null) {
                cacher.startCachingItem(item);
            }
        }
    }

    private Item getItemToContentCache() {
        // Only ItemWrapper entries yield an item; any other entry type leaves it null and run does
        // nothing.
        Object entry = mAdapter.getItem(mPosition);
        Item item = null;
        if (entry instanceof ItemWrapper) {
            ItemWrapper itemWrapper = (ItemWrapper) entry;
            item = itemWrapper.getItem();
        }
        return item;
    }

    /**
     * Video items use the video caching manager; shopping items use the shopping manager only when
     * a context was captured; any other item type gets no cacher.
     */
    private IContentCaching getContentCacherForItem(Item item) {
        IContentCaching cacher = null;
        if (item instanceof VideoItem) {
            cacher = AivContentCachingManager.getInstance();
        } else if (item instanceof ShoppingItem) {
            if (mContext != null) { //  Context is only needed for shopping apps at the moment.
                cacher = ShoppingContentCachingManager.getInstance();
            }
        }
        return cacher;
    }

    /**
     * Reads the remote setting on each call, so the result can change while the app runs.
     */
    public static boolean isPreloadEnabled() {
        return RemoteSettings.ITEM_CAROUSEL_CONTENT_PRELOAD_ENABLED.getValue();
    }
}
