/*
 * Builds one content URI per provider table, all under the single AUTHORITY. Each constant is
 * parsed once by asUri when the class initializes, and is then passed to CursorLoader or
 * ContentProviderClient queries in the rest of the package. CursorUtils also uses AUTHORITY on its
 * own to acquire the provider client, so the client it acquires matches the authority of every URI
 * here.
 */
package com.amazon.gamecircle.provider;

import android.net.Uri;

public class GameCircleUris {

    // GameCircle Content Providers
    public static final String AUTHORITY = "com.amazon.gamecircle";

    /**
     * AUTHORITY is a compile-time constant String, so asUri sees its value even though these
     * fields initialize in textual order; a non-constant authority would have to be declared
     * before them.
     */
    public static final Uri ACHIEVEMENT_PROGRESS_URI = asUri("achievement_progress");
    public static final Uri ACHIEVEMENTS_URI = asUri("achievements");
    public static final Uri ACHIEVEMENTS_WITH_PROGRESS_URI = asUri("achievements_with_progress");
    public static final Uri ACTION_ITEMS_URI = asUri("action_items");
    public static final Uri BADGE_ACTIONS_URI = asUri("badge_actions");
    public static final Uri BADGE_NOTIFICATIONS_URI = asUri("badge_notifications");
    public static final Uri BADGE_PROGRESS_URI = asUri("badge_progress");
    public static final Uri BADGED_CURRENT_GAMER_CARD_URI = asUri("badged_current_gamer_card");
    public static final Uri BADGED_GAMER_CARDS_URI = asUri("badged_gamer_cards");
    public static final Uri BADGES_URI = asUri("badges");
    public static final Uri BADGES_WITH_PROGRESS_URI = asUri("badges_with_progress");
    public static final Uri CMS_ITEMS_URI = asUri("cms_items");
    /**
     * CurrentPlayer loads this URI with CurrentPlayerProfile.PROJECTION and no selection.
     */
    public static final Uri CURRENT_PLAYER_PROFILE_URI = asUri("current_player_profile");
    public static final Uri EARNABLE_NOTIFICATIONS_URI = asUri("earnable_notifications");
    public static final Uri FRIENDS_GAMES_URI = asUri("friends_games");
    public static final Uri FRIENDS_GAMES_WITH_ACHIEVEMENTS_URI = asUri("friends_games_with_achievements");
    public static final Uri FRIENDS_LEADERBOARD_RANKS_URI = asUri("friends_leaderboard_ranks");
    public static final Uri GAME_CIRCLE_ENABLED_CMS_ITEMS_URI = asUri("game_circle_enabled_cms_items");
    public static final Uri GAME_FEATURES_URI = asUri("game_features");
    public static final Uri GAME_WHITELIST_URI = asUri("game_whitelist");
    public static final Uri GAMECIRCLE_EVENTS_URI = asUri("gamecircle_events");
    public static final Uri GAMER_CARDS_LAST_SEEN_URI = asUri("gamer_cards_last_seen");
    /**
     * The path segment is "gamercards", with no underscore, unlike "gamer_cards_last_seen" above.
     */
    public static final Uri GAMER_CARDS_URI = asUri("gamercards");
    public static final Uri LEADERBOARD_COMPARISON_URI = asUri("leaderboard_comparison");
    public static final Uri LEADERBOARD_PERCENTILES_URI = asUri("leaderboard_percentiles");
    public static final Uri LEADERBOARD_PERCENTILES_WITH_GAMER_CARDS_URI = asUri("leaderboard_percentiles_with_gamer_cards");
    public static final Uri LEADERBOARD_RANKS_URI = asUri("leaderboard_ranks");
    public static final Uri LEADERBOARD_RANKS_WITH_GAMER_CARDS_URI = asUri("leaderboard_ranks_with_gamer_cards");
    public static final Uri LEADERBOARD_TOP_RANKS_URI = asUri("leaderboard_top_ranks");
    public static final Uri LEADERBOARDS_URI = asUri("leaderboards");
    /**
     * LeaderboardsCursorHolder.getLoader queries this URI with the selection "game_id=?" and one
     * game id argument.
     */
    public static final Uri LEADERBOARDS_WITH_CURRENT_PLAYER_SCORE_URI = asUri("leaderboards_with_current_player_score");
    public static final Uri LIBRARY_URI = asUri("library");
    public static final Uri PACKAGE_TO_GAME_ID_URI = asUri("package_to_game_id");
    public static final Uri RECOMMENDATIONS_URI = asUri("recommendations");
    public static final Uri SOCIAL_BADGED_GAMER_CARDS_URI = asUri("social_badged_gamer_cards");
    public static final Uri SOCIAL_URI = asUri("social");
    public static final Uri SUMMARY_URI = asUri("summary");
    public static final Uri TIME_PLAYED_URI = asUri("time_played");
    public static final Uri TTS_URI = asUri("tts");

    private static Uri asUri(String tableName) {
        return Uri.parse(String.format("content://%s/%s", AUTHORITY, tableName));
    }

}
