package com.amazon.gamecircle;

import android.content.ContentResolver;

import com.amazon.gamecircle.provider.model.LibraryEntry;

/**
 * Reads the GameCircle figures shown in an app's mini details from the GameCircle provider.
 */
public final class GameCircleContentProviderClient {

    /**
     * The GameCircle figures of one game.
     */
    public static final class GameMiniDetails {
        public final String asin;
        public final String gameId;
        public final int totalAchievements;
        public final int unlockedAchievements;
        /** The player's leaderboard percentile; negative when the player has none. */
        public final int leaderboardRank;
        public final boolean hasLeaderboards;
        public final int numFriends;

        GameMiniDetails(LibraryEntry entry) {
            asin = entry.asin;
            gameId = entry.gameId;
            totalAchievements = entry.achievementsTotal;
            unlockedAchievements = entry.achievementsUnlocked;
            leaderboardRank = entry.leaderboardPercentile;
            hasLeaderboards = entry.hasLeaderboards();
            numFriends = entry.friendCount;
        }
    }

    private GameCircleContentProviderClient() {
    }

    /**
     * Must not be called from the main thread.
     *
     * @return the GameCircle figures of the game with the given ASIN, or null when the provider
     *         is absent, holds no such game, or the game has neither achievements nor leaderboards.
     */
    public static GameMiniDetails getMiniDetailsForAsin(ContentResolver resolver, String asin) {
        if (asin == null) {
            return null;
        }
        LibraryEntry entry = LibraryEntry.fromAsin(resolver, asin);
        return entry != null && entry.hasGameCircleData() ? new GameMiniDetails(entry) : null;
    }
}
