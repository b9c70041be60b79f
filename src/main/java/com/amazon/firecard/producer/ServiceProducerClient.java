package com.amazon.firecard.producer;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.firecard.Card;
import com.amazon.firecard.utility.FireLog;
import com.amazon.firecard.utility.RuntimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of {@link CardProducerClient} for platforms which use the CDA service.
 */
class ServiceProducerClient extends CardProducerClient {

    private static final String TAG = FireLog.getTag(CardProducerClient.class);

    private final Context context;
    private final String producerId;
    private final Integer profileId;

    /**
     * Constructs producer client which uses the Card Delivery service for all operations.
     * @param context Context used for cross-application communication
     * @param producerId producer's identifier
     */
    ServiceProducerClient(Context context, String producerId) {
        this(context, producerId, null);
    }

    /**
     * Constructs producer client which uses the Card Delivery service for all operations.
     * @param context Context used for cross-application communication
     * @param producerId producer's identifier
     * @param profileId profile ID passed to the service, or null
     */
    ServiceProducerClient(Context context, String producerId, Integer profileId) {
        if (context == null) {
            throw new IllegalArgumentException("Cannot use null Context");
        }
        if (TextUtils.isEmpty(producerId)) {
            throw new IllegalArgumentException("Cannot use empty producer ID");
        }

        // Only the application context is kept, since the client may outlive the caller's context.
        this.context = context.getApplicationContext();
        this.producerId = producerId;
        this.profileId = profileId;
    }

    /**
     * Sends the specified message to the CDA message queue service.
     * @param messageBuilder {@link MessageBuilder} containing message details
     */
    private void sendMessageToCda(MessageBuilder messageBuilder) {
        // A null message is reported through warnOrDie, and no intent is sent.
        Message message = messageBuilder.build(context);

        if (message != null) {
            Intent intent = new Intent(context, ProducerActionService.class)
                    .putExtra("com.amazon.firecard.extra.MESSAGE", message);
            if (profileId != null) {
                intent.putExtra("com.amazon.firecard.extra.PROFILE_ID", profileId);
            }
            try {
                // startService can throw IllegalStateException, for example when background starts
                // are restricted. That is passed to warnOrDie rather than propagated.
                context.startService(intent);
            } catch (IllegalStateException e) {
                RuntimeUtils.warnOrDie(TAG, "Couldn't start CDA message queue service " +
                        "(ProducerActionService)", e);
            }
        } else {
            RuntimeUtils.warnOrDie(TAG, "Trying to send null message to CDA");
        }
    }

    /**
     * Splits larger sets into multiple messages of at most 3 cards each.
     * @param cards list to split up
     */
    private void thresholdPush(List<Card> cards) {
        int startIdx, endIdx;
        // Example: 7 cards give sublists [0,3), [3,6) and [6,7), which is three messages.
        for (startIdx = 0; startIdx < cards.size(); startIdx = endIdx) {
            endIdx = startIdx + 3;
            if (endIdx > cards.size()) {
                // sublist endIdx is exclusive, so this works properly
                endIdx = cards.size();
            }
            sendMessageToCda(CardMessageBuilders.newPush(producerId, cards.subList(startIdx, endIdx)));
        }
    }

    @Override
    public void delete(List<String> cardIds) {
        if (cardIds != null && cardIds.size() != 0) {
            // The ids are copied into a new list, so later changes to the caller's list do not
            // reach the message.
            sendMessageToCda(CardMessageBuilders.newDelete(producerId, new ArrayList<>(cardIds)));
        } else if (FireLog.isLoggable(TAG, Log.WARN)) {
            FireLog.w(TAG, "Cannot delete null or empty list of cards.");
        }
    }

    @Override
    public void deleteAllFromTarget(String target) {
        // This only logs; unlike the provider client, no exception is thrown and nothing is
        // deleted.
        if (FireLog.isLoggable(TAG, Log.ERROR)) {
            FireLog.e(TAG, "Cannot delete target as method is not supported by CDA < 1.3.");
        }
    }

    @Override
    public void deleteAllFromTargetForActor(String target, String actorId) {
        if (FireLog.isLoggable(TAG, Log.ERROR)) {
            FireLog.e(TAG, "Cannot delete target and actor as method is not supported by CDA < 1.3.");
        }
    }

    @Override
    public void push(List<? extends Card> cards) {
        if (cards != null && cards.size() != 0) {
            // One to three cards go out as a single message; larger lists are split in chunks of
            // three.
            if (cards.size() > 3) {
                thresholdPush(new ArrayList<>(cards));
            } else {
                sendMessageToCda(CardMessageBuilders.newPush(producerId, new ArrayList<>(cards)));
            }
        } else if (FireLog.isLoggable(TAG, Log.WARN)) {
            FireLog.w(TAG, "Cannot add null or empty list of cards.");
        }
    }
}
