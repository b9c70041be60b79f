package com.amazon.gamecircle.provider;

import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;

import com.amazon.gamecircle.provider.model.Leaderboard;
import com.amazon.gamecircle.provider.transformer.LeaderboardsCursorTransformer;

import java.util.List;

/**
 * This class converts a cursor to a list of {@link Leaderboard Leaderboards}.
 */
public class LeaderboardsCursorHolder implements CursorHolder {
    /**
     * There is no null check, so a null callbacks object fails on the first swapCursor call.
     */
    private final CursorHolderCallbacks<List<Leaderboard>> callbacks;
    private final LeaderboardsCursorTransformer cursorTransformer;
    private Cursor cursor;

    /**
     * Construct a new {@code LeaderboardCursorHolder} using a {@link CursorHolderCallbacks} which 
     * allow the
     * holder to let the implementer know about any changes in the backing data.
     * 
     * @param callbacks The {@link CursorHolderCallbacks} for the holder to use.
     */
    public LeaderboardsCursorHolder(CursorHolderCallbacks<List<Leaderboard>> callbacks) {
        this.callbacks = callbacks;
        this.cursorTransformer = new LeaderboardsCursorTransformer();
    }

    /** {@inheritDoc} */
    @Override
    public Cursor getCursor() {
        return cursor;
    }

    /** {@inheritDoc} */
    @Override
    public Cursor swapCursor(Cursor cursor) {
        Cursor oldCursor = this.cursor;
        this.cursor = cursor;

        // Callbacks fire synchronously on every swap. A null cursor, including the one passed on
        // loader reset, or an empty cursor produces onEmpty, and any other cursor is mapped and
        // passed to onChange.
        if (this.cursor == null || this.cursor.getCount() == 0) {
            callbacks.onEmpty();
        } else {
            List<Leaderboard> leaderboards = cursorTransformer.listFromCursor(this.cursor);
            callbacks.onChange(leaderboards);
        }

        // The previous cursor is handed back to the caller unclosed.
        return oldCursor;
    }

    /**
     * Convenience method to get a cursor loader for the leaderboards of the specified game.
     * 
     * @param context - containing context
     * @param gameId - the game id
     * @return the cursor loader
     */
    public static Loader<Cursor> getLoader(Context context, String gameId) {
        // The game id is bound through the ? placeholder and is not spliced into the SQL. A null
        // sort order leaves the row order to the provider.
        return new CursorLoader(
            context,
            GameCircleUris.LEADERBOARDS_WITH_CURRENT_PLAYER_SCORE_URI,
            LeaderboardsCursorTransformer.COLUMN_PROJECTION,
            "game_id=?",
            new String[] { gameId }, 
            null
        );
    }
}
