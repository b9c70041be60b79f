/*
 * Tracks analytics for the settings screen. Appears and disappears go to the shared
 * ScreenAnalyticsTracker, and clicks go straight to the item tracker. Selections pass through a
 * Debouncer and are reported under the parent element. Selections are tracked only once the screen
 * tracker holds an element, so those before a matched screen appear are dropped. Disappearing
 * cancels the debouncer when one exists.
 */
package com.amazon.tv.analytics;

import android.util.Log;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SettingsNodePresenterDI;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.util.Utils;

public class SettingsNodePresenterAnalyticsTracker {
    private static final String TAG = Utils.safeTag(
            SettingsNodePresenterAnalyticsTracker.class.getSimpleName()
    );
    private final ScreenAnalyticsTracker mScreenAnalyticsTracker;
    private ItemAnalyticsTracker mItemAnalyticsTracker;
    private Debouncer mDebouncer;
    private AnalyticElement mParentAnalyticElement;

    public SettingsNodePresenterAnalyticsTracker(
            ScreenAnalyticsTracker screenAnalyticsTracker,
            ItemAnalyticsTracker itemAnalyticsTracker,
            Debouncer debouncer,
            AnalyticElement parentAnalyticElement) {

        mScreenAnalyticsTracker = screenAnalyticsTracker;

        mItemAnalyticsTracker = itemAnalyticsTracker;

        mDebouncer = debouncer;

        mParentAnalyticElement = parentAnalyticElement;
    }

    /**
     * True once any screen appear has found a factory and created an element.
     */
    private boolean shouldTrackImpressions() {
        return mScreenAnalyticsTracker.getAnalyticElement() != null;
    }

    /**
     * Subclasses may override this value, but trackItemSelected raises anything below 350 to 350.
     */
    protected int getDebounceDuration() {
        return 500;
    }

    public void onScreenAppear(SettingsNodePresenterDI sceneNodePresenter, SceneNode sceneNode,
                               CacheableObject data) {

        mScreenAnalyticsTracker.onScreenAppear(sceneNodePresenter, sceneNode, data);
    }

    public void onScreenDisappear(SettingsNodePresenterDI sceneNodePresenter) {
        mScreenAnalyticsTracker.onScreenDisappear(sceneNodePresenter);
        // The debouncer can be null if none was injected and no selection has created one yet.
        if (mDebouncer != null) {
            mDebouncer.cancel();
        }
    }

    public void trackItemClicked(final Object item) {
        mItemAnalyticsTracker.trackItemClicked(item);
    }

    public void trackItemSelected(final Object item, final int position) {
        if (!shouldTrackImpressions()) {
            return;
        }

        int debounceDuration = getDebounceDuration();
        // For example, an override returning 200 is logged and replaced with 350.
        if (debounceDuration < 350) {
            Log.d(TAG, "Debounce duration of " + debounceDuration
                    + " less than the minimum of " + 350);
            debounceDuration = 350;
        }

        // Created lazily on the first tracked selection, so the duration matters only then. An
        // injected debouncer keeps whatever duration it was built with.
        if (mDebouncer == null) {
            mDebouncer = new Debouncer(debounceDuration);
        }

        // item and position are captured as finals, so the deferred runnable reports the values
        // from this call.
        mDebouncer.call(new Runnable() {
            @Override
            public void run() {
                mItemAnalyticsTracker.trackItemSelected(item, position,
                        mParentAnalyticElement);
            }
        });
    }
}
