/*
 * Collects card ids and sends them together in one broadcast restricted to a single package, using
 * a shared Debouncer with a 350 ms window. Each callWithCardId adds an id and schedules the same
 * runnable. When the runnable runs it copies the pending ids into the intent, logs them, sends the
 * broadcast and then empties the list.
 */
package com.amazon.tv.launcher.ui.sceneflow.data;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.tv.caltrain.util.Util;
import com.amazon.tv.sceneflow.scene.Debouncer;

import java.util.ArrayList;

/**
 * Debounces the broadcast that clears app notification dots for cards.
 * Card ids requested within a short time are sent together in one broadcast.
 */

public class ClearNotificationDebouncer extends Debouncer {
    private final Context mContext;

    /**
     * The 350 ms value is passed to the Debouncer superclass as its window.
     */
    private static int CLEAR_NOTIFICATION_DEBOUNCE_DURATION_MS = 350;
    /**
     * Pending ids, in call order; an id requested twice before a send appears twice.
     */
    private final ArrayList<String> mCardsIds;
    private final Runnable mRunnable;
    private static final String TAG = Util.safeTag(ClearNotificationDebouncer.class.getSimpleName());

    public static final String CLEAR_NOTIFICATION_INTENT = "com.amazon.tv.notification.app.action.DISABLE";
    public static final String CLEAR_NOTIFICATION_APP_KEY =  "cardIds";

    public ClearNotificationDebouncer(Context context){
        super(CLEAR_NOTIFICATION_DEBOUNCE_DURATION_MS);
        mContext = context;
        mCardsIds = new ArrayList<>();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(CLEAR_NOTIFICATION_INTENT);
                // The ids are copied into the intent so that clearing mCardsIds after the send
                // does not empty the extra.
                intent.putStringArrayListExtra(CLEAR_NOTIFICATION_APP_KEY, new ArrayList<>(mCardsIds));

                StringBuilder sb = new StringBuilder();
                for (String id : mCardsIds) {
                    sb.append(id).append(";");
                }

                Log.i(TAG, String.format("Sending a notification to clear dots for: [%s]", sb.toString()));
                // Limits delivery of the broadcast to the named package.
                intent.setPackage("com.amazon.venezia");
                mContext.sendBroadcast(intent);
                // Cleared only after sending, so ids added later go into the next broadcast.
                mCardsIds.clear();
            }
        };
    }

    public void callWithCardId(String cardId){
        // The id is added before scheduling, so the next run includes it.
        mCardsIds.add(cardId);
        call(mRunnable);
    }

    public static class Factory {
        public ClearNotificationDebouncer create(Context context){
            return new ClearNotificationDebouncer(context);
        }
    }
}
