/*
 * Launches the one inline ad held by a banner-advertisement channel row. execute checks the row in
 * order: its item data and payload must be non-null, the payload must be a
 * BannerAdvertisementChannel, the adapter must hold exactly one item, and that item must be an
 * InlineAd. At the first failed check it logs, reports failure and returns. Once every check
 * passes, the ad goes to the wrapped InlineAdLaunchExecutor. Its outcome comes back through an
 * adapting callback, so the caller is told about the row rather than the ad.
 */
package com.amazon.tv.launcher.action.farfieldexecutor;

import android.content.Context;
import android.util.Log;

import com.amazon.kso.blackbird.service.ads.InlineAd;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.action.IExecutor;
import com.amazon.tv.launcher.action.IExecutorCallback;
import com.amazon.tv.launcher.action.InlineAdLaunchExecutor;
import com.amazon.tv.launcher.action.MetricObjectsMap;
import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.launcher.ui.sceneflow.data.MediaBrowseItemData;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelListRow;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.mediabrowse.model.BannerAdvertisementChannel;
import com.amazon.tv.util.Utils;

public class FarFieldBannerAdvertisementChannelRowLaunchExecutor implements IExecutor<ChannelListRow> {
    private static final String TAG = Utils.safeTag(FarFieldBannerAdvertisementChannelRowLaunchExecutor.class.getSimpleName());

    /**
     * Does the actual ad launch; this class only checks the row and turns the ad-level callback
     * into a row-level one.
     */
    private final InlineAdLaunchExecutor mInlineAdLaunchExecutor;

    /**
     * Creates its own InlineAdLaunchExecutor from the given reporter and settings.
     */
    public FarFieldBannerAdvertisementChannelRowLaunchExecutor(IMetricsReporter iMetricsReporter,
                                                               RemoteSettings remoteSettings) {
        this(new InlineAdLaunchExecutor(iMetricsReporter, remoteSettings));
    }

    /**
     * Uses the given InlineAdLaunchExecutor to launch the row's ad.
     */
    public FarFieldBannerAdvertisementChannelRowLaunchExecutor(InlineAdLaunchExecutor
                                                                          inlineAdLaunchExecutor) {
        mInlineAdLaunchExecutor = inlineAdLaunchExecutor;
    }

    /**
     * The callback may be null, in which case nothing is reported; the row, not the ad, is passed
     * so the caller gets back the object it handed in.
     */
    private void notifyFailure(IExecutorCallback callback, ChannelListRow channelListRow) {
        if (callback != null) {
            callback.onFailure(channelListRow);
        }
    }

    private void notifySuccess(IExecutorCallback callback, ChannelListRow channelListRow) {
        if (callback != null) {
            callback.onSuccess(channelListRow);
        }
    }

    @Override
    public void execute(final Context context, final ChannelListRow mediaBrowseItemRow,
                        final IExecutorCallback callback, MetricObjectsMap metricObjectsMap,
                        BaseMetadata metadata) {
        // The row itself must be non-null; only its item data and that data's payload are checked,
        // and either being null is reported as failure.
        final MediaBrowseItemData mediaBrowseItemData = mediaBrowseItemRow.getItemData();
        if (!(mediaBrowseItemData != null && mediaBrowseItemData.getData() != null)) {
            Log.e(TAG, "Failed to execute: Row data is null.");
            notifyFailure(callback, mediaBrowseItemRow);
            return;
        }
        if (!(mediaBrowseItemData.getData() instanceof BannerAdvertisementChannel)) {
            Log.e(TAG, "Failed to execute: Row not BannerAdvertisementChannel.");
            notifyFailure(callback, mediaBrowseItemRow);
            return;
        }

        final ObjectAdapter adapter = mediaBrowseItemRow.getAdapter();
        // Exactly one item is accepted: an empty adapter (size 0) fails here, and so does one
        // holding two or more items.
        if (adapter == null || (adapter.size() != 1)) {
            Log.e(TAG, "Failed to execute: wrong number of items in row.");
            notifyFailure(callback, mediaBrowseItemRow);
            return;
        }

        final Object item = adapter.get(0);
        if (!(item instanceof InlineAd)) {
            Log.e(TAG, "Failed to execute: item not InlineAd.");
            notifyFailure(callback, mediaBrowseItemRow);
            return;
        }


        // The inner executor reports on the InlineAd, which is ignored; each outcome is forwarded
        // with the original row so the caller sees a consistent object.
        IExecutorCallback inlineAdExecutionCallback = new IExecutorCallback() {
            @Override
            public void onSuccess(Object inlineAd) {
                notifySuccess(callback, mediaBrowseItemRow);
            }

            @Override
            public void onFailure(Object inlineAd) {
                Log.e(TAG, "InlineAdLaunchExecutor callback: failed to execute.");
                notifyFailure(callback, mediaBrowseItemRow);
            }
        };

        // The cast rests on the instanceof check above. The metadata given to execute is not
        // passed on; null is sent in its place.
        mInlineAdLaunchExecutor.execute(context, (InlineAd) item, inlineAdExecutionCallback,
                metricObjectsMap, null);
    }

}
