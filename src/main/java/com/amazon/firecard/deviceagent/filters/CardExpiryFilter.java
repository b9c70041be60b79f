/*
 * Limits a query to rows whose expiry is null or later than now. Each call to appendWhereClause
 * adds one placeholder, so it must be paired with one call to appendWhereArgs.
 */
package com.amazon.firecard.deviceagent.filters;

import android.text.TextUtils;

/**
 * Filter that rejects all cards whose expiration date has passed.
 */
public class CardExpiryFilter implements QueryFilter {

    @Override
    public String[] appendWhereArgs(String[] whereArgs) {
        // The current time in epoch milliseconds is read on each call and appended last, so it
        // binds to the trailing ? of the added clause.
        String now = String.valueOf(System.currentTimeMillis());
        if (whereArgs == null || whereArgs.length == 0) {
            return new String[] {now};
        } else {
            String[] appendedWhereArgs = new String[whereArgs.length + 1];
            System.arraycopy(whereArgs, 0, appendedWhereArgs, 0, whereArgs.length);
            appendedWhereArgs[whereArgs.length] = now;
            return appendedWhereArgs;
        }
    }

    @Override
    public String appendWhereClause(String whereClause) {
        if (TextUtils.isEmpty(whereClause)) {
            return "(expiry IS NULL OR expiry >?)";
        } else {
            // The existing clause is wrapped in parentheses so any OR inside it cannot bind across
            // the added AND.
            return "(" + whereClause + ") AND (expiry IS NULL OR expiry >?)";
        }
    }
}
