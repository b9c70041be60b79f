package com.amazon.gamecircle.provider;

/**
 * T is the type the cursor is mapped into, for example List<Leaderboard> in
 * LeaderboardsCursorHolder.
 */
public interface CursorHolderCallbacks<T> {
    /**
     * Called when the cursor contents change.
     * <p>
     * This will never be called if the data sent to {@link CursorHolder#swapCursor(android.database.Cursor)}
     * is null or has a size of 0.
     * 
     * @param output The output list after of the mapped data.
     */
    public void onChange(T output);

    /**
     * Called instead of {@link #onChange(Object)} if the cursor contents are empty or null.
     */
    public void onEmpty();
}
