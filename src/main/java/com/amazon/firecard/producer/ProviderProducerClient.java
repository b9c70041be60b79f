package com.amazon.firecard.producer;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.firecard.Card;
import com.amazon.firecard.cda.contract.CardContentValueUtils;
import com.amazon.firecard.cda.contract.UriHelper;
import com.amazon.firecard.producer.context.ProducerContext;
import com.amazon.firecard.producer.contract.ProducerIdUtils;
import com.amazon.firecard.utility.FireLog;
import com.amazon.firecard.utility.SyncUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Implementation of {@link CardProducerClient} for platforms which implement a compatible CDA.
 */
class ProviderProducerClient extends CardProducerClient {

    private static final String TAG = FireLog.getTag(ProviderProducerClient.class);

    /**
     * The four op codes share one base and differ by offset 0 to 3, so the same card ids hash
     * differently per operation. If the base is near Integer.MAX_VALUE the sum wraps, but the four
     * values stay distinct.
     */
    static final int OP_CODE_PUSH = TAG.hashCode() + 0;
    static final int OP_CODE_INSERT = TAG.hashCode() + 1;
    static final int OP_CODE_DELETE = TAG.hashCode() + 2;
    static final int OP_CODE_DELETE_ALL = TAG.hashCode() + 3;

    private final ProducerContext context;
    private final String producerId;
    private final String packageName;
    private final Uri cdaUri;
    private boolean initialSyncHashLoaded;
    private Integer syncHash;

    /*
     * Constructs producer client
     * @param context Context used for cross-application communication
     * @param producerId producer's identifier
     */
    ProviderProducerClient(ProducerContext context, String producerId) {
        Objects.requireNonNull(context, "Cannot use null Context");
        this.context = context;

        if (TextUtils.isEmpty(producerId)) {
            throw new IllegalArgumentException("Cannot use empty producer ID");
        }
        this.producerId = producerId;
        // The package is derived once and is the only thing isCardOwner compares, so cards from
        // any producer ID in the same package count as owned.
        this.packageName = ProducerIdUtils.packageForProducer(producerId);

        this.cdaUri = UriHelper.createUriForProducer(producerId);
    }

    /**
     * Add the SYNC_HASH (and PREV_SYNC_HASH if available) query parameters and store the new
     * sync hash.
     * @param uri {@code Uri} to insert the parameters into
     * @param newSyncHash the new sync hash
     * @return {@code Uri} including the new query parameter
     */
    private synchronized Uri buildSyncedUri(Uri uri, int newSyncHash) {
        Uri.Builder builder = uri.buildUpon();
        // The flag is set before the load, so a failed load is not retried; syncHash then stays
        // null and the first request carries no PREV_SYNC_HASH.
        if(!initialSyncHashLoaded){
            initialSyncHashLoaded = true;
            try {
                syncHash = SyncUtils.convertHash(SyncUtils.loadSyncHash(context.getAndroidContext()));
            } catch (IOException e) {
                if (FireLog.isLoggable(TAG, Log.ERROR)) {
                    FireLog.e(TAG, "Failed to load initial sync from disk.", e);
                }
            }
        }
        // Each request carries the previous operation's hash alongside its own, chaining
        // successive operations together.
        if (syncHash != null) {
            builder = builder.appendQueryParameter("com.amazon.firecard.key.PREV_SYNC_HASH", Integer.toString(syncHash));
        }
        // The in-memory hash advances even if saving fails; a failed save is only logged, so disk
        // may lag memory until the next successful save.
        syncHash = newSyncHash;
        try {
            SyncUtils.saveSyncHash(context.getAndroidContext(), syncHash);
        } catch (IOException e) {
            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG, "Failed to save sync to disk.", e);
            }
        }
        builder = builder.appendQueryParameter("com.amazon.firecard.key.SYNC_HASH", Integer.toString(syncHash));
        return builder.build();
    }

    /**
     * Like {@link #buildSyncedUri(Uri, int)} but generates the sync hash from the
     * provided card id and instance id values.
     *
     * @param uri {@code Uri} to insert the parameters into
     * @param opCode int used in hashing id and instanceId in the 'delete' case
     * @param id card id that was used
     * @param instanceId instance id that was used, may be null
     * @return {@code Uri} including the new query parameter
     */
    private Uri buildSyncedUri(Uri uri, int opCode,
                               String id,
                               Long instanceId) {
        // Deletes pass a null instance id, so only the card id and op code feed the hash.
        return buildSyncedUri(uri, SyncUtils.generateHash(opCode, id, instanceId));
    }

    /**
     * Like {@link #buildSyncedUri(Uri, int)} but generates the sync hash from the
     * provided content values.
     *
     * @param uri {@code Uri} to insert the parameters into
     * @param opCode int used in hashing id and instanceId in the 'add' case
     * @param contentValuesList list of contentValues used in hashing ids and instanceIds
     * @return {@code Uri} including the new query parameters
     */
    private Uri buildSyncedUri(Uri uri, int opCode, List<ContentValues> contentValuesList) {
        return buildSyncedUri(uri,
                SyncUtils.generateHash(
                        opCode,
                        contentValuesList,
                        new SyncUtils.CardReader<ContentValues>() {
                            @Override
                            public String getCardId(ContentValues cv) {
                                return CardContentValueUtils.getCardId(cv);
                            }

                            @Override
                            public Long getInstanceId(ContentValues cv) {
                                return CardContentValueUtils.getInstanceId(cv);
                            }
                        })
        );
    }

    /**
     * Log exception and create new exception of wrapper type.
     */
    private CardProducerClientException failure(String message, Throwable cause) {
        if (FireLog.isLoggable(TAG, Log.ERROR)) {
            FireLog.e(TAG, message, cause);
        }
        return new CardProducerClientException(message, cause);
    }

    /** Does this card originate with this producer? */
    private boolean isCardOwner(Card card) {
        return packageName.equals(ProducerIdUtils.packageForProducer(card.getProducerId()));
    }

    @Override
    public void delete(List<String> cardIds) throws CardProducerClientException {
        // A null or empty list is only logged. Nothing is sent and the sync hash does not advance.
        if (cardIds == null || cardIds.isEmpty()) {
            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG, "cannot remove any cards as no id was provided");
            }
            return;  // User error.
        }
        List<ContentProviderOperation> batchOperations = new ArrayList<>();
        for (String cardId : cardIds) {
            Uri uri = UriHelper.createUriForCard(getProducerId(), cardId);
            // Every card advances the sync chain in list order, so the second card's
            // PREV_SYNC_HASH is the first card's hash. The chain has already advanced if
            // applyBatch then fails.
            uri = buildSyncedUri(uri, OP_CODE_DELETE, cardId, null);
            batchOperations.add(ContentProviderOperation.newDelete(uri).build());
        }
        ContentProviderResult[] result;
        try {
            // batchOperations is built as an ArrayList, which is the type applyBatch takes, so the
            // cast always holds.
            result = context.getContentResolver().applyBatch("com.amazon.firecard.deviceagent.provider", (ArrayList) batchOperations);
        } catch (Exception e) {
            throw failure("Failed to delete cards", e);
        }
        // A null result counts as zero completed operations. A shortfall is only logged at INFO,
        // never thrown.
        int opNumResults = result == null ? 0 : result.length;
        if (opNumResults < cardIds.size() && FireLog.isLoggable(TAG, Log.INFO)) {
            FireLog.i(TAG,
                    "Number of operations completed (" + opNumResults + ") is not equal to " +
                            "number of cards " + cardIds.size() + " being deleted.");
        }
    }

    @Override
    public void deleteAllFromTarget(String target) throws CardProducerClientException {
        // A null or empty target is logged and ignored rather than thrown, matching delete().
        if (target == null || (target != null && target.isEmpty())) {
            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG, "cannot remove any cards as no target was provided");
            }
            return;  // User error.
        }
        ContentResolver cr = context.getContentResolver();
        try {
            // UNFILTERED as the actor removes this producer's cards for the target regardless of
            // actor.
            final int rowsDeleted = cr.delete(
                    new UriHelper.UriBuilder()
                            .withTarget(target)
                            .withProducerId(producerId)
                            .withActorId(UriHelper.UNFILTERED)
                            .build(),
                    null,
                    null);
            if (FireLog.isLoggable(TAG, Log.DEBUG)) {
                FireLog.d(TAG, "Deleted " + rowsDeleted + " rows.");
            }
        } catch (Exception e) {
            throw failure("Failed to delete all from target: " + target, e);
        }
    }

    @Override
    public void deleteAllFromTargetForActor(String target, String actorId)
            throws CardProducerClientException {
        if (target == null || (target != null && target.isEmpty())) {
            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG, "cannot remove any cards as no target was provided");
            }
            return;  // User error;
        } else if (actorId == null || (actorId != null && actorId.isEmpty())) {
            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG, "cannot remove any cards as no actor was provided");
            }
            return;  // User error.
        }
        ContentResolver cr = context.getContentResolver();
        try {
            final int rowsDeleted = cr.delete(
                    new UriHelper.UriBuilder()
                            .withTarget(target)
                            .withProducerId(producerId)
                            .withActorId(actorId)
                            .build(),
                    null,
                    null);
            if (FireLog.isLoggable(TAG, Log.DEBUG)) {
                FireLog.d(TAG, "Deleted " + rowsDeleted + " rows.");
            }
        } catch (Exception e) {
            throw failure(
                    "Failed to delete all from target and actor: " + target + ", " + actorId, e);
        }
    }

    public String getProducerId() {
        return producerId;
    }

    @Override
    public void push(List<? extends Card> cards) throws CardProducerClientException {
        // A null list fails at the loop and, like any other exception here, is rethrown as
        // CardProducerClientException.
        try {
            List<ContentValues> list = new ArrayList<>();

            for (Card card : cards) {
                // Foreign cards are skipped one by one, so a mixed list still pushes the owned
                // cards.
                if (!isCardOwner(card)) {
                    if (FireLog.isLoggable(TAG, Log.ERROR)) {
                        FireLog.e(TAG, getProducerId() + " is not authorized to push cards with" +
                                " producerId=" + card.getProducerId() + ". Skipping add");
                    }
                } else {
                    list.add(CardContentValueUtils.toCardContentValues(card));
                }
            }

            // Returning here keeps the sync hash from advancing when nothing would be inserted.
            if (list.isEmpty()) {
                return;
            }

            ContentResolver cr = context.getContentResolver();
            int numbersOfCardsAddedSuccessfully = cr.bulkInsert(
                    buildSyncedUri(cdaUri, OP_CODE_PUSH, list),
                    list.toArray(new ContentValues[list.size()])
            );
            if (numbersOfCardsAddedSuccessfully != list.size() && FireLog.isLoggable(TAG, Log.INFO)) {
                FireLog.i(TAG,
                        "only " + numbersOfCardsAddedSuccessfully + " cards were added when " +
                                list.size() + " cards should have been added");
            }
        } catch (Exception e) {
            throw failure("Failed to push cards", e);
        }
    }
}
