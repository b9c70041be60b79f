package com.amazon.gamecircle.provider;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Utility class providing convenience methods for {@link Cursor}-related operations.
 */
public class CursorUtils {

    /**
     * Static helpers only. Instances cannot be created.
     */
    private CursorUtils() {
        super();
    }

    /**
     * Returns an SQL selection ({@code WHERE} clause) for a {@literal varchar} column using the
     * {@literal IN (...)} syntax.
     * 
     * @param columnName name of table column
     * @param selectionArgs the selection arguments to be used in the query
     * @return the corresponding SQL matching the IN syntax
     */
    public static String getInSqlSelection(String columnName, List<String> selectionArgs) {
        return getInSqlSelection(columnName, selectionArgs.toArray(new String[selectionArgs.size()]));
    }

    /**
     * Returns an SQL selection ({@code WHERE} clause) for a {@literal varchar} column using the
     * {@literal IN (...)} syntax.
     * 
     * @param columnName name of table column
     * @param selectionArgs the selection arguments to be used in the query
     * @return the corresponding SQL matching the IN syntax
     */
    public static String getInSqlSelection(String columnName, String[] selectionArgs) {
        // First thing's first, make sure the selection args are usable.
        if (selectionArgs == null || selectionArgs.length == 0) {
            // Callers get null rather than an empty clause, so a null check is needed before using
            // the result.
            return null;
        }

        // A single value uses the = form. For example, column id with {"a"} gives id = "a", while
        // {"a","b"} gives id IN ("a","b").
        boolean onlyOne = selectionArgs.length == 1;
        if (onlyOne) {
            return columnName + " = \"" + escapeQuotes(selectionArgs[0]) + "\"";
        }

        StringBuilder selection = new StringBuilder();
        selection.append(columnName).append(" IN (");
        for (int i = 0; i < selectionArgs.length; i++) {
            boolean last = i == (selectionArgs.length - 1);
            // A comma follows every value except the last, which closes the parenthesis instead.
            selection.append("\"").append(escapeQuotes(selectionArgs[i])).append("\"").append(last ? ")" : ",");
        }

        return selection.toString();
    }

    /**
     * Doubles any double quotes so the value cannot terminate the quoted literal.
     */
    private static String escapeQuotes(String value) {
        // Doubling keeps an embedded quote inside the literal. For example, a"b is written as
        // "a""b".
        return value == null ? null : value.replace("\"", "\"\"");
    }

    /**
     * Retrieve the string values returned from invoking {@link ContentProviderClient#query(Uri, String[], String, String[], String)}.
     * 
     * @param provider the content provider
     * @param uri the {@link Uri} to be queries
     * @param whichColumn the name of the column to grab out of the Cursor
     * @return a {@link List} of type {@link String}
     */
    public static List<String> getListResults(ContentProviderClient provider, Uri uri,
                                              String whichColumn) throws RemoteException {
        return getListResults(provider, uri, whichColumn, null, null);
    }

    /**
     * Retrieve the string values returned from invoking
     * {@link ContentProviderClient#query(Uri, String[], String, String[], String)}.
     * 
     * @param provider the content provider
     * @param uri the {@link Uri} to be queried
     * @param whichColumn the name of the column to grab out of the Cursor
     * @param where the selection of the query
     * @param whereArgs the selection arguments of the query
     * @return a {@link List} of type {@link String}
     */
    public static List<String> getListResults(ContentProviderClient provider, Uri uri,
                                              String whichColumn, String where, String[] whereArgs)
            throws RemoteException {
        // A null argument is rejected before the provider is queried at all.
        if (whereArgs != null) {
            for (String thing : whereArgs) {
                if (thing == null) {
                    throw new RemoteException("Null selection argument");
                }
            }
        }
        
        // A set is used, so duplicate column values are returned once, and the order of the list
        // does not follow the cursor order.
        Set<String> listResults = new HashSet<String>();
        Cursor c = null;
        try {
            //Assuming we're only querying on one column here
            c = provider.query(uri, new String[] { whichColumn }, where, whereArgs, null);

            if (c == null) {
                // An immutable empty list is returned when the provider gives no cursor.
                return Collections.emptyList();
            }

            // Only column 0 is read, because the projection holds just whichColumn.
            c.moveToFirst();
            while (!c.isAfterLast()) {
                listResults.add(c.getString(0));
                c.moveToNext();
            }
        } finally {
            // The cursor is closed even if reading a row throws.
            if (c != null) {
                c.close();
            }
        }

        return new ArrayList<String>(listResults);
    }

    /**
     * Retrieve the string values returned from invoking {@link ContentProviderClient#query(Uri, String[], String, String[], String)}.
     * 
     * @param context the application context
     * @param uri the {@link Uri} to be queries
     * @param whichColumn the name of the column to grab out of the Cursor
     * @return a {@link List} of type {@link String}
     */
    public static List<String> getListResults(Context context, Uri uri, String whichColumn)
            throws RemoteException {
        ContentProviderClient provider = null;
        try {
            // The client is acquired per call for the GameCircle authority and released in the
            // finally block, even when the query throws.
            provider = context.getContentResolver().acquireContentProviderClient(
                    GameCircleUris.AUTHORITY);
            return getListResults(provider, uri, whichColumn, null, null);
        } finally {
            if (provider != null) {
                provider.release();
            }
        }
    }

    /**
     * Retrieve the string values returned from invoking {@link ContentProviderClient#query(Uri, String[], String, String[], String)}.
     * 
     * @param context the application context
     * @param uri the {@link Uri} to be queried
     * @param whichColumn the name of the column to grab out of the Cursor
     * @param where the selection of the query
     * @param whereArgs the selection arguments of the query
     * @return a {@link List} of type {@link String}
     */
    public static List<String> getListResults(Context context, Uri uri, String whichColumn,
                                              String where, String[] whereArgs) throws RemoteException {
        // The same null check as in the provider overload, repeated so the client is not acquired
        // for a request that would be rejected.
        if (whereArgs != null) {
            for (String thing : whereArgs) {
                if (thing == null) {
                    throw new RemoteException("Null selection argument");
                }
            }
        }
        
        ContentProviderClient provider = null;
        try {
            provider = context.getContentResolver().acquireContentProviderClient(
                    GameCircleUris.AUTHORITY);
            return getListResults(provider, uri, whichColumn, where, whereArgs);
        } finally {
            if (provider != null) {
                provider.release();
            }
        }
    }
}
