/*
 * Decides whether two ContentValues rows differ in any column that matters for an update. compare
 * returns 0 when every listed column matches and -1 at the first mismatch, regardless of argument
 * order.
 */
package com.amazon.firecard.deviceagent.card;

import android.content.ContentValues;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Objects;

/**
 * Preferred Comparator implementation for suppressing unecessary Card updates.
 */
public class NonignorableUpdateComparator implements Comparator<ContentValues> {

    private static final String[] keys = new String[] { "card_id",
            "producer_id", "group_id", "expiry",
            "create_time", "target", "presentation_data",
            "extra_data", "rank" };

    @Override
    public int compare(final ContentValues contentValues1, final ContentValues contentValues2) {
        for (final String key : keys) {
            // Presentation data counts a missing value and a zero-length array as equal; its bytes
            // are compared only when at least one side has some.
            if ("presentation_data".equals(key)) {
                final byte[] presentationData1 = contentValues1.getAsByteArray(key);
                final byte[] presentationData2 = contentValues2.getAsByteArray(key);
                boolean isEmptyPresentationData1 = presentationData1 == null || presentationData1.length == 0;
                boolean isEmptyPresentationData2 = presentationData2 == null || presentationData2.length == 0;
                if (!isEmptyPresentationData1 || !isEmptyPresentationData2) {
                    if (!Arrays.equals(presentationData1, presentationData2)) {
                        return -1;
                    }
                }
            } else {
                // deepEquals compares array values such as extra_data by content and treats two
                // missing keys as equal.
                if (!Objects.deepEquals(contentValues1.get(key), contentValues2.get(key))) {
                    return -1;
                }
            }

        }
        return 0;
    }

}
