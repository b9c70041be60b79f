/*
 * Broadcast receiver that forwards a cards-updated broadcast to a callback only when the broadcast
 * is aimed at this receiver's producer id. A broadcast matches when its producer-id extra equals
 * mProducerId or when mProducerId is one of the intent's categories; any other broadcast is
 * dropped without logging.
 */
package com.amazon.tv.launcher.ui.refresh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.amazon.tv.cardflow.CdaLog;
import com.amazon.tv.launcher.common.Logger;

import java.util.Set;

public class CardsUpdatedBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = Logger.getTag(CardsUpdatedBroadcastReceiver.class.getSimpleName());
    private final ICallback mCallback;
    private final String mProducerId;

    public interface ICallback {
        void onCardsUpdated();
    }

    public CardsUpdatedBroadcastReceiver(String producerId, ICallback callback) {
        this.mProducerId = producerId;
        this.mCallback = callback;
    }

    public void onReceive(Context context, Intent intent) {
        String targetProducerId = intent.getStringExtra("com.amazon.tv.cardflow.intent.extra.CDA_PRODUCER_ID");
        Set<String> producerIdCategories = intent.getCategories();
        // The extra is checked first, and categories are consulted only when it is absent or
        // differs. For example, producer "b" still matches extra "a" with categories {"b"}.
        if (!this.mProducerId.equals(targetProducerId)) {
            boolean categoryIncluded = false;
            if (producerIdCategories != null && producerIdCategories.contains(this.mProducerId)) {
                categoryIncluded = true;
            }
            if (!categoryIncluded) {
                return;
            }
        }
        CdaLog.i(TAG, "Received a cards updated broadcast for target " + intent.getStringExtra("com.amazon.tv.cardflow.intent.extra.CDA_TARGET") + " from " + this.mProducerId);
        this.mCallback.onCardsUpdated();
    }
}
