/*
 * Maps one cursor row to an AchievementWithProgress by fixed column positions 0 through 12, so a
 * query must return its columns in exactly that order; an unreadable cursor gives null.
 */
package com.amazon.gamecircle.provider.transformer;

import android.database.Cursor;

import com.amazon.gamecircle.provider.model.AchievementWithProgress;

public class AchievementWithProgressTransformer extends AbstractCursorTransformer<AchievementWithProgress> {

    @Override
    public AchievementWithProgress fromCursor(Cursor cursor) {
        AchievementWithProgress toReturn;
        if (cannotReadFromCursor(cursor)) {
            toReturn = null;
        } else {
            // A cursor fresh from a query sits before the first row, so it is moved there; a
            // cursor already positioned, as in listFromCursor, is read where it stands.
            if (cursor.isBeforeFirst()) {
                cursor.moveToFirst();
            }
            toReturn = new AchievementWithProgress();
            toReturn.id = cursor.getString(0);
            toReturn.dateUnlocked = cursor.getLong(1);
            // Flags are true only for the value 1; 0 or any other number reads as false.
            toReturn.hidden = cursor.getInt(2) == 1;
            toReturn.unlockedIconUrl = cursor.getString(3);
            toReturn.lockedDescription = cursor.getString(4);
            toReturn.lockedIconUrl = cursor.getString(5);
            toReturn.position = cursor.getInt(6);
            toReturn.progress = cursor.getFloat(7);
            toReturn.title = cursor.getString(8);
            toReturn.unlocked = cursor.getInt(9) == 1;
            toReturn.unlockedDescription = cursor.getString(10);
            toReturn.xpValue = cursor.getInt(11);
            toReturn.playerId = cursor.getString(12);
        }
        return toReturn;
    }

}
