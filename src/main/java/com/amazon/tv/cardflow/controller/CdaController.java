package com.amazon.tv.cardflow.controller;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.amazon.firecard.Card;
import com.amazon.firecard.CardValidationException;
import com.amazon.firecard.TvCardLibrarySchema;
import com.amazon.firecard.card.CardTarget;
import com.amazon.firecard.card.CardType;
import com.amazon.firecard.cda.contract.UriHelper;
import com.amazon.firecard.consumer.CardConsumerClient;
import com.amazon.firecard.consumer.ConsumerEventListener;
import com.amazon.firecard.consumer.GetCardsCallback;
import com.amazon.firecard.template.utils.ProcessingException;
import com.amazon.tv.BuellerSettings;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.cardflow.CdaLog;
import com.amazon.tv.cardflow.CdaSerializationHelper;
import com.amazon.tv.cardflow.ILauncherCardsCallback;
import com.amazon.tv.cardflow.model.GroupCard;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.LauncherCard;
import com.amazon.tv.cardflow.model.NavCard;
import com.amazon.tv.cardflow.model.TileStyle;
import com.amazon.tv.cardflow.util.CardUtil;
import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.datasource.MultiCdaTargetGetCardsCallback;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.profile.UserIdentityManager;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.util.Utils;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.function.Consumer;

import javax.inject.Inject;

/**
 * Common logic for interacting with CDA.
 */
public class CdaController {

    /**
     * The key constants used to define ordering of cards from CDA.
     */
    public enum OrderBy {
        /**
         * toString returns the raw ordering key rather than the constant name, e.g.
         * CREATE_TIME_DESC gives "create_time desc".
         */
        RANK("rank"), CREATE_TIME_DESC("create_time desc");

        private final String value;

        OrderBy(String value) {
            this.value = value;
        }
        @Override
        public String toString() {
            return value;
        }
    }

    private static final String TAG = Utils.safeTag(CdaController.class.getSimpleName());

    private final CdaSerializationHelper mSerializationHelper;
    private final Context mContext;

    /* Maps from CDA Target Name to its consumer event listeners. */
    private final Map mConsumerEventListenersForTarget;

    private final CardConsumerClient mCardConsumerClient;

    private final Handler mHandler;

    // Must always be read or written to while holding the mActorIdLock
    private String mActorId;
    private final ReentrantReadWriteLock mActorIdLock;

    /**
     * Content URI with only an authority. initializeCardsIfNecessary deletes against it with no
     * selection to clear all cards.
     */
    private final Uri CDA_URI = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
        .authority("com.amazon.firecard.deviceagent.provider").build();

    @Inject
    public CdaController(Context context, Handler handler, CardConsumerClient cardConsumerClient, CdaSerializationHelper serializationHelper,
            UserIdentityManager profileManager, ReentrantReadWriteLock cdaActorIdLock) {
        // Keeps the application context so this long-lived controller holds no Activity.
        mContext = context.getApplicationContext();
        mCardConsumerClient = cardConsumerClient;
        mHandler = handler;
        mSerializationHelper = serializationHelper;
        // The initial actor is the profile active at construction. Later changes arrive only
        // through resetProfile.
        mActorId = profileManager.getActiveProfileID();
        mActorIdLock = cdaActorIdLock;
        mConsumerEventListenersForTarget = new ConcurrentHashMap<>();
    }

    /**
     * Filter out Cards whose expiry is not after the current time.
     * Enforces also the client specified card type.
     *
     * @param cards input list of cards.
     * @param requestedCardType The desired card type.
     * @return filtered list of cards.
     */
    private static List filterNonExpiryCardsWithRequestedCardType(List cards, CardType requestedCardType){
        // Null or empty input is returned as is, not as a new list.
        if (cards == null || cards.isEmpty()) {
            return cards;
        }
        List timeFilteredCardsForClient = new ArrayList();
        // The time is taken once, so every card in the batch is judged against the same instant.
        Date date = new Date(System.currentTimeMillis());
        for (Card card : (List<Card>) cards) {
            if (hasCardNotExpired(card.getExpiry(), date) && hasRightCardType(card, requestedCardType)) {
                timeFilteredCardsForClient.add(card);
            }
        }
        return timeFilteredCardsForClient;
    }

    private static boolean hasCardNotExpired(Date expiry, Date date) {
        Date decommissionedTimestamp = new Date(Long.MAX_VALUE);
        // A null expiry means the card never expires. after() is strict, so a card expiring
        // exactly now counts as expired.
        return (expiry == null || expiry.equals(decommissionedTimestamp)) || expiry.after(date);
    }

    private static boolean hasRightCardType(Card card, CardType requestedCardType) {
        final String cardType = CardUtil.getCardType(card);
        // A card whose type cannot be read gives null here and is dropped.
        return requestedCardType.equals(cardType);
    }

    private void removeAllConsumerEventListeners() {
        // Both the map and its sets are ConcurrentHashMap-backed. Removing entries while iterating
        // does not throw ConcurrentModificationException.
        for (String target : (Set<String>) mConsumerEventListenersForTarget.keySet()) {
            Set<ConsumerEventListener> listeners = (Set<ConsumerEventListener>) mConsumerEventListenersForTarget.get(target);
            for (ConsumerEventListener listener : listeners) {
                removeConsumerEventListener(target, listener);
            }
        }
    }

    /**
     * Let card providers know that they should provide cards then / when they can.
     */
    private void requestUpdatedCardsFromProviders() {
        CdaLog.i(TAG, "Launcher broadcasting com.amazon.tv.launcher.intent.action.PROVIDE_CARDS");
        Intent intent = new Intent("com.amazon.tv.launcher.intent.action.PROVIDE_CARDS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only receivers holding this permission get the broadcast.
        mContext.sendBroadcast(intent, "com.amazon.tv.launcher.permission.RECEIVE_CARDS_INTENT");
    }

    /**
     * Adds a consumer event listener for the given target.
     * @param target the card target to add the listener for.
     * @param listener the listener for the given target.
     */
    public void addConsumerEventListener(String target, ConsumerEventListener listener) {
        Preconditions.checkNotNull(target, "CDA target can not be null for adding a ConsumerEventListener.");
        Preconditions.checkNotNull(listener, "Null ConsumerEventListener provided for addition.");
        // Read lock: adds and removes may run in parallel and only block while resetProfile swaps
        // the actor.
        mActorIdLock.readLock().lock();
        try {
            CdaLog.i(TAG, "Adding ConsumerEventListener " + listener + " for " + target + " and actor: " + Util.redact(mActorId));
            if (mActorId != null) {
                // Listeners are registered under the current actor. They must later be removed
                // under the same actor, which is why resetProfile removes them before changing
                // mActorId.
                mCardConsumerClient.addEventListener(mActorId, target, listener);
            } else {
                mCardConsumerClient.addEventListener(target, listener);
            }
            // Local tracking happens only after the client accepted the listener. If
            // addEventListener throws, the listener is not recorded.
            mConsumerEventListenersForTarget.compute(target, (key, existing) -> {
                Set listeners = existing != null ? (Set) existing
                        : Collections.newSetFromMap(new ConcurrentHashMap<ConsumerEventListener, Boolean>());
                listeners.add(listener);
                return listeners;
            });
        } catch (CardValidationException e) {
            CdaLog.w(TAG, "Failed to add consumer event listener for Target: " + target + " and actor: " + Util.redact(mActorId), e);
        } finally {
            mActorIdLock.readLock().unlock();
        }
    }

    /**
     * Using Carousel Tile as the default style.
     * @param cardList list of CDA Cards
     * @return a list of LauncherCards
     */
    public List getLauncherCards(List cardList) {
        return getLauncherCards(cardList, TileStyle.CAROUSEL_TILE);
    }

    /**
     * Retrieve launcher cards based on the input list of CDA cards.
     *
     * @param cardList List of CDA cards
     * @param tileStyle The {@link TileStyle} of the tile
     * @return a list of LauncherCards
     */
    public List getLauncherCards(List cardList, TileStyle tileStyle) {
        List launcherCards = new ArrayList<>();
        // Null or empty input yields a new empty list, never null.
        if (cardList != null && !cardList.isEmpty()) {

            final Iterator<Card> cdaCardsIterator = ((List<Card>) cardList).iterator();
            while (cdaCardsIterator.hasNext()) {
                Card cdaCard = cdaCardsIterator.next();
                String cardType = CardUtil.getCardType(cdaCard);
                if (cardType == null) {
                    Log.e(TAG, " Received CDA card with no card type");
                    continue;
                }
                String cardId = cdaCard.getCardId();

                // A ProcessingException skips only this card. The remaining cards are still
                // converted, in input order.
                try {
                    LauncherCard launcherCard;
                    if (CardType.ITEM.equals(cardType)) {
                        launcherCard = new ItemCard(cdaCard, tileStyle, mSerializationHelper);
                    } else if (CardType.ITEM_GROUP.equals(cardType)) {
                        launcherCard = new GroupCard(cdaCard, mSerializationHelper);
                    } else if (CardType.NAV_ITEM.equals(cardType)) {
                        launcherCard = new NavCard(cdaCard, mSerializationHelper);
                    } else {
                        CdaLog.i(TAG, "CdaController unable to deserialize unknown Card Type " + cardType + " found in card with ID " + cardId);
                        continue;
                    }

                    launcherCards.add(launcherCard);
                } catch (ProcessingException e) {
                    CdaLog.e(TAG, "Failed to deserialize card \"" + cardId + "\" due to ProcessingException.", e);
                    UnhandledException.onException(TAG, e);
                }
            }
        }
        return launcherCards;
    }

    /**
     * Checks to see if the schema version has a new value. If it does, we send an
     * intent to the card providers to let them know that they should sync cards
     * to CDA with the new schema.
     *
     * @param context The context to get the ContentResolver from.
     */
    public void initializeCardsIfNecessary(final Context context) {
        CdaLog.i(TAG, "Checking if we need to initialize cards");
        // Runs on a background executor because it reads settings and may delete through a
        // ContentResolver.
        AsyncTaskManager.getExecutor(TaskType.LONG_LIVED, true).execute(new Runnable() {

            @Override
            public void run() {
                BuellerSettings settings = BuellerSettings.getInstance();
                long storedVersion = settings.getTvCardLibrarySchemaVersion();
                long currentVersion = TvCardLibrarySchema.getSchemaVersion();

                // Same version: nothing is deleted, nothing is broadcast, and the stored version
                // is left as is.
                if (storedVersion == currentVersion) {
                    CdaLog.i(TAG, "No changes in TvCardLibrary schema, skipping card initialization");
                    return;
                } else if (storedVersion == settings.getDefaultTvCardLibrarySchemaVersion()) {
                    // Stored value still the default means no version was ever recorded, so there
                    // are no old-schema cards to clear and no broadcast is sent.
                    CdaLog.i(TAG, "This is the first run scenario for vNext Launcher or after a reset");
                } else {
                    CdaLog.i(TAG, "Deleting all cards from CDA");
                    ContentResolver contentResolver = context.getContentResolver();
                    // Cards are deleted before providers are asked to resend, so freshly synced
                    // cards are not wiped.
                    contentResolver.delete(CDA_URI, null, null);

                    CdaLog.i(TAG, "Sending initialization broadcast to card providers");
                    requestUpdatedCardsFromProviders();
                }
                // The version is recorded last. If the process dies earlier, the next call repeats
                // the delete and broadcast.
                settings.setTvCardLibrarySchemaVersion(currentVersion);
            }
        });
    }

    boolean isAppstoreTarget(String target) {
        // Prefix match, so any target beginning with the APPS id counts.
        return target != null && target.startsWith(CardTarget.TopLevelNavId.APPS.getString());
    }

    public boolean isCdaListenerForRecentsPresent() {
        // True only when at least two listeners are tracked for the recents target.
        Set listeners = (Set) mConsumerEventListenersForTarget.get(CardTarget.TARGET_HOME_RECENTS);
        return listeners != null && listeners.size() > 1;
    }
    /**
     * Removes a consumer event listener for the given target.
     * @param target the card target to remove the listener for.
     * @param listener the listener for the given target.
     */
    public void removeConsumerEventListener(String target, ConsumerEventListener listener) {
        Preconditions.checkNotNull(target, "CDA target can not be null for removing a ConsumerEventListener.");
        Preconditions.checkNotNull(listener, "Null ConsumerEventListener provided for removal.");
        mActorIdLock.readLock().lock();
        try {
            CdaLog.i(TAG, "Removing ConsumerEventListener " + listener + " for " + target + " and actor: " + Util.redact(mActorId));
            if (mActorId != null) {
                mCardConsumerClient.removeEventListener(mActorId, target, listener);
            } else {
                mCardConsumerClient.removeEventListener(target, listener);
            }
        } catch (CardValidationException e) {
            CdaLog.w(TAG, "Failed to remove consumer event listener for Target: " + target, e);
        } finally {
            // Runs in finally, so local tracking is updated even when the client removal throws.
            Set listeners = (Set) mConsumerEventListenersForTarget.get(target);
            if (listeners != null && listeners.remove(listener)) {
                // Dropping the empty set keeps containsKey meaning "has at least one
                // listener". The check runs under the map's lock, so a concurrent add is kept.
                mConsumerEventListenersForTarget.computeIfPresent(target,
                        (key, existing) -> ((Set) existing).isEmpty() ? null : existing);
            } else {
                CdaLog.w(TAG, "ConsumerEventListener asked to be removed was not previously added.");
            }
            mActorIdLock.readLock().unlock();
        }
    }

    /**
     * Requests launcher cards.
     *
     * @param callback is the callback interface to invoke when a set of CDA cards have been received
     */
    public void requestLauncherCards(String target, CardType cardType, GetCardsCallback callback) {
        Preconditions.checkNotNull(target, "Target cannot be null");
        Preconditions.checkNotNull(cardType, "CardType cannot be null");
        Preconditions.checkNotNull(callback, "Callback cannot be null");
        CdaLog.i(TAG, "Requesting cards for target " + target);

        try {
            // The read lock is held across getCards so resetProfile cannot change the actor in the
            // middle of building a request.
            mActorIdLock.readLock().lock();
            CdaLog.i(TAG, "Got actorId lock for get cards for target: " + target);

            // With no actor, the URI carries only the target.
            if (mActorId != null) {
                mCardConsumerClient.getCards(new UriHelper.UriBuilder().withActorId(mActorId).withTarget(target)
                    .build(), callback);
            } else {
                mCardConsumerClient.getCards(new UriHelper.UriBuilder().withTarget(target).build(), callback);
            }
        } catch (CardValidationException ex) {
            UnhandledException.onException(TAG, ex);
        } finally {
            mActorIdLock.readLock().unlock();
            CdaLog.i(TAG, "Released actorId lock for get cards for target: " + target);
        }
    }

    /**
     * Requests launcher {@link Card}s.
     *
     * @param targetIds {@link List} of IDs for cards from one or more targets
     * @param callback {@link MultiCdaTargetGetCardsCallback} to invoke when a set of CDA cards have been received
     */
    public void requestLauncherCards(List targetIds, MultiCdaTargetGetCardsCallback callback) {
        // One read lock covers all targets, so every request in the batch uses the same actor.
        mActorIdLock.readLock().lock();
        Logger.i(TAG, () -> "Got actorId lock for querying CDA w/ targetIds=" + targetIds);

        // One getCards call per target, all sharing the same callback. A validation failure for
        // one target is logged and the others are still requested.
        targetIds.forEach((Consumer<String>) targetId -> {
            UriHelper.UriBuilder builder = new UriHelper.UriBuilder().withTarget(targetId);

            if (mActorId != null) {
                builder.withActorId(mActorId);
            }

            try {
                mCardConsumerClient.getCards(builder.build(), callback);
            } catch (CardValidationException e) {
                Logger.e(TAG, "CardValidationException caught", e);
            }
        });

        mActorIdLock.readLock().unlock();
        Logger.i(TAG, () -> "Released actorId lock for querying CDA w/ targetIds=" + targetIds);
    }

    /**
     * Requests Launcher Card List.
     *
     * @param target the target key representation e.g. "apps" or "movies"
     * @param callback is the callback interface to invoke when a set of CDA cards have been received
     */
    public void requestLauncherCards(final String target, final CardType cardType, final ILauncherCardsCallback callback) {
        requestLauncherCards(target, cardType, new GetCardsCallback() {
            @Override
            public void onCardsReceived(List cards) {
                // Runs on whatever thread the client delivers on. Filtering and conversion happen
                // here, and only the final list is posted to mHandler.
                final List timeFilteredCdaCards = filterNonExpiryCardsWithRequestedCardType(cards, cardType);
                CdaLog.i(TAG, "Received cards for target: " + target + " size of cards received: " + (cards == null ? 0 : cards.size()));

                if ((timeFilteredCdaCards == null) || timeFilteredCdaCards.isEmpty()) {
                    CdaLog.i(TAG, "Received Zero non-expired card for the target " + target + " of type "
                            + cardType);
                }
                final ArrayList<LauncherCard> launcherCards = new ArrayList<LauncherCard>();
                // Cards are converted with the default carousel tile style.
                launcherCards.addAll(getLauncherCards(timeFilteredCdaCards));
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checks the raw cards, not the filtered ones. The zero-cards metric fires
                        // only when the producer sent nothing, not when every card had expired or
                        // had the wrong type.
                        if (cards == null || cards.isEmpty()) {
                            CdaLog.i(TAG, "Received zero cards for the target " + target + " of type "
                                    + cardType);
                            if (isAppstoreTarget(target)) {
                                Dependencies.get().getMetrics().recordCounterMetric(LauncherMetrics.Appstore.ZeroCardsFromProducer);
                            }

                        }
                        // Always called, even with an empty list, so callers are not left waiting.
                        callback.onLauncherCardsReturned(launcherCards);
                    }
                });
            }
        });
    }

    public void resetProfile(String actorId) {
        // removeConsumerEventListener takes the read lock. A thread holding the write lock may
        // also acquire the read lock on a ReentrantReadWriteLock, so this does not deadlock.
        mActorIdLock.writeLock().lock();

        // Listeners are removed while mActorId still names the old actor, matching how they were
        // registered. They are not re-added for the new actor.
        removeAllConsumerEventListeners();
        mActorId = actorId;

        mActorIdLock.writeLock().unlock();
    }
}
