/*
 * Routes screen, row and item events for the recents overlay to the screen, row and item trackers
 * it is given. Every row and item call is ignored until the screen tracker has an analytic
 * element. Item selection goes through a debouncer before it reaches the item tracker.
 */
package com.amazon.tv.analytics;

import android.util.Log;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.RecentRowNodePresenterDI;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.util.Utils;

public class RecentsOverlayNodePresenterAnalyticsTracker {

    private static final String TAG = Utils.safeTag(RecentsOverlayNodePresenterAnalyticsTracker.class.getSimpleName());

    private final ScreenAnalyticsTracker mScreenAnalyticsTracker;
    private final RowAnalyticsTracker mRowAnalyticsTracker;

    private ItemAnalyticsTracker mItemAnalyticsTracker;
    private Debouncer mDebouncer;
    /**
     * Parent for selected items, taken from the constructor. Rows use the screen tracker's element
     * as their parent instead.
     */
    private AnalyticElement mParentAnalyticElement;

    public RecentsOverlayNodePresenterAnalyticsTracker(ScreenAnalyticsTracker screenAnalyticsTracker,
                                                       RowAnalyticsTracker rowAnalyticsTracker,
                                                       ItemAnalyticsTracker itemAnalyticsTracker,
                                                       Debouncer debouncer,
                                                       AnalyticElement parentAnalyticElement) {
        mScreenAnalyticsTracker = screenAnalyticsTracker;
        mRowAnalyticsTracker = rowAnalyticsTracker;
        this.mItemAnalyticsTracker = itemAnalyticsTracker;
        mDebouncer = debouncer;
        mParentAnalyticElement = parentAnalyticElement;
    }

    /**
     * The screen element is the gate for all row and item tracking, and rows use it as their
     * parent.
     */
    private boolean shouldTrackImpressions() {
        return mScreenAnalyticsTracker.getAnalyticElement() != null;
    }

    /**
     * Subclasses may override this. Values below 350 are raised to 350 in trackItemSelected.
     */
    protected int getDebounceDuration() {
        return 500;
    }

    public void onScreenAppear(RecentRowNodePresenterDI presenter, SceneNode node, CacheableObject data) {
        mScreenAnalyticsTracker.onScreenAppear(presenter, node, data);
    }

    public void trackItemClicked(Object item, Object row) {
        if (!shouldTrackImpressions()) {
            return;
        }
        mItemAnalyticsTracker.trackItemClicked(item, row);
    }

    public void trackItemSelected(final Object item, final int position, final Object row) {
        if (!shouldTrackImpressions()) {
            return;
        }

        // With the default of 500 the clamp does nothing. An override that returns 200 is logged
        // and replaced by 350.
        int durationToUse = getDebounceDuration();
        if (durationToUse < 350) {
            Log.d(TAG, "Debounce duration of " + durationToUse + " less than the minimum of 350");
            durationToUse = 350;
        }

        // A debouncer is created only when none was passed in, and only on first use, so its
        // duration is fixed at that point. Changing the duration later has no effect.
        if (mDebouncer == null) {
            mDebouncer = new Debouncer(durationToUse);
        }

        // The runnable captures item, position and row, so the values tracked are those of
        // whichever call the debouncer runs.
        mDebouncer.call(new Runnable() {
            public void run() {
                mItemAnalyticsTracker.trackItemSelected(item, position, mParentAnalyticElement, row);
            }
        });

    }

    public void trackRowAppear(ArrayObjectAdapter row, int fragPosition) {
        if (!shouldTrackImpressions()) {
            return;
        }

        // Rows attach to the screen element, which shouldTrackImpressions has just shown to be
        // non-null.
        AnalyticElement parent = mScreenAnalyticsTracker.getAnalyticElement();

        mRowAnalyticsTracker.trackRowImpressionBasedOnData(row, fragPosition, parent);
    }
}
