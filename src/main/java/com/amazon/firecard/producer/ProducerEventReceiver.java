package com.amazon.firecard.producer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.firecard.utility.FireLog;

/**
 * Reacts to system events related to cards.
 */
public abstract class ProducerEventReceiver extends BroadcastReceiver {
    private static final String TAG = FireLog.getTag(ProducerEventReceiver.class);

    /**
     * Invoked for any incoming intents. Will delegate to an appropriate method depending on
     * the intent.
     *
     * For custom behavior, override the method(s) directly.
     */
    @Override
    public void onReceive(final Context context, final Intent intent) {
        switch (intent.getAction()) {
            // Only the refresh action is handled. Any other action is logged at warning level and
            // otherwise ignored.
            case "com.amazon.firecard.action.REFRESH_CARDS":
                onRefreshCards(context);
                break;
            default:
                if (FireLog.isLoggable(TAG, Log.WARN)) {
                    FireLog.w(TAG, "Unrecognized Producer event action: " + intent.getAction());
                }
        }
    }

    /**
     * This method is called when the Card Delegate requests a refresh. A producer should respond
     * by pushing their full contents.
     *
     * This version is a convenience that does not provide a Context.
     */
    public void onRefreshCards() { }

    /**
     * This method is called when the Card Delegate requests a refresh. A producer should respond
     * by pushing their full contents.
     *
     * @param context Context that is receiving the intent.
     */
    public void onRefreshCards(Context context) {
        // The context overload falls through to the no-argument one, so a subclass may override
        // either. Overriding this one without calling super skips the no-argument version.
        onRefreshCards();
    }
}
