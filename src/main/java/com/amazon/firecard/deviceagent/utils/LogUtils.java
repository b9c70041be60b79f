package com.amazon.firecard.deviceagent.utils;

import android.content.ContentValues;

import com.amazon.firecard.utility.RuntimeUtils;

import java.util.List;

/**
 * Logging utilities for the Amazon Firecard.
 */
public final class LogUtils {

    /**
     * Appends "(producer/card/instance)", with the card id passed through RuntimeUtils.obscure. A
     * missing key shows as "null", and a null ContentValues gives "(null)".
     */
    private static void buildLog(ContentValues contentValues, StringBuilder output) {
        output.append("(");
        if (contentValues != null) {
            output.append(contentValues.getAsString("producer_id"));
            output.append("/");
            output.append(RuntimeUtils.obscure(contentValues.getAsString("card_id")));
            output.append("/");
            output.append(contentValues.getAsString("instance_id"));
        } else {
            output.append("null");
        }
        output.append(")");
    }

    /**
     * Returns this card's log representation. Does not guarantee it follows a particular format.
     *
     * @return human readable log representation. The specific format is not specified.
     */
    public static String getLogForCardContentValues(ContentValues contentValues) {
        StringBuilder output = new StringBuilder();
        buildLog(contentValues, output);
        return output.toString();
    }

    /**
     * Returns the list of card ContentValues log representation. Does not guarantee it follows
     * a particular format.
     *
     * @return human readable list of log representations. The specific format is not specified.
     */
    public static String getLogForCardContentValues(List<ContentValues> contentValuesList) {
        // A null list gives "null". An empty list gives "[][size=0]".
        if (contentValuesList == null) {
            return "null";
        }

        StringBuilder cards = new StringBuilder();

        cards.append("[");
        for (int i = 0; i < contentValuesList.size(); i++) {
            if (i != 0) {
                cards.append(", ");
            }
            ContentValues contentValues = contentValuesList.get(i);
            buildLog(contentValues, cards);
        }
        cards.append("]");
        // The count is appended after the list, for example "[(p/a/1), (p/b/2)][size=2]".
        cards.append("[size=").append(contentValuesList.size()).append("]");

        return cards.toString();
    }


}
