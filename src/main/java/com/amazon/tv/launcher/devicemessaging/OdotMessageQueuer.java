/*
 * Queues a byte payload under a topic for the account returned by MAPAccountManager, going through
 * MessagingHelper with one delivery option built per call. It then starts the messaging package's
 * service with the flush-messages action. Both collaborators come in through the @Inject
 * constructor.
 */
package com.amazon.tv.launcher.devicemessaging;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.dcp.messaging.DeliveryOption;
import com.amazon.dcp.messaging.MessagingHelper;
import com.amazon.identity.auth.device.api.MAPAccountManager;

import javax.inject.Inject;

import lombok.NonNull;

public class OdotMessageQueuer {
    private static final String TAG = "OdotMessageQueuer";
    private final MAPAccountManager mMapAccountManager;
    private final IDeliveryOptionCreator mDeliveryOptionCreator;

    @Inject
    public OdotMessageQueuer(MAPAccountManager mapAccountManager, IDeliveryOptionCreator deliveryOptionCreator) {
        mMapAccountManager = mapAccountManager;
        mDeliveryOptionCreator = deliveryOptionCreator;
    }

    public void queueMessageAsUser(@NonNull Context context, @NonNull String odotTopic, @NonNull byte[] payload) {
        Log.i(TAG, "Queuing message for topic: " + odotTopic);
        MessagingHelper.queueMessageAsUser(context, mMapAccountManager.getAccount(), odotTopic, payload,
                new DeliveryOption[]{mDeliveryOptionCreator.create()});
        // The flush is requested only after the message has been queued. setPackage makes the
        // intent explicit, which startService requires on Android 5.0 and later.
        Intent flushMessagesIntent = new Intent("com.amazon.dcp.messaging.action.FLUSH_MESSAGES");
        flushMessagesIntent.setPackage("com.amazon.device.messaging");
        context.startService(flushMessagesIntent);
    }

    /**
     * Lets the delivery option be supplied through injection rather than built inside the queuer.
     */
    public interface IDeliveryOptionCreator {
        DeliveryOption create();
    }
}
