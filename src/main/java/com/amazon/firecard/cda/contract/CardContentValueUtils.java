/*
 * Converts card data between Card objects, ContentValues rows for the card table, and Cursor rows
 * read back from it, and derives the group ranking values that sit beside those rows. On the way
 * in, a card's extras map is written as JSON by the shared writer and compressed before it goes
 * into extra_data. On the way out, toCard decompresses that blob, parses it with the matching
 * reader, and then attaches a CardOrder built from first_seen and any group columns the cursor
 * carries. The comparators and key helpers work on the same column names, so a row produced by one
 * method can be passed to the others.
 */
package com.amazon.firecard.cda.contract;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import com.amazon.firecard.Card;
import com.amazon.firecard.CardOrder;
import com.amazon.firecard.ProcessingException;
import com.amazon.firecard.utility.Compression;
import com.amazon.firecard.utility.FireLog;
import com.amazon.firecard.utility.SharedObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;
import com.fasterxml.jackson.databind.ObjectWriter;

import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.Map;

/**
 * Simple utility class for dealing with a content value as a Card type object.
 */
public final class CardContentValueUtils {

    /**
     * Log tag shared by every FireLog and Log call in this class.
     */
    private static final String TAG = FireLog.getTag(CardContentValueUtils.class);

    /**
     * concatenateWhere joins the two clauses with AND. Its placeholder order, producer first and
     * then card, must match the argument order that getCardKeyArgs returns.
     */
    private static final String CARD_KEY_SELECTION =
            DatabaseUtils.concatenateWhere("producer_id=?", "card_id=?");
    /**
     * ObjectMapper is thread safe so just use a shared instance.
     */
    private static final ObjectReader EXTRAS_READER = SharedObjectMapper
            .instance()
            .readerFor(SharedObjectMapper.instance().getTypeFactory().constructMapType(Map.class, String.class, Object.class));

    /**
     * ObjectMapper is thread safe so just use a shared instance.
     */
    private static final ObjectWriter EXTRAS_WRITER = SharedObjectMapper
            .instance()
            .writerFor(SharedObjectMapper.instance().getTypeFactory().constructMapType(Map.class, String.class, Object.class));

    /**
     * Columns that filterCardContentValues rejects when null; group_id, expiry, create_time,
     * presentation_version, aggregate, extra_data and first_seen may be absent.
     */
    private static final String[] REQUIRED_CARD_VALUES = new String[] {
            "card_id",
            "producer_id",
            "actor_id",
            "target",
            "rank",
            "instance_id",
            "presentation_data"
    };

    // Do not allow instances of this classes to be created.
    private CardContentValueUtils() {}

    /**
     * getAsLong returns null when instance_id is missing or cannot be converted, and unboxing that
     * null for Long.compare then throws NullPointerException.
     */
    public static int compareCardInstances(ContentValues lhs, ContentValues rhs) {
        return Long.compare(lhs.getAsLong("instance_id"), rhs.getAsLong("instance_id"));
    }

    /**
     * Reads group_rank, group_producer_rank and group_first_seen through toCardOrder, so both
     * arguments should be group rows such as those made by toGroupContentValues; the ordering
     * itself comes from CardOrder.compareTo.
     */
    public static int compareGroups(ContentValues lhs, ContentValues rhs) {
        return toCardOrder(lhs).compareTo(toCardOrder(rhs));
    }

    /**
     * Builds a fresh ContentValues holding exactly the fourteen card columns, dropping any other
     * keys such as the *_orig ones that toCardContentValues(Cursor) adds. Optional columns missing
     * from the input are put as null, so every key is always present in the result.
     */
    public static ContentValues filterCardContentValues(ContentValues cardContentValues) {
        final ContentValues newValues = new ContentValues();
        // Every required column is checked before anything is copied, so a missing one throws
        // InvalidParameterException and no partial result is returned.
        for (String required : REQUIRED_CARD_VALUES) {
            if (cardContentValues.get(required) == null) {
                throw new InvalidParameterException("missing required parameter " + required);
            }
        }
        newValues.put("card_id", cardContentValues.getAsString("card_id"));
        newValues.put("producer_id", cardContentValues.getAsString("producer_id"));
        newValues.put("actor_id", cardContentValues.getAsString("actor_id"));
        newValues.put("target", cardContentValues.getAsString("target"));
        // The typed getters convert what is stored, so a rank held as the string "5" is copied as
        // the Integer 5; a value that cannot be converted comes back null.
        newValues.put("rank", cardContentValues.getAsInteger("rank"));
        newValues.put("group_id", cardContentValues.getAsString("group_id"));
        newValues.put("instance_id", cardContentValues.getAsLong("instance_id"));
        newValues.put("expiry", cardContentValues.getAsLong("expiry"));
        newValues.put("create_time", cardContentValues.getAsLong("create_time"));
        newValues.put("presentation_data", cardContentValues.getAsByteArray("presentation_data"));
        newValues.put("presentation_version", cardContentValues.getAsInteger("presentation_version"));
        newValues.put("aggregate", cardContentValues.getAsBoolean("aggregate"));
        newValues.put("extra_data", cardContentValues.getAsByteArray("extra_data"));
        newValues.put("first_seen", cardContentValues.getAsLong("first_seen"));
        return newValues;
    }

    /**
     * Returns null when card_id is absent.
     */
    public static String getCardId(ContentValues cardContentValues) {
        return cardContentValues.getAsString("card_id");
    }

    /**
     * Argument order matches the placeholders in CARD_KEY_SELECTION: producer_id first, then
     * card_id. If either is null it throws rather than building a selection that cannot match.
     */
    public static String[] getCardKeyArgs(ContentValues cardContentValues) {
        final String[] cardKeyArgs = new String[] {cardContentValues.getAsString("producer_id"), cardContentValues.getAsString("card_id")};
        if (cardKeyArgs[0] == null || cardKeyArgs[1] == null) {
            throw new InvalidParameterException("card's content values must have non null card-id and producer-id but producer-id=" + cardContentValues.getAsString("producer_id") + " card-id=" + cardContentValues.getAsString("card_id"));
        }
        return cardKeyArgs;
    }

    /**
     * Gets the selection over the columns that uniquely identify an object of class Card.
     * @return selection on producer id and card id.
     */
    public static String getCardKeySelection() {
        return CARD_KEY_SELECTION;
    }

    /**
     * Unboxing throws NullPointerException when first_seen is absent or null.
     */
    public static long getFirstSeenTime(ContentValues cardContentValues) {
        return cardContentValues.getAsLong("first_seen");
    }

    public static String getGroupId(ContentValues cardContentValues) {
        return cardContentValues.getAsString("group_id");
    }

    /**
     * Reads the same group_id key as getGroupId; it is meant for group rows like those from
     * toGroupContentValues, which use that key name too.
     */
    public static String getGroupIdFromGroup(ContentValues cardContentValues) {
        return cardContentValues.getAsString("group_id");
    }

    /**
     * Unboxing throws NullPointerException when instance_id is absent or null.
     */
    public static long getInstanceId(ContentValues cardContentValues) {
        return cardContentValues.getAsLong("instance_id");
    }

    public static String getProducerId(ContentValues cardContentValues) {
        return cardContentValues.getAsString("producer_id");
    }

    /**
     * Mutates the passed values in place and returns the same instance, so calls can be chained.
     */
    public static ContentValues setFirstSeenTime(ContentValues cardContentValues, long firstSeenTimeMilli) {
        cardContentValues.put("first_seen", firstSeenTimeMilli);
        return cardContentValues;
    }

    /**
     * Converts from a cursor object read from card table to a {@link Card} object.  If the object cannot be successfully deserialized {@link
     * IOException} will be thrown.
     *
     * @param cursor the cursor for the object within the card table
     *
     * @return the converted card, or null if the row has no card id
     *
     * @throws IOException if there as an exception deserializing the data from the database
     */
    public static Card toCard(Cursor cursor) throws IOException, ProcessingException {
        final Card card;
        // card_id is checked first, so a row without one yields null before any other column is
        // read.
        final int rowIdIndex = cursor.getColumnIndex("card_id");
        if (cursor.getType(rowIdIndex) == Cursor.FIELD_TYPE_NULL) {
            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG, "cursor row does not have a card id when attempting to create a card");
            }
            return null;
        }
        final int groupIdIndex = cursor.getColumnIndex("group_id");
        final int actorIdIndex = cursor.getColumnIndex("actor_id");
        final int instanceIdIndex = cursor.getColumnIndex("instance_id");
        final int cardExpiryIndex = cursor.getColumnIndex("expiry");
        final int cardCreateIndex = cursor.getColumnIndex("create_time");
        final int extraDataIndex = cursor.getColumnIndex("extra_data");
        final int aggregateIndex = cursor.getColumnIndex("aggregate");
        final String groupId;
        final Long instanceId;
        final Long cardExpiry;
        final Long cardCreate;
        byte[] extraDataBlob = null;
        // Nullable columns are tested with getType because SQLite cursors return 0 from getLong on
        // NULL; keeping null here lets the builder calls further down be skipped.
        if (cursor.getType(groupIdIndex) != Cursor.FIELD_TYPE_NULL) {
            groupId = cursor.getString(groupIdIndex);
        } else {
            groupId = null;
        }
        if (cursor.getType(instanceIdIndex) != Cursor.FIELD_TYPE_NULL) {
            instanceId = cursor.getLong(instanceIdIndex);
        } else {
            instanceId = null;
        }
        if (cursor.getType(cardExpiryIndex) != Cursor.FIELD_TYPE_NULL) {
            cardExpiry = cursor.getLong(cardExpiryIndex);
        } else {
            cardExpiry = null;
        }
        if (cursor.getType(cardCreateIndex) != Cursor.FIELD_TYPE_NULL) {
            cardCreate = cursor.getLong(cardCreateIndex);
        } else {
            cardCreate = null;
        }
        if (cursor.getType(extraDataIndex) != Cursor.FIELD_TYPE_NULL) {
            extraDataBlob = cursor.getBlob(extraDataIndex);
        }
        byte[] cardData = null;
        // If reading the blob fails, the whole current row is dumped to the log and the exception
        // is rethrown unchanged.
        try {
            cardData = cursor.getBlob(cursor.getColumnIndex("presentation_data"));
        } catch (IllegalStateException e) {
            Log.e(TAG, "Exception creating card", e);
            Log.e(TAG, "Current row=" + DatabaseUtils.dumpCurrentRowToString(cursor));
            throw e;
        }
        final int presentationVersion = cursor.getInt(cursor.getColumnIndex("presentation_version"));
        // The aggregate column is optional: getColumnIndex gives -1 when it is absent, which
        // yields false, and any nonzero stored value yields true.
        final boolean aggregate = aggregateIndex != -1 && cursor.getInt(aggregateIndex) != 0;
        final int cardRank = cursor.getInt(cursor.getColumnIndex("rank"));
        Card.Builder cardBuilder =
                new Card.Builder(cursor.getString(cursor.getColumnIndex("producer_id")), cursor.getString(cursor.getColumnIndex("card_id")),
                        cursor.getString(cursor.getColumnIndex("target")), cardData, cardRank)
                .withInstanceId(instanceId)
                .withGroupId(groupId)
                .withPresentationVersion(presentationVersion)
                .isAggregate(aggregate);
        // actor_id is set only when the cursor has that column; otherwise the builder keeps
        // whatever default it has.
        if (actorIdIndex >= 0) {
            cardBuilder.withActorId(cursor.getString(actorIdIndex));
        }
        if (cardCreate != null) {
            cardBuilder.withCreateTime(cardCreate);
        }
        if (cardExpiry != null) {
            cardBuilder.withExpiry(cardExpiry);
        }
        // Reverses toCardContentValues(Card): the blob is decompressed and then parsed as
        // Map<String, Object>. A parse failure propagates as IOException.
        if (extraDataBlob != null) {
            final Map extras = EXTRAS_READER.readValue(Compression.decompress(extraDataBlob));
            cardBuilder.setExtras(extras);
        }
        // The card is built first and its order is attached afterwards through setCardOrder.
        card = cardBuilder.build();
        /*
          Find the first seen time on which the card was created in this database.
         */
        final int firstSeenColumnIndex = cursor.getColumnIndex("first_seen");
        final CardOrder.Builder cardOrderBuilder;
        // Picks the ordering from the columns present. With a non-empty group id, all three group
        // columns and first_seen, it builds the full order: rank 3, first_seen 1000, group_rank 7,
        // group_producer_rank 2, group_first_seen 900 gives Builder(3, 0, 1000).withGroup(7, 2,
        // 900). If first_seen is missing, the card part falls back to a first-seen time of 0. If
        // the group columns are missing, the order is built as for an ungrouped card.
        if (groupId != null && !groupId.isEmpty()) {
            final int groupRankIndex = cursor.getColumnIndex("group_rank");
            final int producerRankIndex = cursor.getColumnIndex("group_producer_rank");
            final int firstSeenIndex = cursor.getColumnIndex("group_first_seen");
            if (groupRankIndex != -1 && producerRankIndex != -1 && firstSeenIndex != -1 && firstSeenColumnIndex != -1) {
                cardOrderBuilder = new CardOrder.Builder(cardRank, 0, cursor.getLong(firstSeenColumnIndex))
                        .withGroup(cursor.getLong(groupRankIndex), cursor.getInt(producerRankIndex), cursor.getLong(firstSeenIndex));
            } else if (groupRankIndex != -1 && producerRankIndex != -1 && firstSeenIndex != -1) {
                if (FireLog.isLoggable(TAG, Log.ERROR)) {
                    FireLog.e(TAG, "card has group id but does not have first seen " + "firstSeenIndex:" + firstSeenColumnIndex);
                }
                // Group values are still applied, but the card's own first-seen time is 0.
                cardOrderBuilder = new CardOrder.Builder(cardRank, 0, 0L).withGroup(cursor.getLong(groupRankIndex), cursor.getInt(producerRankIndex), cursor.getLong(firstSeenIndex));
            } else {
                if (FireLog.isLoggable(TAG, Log.ERROR)) {
                    FireLog.e(TAG, "card has group id but does not have group values " + "groupRankIndex:" + groupRankIndex + " producerRankIndex:" + producerRankIndex
                            + " firstSeenIndex:" + firstSeenIndex);
                }
                // The ungrouped fallback still uses first_seen when that column exists.
                if (firstSeenColumnIndex == -1) {
                    cardOrderBuilder = new CardOrder.Builder(cardRank, 0, 0L);
                } else {
                    cardOrderBuilder = new CardOrder.Builder(cardRank, 0, cursor.getLong(firstSeenColumnIndex));
                }
            }
        } else {
            // An empty group id is treated the same as a null one.
            if (firstSeenColumnIndex == -1) {
                if (FireLog.isLoggable(TAG, Log.ERROR)) {
                    FireLog.e(TAG, "card does not have first seen " + "firstSeenIndex:" + firstSeenColumnIndex);
                }
                cardOrderBuilder = new CardOrder.Builder(cardRank, 0, 0L);
            } else {
                cardOrderBuilder = new CardOrder.Builder(cardRank, 0, cursor.getLong(firstSeenColumnIndex));
            }
        }
        card.setCardOrder(cardOrderBuilder.build());
        return card;
    }

    /**
     * Copies a full card row, including the *_orig columns, which are read unconditionally, so the
     * cursor must contain them. Unlike toCard, a null card_id is not rejected.
     */
    public static ContentValues toCardContentValues(Cursor cursor) {
        final int groupIdIndex = cursor.getColumnIndex("group_id");
        final int instanceIdIndex = cursor.getColumnIndex("instance_id");
        final int expiryIndex = cursor.getColumnIndex("expiry");
        final int createTimeIndex = cursor.getColumnIndex("create_time");
        final int extraDataIndex = cursor.getColumnIndex("extra_data");
        final int actorIdIndex = cursor.getColumnIndex("actor_id");
        final String groupId;
        final Long instanceId;
        final Long expiry;
        final Long createTime;
        final byte[] extraData;
        // Same NULL handling as toCard, so these optional columns come out as null rather than 0.
        if (cursor.getType(groupIdIndex) != Cursor.FIELD_TYPE_NULL) {
            groupId = cursor.getString(groupIdIndex);
        } else {
            groupId = null;
        }
        if (cursor.getType(instanceIdIndex) != Cursor.FIELD_TYPE_NULL) {
            instanceId = cursor.getLong(instanceIdIndex);
        } else {
            instanceId = null;
        }
        if (cursor.getType(expiryIndex) != Cursor.FIELD_TYPE_NULL) {
            expiry = cursor.getLong(expiryIndex);
        } else {
            expiry = null;
        }
        if (cursor.getType(createTimeIndex) != Cursor.FIELD_TYPE_NULL) {
            createTime = cursor.getLong(createTimeIndex);
        } else {
            createTime = null;
        }
        if (cursor.getType(extraDataIndex) != Cursor.FIELD_TYPE_NULL) {
            extraData = cursor.getBlob(extraDataIndex);
        } else {
            extraData = null;
        }
        final ContentValues contentValues = new ContentValues();
        contentValues.put("card_id", cursor.getString(cursor.getColumnIndex("card_id")));
        contentValues.put("producer_id", cursor.getString(cursor.getColumnIndex("producer_id")));
        contentValues.put("target", cursor.getString(cursor.getColumnIndex("target")));
        // A cursor without an actor_id column yields "global".
        contentValues.put("actor_id", actorIdIndex >= 0 ? cursor.getString(actorIdIndex) : "global");
        contentValues.put("rank", cursor.getInt(cursor.getColumnIndex("rank")));
        contentValues.put("group_id", groupId);
        contentValues.put("instance_id", instanceId);
        contentValues.put("expiry", expiry);
        contentValues.put("create_time", createTime);
        contentValues.put("presentation_data", cursor.getBlob(cursor.getColumnIndex("presentation_data")));
        contentValues.put("presentation_version", cursor.getInt(cursor.getColumnIndex("presentation_version")));
        // Stored as an int here, whereas filterCardContentValues and toCardContentValues(Card) put
        // a Boolean.
        contentValues.put("aggregate", cursor.getInt(cursor.getColumnIndex("aggregate")));
        contentValues.put("extra_data", extraData);
        // first_seen is read with getLong, so a NULL value becomes 0.
        contentValues.put("first_seen", cursor.getLong(cursor.getColumnIndex("first_seen")));
        contentValues.put("target_orig", cursor.getString(cursor.getColumnIndex("target_orig")));
        contentValues.put("rank_orig", cursor.getInt(cursor.getColumnIndex("rank_orig")));
        contentValues.put("group_id_orig", cursor.getString(cursor.getColumnIndex("group_id_orig")));
        contentValues.put("first_seen_orig", cursor.getLong(cursor.getColumnIndex("first_seen_orig")));
        return contentValues;
    }

    /**
     * Converts from a card to a {@link ContentValues} object that can be persisted to the database.  If the object cannot be serialized to the database
     * {@link IOException} will be thrown.
     *
     * @param card the card to convert
     *
     * @return the converted content values
     *
     * @throws IOException if there as an exception serializing the data to store in the database
     */
    public static ContentValues toCardContentValues(Card card) throws IOException, ProcessingException {
        // Produces the column set that toCard reads back; *_orig columns are not written.
        final ContentValues cardContentValues = new ContentValues();
        cardContentValues.put("card_id", card.getCardId());
        cardContentValues.put("producer_id", card.getProducerId());
        cardContentValues.put("actor_id", card.getActorId());
        cardContentValues.put("target", card.getTarget());
        cardContentValues.put("rank", card.getCardRank());
        cardContentValues.put("group_id", card.getGroupId());
        cardContentValues.put("instance_id", card.getInstanceId());
        // Time values are converted with getTime() to a long, and null stays null.
        cardContentValues.put("expiry", card.getExpiry() != null ? card.getExpiry().getTime() : null);
        cardContentValues.put("create_time", card.getCreateTime() != null ? card.getCreateTime().getTime() : null);
        cardContentValues.put("presentation_data", card.getPresentationData());
        cardContentValues.put("presentation_version", card.getPresentationVersion());
        cardContentValues.put("aggregate", card.isAggregate());
        // When the card has no extras, the extra_data key is left out entirely rather than put as
        // null.
        if (card.getExtras() != null) {
            cardContentValues.put("extra_data", Compression.compress(EXTRAS_WRITER.writeValueAsString(card.getExtras())));
        }
        // first_seen comes from the card's order when one is attached and is null otherwise.
        final Long firstSeenTime = card.getCardOrder() != null ? card.getCardOrder().getCardFirstSeenTime() : null;
        cardContentValues.put("first_seen", firstSeenTime);
        return cardContentValues;
    }

    /**
     * The three group columns become the Builder's three arguments, in the same places that toCard
     * uses for the card rank, producer rank and first-seen time.
     */
    private static CardOrder toCardOrder(ContentValues contentValues) {
        return new CardOrder.Builder(contentValues.getAsLong("group_rank"), contentValues.getAsInteger("group_producer_rank"),
                contentValues.getAsLong("group_first_seen")).build();
    }

    /**
     * Derives a group row from a card row. For a card with rank 5 and first_seen 1200, the result
     * is group_rank 5L, group_producer_rank 0 and group_first_seen 1200. A missing rank throws
     * NullPointerException at longValue.
     */
    public static ContentValues toGroupContentValues(ContentValues contentValues) {
        final ContentValues groupContentValues = new ContentValues();
        groupContentValues.put("group_id", contentValues.getAsString("group_id"));
        groupContentValues.put("group_rank", contentValues.getAsInteger("rank").longValue());
        groupContentValues.put("group_producer_rank", 0);
        groupContentValues.put("group_first_seen", contentValues.getAsLong("first_seen"));
        return groupContentValues;
    }

    /**
     * Reads a group row straight from the cursor. All four group columns must be present in the
     * cursor.
     */
    public static ContentValues toGroupContentValues(Cursor cursor) {
        final ContentValues rankValues = new ContentValues();
        rankValues.put("group_id", cursor.getString(cursor.getColumnIndex("group_id")));
        rankValues.put("group_rank", cursor.getLong(cursor.getColumnIndex("group_rank")));
        rankValues.put("group_producer_rank", cursor.getInt(cursor.getColumnIndex("group_producer_rank")));
        rankValues.put("group_first_seen", cursor.getLong(cursor.getColumnIndex("group_first_seen")));
        return rankValues;
    }
}
