/*
 * Reports events for the offline page against a page element supplied by the caller. A button must
 * first be registered through trackButtonImpression, which creates a child element and empty Props
 * under its name but sends no event. Click and focus look both up by name and drop the event with
 * a debug log when the button was never registered.
 */
package com.amazon.tv.analytics;

import com.amazon.tv.sceneflow.scene.SceneNode;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class OfflinePageAnalyticsTracker {
    private final Analytics mAnalytics;
    private final AnalyticElement mOfflinePageAnalyticElement;
    private final Map mButtonAnalyticElementsMap;
    private final Map mButtonPropsMap;

    public OfflinePageAnalyticsTracker(Analytics analytics, AnalyticElement offlinePageAnalyticElement) {
        this.mAnalytics = analytics;
        this.mOfflinePageAnalyticElement = offlinePageAnalyticElement;
        this.mButtonAnalyticElementsMap = new HashMap();
        this.mButtonPropsMap = new HashMap();
    }

    /**
     * The two appear variants send the same event and differ only in the screenId value: the scene
     * node's id here, a caller-given reason string in the next.
     */
    public void trackAppear(SceneNode screenSceneNode) {
        Props props = new Props();
        props.put("screenId", screenSceneNode.getId());
        this.mAnalytics.trackAppear(this.mOfflinePageAnalyticElement, props);
    }

    public void trackAppear(String reason) {
        Props props = new Props();
        props.put("screenId", reason);
        this.mAnalytics.trackAppear(this.mOfflinePageAnalyticElement, props);
    }

    public void trackButtonClick(String buttonName) {
        // Both maps are filled together in trackButtonImpression, so a missing element and missing
        // props occur together.
        Props props = (Props) this.mButtonPropsMap.get(buttonName);
        AnalyticElement analyticsElement = (AnalyticElement) this.mButtonAnalyticElementsMap.get(buttonName);
        if (analyticsElement == null || props == null) {
            Timber.d("Couldn't find the analyticsElement / prop for: " + buttonName + " ignoring Click event.");
        } else {
            this.mAnalytics.trackClick(analyticsElement, props);
        }
    }

    public void trackButtonFocus(String buttonName) {
        Props props = (Props) this.mButtonPropsMap.get(buttonName);
        AnalyticElement analyticsElement = (AnalyticElement) this.mButtonAnalyticElementsMap.get(buttonName);
        if (analyticsElement == null || props == null) {
            Timber.d("Couldn't find the analyticsElement / prop for: " + buttonName + " ignoring Click event.");
        } else {
            this.mAnalytics.trackFocus(analyticsElement, props);
        }
    }

    public void trackButtonImpression(String buttonName) {
        // Only the first impression for a name creates the child element; later calls keep the
        // existing one, so a button's element stays the same across clicks and focuses.
        if (!this.mButtonAnalyticElementsMap.containsKey(buttonName)) {
            this.mButtonAnalyticElementsMap.put(buttonName, this.mOfflinePageAnalyticElement.createChild(buttonName, -1));
            this.mButtonPropsMap.put(buttonName, new Props());
        }
    }

}
