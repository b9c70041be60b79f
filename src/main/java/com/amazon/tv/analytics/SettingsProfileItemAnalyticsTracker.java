/*
 * Keeps the item tracker, debouncer and parent element passed to its constructor for settings
 * profile items. It has no behaviour beyond storing them.
 */
package com.amazon.tv.analytics;

import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.util.Utils;

public class SettingsProfileItemAnalyticsTracker {
    private static final String TAG = Utils.safeTag(
            SettingsProfileItemAnalyticsTracker.class.getSimpleName()
    );
    private ItemAnalyticsTracker mItemAnalyticsTracker;
    private Debouncer mDebouncer;
    private AnalyticElement mParentAnalyticElement;

    public SettingsProfileItemAnalyticsTracker(
            ItemAnalyticsTracker itemAnalyticsTracker,
            Debouncer debouncer,
            AnalyticElement parentAnalyticElement) {

        mItemAnalyticsTracker = itemAnalyticsTracker;

        mDebouncer = debouncer;

        mParentAnalyticElement = parentAnalyticElement;
    }
}
