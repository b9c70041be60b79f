/*
 * Front end for recording analytics events. Each track method takes an AnalyticElement and Props,
 * adds the element's identity and position to the props, and hands the result to an
 * AnalyticsManager under a fixed event type name. getInstance creates one process-wide instance on
 * its first call. Its async flag then chooses a manager that uses a long-lived executor or one
 * that calls Ceviche directly. Later calls return that first instance whatever arguments they
 * pass.
 */
package com.amazon.tv.analytics;

import android.app.Application;

import com.amazon.ceviche.Ceviche;
import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;

public class Analytics {
    /**
     * Set once and never cleared, so the choice of async or direct manager is fixed by the first
     * getInstance call.
     */
    private static Analytics sInstance;
    private final AnalyticsManager mAnalyticsManager;

    public Analytics(AnalyticsManager analyticsManager) {
        this.mAnalyticsManager = analyticsManager;
    }

    /**
     * A static synchronized method already locks Analytics.class, so the inner block takes the
     * same reentrant lock again. The check and the creation run under that lock, so concurrent
     * first callers all receive one instance.
     */
    static synchronized Analytics getInstance(Application application, boolean async) {
        Analytics analytics;
        synchronized (Analytics.class) {
            if (sInstance == null) {
                if (async) {
                    // Passes the analytics work to the manager together with an executor from the
                    // long-lived task pool.
                    sInstance = new Analytics(new AsyncAnalyticsManagerImpl(Ceviche.with(application), AsyncTaskManager.getExecutor(TaskType.LONG_LIVED, true)));
                } else {
                    sInstance = new Analytics(new AnalyticsManagerImpl(Ceviche.with(application)));
                }
            }
            analytics = sInstance;
        }
        return analytics;
    }

    /**
     * Writes into the caller's Props object, so reusing one Props for several events carries
     * earlier keys along. For example, an element with UX source "HOME" and position 3 adds
     * displayName "HOME_PMR_ITEM_3" and position 3. With position -1, neither key is added, and
     * with no parent there is no parent key.
     */
    private void track(String eventType, AnalyticElement analyticElement, Props props) {
        props.put("id", analyticElement.getId());
        props.put("name", analyticElement.getName());
        if (analyticElement.getParent() != null) {
            props.put("parent", analyticElement.getParent());
        }
        if (analyticElement.getPositionInParent() >= 0) {
            // A displayName is added only when the element has a position and a known UX source.
            if (!analyticElement.getUXSource().equals("UNKNOWN")) {
                props.put("displayName", analyticElement.getUXSource() + "_PMR_ITEM_" + analyticElement.getPositionInParent());
            }
            props.put("position", Integer.valueOf(analyticElement.getPositionInParent()));
        }
        this.mAnalyticsManager.track(eventType, props);
    }

    /**
     * Passes the props through unchanged and adds no element fields.
     */
    public void track(String eventType, Props props) {
        this.mAnalyticsManager.track(eventType, props);
    }

    public void trackAppear(AnalyticElement analyticElement, Props props) {
        track("Appear", analyticElement, props);
    }

    public void trackClick(AnalyticElement analyticElement, Props props) {
        track("Click", analyticElement, props);
    }

    public void trackDisappear(AnalyticElement analyticElement, Props props) {
        track("Disappear", analyticElement, props);
    }

    public void trackFailure(AnalyticElement analyticElement, Props props) {
        track("Failure", analyticElement, props);
    }

    public void trackFocus(AnalyticElement analyticElement, Props props) {
        track("Focus", analyticElement, props);
    }

    public void trackPartialAppear(AnalyticElement analyticElement, Props props) {
        track("PartialAppear", analyticElement, props);
    }

    public void trackPreLoad(AnalyticElement analyticElement, Props props) {
        track("PreLoad", analyticElement, props);
    }

    public void trackRemoteButtonPress(AnalyticElement analyticElement, Props props) {
        track("RemoteButtonPress", analyticElement, props);
    }

    public void trackScroll(AnalyticElement analyticElement, Props props) {
        track("Scroll", analyticElement, props);
    }

    public void trackSuccess(AnalyticElement analyticElement, Props props) {
        track("Success", analyticElement, props);
    }

    public void trackVideoComplete(AnalyticElement analyticElement, Props props) {
        track("VideoComplete", analyticElement, props);
    }

    public void trackVideoError(AnalyticElement analyticElement, Props props) {
        track("VideoError", analyticElement, props);
    }

    public void trackVideoPause(AnalyticElement analyticElement, Props props) {
        track("VideoPause", analyticElement, props);
    }

    public void trackVideoResume(AnalyticElement analyticElement, Props props) {
        track("VideoResume", analyticElement, props);
    }

    public void trackVideoStart(AnalyticElement analyticElement, Props props) {
        track("VideoStart", analyticElement, props);
    }

    public void trackVideoStop(AnalyticElement analyticElement, Props props) {
        track("VideoStop", analyticElement, props);
    }
}
