package com.amazon.tv.launcher.util;

import android.view.View;

import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.carousel.adapter.CarouselAdapter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.AivContentCachingManager;
import com.amazon.tv.launcher.ui.list.ItemWrapper;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.VideoItem;

/**
 * Task that gets fired when the selection of the cursor becomes
 * quiet for a certain length of time. Preloads the video content on top of the selected item.
 */
public class PreloadVideoContentTask implements DelayedCarouselItemSelectedTask.Task {
    private final int mDwellTime;
    private CarouselAdapter mAdapter;
    private int mPosition;

    public PreloadVideoContentTask() {
        mDwellTime = RemoteSettings.VIDEO_ITEM_CAROUSEL_PRELOAD_DWELL_TIME_MSEC.getValue();
    }

    @Override
    public int onPrepare(CarouselView<?> carouselView, View v, int position) {
        // Only the adapter and position are kept, and the item is looked up when run fires. The
        // return value is the dwell time in milliseconds before that happens.
        mAdapter = carouselView.getAdapter();
        mPosition = position;
        return mDwellTime;
    }

    @Override
    public void run() {
        VideoItem video = getItemToContentCache();
        if(video != null) {
            AivContentCachingManager.getInstance().startCachingItem(video);
        }
    }

    /**
     * Returns the VideoItem inside an ItemWrapper at the stored position. Any other item gives
     * null, and nothing is cached.
     */
    private VideoItem getItemToContentCache() {
        Object item = mAdapter.getItem(mPosition);
        if(item instanceof ItemWrapper) {
            Item wrappedItem = ((ItemWrapper)item).getItem();
            if(wrappedItem instanceof VideoItem) {
                return (VideoItem)wrappedItem;
            }
        }
        return null;
    }

    /**
     * Remote-enabled flag to disable caching of video content.
     * @return true if pre-loading can occur.
     */
    public static boolean isPreloadEnabled() {
        return RemoteSettings.VIDEO_ITEM_CAROUSEL_CONTENT_PRELOAD_ENABLED.getValue();
    }


}
