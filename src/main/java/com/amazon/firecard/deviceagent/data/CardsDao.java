package com.amazon.firecard.deviceagent.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.amazon.firecard.deviceagent.utils.ValidationUtils;
import com.amazon.firecard.utility.FireLog;

/** A Data Access Object to CARDS table in database. */
public class CardsDao {
  private static final String TAG = FireLog.getTag(CardsDao.class);
  private static final String[] PROJECTION = {
    "card_id",
    "producer_id",
    "actor_id",
    "target",
    "rank",
    "group_id",
    "instance_id",
    "expiry",
    "create_time",
    "presentation_data",
    "presentation_version",
    "aggregate",
    "extra_data",
    "first_seen"
  };
  /**
   * Expands to "(card_id=?) AND (producer_id=?)", the UNIQUE key of CARDS, so it matches one row
   * at most. Arguments must follow this order.
   */
  private static final String CARD_KEY_SELECTION =
      DatabaseUtils.concatenateWhere(
          "card_id=?",
          "producer_id=?");

  public CardsDao() {}

  /**
   * The GROUPS join makes a bare group_id ambiguous, so the first occurrence in the selection is
   * qualified with CARDS. For example, "group_id=? AND rank>0" becomes "CARDS.group_id=? AND
   * rank>0". If the selection has no group_id, the original exception is rethrown unchanged.
   */
  private Cursor addMissingTableToGroup(
      SQLiteDatabase db,
      String[] projection,
      String selection,
      String[] selectionArgs,
      String sortOrder,
      SQLiteQueryBuilder queryBuilder,
      SQLiteException exception) {
    // prevents exception: ambiguous column name: group_id
    final String GROUP_ID = "group_id";
    Matcher matcher =
        Pattern.compile("\\b" + GROUP_ID + "\\b").matcher(selection == null ? "" : selection);
    int startAtIndex = matcher.find() ? matcher.start() : -1;
    if (startAtIndex == -1) {
      // Give up, just throw the exception.
      throw exception;
    }
    String partBefore = selection.substring(0, startAtIndex);
    String partAfter = selection.substring(startAtIndex + GROUP_ID.length());
    selection =
        partBefore + "CARDS.group_id" + partAfter;
    String newQuery = queryBuilder.buildQuery(projection, selection, null, null, sortOrder, null);
    if (FireLog.isLoggable(TAG, Log.DEBUG)) {
      FireLog.d(TAG, "New query: " + newQuery);
    }
    return db.rawQuery(newQuery, selectionArgs);
  }

  public int delete(
      SQLiteDatabase database, String selection, String[] selectionArgs) {
    return database.delete("CARDS", selection, selectionArgs);
  }

  public boolean insert(SQLiteDatabase database, ContentValues cardData) {
    if (!ValidationUtils.validateInputNotNull(database, cardData)) {
      return false;
    }
    // SQLiteDatabase.insert returns -1 on failure instead of throwing, and that is mapped to
    // false.
    return database.insert("CARDS", "NULL", cardData) != -1;
  }

  public Cursor query(SQLiteDatabase db, String selection, String[] selectionArgs) {
    return query(db, null, selection, selectionArgs, null);
  }

  public Cursor query(SQLiteDatabase db, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    if (!ValidationUtils.validateInputNotNull(db)) {
      return null;
    }
    SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
    // Every query is a left outer join, so a card without a group still comes back, with null
    // GROUPS columns.
    queryBuilder.setTables("CARDS LEFT OUTER JOIN GROUPS ON (CARDS.group_id = GROUPS.group_id)");
    String query = queryBuilder.buildQuery(projection, selection, null, null, sortOrder, null);
    Cursor result;
    try {
      result = db.rawQuery(query, selectionArgs);
    } catch (SQLiteException e) {
      try {
        // Retry once with the group_id column in the selection qualified by the CARDS table.
        if (FireLog.isLoggable(TAG, Log.DEBUG)) {
          FireLog.d(
              TAG,
              "Attempting to fix query \""
                  + query
                  + "\" by adding qualified group_id column to selection.");
        }
        // This is the only retry. A second SQLiteException is logged and rethrown to the caller.
        result = addMissingTableToGroup(
            db, projection, selection, selectionArgs, sortOrder, queryBuilder, e);
      } catch (SQLiteException e2) {
        if (FireLog.isLoggable(TAG, Log.ERROR)) {
          FireLog.e(TAG, "Cannot query due to SQLiteException", e2);
        }
        throw e2;
      }
    }
    return result;
  }

  /**
   * Query all cards pertains to the GroupID, joined with their group data.
   * @param database database object
   * @param groupId the groupID for the returned cards
   * @return the database cursor
   */
  public Cursor queryCardsForGroup(SQLiteDatabase database, String groupId) {
    if (!ValidationUtils.validateInputNotNull(database, groupId)) {
      return null;
    }
    return query(database, null,
        "CARDS.group_id=?",
        new String[]{groupId},
        null);
  }

  /**
   * Updates the card. Both producer id and card id are required to identify the card and can not be
   * updated.
   * @param database database object
   * @param cardData card content values
   * @return true if the update was successful
   */
  public boolean update(SQLiteDatabase database, ContentValues cardData) {
    if (!ValidationUtils.validateInputNotNull(database, cardData)) {
      return false;
    }
    // Both keys must be String values in cardData, or the casts throw ClassCastException. They are
    // also written back unchanged as part of the update.
    final String cardId = (String) cardData.get("card_id");
    final String producerId = (String) cardData.get("producer_id");
    String[] argValues = {cardId, producerId};
    int rows = database.update("CARDS", cardData, CARD_KEY_SELECTION, argValues);
    // False when no row matched. A missing card is never inserted here.
    return rows > 0;
  }
}
