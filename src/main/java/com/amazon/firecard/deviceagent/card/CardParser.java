/*
 * Turns a JSON message into platform Card objects. extractCards pulls the array stored under the
 * cards key, and parseCards reads each element into the local Card field holder through
 * SerializationHelper. cardToCard then repacks that holder into a built com.amazon.firecard.Card,
 * with the presentation list serialized and compressed. Elements that fail to parse or convert are
 * dropped, so the list holds only built cards; null is returned when there is no array at all.
 */
package com.amazon.firecard.deviceagent.card;

import android.util.Log;

import com.amazon.firecard.CardValidationException;
import com.amazon.firecard.template.utils.ProcessingException;
import com.amazon.firecard.template.utils.SerializationHelper;
import com.amazon.firecard.utility.Compression;
import com.amazon.firecard.utility.FireLog;
import com.amazon.firecard.utility.RuntimeUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This CardParser extracts cards from a JSON object and converts them into Card objects.
 */
public class CardParser {

    private final static String TAG = FireLog.getTag(CardParser.class);

    /**
     * Serializes the presentations list to a string and compresses it into the byte payload, then
     * passes the required fields to the Builder constructor and the optional ones through with*
     * calls; cardOrder, instanceIdInternal and createTimeInternal are not carried over. A
     * serialization, compression or validation failure is logged and yields null, which parseCards
     * counts as invalid.
     */
    private com.amazon.firecard.Card cardToCard(com.amazon.firecard.deviceagent.card.Card cardObj) {
        try {
            String extractPresentationText = (new SerializationHelper()).writeObjectAsString(cardObj.presentations);
            byte[] presentationData = Compression.compress(extractPresentationText);

            com.amazon.firecard.Card.Builder builder = new com.amazon.firecard.Card.Builder(
                    cardObj.producerId, cardObj.cardId, cardObj.target, presentationData, cardObj.cardRank)
                    .withGroupId(cardObj.groupId)
                    .withInstanceId(cardObj.instanceId)
                    .withExpiry(cardObj.expiry)
                    .withCreateTime(cardObj.createTime)
                    .withExtras(cardObj.extras);

            return builder.build();
        } catch (IOException | ProcessingException | CardValidationException e) {
            Log.wtf(TAG, "Exception when trying to convert card for compatablity e:"
                    + e.getMessage() + " cardId:" + cardObj.cardId + " producerId:"
                    + cardObj.producerId, e);
        }

        return null;
    }

    /**
     * Extracts cards from the supplied message and returns a list of cards.
     *
     * @param jsonStr A String that should be valid json.
     * @return A List of Card.
     * @throws JSONException If the String is not valid JSON.
     */
    public List extractCards(String jsonStr) throws JSONException {
        // optJSONArray gives null instead of throwing when the key is absent or not an array; only
        // malformed jsonStr throws JSONException.
        JSONArray cardsJa = new JSONObject(jsonStr).optJSONArray("com.amazon.firecard.key.CARDS");
        if (cardsJa != null) {
            return parseCards(cardsJa);
        } else {
            if (FireLog.isLoggable(TAG, Log.WARN)) {
                FireLog.w(TAG, "No cards found in " + RuntimeUtils.obscure(jsonStr));
            }
            return null;
        }
    }

    List parseCards(JSONArray cardsJa) {
        return parseCards(cardsJa, new SerializationHelper());
    }

    List parseCards(JSONArray cardsJa, SerializationHelper serializationHelper) {
        if (cardsJa != null) {
            // Parse cards
            List<com.amazon.firecard.Card> cards = new ArrayList<>(cardsJa.length());
            int validCardCount = 0;
            for (int i = 0; i < cardsJa.length(); i++) {
                // Each element has its own try, so a bad element is logged and skipped without
                // stopping the rest.
                try {
                    String cardJson = cardsJa.getString(i);
                    com.amazon.firecard.deviceagent.card.Card card = serializationHelper
                            .readObject(cardJson, com.amazon.firecard.deviceagent.card.Card.class);

                    // A null from readObject is never added, while a null from cardToCard is added
                    // but not counted, which lets the size check below notice it.
                    if (card != null) {
                        com.amazon.firecard.Card converted = cardToCard(card);
                        cards.add(converted);
                        if (converted != null) {
                            validCardCount++;
                        }
                    }
                } catch (Exception e) {
                    if (FireLog.isLoggable(TAG, Log.ERROR)) {
                        FireLog.e(TAG, "Failed to parse card at index " + i + ".", e);
                    }
                }
            }

            // copy out valid cards
            if (validCardCount != cards.size()) {
                // For three elements where the second fails conversion, cards is [a, null, c] and
                // validCardCount is 2, so [a, c] is returned; with no nulls the original list is
                // returned uncopied.
                List<com.amazon.firecard.Card> validCards = new ArrayList<>(validCardCount);
                for (com.amazon.firecard.Card card : cards) {
                    if (card != null) {
                        validCards.add(card);
                    }
                }
                return validCards;
            }

            return cards;
        } else {
            if (FireLog.isLoggable(TAG, Log.WARN)) {
                FireLog.w(TAG, "Null cards JSON provided to parseCards().");
            }
            return null;
        }
    }
}
