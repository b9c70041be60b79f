/*
 * Builds the messages a producer sends to the device agent. newPush and newDelete return builders
 * whose buildMessage fills an obtained Message with an op code and a Bundle, and
 * CardMessageBuilder.build then adds the sync hash. Both builders here return a null hash, so the
 * SYNC_HASH entry is always present but null.
 */
package com.amazon.firecard.producer;

import android.os.Bundle;
import android.os.Message;

import com.amazon.firecard.Card;
import com.amazon.firecard.CardTransport;

import java.util.ArrayList;
import java.util.List;

/*
 * Builds the card messages sent to the device agent
 */
final class CardMessageBuilders {

    private CardMessageBuilders() {
        // uninstantiable
    }

    static CardMessageBuilder newPush(final String producerId,
                                      final List<? extends Card> cards) {

        return new PushBuilder(producerId, cards);
    }

    static CardMessageBuilder newDelete(final String producerId, final List<String> cardIds) {
        return new DeleteBuilder(producerId, cardIds);
    }

    private static final class PushBuilder extends AddOrReplaceBuilder {

        PushBuilder(String producerId, List<? extends Card> cards) {
            // Fixes the push op code, which is carried to the agent in Message.what.
            super(819, producerId, cards);
        }
    }

    private abstract static class AddOrReplaceBuilder extends CardMessageBuilder {
        private final List<? extends Card> cards;

        AddOrReplaceBuilder(int opCode, String producerId, List<? extends Card> cards) {
            super(opCode, producerId);
            this.cards = cards;
        }

        @Override
        Message buildMessage(final int opCode, final String producerId) {
            // Each Card is wrapped in a CardTransport so the list can be stored in the Bundle as
            // parcelables. cards must not be null, because size() and iteration are called on it.
            // An empty list still produces a CARDS entry, holding an empty list.
            final ArrayList<CardTransport> cardTransports = new ArrayList<CardTransport>(cards
                                                                                                 .size());
            for (Card card : cards) {
                cardTransports.add(new CardTransport(card));
            }

            // Message.obtain reuses a pooled Message, and getData creates the Bundle when none is
            // attached yet.
            final Message message = Message.obtain();
            message.what = opCode;

            final Bundle data = message.getData();
            data.putString("com.amazon.firecard.key.PRODUCER_ID", producerId);
            data.putParcelableArrayList("com.amazon.firecard.key.CARDS", cardTransports);

            return message;
        }

        @Override
        byte[] getHash(int opCode) {
            return null;
        }
    }

    private static class DeleteBuilder extends CardMessageBuilder {
        private final List<String> cardIds;

        DeleteBuilder(String producerId, List<String> cardIds) {
            super(1092, producerId);
            this.cardIds = cardIds;
        }

        @Override
        Message buildMessage(int opCode, String producerId) {
            final Message message = Message.obtain();
            message.what = opCode;

            final Bundle data = message.getData();
            data.putString("com.amazon.firecard.key.PRODUCER_ID", producerId);
            // CARD_IDS is left out for a null or empty list, so the receiver finds no key rather
            // than an empty array.
            if (cardIds != null && cardIds.size() > 0) {
                data.putStringArray("com.amazon.firecard.key.CARD_IDS",
                                       cardIds.toArray(new String[cardIds.size()]));
            }

            return message;
        }

        @Override
        byte[] getHash(int opCode) {
            return null;
        }
    }
}
