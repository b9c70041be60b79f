/*
 * Builds carousel adapters for client-side channels and answers whether such a channel has
 * anything to show, choosing by channel type. Apps and games come from the pre-entitled items in
 * CmsReader, and the CS channel uses the CsVideoCarouselAdapter instance. isEmpty gives its answer
 * through the callback rather than a return value; for apps and games that happens only after
 * CmsReader has loaded the pre-entitled apps and run the nested runnable. For any other channel
 * type the type is logged, isEmpty reports true and getAdapter returns null.
 */
package com.amazon.tv.launcher.ui.carousel.adapter;

import android.content.Context;
import android.util.Log;

import com.amazon.tv.carousel.CoverItemProvider;
import com.amazon.tv.carousel.adapter.PagingCarouselAdapter;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.cms.CmsReader;
import com.amazon.tv.launcher.ui.cmsmodel.CmsItem;
import com.amazon.tv.mediabrowse.model.ChannelType;
import com.amazon.tv.sics.ImageManager;
import com.amazon.tv.util.ObjectCallback;

import java.util.List;

public final class ClientChannelAdapterFactory {
    private static final String TAG = ClientChannelAdapterFactory.class.getSimpleName();

    /**
     * Runs once the pre-entitled apps are loaded and tells the callback whether that channel's
     * list came back empty. Two instances built from the same channel type and equal callbacks are
     * equal and hash alike.
     */
    private static class PreEntitledAppsLoadedRunnable implements Runnable {
        private final ChannelType mChannelType;
        private final ObjectCallback<Boolean> mIsEmptyCallback;

        public PreEntitledAppsLoadedRunnable(ChannelType channelType,
                ObjectCallback<Boolean> isEmptyCallback) {
            this.mChannelType = channelType;
            this.mIsEmptyCallback = isEmptyCallback;
        }

        @Override
        public void run() {
            mIsEmptyCallback.onCallback(CmsReader.getPreEntitledItems(mChannelType).isEmpty());
        }

        @Override
        public int hashCode() {
            final int prime = 37;
            int result = 17;
            result = prime * result + mChannelType.hashCode();
            result = prime * result + mIsEmptyCallback.hashCode();
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null || obj.getClass() != this.getClass()) {
                return false;
            }

            if (obj == this) {
                return true;
            }

            PreEntitledAppsLoadedRunnable other = (PreEntitledAppsLoadedRunnable) obj;
            return mChannelType.equals(other.mChannelType)
                    && mIsEmptyCallback.equals(other.mIsEmptyCallback);
        }
    }

    public static void isEmpty(ChannelType channelType, Context context,
            ObjectCallback<Boolean> isEmptyCallback) {
        if (ChannelType.APPS.equals(channelType) || ChannelType.GAMES.equals(channelType)) {
            CmsReader.loadPreEntitledApps(context, new PreEntitledAppsLoadedRunnable(channelType,
                    isEmptyCallback));
        } else if (ChannelType.CS.equals(channelType)) {
            // This method does not call the callback itself for the CS channel; it hands the
            // callback to the adapter's getInstance. The application context must be a
            // BuellerApplication or the cast throws.
            CsVideoCarouselAdapter.getInstance((BuellerApplication) context.getApplicationContext(),
                    isEmptyCallback);
        } else {
            Log.e(TAG, "Encountered unknown channel type when asked if empty: " + channelType);
            isEmptyCallback.onCallback(true);
        }
    }

    public static PagingCarouselAdapter<?, ? extends CoverItemProvider<?>, ?> getAdapter(
            ChannelType channelType, Context context, ImageManager imageManager,
            ObjectCallback<Boolean> isEmptyCallback) {
        // Integer.MAX_VALUE as the limit means the pre-entitled list is never trimmed.
        return getAdapter(channelType, context, imageManager, Integer.MAX_VALUE, isEmptyCallback);
    }

    public static PagingCarouselAdapter<?, ? extends CoverItemProvider<?>, ?> getAdapter(
            ChannelType channelType, Context context, ImageManager imageManager, int maxSize,
            ObjectCallback<Boolean> isEmptyCallback) {
        PagingCarouselAdapter<?, ? extends CoverItemProvider<?>, ?> stackAdapter = null;
        if (ChannelType.APPS.equals(channelType) || ChannelType.GAMES.equals(channelType)) {
            // For apps and games the isEmpty callback is not used.
            stackAdapter = new RecentItemCarouselAdapter(context, imageManager, null, null);
            List<CmsItem> items = CmsReader.getPreEntitledItems(channelType);
            // Example: 12 pre-entitled items with maxSize 8 keep the first 8; subList gives a view
            // backed by the list CmsReader returned, not a copy.
            if (items.size() > maxSize) {
                items = items.subList(0, maxSize);
            }
            ((RecentItemCarouselAdapter) stackAdapter).populatePreEntitledApps(items);
        } else if (ChannelType.CS.equals(channelType)) {
            stackAdapter = CsVideoCarouselAdapter.getInstance(
                    (BuellerApplication) context.getApplicationContext(), isEmptyCallback);
        } else {
            Log.w(TAG, "Encountered unknown channel type when asked for adapter: " + channelType);
        }

        // Still null for an unknown channel type, so callers must handle a null adapter.
        return stackAdapter;
    }
}
