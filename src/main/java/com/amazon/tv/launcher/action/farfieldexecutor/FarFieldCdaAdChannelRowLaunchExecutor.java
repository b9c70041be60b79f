/*
 * Launches the one inline ad held by a scene-node row whose tag marks it as the ad channel.
 * execute checks that the row's scene node is non-null, that CdaChannelType parsed from the node's
 * tag is AD_CHANNEL_TAG, and that the adapter holds exactly one InlineAd. It logs and reports
 * failure at the first check that fails. After that it delegates to the wrapped
 * InlineAdLaunchExecutor, whose result is passed back to the caller against the row rather than
 * the ad.
 */
package com.amazon.tv.launcher.action.farfieldexecutor;

import android.content.Context;
import android.util.Log;

import com.amazon.kso.blackbird.service.ads.InlineAd;
import com.amazon.tv.cardflow.model.CdaChannelType;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.action.IExecutor;
import com.amazon.tv.launcher.action.IExecutorCallback;
import com.amazon.tv.launcher.action.InlineAdLaunchExecutor;
import com.amazon.tv.launcher.action.MetricObjectsMap;
import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SceneNodeDataListRow;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.util.Utils;

public class FarFieldCdaAdChannelRowLaunchExecutor implements IExecutor<SceneNodeDataListRow> {
    private static final String TAG = Utils.safeTag(FarFieldBannerAdvertisementChannelRowLaunchExecutor.class.getSimpleName());

    /**
     * Performs the real launch; this executor only checks the row and adapts the callback.
     */
    private final InlineAdLaunchExecutor mInlineAdLaunchExecutor;

    /**
     * Creates its own InlineAdLaunchExecutor from the given reporter and settings.
     */
    public FarFieldCdaAdChannelRowLaunchExecutor(IMetricsReporter iMetricsReporter,
                                                 RemoteSettings remoteSettings) {
        this(new InlineAdLaunchExecutor(iMetricsReporter, remoteSettings));
    }

    /**
     * Uses the given InlineAdLaunchExecutor to launch the row's ad.
     */
    public FarFieldCdaAdChannelRowLaunchExecutor(InlineAdLaunchExecutor inlineAdLaunchExecutor) {
        mInlineAdLaunchExecutor = inlineAdLaunchExecutor;
    }

    /**
     * Takes the row first and the callback second; a null callback means no one is notified.
     */
    private void notifyFailure(SceneNodeDataListRow mediaBrowseItemRow, IExecutorCallback callback) {
        if (callback != null) {
            callback.onFailure(mediaBrowseItemRow);
        }
    }

    private void notifySuccess(SceneNodeDataListRow mediaBrowseItemRow, IExecutorCallback callback) {
        if (callback != null) {
            callback.onSuccess(mediaBrowseItemRow);
        }
    }

    @Override
    public void execute(final Context context, final SceneNodeDataListRow sceneNodeDataListRow,
                        final IExecutorCallback callback, MetricObjectsMap metricObjectsMap,
                        BaseMetadata baseMetadata) {
        // The row itself must be non-null; only its scene node is checked here.
        final SceneNode mediaBrowseItemData = sceneNodeDataListRow.getItemData();
        if (mediaBrowseItemData == null) {
            Log.wtf(TAG, "Failed to execute: Row data is null.");
            notifyFailure(sceneNodeDataListRow, callback);
            return;
        }

        // The channel type comes from the scene node's tag string. Only AD_CHANNEL_TAG goes on;
        // whatever fromString yields for any other tag ends in failure.
        final CdaChannelType channelType = CdaChannelType.fromString(mediaBrowseItemData.getTag());
        if (channelType != CdaChannelType.AD_CHANNEL_TAG) {
            Log.wtf(TAG, "Failed to execute: row channel is not: " + channelType);
            notifyFailure(sceneNodeDataListRow, callback);
            return;
        }

        final ObjectAdapter adapter = sceneNodeDataListRow.getAdapter();
        // A size of 0, or of 2 or more, fails; the row must carry exactly one item.
        if (adapter == null || (adapter.size() != 1)) {
            Log.e(TAG, "Failed to execute: wrong number of items in row.");
            notifyFailure(sceneNodeDataListRow, callback);
            return;
        }

        final Object item = adapter.get(0);
        if (!(item instanceof InlineAd)) {
            Log.e(TAG, "Failed to execute: item not InlineAd.");
            notifyFailure(sceneNodeDataListRow, callback);
            return;
        }


        // The InlineAd the inner executor reports back is ignored; the success or failure is
        // forwarded with the original row.
        IExecutorCallback inlineAdExecutionCallback = new IExecutorCallback() {
            @Override
            public void onSuccess(Object inlineAd) {
                notifySuccess(sceneNodeDataListRow, callback);
            }

            @Override
            public void onFailure(Object inlineAd) {
                Log.e(TAG, "InlineAdLaunchExecutor callback: failed to execute.");
                notifyFailure(sceneNodeDataListRow, callback);
            }
        };

        // The cast rests on the instanceof check above; the incoming metadata is replaced by null.
        mInlineAdLaunchExecutor.execute(context, (InlineAd) item, inlineAdExecutionCallback,
                metricObjectsMap, null);
    }

}
