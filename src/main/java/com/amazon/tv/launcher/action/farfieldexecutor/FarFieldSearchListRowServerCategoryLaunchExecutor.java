/*
 * Opens the general dense list for a search-result category row. It passes the category's refs and
 * a localised title built from the search text. Without refs it reports failure and starts
 * nothing. Otherwise it starts the activity with a null channel ref and then reports success.
 */
package com.amazon.tv.launcher.action.farfieldexecutor;

import android.content.Context;
import android.text.TextUtils;

import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.action.IExecutor;
import com.amazon.tv.launcher.action.IExecutorCallback;
import com.amazon.tv.launcher.action.MetricObjectsMap;
import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.launcher.deeplink.activity.FarFieldDenseListActivityDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SearchListRowWithSearchText;
import com.amazon.tv.mediabrowse.model.ServerCategory;

import java.util.List;

public class FarFieldSearchListRowServerCategoryLaunchExecutor implements IExecutor {

    public void execute(
            Context context,
            SearchListRowWithSearchText item,
            IExecutorCallback callback,
            MetricObjectsMap metricObjectsMap,
            BaseMetadata action) {

        // The cast matches the ServerCategory class this executor is registered under in the
        // search-row selector.
        ServerCategory serverCategory = (ServerCategory) item.getSearchListRow().getData();
        List<String> refs = serverCategory.getRefs();
        if (refs == null || refs.isEmpty()) {
            if (callback != null) {
                callback.onFailure(item);
            }
            return;
        }
        String refMarker = null;
        if (metricObjectsMap != null && metricObjectsMap.getClickstreamContext() != null) {
            refMarker = metricObjectsMap.getClickstreamContext().getRefMarker();
        }

        // With a display name, the filter format gets four arguments: the search_for string, the
        // display name, the ss string and the search text. Without one, the category format gets
        // only the ss string and the search text.
        String title;
        if (!TextUtils.isEmpty(serverCategory.getDisplayName())) {
            title = context.getString(R.string.scoped_filter_search_title, context.getString(R.string.search_for),
                    serverCategory.getDisplayName(), context.getString(R.string.ss), item.getSearchText());
        } else {
            title = context.getString(R.string.scoped_category_search_title, context.getString(R.string.ss), item.getSearchText());
        }
        // The channel ref is null, so the list is driven only by the ref array, which is copied
        // out of the refs list.
        FarFieldDenseListActivityDI.start(context, null, refMarker, refs.toArray(new String[0]), title);

        if (callback != null) {
            callback.onSuccess(item);
        }
    }

    @Override
    public void execute(Context context, Object item, IExecutorCallback callback,
                        MetricObjectsMap metricObjectsMap, BaseMetadata action) {
        execute(context, (SearchListRowWithSearchText) item, callback, metricObjectsMap, action);
    }
}
