package com.amazon.firecard.deviceagent.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.amazon.firecard.deviceagent.utils.ValidationUtils;

/**
 * Data access for the GROUPS table, keyed by the unique group_id.
 */
public class GroupsDao {

  /**
   * Remove the given group from the GROUPS table, or all entries when groupID is null.
   */
  public int delete(SQLiteDatabase database, String groupID) {
    if (!ValidationUtils.validateInputNotNull(database)) {
      return 0;
    }
    // Passing "1" rather than null deletes every row and still returns the deleted count.
    String where = "1";
    String[] args = null;
    if (groupID != null) {
      where = "group_id=?";
      args = new String[]{groupID};
    }
    return database.delete("GROUPS", where, args);
  }

  /**
   * Inserts a group from the `ContentValues`.
   * @param database database object
   * @param groupData group content values
   * @return true if the insert was successful
   */
  public boolean insert(SQLiteDatabase database, ContentValues groupData) {
    if (!ValidationUtils.validateInputNotNull(groupData)) {
      return false;
    }
    if (!ValidationUtils.validateInputNotNull(database)) {
      return false;
    }
    // Because group_id is UNIQUE ON CONFLICT REPLACE, inserting an existing id replaces that group
    // and still returns true.
    return database.insert("GROUPS", null, groupData) != -1;
  }

  /**
   * Retrieve information about a specific group, or about all groups.
   * @param database database object
   * @param groupId the identifier of the specific group, or `null` for all groups.
   * @return the cursor for the group(s).
   */
  public Cursor query(SQLiteDatabase database, String groupId) {
    if (!ValidationUtils.validateInputNotNull(database)) {
      return null;
    }
    String selection = null;
    String[] selectionArgs = null;
    if (groupId != null) {
      selection = "group_id=?";
      selectionArgs = new String[] { groupId };
    }
    // With a null groupId the selection is null, and every group is returned.
    return database.query(
        "GROUPS", null, selection, selectionArgs, null, null, null);
  }

  /**
   * Updates the group information from the `ContentValues`.
   * @param database database object
   * @param groupData group content values
   * @return true if the update was successful
   */

  public boolean update(SQLiteDatabase database, ContentValues groupData) {
    if (!ValidationUtils.validateInputNotNull(groupData)) {
      return false;
    }
    if (!ValidationUtils.validateInputNotNull(database)) {
      return false;
    }
    String where = "group_id=?";
    // group_id must be a String present in groupData. The same value selects the row and is
    // written back, so it never changes.
    String[] args = { (String) groupData.get("group_id") };
    return database.update("GROUPS", groupData, where, args) > 0;
  }

}
