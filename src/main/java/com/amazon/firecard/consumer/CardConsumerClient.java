package com.amazon.firecard.consumer;

import android.content.Context;
import android.net.Uri;

/**
 * Instances come from createClient, which builds a DefaultConsumerClient and runs init() on it
 * before handing it to the caller.
 */
public abstract class CardConsumerClient {
    /**
     * Create a new consumer client for the calling application
     * @param context the context of the app to associate with the client
     * @return a new instance of the CardConsumerClient class
     */
    public static CardConsumerClient createClient(final Context context) {
        // This overload passes no cache flag, so caching is whatever the one-argument
        // DefaultConsumerClient constructor chooses.
        final DefaultConsumerClient client = new DefaultConsumerClient(context);
        // init() runs before the client is returned, so the caller only ever holds a client on
        // which init() has already been called.
        client.init();

        return client;
    }
    /**
     * Create a new consumer client for the calling application
     * @param context the context of the app to associate with the client
     * @param isCacheEnabled boolean to enable the cache
     * @return a new instance of the CardConsumerClient class
     */
    public static CardConsumerClient createClient(final Context context, final boolean isCacheEnabled) {
        // Same as the overload above, but the cache setting comes from isCacheEnabled.
        final DefaultConsumerClient client = new DefaultConsumerClient(context, isCacheEnabled);
        // As above, init() completes before the reference escapes.
        client.init();

        return client;
    }

    /**
     * Get all available cards for the calling process
     * @param target the target for which to retrieve cards
     * @param callback a callback that will be executed when the FireCard service has finished processing the IPC call
     */
    public abstract void getCards(final String target, final String templateId, final GetCardsCallback callback);

    /**
     * Get the specified available cards for the calling process
     * @param cardIds the IDs of the cards you wish to retrieve
     * @param callback a callback that will be executed when the FireCard service has finished processing the IPC call
     */
    public abstract void getCards(final String target, final String[] cardIds, final String templateId, final GetCardsCallback callback);

    /**
     * Get all available cards for the calling process
     * @param queryPayload query payload that is used to get cards for the calling process
     * @param callback a callback that will be executed when the FireCard service has finished processing the IPC call
     */
    public abstract void getCards(final Uri queryPayload, final GetCardsCallback callback);

    /**
     * Adds a global listener for all the providers of this Actor
     * @param target see {@link Card#getTarget() documentation}
     * @param listener listener to be added
     */
    public abstract void addEventListener(final String target, final ConsumerEventListener listener);

    /**
     * Adds a listener for all the cards published by the associated actor identified by {@link Card#getActorId()} and {@link Card#getTarget()}
     * @param target see {@link Card#getTarget() documentation}
     * @param actorId see {@link Card#getActorId()} ()}
     * @param listener listener to be added
     */
    public abstract void addEventListener(final String target, final String actorId, final ConsumerEventListener listener);

    /**
     * Remove a listener
     * @param target see {@link Card#getTarget() documentation}
     * @param listener listener to be removed
     */
    public abstract void removeEventListener(final String target, final ConsumerEventListener listener);

    /**
     * Remove a listener from a card published by the associated actor identified by {@link Card#getActorId()} and {@link Card#getTarget()}
     * @param target see {@link Card#getTarget() documentation}
     * @param actorId see {@link Card#getActorId()} ()}
     * @param listener listener to be removed
     */
    public abstract void removeEventListener(final String target, final String actorId, final ConsumerEventListener listener);
}
