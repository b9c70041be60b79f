/*
 * Opens the dense list for a row backed by a local data-source channel. The row header gives the
 * title, and the channel's subCategoryId filter gives the target passed to the activity. The
 * checks run in a fixed order, and the first one that fails reports onFailure through the optional
 * callback and returns without starting anything. When every check passes, the activity starts
 * with the badge flag set to true and then the callback gets onSuccess.
 */
package com.amazon.tv.launcher.action.farfieldexecutor;

import android.content.Context;
import android.util.Log;

import com.amazon.tv.launcher.action.IExecutor;
import com.amazon.tv.launcher.action.IExecutorCallback;
import com.amazon.tv.launcher.action.MetricObjectsMap;
import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.launcher.deeplink.activity.FarFieldCdaDenseListActivityDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelListRow;
import com.amazon.tv.leanback.widget.HeaderItem;
import com.amazon.tv.mediabrowse.model.LocalDataSourceChannel;
import com.amazon.tv.util.Utils;
import com.google.common.base.Strings;

import java.util.Map;

public class FFLocalDataSourceDenseListRowLaunchExecutor implements IExecutor {

    private static final String TAG = Utils.safeTag(FFLocalDataSourceDenseListRowLaunchExecutor.class.getSimpleName());

    public void execute(Context context, ChannelListRow channelListRow, IExecutorCallback callback,
                        MetricObjectsMap metricObjectsMap, BaseMetadata action) {
        /*
        header item represents the String title
        row item data represents the object that will be passed into the dense list
        filters are a map that have subcategory ID mapped to the categoryID of the node to be passed into the dense list
         */
        HeaderItem headerItem = channelListRow.getHeaderItem();
        // A missing header stops the method before the row's item data is read at all.
        if (headerItem == null) {
            Log.wtf(TAG, "Missing scene node or header.");
            notifyFailure(channelListRow, callback);
            return;
        }
        String header = headerItem.getName();

        // Only the payload is tested here. It is then cast to LocalDataSourceChannel, which
        // matches the class this executor is registered under in the channel-list selector.
        if (channelListRow.getItemData().getData() == null) {
            notifyFailure(channelListRow, callback);
            return;
        }
        Map<String, String> filters = ((LocalDataSourceChannel) channelListRow.getItemData().getData()).getFilters();

        if (filters == null) {
            Log.e(TAG, "filters in local data source channel is null");
            notifyFailure(channelListRow, callback);
            return;
        }
        // Only the subCategoryId entry is read. A missing key yields null, which fails the next
        // check.
        String categoryId = filters.get("subCategoryId");

        // Guava's isNullOrEmpty treats null and "" alike, so either an absent or a blank category
        // or header reports failure.
        if (Strings.isNullOrEmpty(categoryId) || Strings.isNullOrEmpty(header)) {
            Log.e(TAG, "CDA target or description was empty.");
            notifyFailure(channelListRow, callback);
            return;
        }
        String refMarker = null;
        if (metricObjectsMap != null && metricObjectsMap.getClickstreamContext() != null) {
            refMarker = metricObjectsMap.getClickstreamContext().getRefMarker();
        }
        // Every local-channel row passes true for the third argument, unlike the CDA executor,
        // which passes true only for badged channels.
        FarFieldCdaDenseListActivityDI.start(context, header, categoryId, true, refMarker);
        notifySuccess(channelListRow, callback);

    }

    @Override
    public void execute(Context context, Object item, IExecutorCallback callback,
                        MetricObjectsMap metricObjectsMap, BaseMetadata action) {
        execute(context, (ChannelListRow) item, callback, metricObjectsMap, action);
    }

    /**
     * Both notify helpers skip a null callback, so callers may pass none.
     */
    private void notifyFailure(ChannelListRow item, IExecutorCallback callback) {
        if (callback != null) {
            callback.onFailure(item);
        }
    }

    private void notifySuccess(ChannelListRow item, IExecutorCallback callback) {
        if (callback != null) {
            callback.onSuccess(item);
        }
    }
}
