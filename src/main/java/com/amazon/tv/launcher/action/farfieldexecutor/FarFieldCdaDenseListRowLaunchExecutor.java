/*
 * Opens the dense list for a scene-node row whose tag names a supported CDA channel type. The
 * node's ref becomes the list target and the row header becomes its title. Validation runs in
 * order: node and header present, supported type, then non-empty ref and header. The first failure
 * reports onFailure and returns. The activity starts and onSuccess is sent only when all checks
 * pass, with the badge flag true only for the badged channel type.
 */
package com.amazon.tv.launcher.action.farfieldexecutor;

import android.content.Context;
import android.util.Log;

import com.amazon.tv.cardflow.model.CdaChannelType;
import com.amazon.tv.launcher.action.IExecutor;
import com.amazon.tv.launcher.action.IExecutorCallback;
import com.amazon.tv.launcher.action.MetricObjectsMap;
import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.launcher.deeplink.activity.FarFieldCdaDenseListActivityDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SceneNodeDataListRow;
import com.amazon.tv.leanback.widget.HeaderItem;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.util.Utils;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableSet;

import java.util.Set;

public class FarFieldCdaDenseListRowLaunchExecutor implements IExecutor {

    private static final String TAG = Utils.safeTag(FarFieldCdaDenseListRowLaunchExecutor.class.getSimpleName());
    /**
     * These are the same five types the scene-node selector maps to this executor. Any other type
     * fails here even if a row is handed to this executor directly.
     */
    private static final Set<CdaChannelType> SUPPORTED_CHANNEL_TYPES = ImmutableSet.of(
            CdaChannelType.DEFAULT_CHANNEL_TAG,
            CdaChannelType.BADGED_CHANNEL_TAG,
            CdaChannelType.MY_RECORDINGS_CHANNEL_TAG,
            CdaChannelType.UTILITY_CHANNEL_TAG,
            CdaChannelType.ON_NOW_CHANNEL_TAG);

    public void execute(Context context, SceneNodeDataListRow sceneNodeDataListRow, IExecutorCallback callback,
                        MetricObjectsMap metricObjectsMap, BaseMetadata action) {
        SceneNode sceneNode = sceneNodeDataListRow.getItemData();
        HeaderItem headerItem = sceneNodeDataListRow.getHeaderItem();
        if (sceneNode == null || headerItem == null) {
            Log.wtf(TAG, "Missing scene node or header.");
            notifyFailure(sceneNodeDataListRow, callback);
            return;
        }
        // An unrecognised tag can come back as null, which the check below treats as unsupported.
        CdaChannelType channelType = CdaChannelType.fromString(sceneNode.getTag());
        // ref and header are read before the type check but are used only after both checks pass.
        String ref = sceneNode.getRef();
        String header = headerItem.getName();
        if (channelType == null || !SUPPORTED_CHANNEL_TYPES.contains(channelType)) {
            Log.wtf(TAG, "CdaChannelType not supported: " + channelType);
            notifyFailure(sceneNodeDataListRow, callback);
            return;
        }

        if (Strings.isNullOrEmpty(ref) || Strings.isNullOrEmpty(header)) {
            Log.e(TAG, "CDA target or description was empty.");
            notifyFailure(sceneNodeDataListRow, callback);
            return;
        }

        // For example, a BADGED_CHANNEL_TAG node starts the activity with true, while a
        // MY_RECORDINGS_CHANNEL_TAG node starts it with false.
        boolean isBadgeableCollection = CdaChannelType.BADGED_CHANNEL_TAG == channelType;
        // The ref marker stays null unless a clickstream context is present.
        String refMarker = null;
        if (metricObjectsMap != null && metricObjectsMap.getClickstreamContext() != null) {
            refMarker = metricObjectsMap.getClickstreamContext().getRefMarker();
        }
        FarFieldCdaDenseListActivityDI.start(context, header, ref, isBadgeableCollection, refMarker);
        notifySuccess(sceneNodeDataListRow, callback);
    }

    @Override
    public void execute(Context context, Object item, IExecutorCallback callback,
                        MetricObjectsMap metricObjectsMap, BaseMetadata action) {
        // This is the generic entry point. An item of any other type throws ClassCastException at
        // this cast.
        execute(context, (SceneNodeDataListRow) item, callback, metricObjectsMap, action);
    }

    /**
     * Both notify helpers skip a null callback.
     */
    private void notifyFailure(SceneNodeDataListRow item, IExecutorCallback callback) {
        if (callback != null) {
            callback.onFailure(item);
        }
    }

    private void notifySuccess(SceneNodeDataListRow item, IExecutorCallback callback) {
        if (callback != null) {
            callback.onSuccess(item);
        }
    }

}
