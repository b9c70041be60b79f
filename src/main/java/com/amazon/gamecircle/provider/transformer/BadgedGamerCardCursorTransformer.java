/*
 * Builds a gamer card for any player from one cursor row, and can index a whole cursor of cards by
 * player id. Current and last-seen PlayerLevel objects, profile fields and up to three showcased
 * badges go into a GamerCardData builder. playerIdMapFromCursor drives fromCursor row by row, so
 * both rely on the column order in COLUMN_PROJECTION, which ends before the new-profile and child
 * columns the current-player card reads.
 */
package com.amazon.gamecircle.provider.transformer;

import android.database.Cursor;

import com.amazon.gamecircle.provider.model.Badge;
import com.amazon.gamecircle.provider.model.GamerCardData;
import com.amazon.gamecircle.provider.model.PlayerLevel;
import com.amazon.gamecircle.provider.model.ShowcasedBadges;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class BadgedGamerCardCursorTransformer extends AbstractCursorTransformer<GamerCardData> {


    public final static String[] COLUMN_PROJECTION = {"_id", "player_id", "level", "avatar_url",
            "player_alias", "total_achievements", "total_badges", "visbility",
            "badge_1", "badge_1_url",
            "badge_2", "badge_2_url",
            "badge_3", "badge_3_url",
            "xp", "xp_to_next_level", "lifetime_xp",
            "last_seen_level", "last_seen_current_xp", "last_seen_current_xp_next_level", "last_seen_lifetime_xp"};
    /**
     * Each index is its column's position in COLUMN_PROJECTION; "_id" at 0 is not read.
     */
    private static final int INDEX_PLAYER_ID = 1;
    private static final int INDEX_PLAYER_ALIAS = 4;
    private static final int INDEX_LEVEL = 2;
    private static final int INDEX_AVATAR_URL = 3;
    private static final int INDEX_TOTAL_ACHIEVEMENTS = 5;
    private static final int INDEX_TOTAL_BADGES = 6;
    private static final int INDEX_VISIBILITY = 7;
    private static final int INDEX_BADGE_1_ID = 8;
    private static final int INDEX_BADGE_1_URL = 9;
    private static final int INDEX_BADGE_2_ID = 10;
    private static final int INDEX_BADGE_2_URL = 11;
    private static final int INDEX_BADGE_3_ID = 12;
    private static final int INDEX_BADGE_3_URL = 13;
    private static final int INDEX_XP = 14;
    private static final int INDEX_XP_TO_NEXT = 15;
    private static final int INDEX_LIFETIME_XP = 16;
    private static final int INDEX_LAST_SEEN_LEVEL = 17;
    private static final int INDEX_LAST_SEEN_CURRENT_XP = 18;
    private static final int INDEX_LAST_SEEN_CURRENT_XP_NEXT_LEVEL = 19;
    private static final int INDEX_LAST_SEEN_LIFETIME_XP = 20;

    @Override
    public GamerCardData fromCursor(Cursor cursor) {
        GamerCardData toReturn;
        if (cannotReadFromCursor(cursor)) {
            toReturn = null;
        } else {
            // A cursor straight from a query starts before the first row, so it is moved there;
            // inside playerIdMapFromCursor the cursor is already positioned and stays on its row.
            if (cursor.isBeforeFirst()) {
                cursor.moveToFirst();
            }


            final PlayerLevel level = new PlayerLevel();

            // A null column becomes -1 so it stays distinct from a real zero; for example a null
            // lifetime_xp gives lifetimeXp -1. Values pass through getInt, limiting them to the
            // int range.
            level.currentXp = !cursor.isNull(INDEX_XP) ? cursor.getInt(INDEX_XP) : -1L;
            level.currentXpNextLevel = !cursor.isNull(INDEX_XP_TO_NEXT) ? cursor.getInt(INDEX_XP_TO_NEXT) : -1L;
            level.level = !cursor.isNull(INDEX_LEVEL) ? cursor.getInt(INDEX_LEVEL) : -1;
            level.lifetimeXp = !cursor.isNull(INDEX_LIFETIME_XP) ? cursor.getInt(INDEX_LIFETIME_XP) : -1L;


            final PlayerLevel lastSeenLevel = new PlayerLevel();

            lastSeenLevel.currentXp = !cursor.isNull(INDEX_LAST_SEEN_CURRENT_XP) ? cursor.getInt(INDEX_LAST_SEEN_CURRENT_XP) : -1L;
            lastSeenLevel.currentXpNextLevel = !cursor.isNull(INDEX_LAST_SEEN_CURRENT_XP_NEXT_LEVEL) ? cursor.getInt(INDEX_LAST_SEEN_CURRENT_XP_NEXT_LEVEL) : -1L;
            lastSeenLevel.level = !cursor.isNull(INDEX_LAST_SEEN_LEVEL) ? cursor.getInt(INDEX_LAST_SEEN_LEVEL) : -1;
            lastSeenLevel.lifetimeXp = !cursor.isNull(INDEX_LAST_SEEN_LIFETIME_XP) ? cursor.getInt(INDEX_LAST_SEEN_LIFETIME_XP) : -1L;

            // Hidden is set only when the visibility text equals "hidden"; a null value gives
            // false without throwing because equals is called on the literal.
            final GamerCardData.Builder builder = new GamerCardData.Builder().withPlayerId(cursor.getString(INDEX_PLAYER_ID))
                    .withAchievementCount(cursor.getInt(INDEX_TOTAL_ACHIEVEMENTS)).withAvatarImage(cursor.getString(INDEX_AVATAR_URL))
                    .withBadgeCount(cursor.getInt(INDEX_TOTAL_BADGES)).withHidden("hidden".equals(cursor.getString(INDEX_VISIBILITY)))
                    .withNickname(cursor.getString(INDEX_PLAYER_ALIAS)).withPlayerLevel(level).withLastSeenPlayerLevel(lastSeenLevel);

            final ShowcasedBadges badges = new ShowcasedBadges();
            final String badge1Url = cursor.getString(INDEX_BADGE_1_URL);
            final String badge2Url = cursor.getString(INDEX_BADGE_2_URL);
            final String badge3Url = cursor.getString(INDEX_BADGE_3_URL);

            // Each badge slot is created only when its URL has text; an empty or null URL leaves
            // the slot unassigned and its id column unread.
            if (badge1Url != null && !badge1Url.isEmpty()) {
                badges.badge1 = Badge.create(cursor.getString(INDEX_BADGE_1_ID), badge1Url);
            }
            if (badge2Url != null && !badge2Url.isEmpty()) {
                badges.badge2 = Badge.create(cursor.getString(INDEX_BADGE_2_ID), badge2Url);
            }
            if (badge3Url != null && !badge3Url.isEmpty()) {
                badges.badge3 = Badge.create(cursor.getString(INDEX_BADGE_3_ID), badge3Url);
            }


            builder.withShowcasedBadges(badges);
            toReturn = builder.build();
        }
        return toReturn;
    }

    public Map<String, GamerCardData> playerIdMapFromCursor(final Cursor cursor) {
        Map<String, GamerCardData> map;
        // A null or empty cursor gives an immutable empty map, so callers must not put into it.
        if (cursor == null || cursor.getCount() == 0) {
            map = Collections.emptyMap();
        } else {
            map = new HashMap<String, GamerCardData>(cursor.getCount());
            cursor.moveToFirst();
            // The loop condition keeps the cursor on a row, so for an open cursor the readability
            // check in fromCursor passes and each card is non-null.
            while (!cursor.isAfterLast()) {
                final GamerCardData columns = fromCursor(cursor);
                // Rows sharing a player id overwrite each other, so the last such row wins; a null
                // player id is stored under the null key, which HashMap allows.
                map.put(columns.playerId, columns);
                cursor.moveToNext();
            }
        }
        return map;

    }
}
