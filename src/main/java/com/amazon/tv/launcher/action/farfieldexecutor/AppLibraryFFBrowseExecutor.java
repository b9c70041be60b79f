/*
 * Opens the dense-list screen for the apps-library row. It asks the injected data source for the
 * cards of one fixed target and takes the title from the row-title extra of the first card
 * returned. It starts the activity only when the request reports it has finished. The anonymous
 * callback keeps that title between onSuccess and onFinished, so a card title set in onSuccess
 * takes precedence over the header name only if onSuccess runs before onFinished. The executor's
 * own callback gets onSuccess from inside onFinished, after the activity has been started.
 */
package com.amazon.tv.launcher.action.farfieldexecutor;

import android.content.Context;

import com.amazon.firecard.card.CardTarget;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.action.IExecutor;
import com.amazon.tv.launcher.action.IExecutorCallback;
import com.amazon.tv.launcher.action.MetricObjectsMap;
import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.deeplink.activity.FarFieldCdaDenseListActivityDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelListRow;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AppLibraryFFBrowseExecutor implements IExecutor {

    private final IDataSource mDataSource;

    /**
     * Package-private: the channel-list selector in this package builds it on first use and hands
     * it the CDA data source.
     */
    AppLibraryFFBrowseExecutor(IDataSource dataSource) {
        mDataSource = dataSource;
    }

    public void execute(
            Context context,
            ChannelListRow item,
            IExecutorCallback callback,
            MetricObjectsMap metricObjectsMap,
            BaseMetadata metadata) {
        // The same target is both requested and passed to the activity, so the list on screen
        // matches the cards whose title is looked up.
        final String target = CardTarget.TARGET_HOME_MY_APPS_AND_GAMES;
        mDataSource.requestItems(Collections.singletonList(target), new IDataSource.IDataRequestCallback() {

            // Falls back to the row header name when no card title was delivered
            private String mBreadcrumb;

            @Override
            public void onSuccess(Map cards) {
                // The result map is keyed by target. A missing key or an empty list leaves the
                // breadcrumb null, so onFinished falls back to the header.
                List<ItemCard> dataSourceCardList = (List<ItemCard>) cards.get(target);
                if (dataSourceCardList != null && !dataSourceCardList.isEmpty()) {
                    ItemCard firstItemCard = dataSourceCardList.get(0);
                    mBreadcrumb = (String) firstItemCard.getCard().getExtra("com.amazon.tv.cardflow.card.extra.ROW_TITLE");
                }
            }

            @Override
            public void onFailure(List cards) {

            }

            @Override
            public void onFinished() {
                if (mBreadcrumb == null) {
                    mBreadcrumb = item.getHeaderItem().getName();
                }
                // The ref marker is passed only when a clickstream context is present; otherwise
                // null goes to the activity.
                if (metricObjectsMap != null && metricObjectsMap.getClickstreamContext() != null) {
                    ClickStreamContext clickStreamContext = metricObjectsMap.getClickstreamContext();
                    FarFieldCdaDenseListActivityDI.start(context, mBreadcrumb, target, true, clickStreamContext.getRefMarker());
                } else {
                    FarFieldCdaDenseListActivityDI.start(context, mBreadcrumb, target, true, null);
                }
                if (callback != null) {
                    callback.onSuccess(item);
                }
            }
        });
    }

    @Override
    public void execute(Context context, Object item, IExecutorCallback callback,
                        MetricObjectsMap metricObjectsMap, BaseMetadata action) {
        // This is the generic entry point. An item that is not a ChannelListRow throws
        // ClassCastException at this cast.
        execute(context, (ChannelListRow) item, callback, metricObjectsMap, action);
    }

}
