/*
 * Sends a refresh signal out to the ad code. onUserInteraction first clears AdController's
 * pending-impression set, so impressions for ads delivered before the refresh are no longer
 * forwarded. It then calls refreshAd on each registered listener. The listener set is backed by a
 * WeakHashMap, so registering does not keep a listener alive, and a listener that has been
 * garbage-collected drops out without removeListener.
 */
package com.amazon.tv.launcher.ads;

import android.util.Log;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class AdRefreshController {
    private static final String TAG = AdRefreshController.class.getSimpleName();

    private final Set<IAdRefreshListener> mListenerList;
    private final AdController mAdController;

    public AdRefreshController(AdController adController) {
        mAdController = adController;
        mListenerList = Collections.newSetFromMap(new WeakHashMap<IAdRefreshListener, Boolean>());
    }

    public void onUserInteraction(AdRefreshUserAction userAction) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "We recieved an AdRefresh call from this user action - " + userAction);
        }

        // Reset the ad controller's pending impressions
        mAdController.onRefreshAd();

        // Notify all ad refresh listeners
        if (!mListenerList.isEmpty()) {
            for (IAdRefreshListener listener : mListenerList) {
                if (listener != null) {
                    listener.refreshAd();
                }
            }
        }
    }

    public void addListener(IAdRefreshListener listener) {
        // The set would ignore a duplicate anyway; this check only adds the warning.
        if (mListenerList.contains(listener)) {
            Log.w(TAG, "Attempting to add an already registered listener. Ignoring.");
        } else {
            mListenerList.add(listener);
        }
    }

    public void removeListener(IAdRefreshListener listener) {
        mListenerList.remove(listener);
    }

    /**
     * An enum to track every user interaction that can cause an Ad Refresh
     */
    public enum AdRefreshUserAction {
        /**
         * toString returns these labels, which is the text the debug log in onUserInteraction
         * prints.
         */
        BROADCAST("broadcast receiver"), HOME("home"), LAUNCH_APP("launch app"), PLAY_ITEM("play item"),
        PLAY_TRAILER("play trailer"), PURCHASE("purchase"), WATCHLIST("watchlist");
        private final String mStr;

        AdRefreshUserAction(String label) {
            mStr = label;
        }

        @Override
        public String toString() {
            return mStr;
        }
    }
}
