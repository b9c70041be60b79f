package com.amazon.firecard.producer;

import android.content.Context;

import com.amazon.firecard.Card;
import com.amazon.firecard.producer.context.BasicProducerContext;
import com.amazon.firecard.producer.context.ProducerContext;

import java.util.List;
import java.util.Objects;

/**
 * Handles communications with the card device agent.
 * Clients shouldn't instantiate this class directly, but rather {@link #create(Context)}.
 */
public abstract class CardProducerClient {

    /**
     * Create a new CardProducerClient.
     *
     * @param context {@link Context} to create the client
     * @return newly created client
     */
    public static CardProducerClient create(final Context context) {
        // Null is rejected at once. The application context is used so the client does not hold on
        // to a shorter-lived context, and its package name becomes the producer id.
        Objects.requireNonNull(context);
        final Context applicationContext = context.getApplicationContext();
        final ProducerContext producerContext = new BasicProducerContext(applicationContext);
        return create(producerContext, applicationContext.getPackageName());
    }

    /**
     * Create a new CardProducerClient.
     *
     * @param context    ProducerContext to create the client
     * @param producerId id of the producer creating the client
     * @return newly created client
     */
    static CardProducerClient create(final ProducerContext context,
                                     final String producerId) {
        // Every client is a compatibility wrapper. The real implementation is chosen on its first
        // call, not here.
        return new ProducerClientCompatibilityWrapper(context, producerId);
    }

    /**
     * Delete the cards with the given ids.
     *
     * @param cardIds list of card ids to be deleted
     */
    public abstract void delete(List<String> cardIds) throws CardProducerClientException;

    /**
     * Deletes all cards on device belonging to the calling application for the given target.
     */
    public abstract void deleteAllFromTarget(final String targetId) throws CardProducerClientException;

    /**
     * Deletes all cards on device belonging to the calling application and belonging to the given actor.
     */
    public abstract void deleteAllFromTargetForActor(final String targetId, final String actorId)
            throws CardProducerClientException;


    /**
     * Push the given cards.
     *
     * @param cards list of cards to be pushed
     */
    public abstract void push(List<? extends Card> cards) throws CardProducerClientException;

}
