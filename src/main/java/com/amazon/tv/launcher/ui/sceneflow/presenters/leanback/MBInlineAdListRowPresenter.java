/*
 * Presents a row of inline banner ads and reports the outcome of each ad request to the launcher's
 * VisibilityOrchestrator. Binding reads the placement name from the row's banner channel and
 * passes it to the superclass's three-argument bind. A successful callback posts adSucceeded with
 * the ads' image URLs, and a failed callback posts adFailed. When the row data changes, the
 * presenter records a counter metric for the item count through the injected reporter, using the
 * sponsored-tile metric when the first item is a TileAd. Removal is left to the superclass's
 * shouldRemoveInlineRow.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.amazon.kso.blackbird.placementManager.presentation.launcher.InlineAdListRowPresenter;
import com.amazon.kso.blackbird.placementManager.trackers.AdResolutionTracker;
import com.amazon.kso.blackbird.service.ads.InlineAd;
import com.amazon.kso.blackbird.service.ads.TileAd;
import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelListRow;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DataListRow;
import com.amazon.tv.launcher.visibilityorchestration.AdResolutionTrackerFactory;
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrationEventFactory;
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrator;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.leanback.widget.RowPresenter;
import com.amazon.tv.mediabrowse.model.BannerAdvertisementChannel;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import com.amazon.tv.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
The MBInLineAdListRow Presenter extends the InLineAdListRowPresenter and
loads inline ads from Blackbird.
 */
public class MBInlineAdListRowPresenter extends InlineAdListRowPresenter implements ListRowDataObservingPresenter {
    private static final String TAG = Utils.safeTag(MBInlineAdListRowPresenter.class.getSimpleName());

    /**
     * Set in the constructor and used only by rowDataChanged to record item-count counters.
     */
    private IMetricsReporter mMetricsReporter;

    public MBInlineAdListRowPresenter(Context context, SceneNodePresenterStyles sceneNodePresenterFactory,
                                      RowHeaderPresenter rowHeaderPresenter,
                                      SceneNodeLifecycleObservable lifecycleObservable,
                                      ImageRequest.OnImageLoadedListener onImageLoadedListener,
                                      View.OnKeyListener onKeyListener,
                                      IMetricsReporter metricsReporter) {
        super(context, sceneNodePresenterFactory, rowHeaderPresenter, lifecycleObservable, onKeyListener,
                onImageLoadedListener);
        mMetricsReporter = metricsReporter;
    }

    /**
     * The row's banner channel names the placement its ads come from.
     */
    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder holder, Object item) {
        // Assumes item is a ChannelListRow whose item data wraps a BannerAdvertisementChannel; any
        // other item type makes one of the casts throw ClassCastException.
        onBindRowViewHolder(holder, item,
                ((BannerAdvertisementChannel) ((ChannelListRow) item).getItemData().getData()).getPlacementName());
    }

    @Override
    public AdResolutionTracker getAdResolutionTracker() {
        return AdResolutionTrackerFactory.getInstance();
    }

    /**
     * Returns the height that the row will be.
     *
     * @param context The context used to read the dimension
     * @return the height that the row will be.
     */
    @Override
    protected int getHeight(Context context) {
        // Uses the same dimension resource as the CDA inline row, and the cast truncates the float
        // pixel size to an int.
        return (int) context.getResources().getDimension(2131165281);
    }

    @Override
    public Debouncer getRemovalDebouncer(DataListRow rowData) {
        return null;
    }

    @Override
    public void onAdCallbackFailure(String error) {
        // The error text is not used; every failure posts the same adFailed event.
        VisibilityOrchestrator.INSTANCE.postEvent(VisibilityOrchestrationEventFactory.adFailed());
    }

    @Override
    public void onAdCallbackSuccess(List inlineAdItems) {
        // A null list posts no event at all, whereas an empty list posts adSucceeded with an empty
        // URL list.
        if(inlineAdItems == null){
            return;
        }

        try {
            // The list is sized to the ad count, and every element must be an InlineAd. An element
            // of another type throws ClassCastException and ends up in the catch below. For two
            // ads, the event carries their two image URLs in list order.
            List<String> imageUrls = new ArrayList<>(inlineAdItems.size());
            for (Object o : inlineAdItems) {
                InlineAd adItem = (InlineAd) o;
                imageUrls.add(adItem.getImageUrl());
            }

            VisibilityOrchestrator.INSTANCE.postEvent(
                    VisibilityOrchestrationEventFactory.adSucceeded(imageUrls));
        } catch (Exception e) {
            // on any failure, still post a success event with no image urls
            VisibilityOrchestrator.INSTANCE
                    .postEvent(VisibilityOrchestrationEventFactory.adSucceeded(Collections.emptyList()));
            Log.e(TAG, "Error while extracting ad image urls", e);
        }
    }

    @Override
    public boolean rowDataChanged(DataListRow dataListRow, ArrayObjectAdapter newData) {
        // An empty adapter has no first item to inspect, so it is counted under the banner metric
        // with a size of 0.
        if (newData.size() == 0) {
            Log.i(TAG, "Number of items in ad items is " + newData.size());
            mMetricsReporter.recordCounterMetric(LauncherMetrics.Ads.InLineBannerAdItems.get(newData.size()));
        } else {
            final Object item = newData.get(0);
            // Only the first item decides the metric: a row starting with a TileAd counts as
            // sponsored tiles, and anything else counts as banner ads. For example, three banners
            // record InLineBannerAdItems for 3.
            if (item instanceof TileAd) {
                Log.i(TAG, "Number of items in sponsored tiles row is " + newData.size());
                mMetricsReporter.recordCounterMetric(LauncherMetrics.Ads.SponsoredRowItems.get(newData.size()));
            } else {
                Log.i(TAG, "Number of items in banner ad row is " + newData.size());
                mMetricsReporter.recordCounterMetric(LauncherMetrics.Ads.InLineBannerAdItems.get(newData.size()));
            }
        }

        // Returns true exactly when the adapter holds at least one item; the metric has already
        // been recorded in either case.
        return newData.size() > 0;
    }

    @Override
    public boolean shouldRemoveRow(DataListRow dataListRow, ObjectAdapter adapter) {
        // Ignores both arguments and leaves the decision to the superclass.
        return shouldRemoveInlineRow();
    }
}
