package com.amazon.firecard.producer;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.firecard.Card;
import com.amazon.firecard.ProcessingException;
import com.amazon.firecard.cda.contract.CardContentValueUtils;
import com.amazon.firecard.utility.FireLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Implementation of {@link CardProducerClient} that writes cards through a {@link android.content.ContentProvider}
 *
 * <b>WARNING</b> currently this does not support proxy producers where different producers are defined using the same passed in package
 */
class UnsafeProviderProducerClient extends CardProducerClient {

    /**
     * Selection string and selection arguments for a {@link android.content.ContentProvider} call
     */
    public static class WhereArgs {
        private final String where;
        private final String[] selectionArgs;

        public WhereArgs(String where, String[] selectionArgs) {
            this.where = where;
            this.selectionArgs = selectionArgs;
        }
    }

    private static final Uri CDA_URI = new Uri.Builder()
            .scheme("content")
            .authority("com.amazon.firecard.deviceagent.provider")
            .build();
    private static final String TAG = FireLog.getTag(UnsafeProviderProducerClient.class);

    /**
     * Use application context to avoid memory leaks
     */
    private final Context context;
    private final String producerId;

    /**
     * @return the producer id
     */
    public String getProducerId() {
        return producerId;
    }

    /**
     * @param context context android context of the client
     * @param producerId providerId the producer ID for the pushes
     */
    UnsafeProviderProducerClient(Context context, String producerId) {
        super();
        if (context == null) {
            throw new IllegalArgumentException("Cannot use null Context");
        }
        if (TextUtils.isEmpty(producerId)) {
            throw new IllegalArgumentException("Cannot use empty producer ID");
        }
        this.context = context.getApplicationContext();
        this.producerId = producerId;
    }

    /**
     * Read a subset of cards to just the provided IDs
     * @param producerId the target producer ID of cards. If null it will not make a rule for the producer IDs
     * @param cardIds the list of ids to filter the cards to. If the provided list is null or empty, ignore this ruleset
     * @return the proper "where" string for the provided list of IDs
     */
    static WhereArgs generateWhereStringForIds(String producerId, List<String> cardIds) {
        if (producerId == null && (cardIds == null || cardIds.isEmpty())) {
            return new WhereArgs(null, null);
        }

        String[] selectionArgs;
        if (producerId == null) {
            selectionArgs = new String[cardIds.size()];
        } else {
            if (cardIds == null) {
                selectionArgs = new String[1];
            } else {
                selectionArgs = new String[cardIds.size() + 1];
            }
        }
        int index = 0;
        String where = "";
        if (producerId != null) {
            where += "producer_id" + "=? ";
            selectionArgs[index++] = producerId;
        }
        if (cardIds != null && !cardIds.isEmpty()){
            where += ((producerId == null) ? "" : "AND ") + "card_id" + " IN (";
            for (String cardId : cardIds) {
                where += "?,";
                selectionArgs[index++] = cardId;
            }
            where = where.substring(0, where.length() - 1) + ")";
        }
        return new WhereArgs(where, selectionArgs);
    }

    /**
     * Push a list of cards to the card provider.
     *
     * @param cards the cards to push to the card provider
     */
    @Override
    public void push(List<? extends Card> cards) {
        try {
            List<ContentValues> cardsContentValues = new ArrayList<>();

            for (Card card : cards) {
                if (Objects.equals(this.getProducerId(), card.getProducerId())) {
                    cardsContentValues.add(CardContentValueUtils.toCardContentValues(card));
                } else {
                    if (FireLog.isLoggable(TAG, Log.ERROR)) {
                        FireLog.e(TAG, "Expected producer id: " + getProducerId()
                                + " is different from " + card.getProducerId()
                                + " . WARNING: Proxy producers are not supported by this class");
                    }
                }
            }

            if (cardsContentValues.isEmpty()) {
                return;
            }

            int count = context.getContentResolver().bulkInsert(CDA_URI, cardsContentValues.toArray(new ContentValues[cardsContentValues.size()]));
            if (count != cardsContentValues.size()) {
                if (FireLog.isLoggable(TAG, Log.INFO)) {
                    FireLog.i(TAG, "only " + count + " cards were added when " + cardsContentValues.size()  + " cards should have been added");
                }
            }
        } catch (ProcessingException | IOException e) {
            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG, "cannot convert passed in cards to content values. Ignoring push", e);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void delete(List<String> cardIds) {
        if (cardIds == null || cardIds.isEmpty()) {
            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG,"cannot remove any cards as no id was provided");
            }
            return;
        }
        WhereArgs whereArgs = generateWhereStringForIds(getProducerId(), cardIds);
        int count = context.getContentResolver().delete(CDA_URI, whereArgs.where, whereArgs.selectionArgs);
        if (count != cardIds.size()) {
            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG, "number of rows effected " + count +
                        " is not equal to number of cards " + cardIds.size() + " being deleted.");
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void deleteAllFromTarget(String target) {
        if (target == null || target.isEmpty()) {
            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG,"cannot remove any cards as no target was provided");
            }
            return;
        }
        String where = "producer_id=? AND target=?";
        String[] selectionArgs = {getProducerId(), target};
        int count = context.getContentResolver().delete(CDA_URI, where, selectionArgs);
        if (FireLog.isLoggable(TAG, Log.DEBUG)) {
            FireLog.d(TAG, "number of rows effected " + count);
        }
    }

    @Override
    public void deleteAllFromTargetForActor(String target, String actor) {
        if (actor == null || actor.isEmpty()) {
            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG,"cannot remove any cards as no actor was provided");
            }
            return;
        }
        if (target == null || target.isEmpty()) {
            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG,"cannot remove any cards as no target was provided");
            }
            return;
        }
        String where = "producer_id=? AND " +
                "target=? AND " +
                "actor_id=?";
        String[] selectionArgs = {getProducerId(), target, actor};
        int count = context.getContentResolver().delete(CDA_URI, where, selectionArgs);
        if (FireLog.isLoggable(TAG, Log.DEBUG)) {
            FireLog.d(TAG, "number of rows effected " + count);
        }
    }
}
