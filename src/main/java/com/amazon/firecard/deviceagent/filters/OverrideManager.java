package com.amazon.firecard.deviceagent.filters;

import android.content.ContentValues;

import com.amazon.firecard.cda.contract.CardContentValueUtils;
import com.amazon.firecard.cda.contract.remote.config.OverrideEntry;
import com.amazon.firecard.utility.FireLog;
import com.amazon.firecard.utility.RuntimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Contains rules for which fields can be overwritten for a given Card, and stores a mapping of which Cards have
 * which overrides. The original values of overridable fields are kept in separate columns.
 */
public class OverrideManager {
    public static final String TAG = FireLog.getTag(OverrideManager.class);

    private final List<Map.Entry<String, String>> acceptableOverrides = new ArrayList<>();
    private List<OverrideEntry> overrideEntries;

    /**
     * Each pair maps an overridable column to the column holding its value from before the
     * overrides. clearOverrides copies these values back, so both methods walk this same list.
     */
    public OverrideManager() {
        addAcceptableOverride("group_id", "group_id_orig");
        addAcceptableOverride("rank", "rank_orig");
        addAcceptableOverride("first_seen", "first_seen_orig");
        addAcceptableOverride("target", "target_orig");
    }

    private void addAcceptableOverride(final String column, final String origColumn) {
        Map.Entry<String, String> overrideEntry = new Map.Entry<String, String>() {
            @Override
            public String getKey() {
                return column;
            }

            @Override
            public String getValue() {
                return origColumn;
            }

            // The pairs are fixed; setValue changes nothing.
            @Override
            public String setValue(String value) {
                return null;
            }
        };

        acceptableOverrides.add(overrideEntry);
    }

    /**
     * Only group_id may be overridden to null. A null for any other column goes to warnOrDie
     * instead.
     */
    private boolean nullableOverride(String overrideKey) {
        return overrideKey.equals("group_id");
    }

    /**
     * Override keys outside the four pairs are ignored, so remote config cannot change any other
     * column.
     */
    private boolean validOverride(String overrideKey) {
        for (Map.Entry<String, String> acceptableOverride : acceptableOverrides) {
            if (overrideKey.equals(acceptableOverride.getKey())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends column values to {@code cardValues} holding the original values of the overridable fields, then applies
     * the overrides set through {@link #setOverrideEntries(List)} that match the Card, if any.
     * @param cardValues The values of the Card. This will be modified.
     */
    public void addOverrideFields(final ContentValues cardValues) {
        // Save the current values of overridable fields into their original-value columns
        for (Map.Entry<String, String> acceptableOverride : acceptableOverrides) {
            // The originals are saved before any override is applied, so the _orig columns hold
            // the card's own values. Calling this again on values that are already overridden
            // would copy the overridden values into them.
            final String origColumn = acceptableOverride.getValue();
            final String currentValue = acceptableOverride.getKey();
            cardValues.put(origColumn, cardValues.getAsString(currentValue));
        }

        if (overrideEntries == null) {
            // No overrides to apply until #setOverrideEntries(List) is called
            return;
        }

        // Index 0 is compared with the entry's producer id and index 1 with its card id; both must
        // match.
        String matchPair[] = CardContentValueUtils.getCardKeyArgs(cardValues);
        // Every matching entry is applied in list order, so for the same column a later entry's
        // value replaces an earlier one.
        for (OverrideEntry oe : overrideEntries) {
            if (!matchPair[0].equals(oe.getProducerId())) {
                continue;
            } else if (!matchPair[1].equals(oe.getCardID())) {
                continue;
            }
            for (Map.Entry<String, Object> valuesEntry : oe.getOverrides().valueSet()) {
                String key = valuesEntry.getKey();
                Object value = valuesEntry.getValue();

                if (!validOverride(key)) {
                    continue;
                }

                if (value != null) {
                    // Values are stored as strings whatever their type.
                    cardValues.put(key, value.toString());
                } else if (nullableOverride(key)) {
                    cardValues.put(key, (String) null);
                } else {
                    RuntimeUtils.warnOrDie(TAG, String.format("Null override for %s is not allowed, ignoring", key));
                }
            }
        }
    }

    /**
     * Restores the overridable fields from the original-value columns filled by
     * {@link #addOverrideFields(ContentValues)}.
     * @param cardValues The values of the Card to send out.  This will be modified.
     */
    public void clearOverrides(ContentValues cardValues) {
        // Put the original values back into the overridable fields
        for (Map.Entry<String, String> acceptableOverride : acceptableOverrides) {
            final String origColumn = acceptableOverride.getKey();
            final String currentValue = acceptableOverride.getValue();
            cardValues.put(origColumn, cardValues.getAsString(currentValue));
        }
    }

    /**
     * Set the list that describes which overrides should be applied to which Cards.
     */
    public void setOverrideEntries(List<OverrideEntry> overrideEntries) {
        this.overrideEntries = overrideEntries;
    }
}
