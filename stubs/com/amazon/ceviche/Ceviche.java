// Stand-in for the Ceviche analytics library: tracks events by handing them on to the log (there is no
// analytics service here).
package com.amazon.ceviche;

import android.content.Context;
import android.util.Log;

public class Ceviche {
    private static final String TAG = "Ceviche";
    private static Ceviche sInstance;

    private Ceviche() {
    }

    public static synchronized Ceviche with(Context context) {
        if (sInstance == null) {
            sInstance = new Ceviche();
        }
        return sInstance;
    }

    public void track(String eventType, EventProps props) {
        Log.i(TAG, eventType + " " + props);
    }

    public void trackAppear(EventProps props) {
        track("appear", props);
    }

    public void trackDisappear(EventProps props) {
        track("disappear", props);
    }

    public void trackClick(EventProps props) {
        track("click", props);
    }

    public void trackFocus(EventProps props) {
        track("focus", props);
    }
}
