/*
 * Tracks which channel rows carrying a "-1" key in their TTK map are visible enough on screen, and
 * tells ServiceController when each one becomes or stops being active. getPredicate and
 * getDebounceDuration supply the row filter and the delay used by BaseImpressionTracker.
 * onVisibleItemsChanged compares each update against the previous active set, keyed by channel
 * ref, to find rows that dropped out. onActiveItemsBecomeInvisible flushes that set when
 * everything leaves view.
 */
package com.amazon.tv.launcher.metrics;

import com.amazon.tv.caltrain.util.Util;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.metrics.clickstream.BaseImpressionTracker;
import com.amazon.tv.launcher.ui.sceneflow.observable.RowPositionVisibility;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelListRow;
import com.amazon.tv.leanback.widget.Row;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.ChannelableObject;
import com.google.common.base.Function;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

public class UsedTriggerImpressionTracker extends BaseImpressionTracker {
    private static final String TAG = Util.safeTag(UsedTriggerImpressionTracker.class.getSimpleName());
    private final RemoteSettings mRemoteSettings;
    private final ServiceController mServiceController;

    /**
     * Maps channel ref to row from the previous update; its keys decide which rows have dropped
     * out.
     */
    private final Map mLastActiveItems = new HashMap<String, ChannelListRow>();

    /**
     * Read once at construction and used only to turn debug logging on or off.
     */
    private final boolean enableTTKDebug = com.amazon.tv.launcher.util.Util.getIsTTKDebug();

    @Inject
    public UsedTriggerImpressionTracker(RemoteSettings remoteSettings, ServiceController serviceController) {
        mRemoteSettings = remoteSettings;
        mServiceController = serviceController;
    }

    private float getMinVisibilityThreshold() {
        // The remote percentage becomes a fraction, so 50 gives 0.5, and a row must exceed it
        // strictly.
        return mRemoteSettings.getTTK_REGULAR_IMPRESSION_PERCENTAGE().getValue() / 100.0f;
    }

    @Override
    protected int getDebounceDuration() {
        return mRemoteSettings.getUSED_TRIGGER_DEBOUNCE_DURATION().getValue();
    }

    @Override
    protected Function getPredicate() {
        return mPredicate;
    }

    protected Function<Row, Boolean> mPredicate = new Function<Row, Boolean>() {
        @Override
        public Boolean apply(Row input) {
            if (input instanceof ChannelListRow) {
                ChannelListRow row = (ChannelListRow) input;
                CacheableObject cacheableObject = row.getItemData().getData();
                if (!(cacheableObject instanceof ChannelableObject)) return false;
                ChannelableObject channelableObject = (ChannelableObject) cacheableObject;
                if (enableTTKDebug) {
                    Timber.tag(TAG).d(String.format("Checking USED trigger for ref %s", cacheableObject.getRef()));
                }
                // Returns false for any row that is not a ChannelListRow, whose data is not a
                // ChannelableObject, or whose TTK map is null.
                return channelableObject.getTtk() != null && channelableObject.getTtk().containsKey("-1");
            } else {
                return false;
            }
        }
    };

    public void onActiveItemsBecomeInvisible() {
        final long currentTime = System.currentTimeMillis();
        // Each remembered row is reported with the final flag true, all with one shared timestamp.
        // The set is then emptied, so the next update starts with no active rows.
        final Iterator<Map.Entry<String, ChannelListRow>> iterator = mLastActiveItems.entrySet().iterator();
        while (iterator.hasNext()) {
            final Map.Entry<String, ChannelListRow> item = iterator.next();
            mServiceController.setUsedAndTriggerTtkRefresh(null, item.getKey(), item.getValue().getItemData().getData(), currentTime, true);
        }
        this.mLastActiveItems.clear();
    }

    @Override
    protected void onVisibleItemsChanged(List list) {
        final long currentTime = System.currentTimeMillis();

        final Map<String, ChannelListRow> newActiveItems = new HashMap<String, ChannelListRow>();
        for (final RowPositionVisibility info : (List<RowPositionVisibility>) list) {
            // Visibility exactly at the threshold does not count. Each qualifying row is reported
            // with flag false on every update, not only when it first appears, and the cast
            // requires it to be a ChannelListRow.
            if (info.getVisibility() > getMinVisibilityThreshold()) {
                final ChannelListRow row = (ChannelListRow)info.getRow();
                final String ref = row.getChannelRef();
                newActiveItems.put(ref, row);
                if (enableTTKDebug) {
                    Timber.tag(TAG).d(String.format("Setting USED trigger to controller for ref %s.", ref));
                }
                mServiceController.setUsedAndTriggerTtkRefresh(null, ref, row.getItemData().getData(), currentTime, false);
            }
        }

        final Iterator<Map.Entry<String, ChannelListRow>> iterator = mLastActiveItems.entrySet().iterator();
        while (iterator.hasNext()) {
            final Map.Entry<String, ChannelListRow> item = iterator.next();
            // Rows that were active last time but are missing now are reported with flag true,
            // using this update's timestamp.
            if (!newActiveItems.containsKey(item.getKey())) {
                if (enableTTKDebug) {
                    Timber.tag(TAG).d(String.format("Setting USED trigger to controller for ref %s due to visibility drop.", item.getKey()));
                }
                mServiceController.setUsedAndTriggerTtkRefresh(null, item.getKey(), item.getValue().getItemData().getData(), currentTime, true);
            }
        }
        // Replacing the set rather than merging into it keeps only this update's active rows for
        // the next comparison.
        this.mLastActiveItems.clear();
        this.mLastActiveItems.putAll(newActiveItems);
    }
}
