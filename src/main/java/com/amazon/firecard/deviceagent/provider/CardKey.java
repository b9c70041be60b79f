/*
 * Builds a value key from a card's producer id and card id, taken either from a ContentValues or
 * from the current row of a Cursor, so cards can be matched in hash-based collections. Each
 * factory wraps the two reads in the private Id subclasses, and the key keeps only the plain
 * strings.
 */
package com.amazon.firecard.deviceagent.provider;

import android.content.ContentValues;
import android.database.Cursor;

import com.amazon.firecard.cda.contract.CardContentValueUtils;

import java.util.Objects;

/**
 * Allow treating card key (producer_id, card_id) as an object.
 */
class CardKey {
    /**
     * Names exactly the two columns that of(Cursor) reads, so a query made with this projection
     * gives it all it needs; lookup is by name, so the order does not matter.
     */
    public static final String[] QUERY_PROJECTION = {"card_id", "producer_id"};
    final String producerId;
    final String cardId;

    CardKey(ProducerId producerId, CardId cardId) {
        this.producerId = producerId.id;
        this.cardId = cardId.id;
    }

    public static CardKey of(ContentValues cardCvs) {
        return new CardKey(new ProducerId(cardCvs), new CardId(cardCvs));
    }

    public static CardKey of(Cursor cardCursor) {
        return new CardKey(new ProducerId(cardCursor), new CardId(cardCursor));
    }

    private static class ProducerId extends CardKey.Id {
        ProducerId(ContentValues cv) {
            super(CardContentValueUtils.getProducerId(cv));
        }

        ProducerId(Cursor c) {
            super(Id.fromCursor(c, "producer_id"));
        }
    }

    private static class CardId extends CardKey.Id {
        CardId(ContentValues cv) {
            super(CardContentValueUtils.getCardId(cv));
        }

        CardId(Cursor c) {
            super(Id.fromCursor(c, "card_id"));
        }
    }

    private abstract static class Id {
        protected final String id;

        Id(String id) {
            this.id = id;
        }

        static String fromCursor(Cursor c, String column) {
            // Reads the cursor's current row, so the caller must position it first and the column
            // must be present in the result.
            return c.getString(c.getColumnIndex(column));
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CardKey cardKey = (CardKey) o;
        // Null ids compare equal here, so two keys that both lack a producer id match when their
        // card ids do.
        return Objects.equals(producerId, cardKey.producerId) && Objects.equals(cardId, cardKey.cardId);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal keys always share a hash.
        return Objects.hash(producerId, cardId);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + producerId + ", " + cardId + ")";
    }
}
