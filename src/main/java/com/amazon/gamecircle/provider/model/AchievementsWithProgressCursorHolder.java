/*
 * Adapts a cursor of achievement rows to a typed callback. Each swapCursor call either reports the
 * result as empty or converts every row through a shared transformer and hands the list to the
 * callback. getLoader builds the loader that queries those rows for one player and game.
 */
package com.amazon.gamecircle.provider.model;

import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;

import com.amazon.gamecircle.provider.CursorHolder;
import com.amazon.gamecircle.provider.CursorHolderCallbacks;
import com.amazon.gamecircle.provider.GameCircleUris;
import com.amazon.gamecircle.provider.transformer.AchievementWithProgressTransformer;

import java.util.List;

public class AchievementsWithProgressCursorHolder implements CursorHolder {
  /**
   * One static transformer is shared by every holder instance.
   */
  private static final AchievementWithProgressTransformer transformer =
      new AchievementWithProgressTransformer();

  private final CursorHolderCallbacks<List<AchievementWithProgress>> callback;
  private Cursor cursor;

  public AchievementsWithProgressCursorHolder(
      CursorHolderCallbacks<List<AchievementWithProgress>> callback) {
    this.callback = callback;
  }

  @Override
  public Cursor swapCursor(final Cursor newCursor) {
    // The previous cursor is returned without being closed, leaving that to the caller.
    Cursor result = cursor;
    cursor = newCursor;
    // A null cursor and a cursor with zero rows are both reported through onEmpty, so onChange
    // never receives an empty list from here.
    if (cursor == null || cursor.getCount() == 0) {
      callback.onEmpty();
    } else {
      final List<AchievementWithProgress> achievements = transformer.listFromCursor(cursor);
      callback.onChange(achievements);
    }

    return result;
  }
  
  @Override
  public Cursor getCursor() {
    return cursor;
  }

  /**
   * The two selection placeholders are bound in order to playerId then gameId; the null sort order
   * leaves row order to the provider's default.
   */
  public static Loader<Cursor> getLoader(Context context, String playerId, String gameId) {
    return new CursorLoader(context, GameCircleUris.ACHIEVEMENTS_WITH_PROGRESS_URI,
        AchievementWithProgress.COLUMN_PROJECTION, "player_id=? AND game_id=?",
        new String[] {playerId, gameId},
        null);
  }
}
