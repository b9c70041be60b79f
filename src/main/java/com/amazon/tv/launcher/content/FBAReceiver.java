/*
 * Reacts to a finished subscription signup broadcast by evicting cached browse data and then
 * posting a sticky SubscriptionSignupEvent. Either of two actions triggers this work. Any other
 * non-null action is only logged.
 */
package com.amazon.tv.launcher.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.eventbus.SubscriptionSignupEvent;
import com.amazon.tv.mediabrowse.cache.ICacheContext;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class FBAReceiver extends BroadcastReceiver {
    private static final String LANDING_SCREEN_EXTRA_KEY = "landingScreenRef";
    private static final String TAG = FBAReceiver.class.getSimpleName();
    private EventBus mEventBus;
    private MediaBrowseCacheContext mMediaBrowseCacheContext;

    @Inject
    void setEventBus(EventBus eventBus) {
        mEventBus = eventBus;
    }

    @Inject
    void setMediaBrowseCacheContext(MediaBrowseCacheContext cacheContext) {
        mMediaBrowseCacheContext = cacheContext;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A null action is rejected before injection, so nothing is injected for it.
        if (action == null) {
            Log.w(TAG, "Null action received");
            return;
        }
        // The fields are filled here on every receive, so they are null until this line runs.
        Dependencies.get().inject(this);
        if (action.equals("com.amazon.tv.launcher.primefreetrial.FREETRIAL_DONE") || action.equals("com.amazon.tv.subscription.action.FBA_SUBSCRIPTION_SIGNUP")) {
            Log.i(TAG, "Successful subscription signup");
            final String landingScreenRef = intent.getStringExtra(LANDING_SCREEN_EXTRA_KEY);
            if (landingScreenRef != null) {
                // The landing screen entry is removed first. The full cache clear and the event
                // wait for its callback, so subscribers are told only after both steps finish.
                this.mMediaBrowseCacheContext.removeFromCaches(landingScreenRef, new ICacheContext.Callback() {
                    public void onFinished() {
                        FBAReceiver.this.mMediaBrowseCacheContext.clearCaches();
                        // A sticky post keeps the last event, so subscribers that register later
                        // still get it.
                        FBAReceiver.this.mEventBus.postSticky(new SubscriptionSignupEvent());
                    }
                });
                return;
            } else {
                // With no landing screen extra there is nothing to remove, so the caches are
                // cleared and the event posted at once.
                this.mMediaBrowseCacheContext.clearCaches();
                this.mEventBus.postSticky(new SubscriptionSignupEvent());
                return;
            }
        }
        // Actions that match neither signup action reach this line and do nothing else.
        Log.w(TAG, "Unknown action received");
    }
}
