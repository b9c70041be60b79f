package com.amazon.firecard.deviceagent.filters;

import android.text.TextUtils;
import android.util.Pair;

import com.amazon.firecard.cda.contract.remote.config.BlacklistEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Filter that adds in additional where clause entries based on all the {@link BlacklistEntry}s received from RC.
 */
public class CardBlacklistFilter implements QueryFilter {

    private final String whereAddition;
    private final String[] whereArgsAddition;

    /**
     * Each entry with at least one non-empty field becomes one parenthesised group such as
     * "(producer_id != ? OR card_id != ? )". Groups are joined with AND, so a row passes only if,
     * for every entry, it differs in at least one of that entry's non-empty fields. Example:
     * entries {p1, "", ""} and {p2, c7, ""} give "(producer_id != ? ) AND (producer_id != ? OR
     * card_id != ? )" with args [p1, p2, c7].
     */
    public CardBlacklistFilter(List<BlacklistEntry> blacklistEntries) {
        if (blacklistEntries != null && !blacklistEntries.isEmpty()) {
            // Build the where and args using the list of blacklist items
            StringBuilder whereBuilder = new StringBuilder();
            List<String> whereArgs = new ArrayList<>();
            for (BlacklistEntry blacklistEntry : blacklistEntries) {
                // Only add blacklist items which have at least one field that is non-empty
                if (!isEmptyBlacklist(blacklistEntry)) {
                    addBlacklistEntry(blacklistEntry, whereBuilder, whereArgs);
                }
            }

            // Apply the built where and args with the entire blacklist on the query supplied
            this.whereAddition = whereBuilder.toString();
            this.whereArgsAddition = new String[whereArgs.size()];
            whereArgs.toArray(this.whereArgsAddition);
        } else {
            // With no entries both additions stay empty, so the append methods return the caller's
            // clause and args unchanged.
            this.whereAddition = "";
            this.whereArgsAddition = new String[0];
        }
    }

    @Override
    public String[] appendWhereArgs(String[] whereArgs) {
        // The blacklist args go after the caller's args because appendWhereClause puts the
        // blacklist groups after the caller's clause, so placeholders and args stay in the same
        // order.
        if (whereArgs == null || whereArgs.length == 0) {
            return whereArgsAddition;
        } else if (whereArgsAddition.length == 0) {
            return whereArgs;
        } else {
            // Copy the original where args as is, then append the blacklist args at the end
            String[] combinedWhereArgs = new String[whereArgs.length + whereArgsAddition.length];
            for (int i = 0; i < whereArgs.length; i++) {
                combinedWhereArgs[i] = whereArgs[i];
            }
            for (int i = 0; i < whereArgsAddition.length; i++) {
                combinedWhereArgs[whereArgs.length + i] = whereArgsAddition[i];
            }
            return combinedWhereArgs;
        }
    }

    @Override
    public String appendWhereClause(String whereClause) {
        if (TextUtils.isEmpty(whereClause)) {
            return whereAddition;
        } else if (TextUtils.isEmpty(whereAddition)) {
            return whereClause;
        } else {
            // The caller's clause is wrapped in parentheses so an OR inside it cannot bind to the
            // blacklist groups.
            return String.format(" (%s)  AND %s", whereClause, whereAddition);
        }
    }

    private static void addBlacklistEntry(BlacklistEntry entry,
                                          StringBuilder whereBuilder, List<String> whereArgs) {
        // AND goes only between groups, so the first group has no leading AND.
        if (whereBuilder.length() != 0) {
            whereBuilder.append(" AND ");
        }
        whereBuilder.append(" (");

        // Add all the EDQ blacklist params (producer_id, card_id, and target)
        addBlacklistParams(Arrays.asList(
                new Pair<>("producer_id", entry.getProducerId()),
                new Pair<>("card_id", entry.getCardID()),
                new Pair<>("target", entry.getTarget())
        ), whereBuilder, whereArgs);

        whereBuilder.append(") ");
    }

    private static void addBlacklistParams(List<Pair<String, String>> blacklistParams,
                                           StringBuilder whereBuilder, List<String> whereArgs) {
        boolean isFirst = true;
        for (Pair<String, String> blacklistParam : blacklistParams) {
            // Empty fields are skipped so an entry only constrains the fields it sets.
            // isEmptyBlacklist ensures at least one field is left, so a group is never "()".
            if (blacklistParam.second.isEmpty()) {
                continue;
            }
            if (!isFirst) {
                whereBuilder.append(" OR ");
            }
            whereBuilder.append(blacklistParam.first).append(" != ").append("? ");
            whereArgs.add(blacklistParam.second);
            isFirst = false;
        }
    }

    /**
     * True only when all three fields are empty; such an entry would otherwise add an empty "()"
     * group.
     */
    private static boolean isEmptyBlacklist(BlacklistEntry blacklistEntry) {
        return blacklistEntry.getProducerId().isEmpty()
                && blacklistEntry.getCardID().isEmpty()
                && blacklistEntry.getTarget().isEmpty();
    }
}
