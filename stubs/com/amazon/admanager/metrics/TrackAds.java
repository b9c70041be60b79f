// Stand-in for the ad manager metrics library's tracker (an ad service, not rebuilt here): each ad or
// screen event it is handed goes to the log with its properties, and nowhere else.
package com.amazon.admanager.metrics;

import android.content.Context;
import android.util.Log;

import com.amazon.admanager.metrics.events.ClickAdEvent;
import com.amazon.admanager.metrics.events.EventProps;
import com.amazon.admanager.metrics.events.ImpressionAdEvent;
import com.amazon.admanager.metrics.events.MiniDetailAdEvent;
import com.amazon.admanager.metrics.events.ScreenItemClickEvent;
import com.amazon.admanager.metrics.events.ScreenItemSelectionEvent;
import com.amazon.admanager.metrics.events.ScreenVisibilityEvent;
import com.amazon.admanager.metrics.events.SelectionAdEvent;
import com.amazon.admanager.metrics.events.UserInteractionAdEvent;
import com.amazon.admanager.metrics.events.VideoErrorAdEvent;
import com.amazon.admanager.metrics.events.VideoStateAdEvent;
import com.amazon.admanager.metrics.events.ViewabilityAdEvent;

public class TrackAds {
    private static final String TAG = "TrackAds";
    private static TrackAds sInstance;

    private TrackAds() {
    }

    public static synchronized TrackAds with(Context context) {
        if (sInstance == null) {
            sInstance = new TrackAds();
        }
        return sInstance;
    }

    private void track(Object event, EventProps props) {
        Log.d(TAG, event + " " + props);
    }

    public void trackClickAdEvent(ClickAdEvent event, EventProps props) { track(event, props); }

    public void trackImpressionAdEvent(ImpressionAdEvent event, EventProps props) { track(event, props); }

    public void trackSelectionAdEvent(SelectionAdEvent event, EventProps props) { track(event, props); }

    public void trackMiniDetailAdEvent(MiniDetailAdEvent event, EventProps props) { track(event, props); }

    public void trackUserInteractionAdEvent(UserInteractionAdEvent event, EventProps props) { track(event, props); }

    public void trackVideoErrorAdEvent(VideoErrorAdEvent event, EventProps props) { track(event, props); }

    public void trackVideoStateAdEvent(VideoStateAdEvent event, EventProps props) { track(event, props); }

    public void trackViewabilityAdEvent(ViewabilityAdEvent event, EventProps props) { track(event, props); }

    public void trackScreenItemClickEvent(ScreenItemClickEvent event, EventProps props) { track(event, props); }

    public void trackScreenItemSelectionEvent(ScreenItemSelectionEvent event, EventProps props) { track(event, props); }

    public void trackScreenVisibilityEvent(ScreenVisibilityEvent event, EventProps props) { track(event, props); }
}
