/*
 * Routes analytics events from a dense list presenter to three trackers. Screen events go straight
 * to the screen tracker. Item clicks, item impressions, item selections and row impressions are
 * dropped unless the screen tracker currently returns a non-null analytic element. Row and item
 * events look up the row's analytic element from the row tracker when they are sent and hand it to
 * the item tracker, and row impressions get the screen element as their parent. Selections pass
 * through the debouncer, which onScreenDisappear cancels after telling the screen tracker.
 */
package com.amazon.tv.analytics;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldDenseListNodePresenterDI;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.util.Utils;

public class DenseListNodePresenterAnalytics {

    private static final String TAG = Utils.safeTag(DenseListNodePresenterAnalytics.class.getSimpleName());
    private final ScreenAnalyticsTracker mScreenAnalyticsTracker;
    protected final RowAnalyticsTracker mRowAnalyticsTracker;
    protected final ItemAnalyticsTracker mItemAnalyticsTracker;
    private final Debouncer mDebouncer;

    public DenseListNodePresenterAnalytics(
        final ScreenAnalyticsTracker screenAnalyticsTracker,
        final RowAnalyticsTracker rowAnalyticsTracker,
        final ItemAnalyticsTracker itemAnalyticsTracker, final Debouncer debouncer) {
        mScreenAnalyticsTracker = screenAnalyticsTracker;
        mRowAnalyticsTracker = rowAnalyticsTracker;
        mItemAnalyticsTracker = itemAnalyticsTracker;
        mDebouncer = debouncer;
    }

    /**
     * Gate shared by every item and row method; it asks the screen tracker again on each call, so
     * tracking follows whatever element the tracker holds at that moment.
     */
    private boolean shouldTrackImpressions() {
        return mScreenAnalyticsTracker.getAnalyticElement() != null;
    }
    //-------------------------------------------------------------------------------------------//
    // Screen impression analytics
    //-------------------------------------------------------------------------------------------//

    public void onScreenAppear(FarFieldDenseListNodePresenterDI di,
                                     final SceneNode node, final CacheableObject cacheableObject) {
        mScreenAnalyticsTracker.onScreenAppear(di, node, cacheableObject);
    }

    public void onScreenDisappear(final FarFieldDenseListNodePresenterDI di) {
        mScreenAnalyticsTracker.onScreenDisappear(di);
        // Cancel runs after the screen tracker is told and uses the same debouncer that
        // trackItemSelected hands its work to.
        mDebouncer.cancel();
    }

    public void trackItemClicked(Object item, boolean isSelected) {
        if (!shouldTrackImpressions()) {
            return;
        }
        mItemAnalyticsTracker.trackItemClicked(item, isSelected);
    }

    public void trackItemImpressions(Object row, ObjectAdapter itemListAdapter,
                                           int startPosition, int endPosition) {
        if (!shouldTrackImpressions()) {
            return;
        }
        // The row element is resolved per call, so impressions are attributed to whatever element
        // the row tracker holds for this row now; startPosition and endPosition are forwarded
        // unchanged.
        AnalyticElement rowAnalyticElement = mRowAnalyticsTracker.getAnalyticElement(row);
        mItemAnalyticsTracker.trackItemImpressionsBasedOnData(itemListAdapter, startPosition, endPosition,
                                                              rowAnalyticElement);
    }

    public void trackItemSelected(final Object item, final int position, final Object data) {
        if (!shouldTrackImpressions()) {
            return;
        }
        // The gate is checked when the selection happens, but the row element is looked up only
        // inside the runnable, when the debouncer runs it; item, position and data are captured as
        // final values.
        mDebouncer.call(new Runnable() {
            @Override
            public void run() {
                AnalyticElement rowAnalyticElement = mRowAnalyticsTracker.getAnalyticElement(data);
                mItemAnalyticsTracker.trackItemSelected(item, position, rowAnalyticElement, data);
            }
        });
    }


    public void trackRowImpressionBasedOnData(final Object row, final int position) {
        if (!shouldTrackImpressions()) {
            return;
        }
        // The screen element is fetched again here and passed as the parent of the row impression.
        AnalyticElement screenAnalyticElement = mScreenAnalyticsTracker.getAnalyticElement();
        mRowAnalyticsTracker.trackRowImpressionBasedOnData(row, position, screenAnalyticElement);
    }
}
