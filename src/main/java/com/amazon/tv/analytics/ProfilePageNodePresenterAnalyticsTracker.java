/*
 * Forwards profile page widget events to screen, row and item analytics trackers. Row, click and
 * selection tracking only happen while the screen tracker holds an analytic element. Screen appear
 * and disappear always pass straight through. Selections are handed to a debouncer, and a screen
 * disappearing cancels whatever that debouncer has pending.
 */
package com.amazon.tv.analytics;

import android.util.Log;

import com.amazon.tv.launcher.ui.sceneflow.presenters.common.ProfilePageNodeAdapter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.ProfilePageNodePresenterDI;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.util.Utils;

/**
 * This tracks analytics for the ProfilePage type widgets
 */
public class ProfilePageNodePresenterAnalyticsTracker {

    private static final String TAG = Utils.safeTag(ProfilePageNodePresenterAnalyticsTracker.class.getSimpleName());

    private final ScreenAnalyticsTracker mScreenAnalyticsTracker;
    private final ItemAnalyticsTracker mItemAnalyticsTracker;
    private final RowAnalyticsTracker mRowAnalyticsTracker;

    private AnalyticElement mParentAnalyticElement;

    /**
     * Can be null when none is injected; the first tracked selection then creates one.
     */
    private Debouncer mDebouncer;

    public ProfilePageNodePresenterAnalyticsTracker(ScreenAnalyticsTracker screenAnalyticsTracker,
                                                    ItemAnalyticsTracker itemAnalyticsTracker,
                                                    RowAnalyticsTracker rowAnalyticsTracker,
                                                    Debouncer debouncer,
                                                    AnalyticElement parentAnalyticElement) {
        this.mScreenAnalyticsTracker = screenAnalyticsTracker;
        this.mItemAnalyticsTracker = itemAnalyticsTracker;
        this.mRowAnalyticsTracker = rowAnalyticsTracker;
        this.mDebouncer = debouncer;
        this.mParentAnalyticElement = parentAnalyticElement;
    }

    /**
     * A null screen element means no screen is being tracked, so clicks, selections and row
     * appearances are dropped.
     */
    private boolean shouldTrackImpressions() {
        return mScreenAnalyticsTracker.getAnalyticElement() != null;
    }

    public void onScreenAppear(ProfilePageNodePresenterDI di, SceneNode sceneNode, CacheableObject cacheableObject) {
        mScreenAnalyticsTracker.onScreenAppear(di, sceneNode, cacheableObject);
    }

    public void onScreenDisappear(ProfilePageNodePresenterDI di) {
        mScreenAnalyticsTracker.onScreenDisappear(di);
        // Still null if none was injected and no selection was ever tracked; cancelling drops any
        // selection report still waiting.
        if(mDebouncer != null) {
            mDebouncer.cancel();
        }
    }

    public void trackItemClicked(Object item) {
        if(!shouldTrackImpressions()) {
            return;
        }
        mItemAnalyticsTracker.trackItemClicked(item);
    }

    public void trackItemSelected(final ProfilePageNodeAdapter adapter, final Object item, final int position) {
        if(!shouldTrackImpressions()) {
            return;
        }
        // Values below 350 are raised to 350, so the default 500 passes unchanged while an
        // override returning 200 is logged and becomes 350.
        int debounceDuration = getDebounceDuration();
        if(debounceDuration < 350) {
            Log.d(TAG, "Debounce duration of " + debounceDuration + " less than the" +
                    " minimum of "+ 350);
            debounceDuration = 350;
        }
        // Built only once; later selections reuse it, so the duration read here has no effect
        // after the first call or when a debouncer was injected.
        if(mDebouncer == null) {
            mDebouncer = new Debouncer(debounceDuration);
        }
        mDebouncer.call(new Runnable() {
            @Override
            public void run() {
                // The row element is looked up when the runnable runs, not at the moment of
                // selection.
                mItemAnalyticsTracker.trackItemSelected(item, position, mRowAnalyticsTracker.getAnalyticElement(adapter));
            }
        });
    }

    public void trackRowAppear(ProfilePageNodeAdapter data, int position) {
        if(!shouldTrackImpressions()) {
            return;
        }
        // The screen element becomes the parent of the row impression.
        AnalyticElement parentAnalyticElement = mScreenAnalyticsTracker.getAnalyticElement();
        mRowAnalyticsTracker.trackRowImpressionBasedOnData(data, position, parentAnalyticElement);
    }

    /**
     * Override this to set the debounce duration being used.
     * @return the debounce duration that is being used
     */
    protected int getDebounceDuration() {
        return 500;
    }
}
