/*
 * Turns media-browse items into Recents cards and removes them again, sending each change to the
 * card producer client and mirroring it in the backup controller. Public entry points hand work to
 * the injected executor: produceCardForRecents(Item) queues a runnable that works out a series
 * ref, builds the card through produceCardForRecents(String, String, long), then pushes it through
 * pushCdaCards. Card ids come from getCompatibleCardId, which joins the active profile id (or
 * "global"), the target and a sanitized ref, so producing and removing the same item under the
 * same profile resolve to the same id. Backup writes happen only after the client call returns
 * without throwing.
 */
package com.amazon.tv.cardflow.controller;

import android.content.Context;
import android.util.Log;

import com.amazon.firecard.Card;
import com.amazon.firecard.CardValidationException;
import com.amazon.firecard.card.CardTarget;
import com.amazon.firecard.card.CardType;
import com.amazon.firecard.producer.CardProducerClient;
import com.amazon.firecard.producer.CardProducerClientException;
import com.amazon.firecard.template.TvMediaBrowseItemTemplate;
import com.amazon.firecard.template.utils.ProcessingException;
import com.amazon.firecard.template.utils.SerializationHelper;
import com.amazon.firecard.template.utils.ValidationException;
import com.amazon.firecard.utility.Compression;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.launcher.profile.UserIdentityManager;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.amazon.tv.mediabrowse.model.VideoItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;

/**
 * A CdaProducer will build a Card provided CDA libs and produces the card using a CardProducerClient.
 *  The CdaBackupController will also store the card in the internal database for persistence.
 */
public class CdaProducer {
    private static final String TAG = "CdaProducer";

    private final Context mContext;
    private final ExecutorService mExecutorService;
    private final CardProducerClient mCardProducerClient;
    private final CdaBackupController mCdaBackupController;
    private final UserIdentityManager mUserIdentityManager;

    @Inject
    public CdaProducer(Context context, ExecutorService executorService, CardProducerClient cardProducerClient,
                       CdaBackupController cdaBackupController, UserIdentityManager userIdentityManager) {
        // Only the application context is kept, so a shorter-lived context passed in is not
        // retained; it is used solely for the package name on built cards.
        this.mContext = context.getApplicationContext();
        this.mExecutorService = executorService;
        this.mCardProducerClient = cardProducerClient;
        this.mCdaBackupController = cdaBackupController;
        this.mUserIdentityManager = userIdentityManager;
    }

    /**
     * Clears both home and library Recents on the executor, using the target-wide delete when no
     * profile is active and the per-actor delete otherwise.
     */
    public void removeAllCardsFromRecents() {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                String activeUserId = mUserIdentityManager.getActiveProfileID();
                try {
                    if (activeUserId == null) {
                        mCardProducerClient.deleteAllFromTarget(CardTarget.TARGET_HOME_RECENTS);
                        mCardProducerClient.deleteAllFromTarget(CardTarget.TARGET_LIBRARY_RECENTS);
                    }
                    else {
                        mCardProducerClient.deleteAllFromTargetForActor(CardTarget.TARGET_HOME_RECENTS, activeUserId);
                        mCardProducerClient.deleteAllFromTargetForActor(CardTarget.TARGET_LIBRARY_RECENTS, activeUserId);
                    }

                    // The backup loses the same cards: all of them with no active profile, only the
                    // active profile's otherwise. It is skipped only when a delete throws.
                    mCdaBackupController.deleteAllForActor(activeUserId);
                } catch (CardProducerClientException e) {
                    Log.e(TAG, "Exception removing cards", e);
                }
            }
        });
    }


    /**
     * The queued runnable resolves the card id and then calls deleteCdaCards from the worker
     * thread, so the delete normally runs inline there rather than being queued a second time.
     */
    public void removeCardFromRecents(Item item) {
        mExecutorService.execute(new removeCardFromRecentsRunnable(item));
    }

    /**
     * Unlike deleteCdaCards, this always queues the work, and a failure is only logged instead of
     * being passed to UnhandledException.
     */
    public void removeCdaCardsFromRecent(List cardIds) {
        mExecutorService.execute(new DeleteCdaCardsForRecentRunnable(cardIds));
    }

    /**
     * Items that are not a VideoItem are ignored without any report. The create time is taken here
     * on the caller's thread, so time spent waiting in the executor queue does not shift it.
     */
    public void produceCardForRecents(Item item) {
        if (item instanceof VideoItem) {
            mExecutorService.execute(new ProduceCardForRecentsRunnable(item, System.currentTimeMillis()));
        }
    }

    public void deleteCdaCards(List cardIds) {
        // On the main thread the delete is queued on the executor; from any other thread it runs
        // synchronously, so a caller already on the executor finishes the delete before returning.
        if (Util.isOnMainThread()) {
            mExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    deleteCards(cardIds);
                }
            });
        } else {
            deleteCards(cardIds);
        }
    }
    /**
     * Same threading rule as deleteCdaCards: queued when called on the main thread, run in the
     * caller otherwise.
     */
    public void pushCdaCards(List cdaCards) {
        if (Util.isOnMainThread()) {
            mExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    pushCards(cdaCards);
                }
            });
        } else {
            pushCards(cdaCards);
        }
    }

    private class DeleteCdaCardsForRecentRunnable implements Runnable {
        private final List mCardIds;

        DeleteCdaCardsForRecentRunnable(List cardIds) {
            this.mCardIds = cardIds;
        }

        @Override
        public void run() {
            try {
                // The backup rows are removed only after the client delete succeeds; if it throws,
                // the backup keeps them.
                mCardProducerClient.delete(mCardIds);
                mCdaBackupController.deleteBackUpItems(mCardIds);
            } catch (CardProducerClientException e) {
                Log.e(TAG, "Exception encountered while deleting CDA cards for Recent: ", e);
            }
        }
    }

    private void deleteCards(List cardIds) {
        try {
            mCardProducerClient.delete(cardIds);
            mCdaBackupController.deleteBackUpItems(cardIds);
        } catch (CardProducerClientException e) {
            UnhandledException.onException(TAG, e, "Exception encountered while deleting CDA cards for Recent");
        }
    }

    private void pushCards(List cdaCards) {
        try {
            // Cards enter the backup only once the client accepts the push, so a failed push
            // leaves the backup unchanged.
            mCardProducerClient.push(cdaCards);
            mCdaBackupController.insertBackUpItems(cdaCards);
        } catch (CardProducerClientException e) {
            UnhandledException.onException(TAG, e, "Exception pushing cards");
        }

    }

    private class ProduceCardForRecentsRunnable implements Runnable {
        private final Item mItem;
        private final long mCreateTimeMillis;

        ProduceCardForRecentsRunnable(Item item, long currentTimeMillis) {
            this.mItem = item;
            this.mCreateTimeMillis = currentTimeMillis;
        }

        @Override
        public void run() {
            String refId = mItem.getRef();
            String seriesRef = null;
            String type = mItem.getType();
            // Switching on a null type string throws NullPointerException. Episodes and seasons
            // take their series ref, so every episode of one series maps to a single Recents card
            // id; types not listed leave seriesRef null and the id falls back to refId.
            switch (type) {
                case "com.amazon.mediabrowse.tvepisode@1":
                    seriesRef = ((TvEpisode) mItem).getSeriesRef();
                    break;
                case "com.amazon.mediabrowse.tvseason@1":
                    seriesRef = ((TvSeason) mItem).getSeriesRef();
                    break;
                case "com.amazon.mediabrowse.tvseries@1":
                    seriesRef = mItem.getRef();
                    break;
            }
            // A null card means building failed and has already been reported, so nothing is
            // pushed. Otherwise pushCdaCards runs synchronously on this worker thread.
            Card card = CdaProducer.this.produceCardForRecents(refId, seriesRef, mCreateTimeMillis);
            if (card != null) {
                List cardList = new ArrayList<>();
                cardList.add(card);
                CdaProducer.this.pushCdaCards(cardList);
            }
        }
    }

    private class removeCardFromRecentsRunnable implements Runnable {
        private final Item mItem;

        removeCardFromRecentsRunnable(Item item) {
            this.mItem = item;
        }

        @Override
        public void run() {
            String type = mItem.getType();
            String ref;
            switch (type) {
                case "com.amazon.mediabrowse.tvepisode@1":
                    ref = ((TvEpisode) mItem).getSeriesRef();
                    break;
                case "com.amazon.mediabrowse.tvseason@1":
                    ref = ((TvSeason) mItem).getSeriesRef();
                    break;
                case "com.amazon.mediabrowse.tvseries@1":
                    ref = mItem.getRef();
                    break;
                default:
                    ref = null;
                    break;
            }
            // The fallback also covers an episode or season whose series ref is null, matching how
            // produceCardForRecents picks refId when seriesRef is null, so the removed id matches
            // the produced one.
            ref = ref == null ? mItem.getRef() : ref;
            String cardId = getCompatibleCardId(ref, CardTarget.TARGET_HOME_RECENTS);
            CdaProducer.this.deleteCardWithCardId(cardId);
        }
    }

    private void deleteCardWithCardId(String cardId) {
        List cardIdList = new ArrayList();
        cardIdList.add(cardId);
        deleteCdaCards(cardIdList);
    }

    /**
     *
     * @param refId Content specific ref to be added in the card template
     * @param createTimeMillis for card in recents. This is set by the calling method
     * @param seriesRef Series ref for the item being mapped to the CDA card
     * @return Card
     */
    public Card produceCardForRecents(String refId, String seriesRef, long createTimeMillis) {
        // Builds one Recents card without pushing it: the template carries refId as both display
        // name and ref id, is serialized to a string and compressed into the card payload. The id
        // is keyed on seriesRef when present, otherwise on refId. Any validation or serialization
        // exception is reported and null is returned.
        SerializationHelper serializer = new SerializationHelper();
        // The instance id is the wall-clock time at build, separate from createTimeMillis, which
        // the caller supplies.
        long instanceId = System.currentTimeMillis();
        String template = CardType.ITEM.getTypeString();

        try {
            TvMediaBrowseItemTemplate mediaBrowseTemplate = new TvMediaBrowseItemTemplate.Builder()
                    .withDisplayName(refId)
                    .withRefId(refId)
                    .withSeriesRef(seriesRef)
                    .build();
            String templateData = serializer.writeObjectAsString(mediaBrowseTemplate);
            byte[] data = Compression.compress(templateData);
            int version = 1;
            String packageName = mContext.getPackageName();
            // Example: an episode with refId "e1" and seriesRef "s9" yields an id built from "s9",
            // replacing any earlier card for that series rather than adding one.
            String cardContentId = seriesRef != null ? seriesRef : refId;
            String target = CardTarget.TARGET_HOME_RECENTS;
            String id = getCompatibleCardId(cardContentId, target);
            Card.Builder cardBuilder =
                    new Card.Builder(packageName, id, target, data, version)
                            .withInstanceId(instanceId)
                            .withGroupId(template)
                            .withCreateTime(createTimeMillis);
            // The actor id is set only for an active profile; with none, the card has no actor
            // while its id uses "global".
            String actorId = mUserIdentityManager.getActiveProfileID();
            if(actorId != null) {
                cardBuilder.withActorId(actorId);
            }
            return cardBuilder.build();

        } catch (ValidationException | CardValidationException e) {
            UnhandledException.onException(TAG, e, "Exception encountered while validating card for Recents : ");
        } catch(ProcessingException | IOException e) {
            UnhandledException.onException(TAG, e, "Exception encountered while serializing card for Recents : ");
        }
        return null;
    }

    private String getCompatibleCardId(String seriesRef, String cardTarget) {
        // Slashes and colons become "|" before the ref goes into the target path, e.g. "a:b/c"
        // becomes "a|b|c"; a null ref becomes "default". Neither character is special in a regular
        // expression, so replaceAll matches them literally.
        seriesRef =  seriesRef != null ? seriesRef.replaceAll("/", "|").replaceAll(":", "|") : "default";

        // Looking up the profile on every call makes ids profile-specific; if the active profile
        // changes between producing and removing, the removal resolves to a different id.
        String actorId = mUserIdentityManager.getActiveProfileID();
        if(actorId == null) {
            actorId = "global";
        }
        return CardTarget.createTargetPath(actorId, cardTarget, seriesRef);
    }

}
