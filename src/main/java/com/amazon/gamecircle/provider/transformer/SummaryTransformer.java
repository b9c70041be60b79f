/*
 * Builds a Summary model from the current row of a summary cursor, finding every column by name
 * instead of by fixed position. fromCursor checks readability through the inherited
 * cannotReadFromCursor, moves a cursor that is still before its first row onto that row, then
 * reads the scalar columns itself and hands the time-played, next-achievement and leaderboard
 * column groups to private helpers. Each helper returns null when a required column of its group
 * is NULL, so a partial group gives no nested object rather than a half-filled one.
 */
package com.amazon.gamecircle.provider.transformer;

import android.database.Cursor;

import com.amazon.gamecircle.provider.model.SortOrder;
import com.amazon.gamecircle.provider.model.Summary;

/**
 * Transforms a Summary cursor retrieved from the local store.
 *
 */
public class SummaryTransformer extends AbstractCursorTransformer<Summary> {
    /**
     * {@inheritDoc}
     */
    @Override
    public Summary fromCursor(final Cursor cursor) {
        // An unreadable cursor, as judged by the base class, yields null rather than an exception.
        if (cannotReadFromCursor(cursor)) {
            return null;
        }

        // Only a cursor still before its first row is moved; a cursor already on a row is read
        // where it stands, so a caller stepping through rows gets the row it moved to.
        if (cursor.isBeforeFirst()) {
            cursor.moveToFirst();
        }
        // getColumnIndexOrThrow throws IllegalArgumentException when the query's projection lacks
        // the column, so every column named in this class must be selected even when its value may
        // be NULL.
        String gameId = cursor.getString(cursor.getColumnIndexOrThrow("GAME_ID"));
        String packageName = cursor.getString(cursor.getColumnIndexOrThrow("PACKAGE_NAME"));

        Summary.TimePlayed timePlayed = getTimePlayed(cursor);
        Summary.Achievement achievement = getAchievement(cursor);

        int totalAchievements = cursor.getInt(cursor.getColumnIndexOrThrow("TOTAL_ACHIEVEMENTS"));
        int unlockedAchievements = cursor.getInt(cursor.getColumnIndexOrThrow("TOTAL_UNLOCKED_ACHIEVEMENTS"));
        Summary.Leaderboard leaderboard = getLeaderboard(cursor);
        int totalFriendsForGame = cursor.getInt(cursor.getColumnIndexOrThrow("TOTAL_FRIENDS_FOR_GAME"));

        // SQL NULL is kept as a null Integer, so a missing rank among friends stays distinct from
        // a numeric rank; getInt alone would always return a plain number.
        Integer rankAmongFriends;
        int rankAmongFriendsColIndex = cursor.getColumnIndexOrThrow("LEADERBOARD_RANK_AMONG_FRIENDS");
        if (cursor.isNull(rankAmongFriendsColIndex)) {
            rankAmongFriends = null;
        } else {
            rankAmongFriends = cursor.getInt(rankAmongFriendsColIndex);
        }

        Integer totalRankedFriends;
        int totalRankedFriendsColIndex = cursor.getColumnIndexOrThrow("LEADERBOARD_TOTAL_RANKED_FRIENDS");
        if (cursor.isNull(totalRankedFriendsColIndex)) {
            totalRankedFriends = null;
        } else {
            totalRankedFriends = cursor.getInt(totalRankedFriendsColIndex);
        }

        String friendAvatarUrl = cursor.getString(cursor.getColumnIndexOrThrow("FIRST_FRIEND_AVATAR"));

        // Unlike the other optional numbers, a NULL first-friend score becomes -1 rather than
        // null, so Summary always receives a non-null Long; for example, a row with no friend
        // score gives friendScore = -1.
        Long friendScore;
        if (cursor.isNull(cursor.getColumnIndexOrThrow("FIRST_FRIEND_SCORE"))) {
            friendScore = -1L;
        } else {
            friendScore = cursor.getLong(cursor.getColumnIndexOrThrow("FIRST_FRIEND_SCORE"));
        }

        return new Summary(gameId, packageName, timePlayed, achievement, totalAchievements, unlockedAchievements, leaderboard,
                totalFriendsForGame, rankAmongFriends, totalRankedFriends, friendAvatarUrl, friendScore);
    }

    /**
     * Returns the time played measurement.
     * @param cursor A summary table cursor.
     * @return {@link com.amazon.gamecircle.provider.model.Summary.TimePlayed}. Null if the time played
     * was absent.
     */
    private Summary.TimePlayed getTimePlayed(final Cursor cursor) {
        Summary.TimePlayed timePlayed;
        // A NULL TIME_PLAYED yields no TimePlayed object at all, so the null reaches Summary.
        if (cursor.isNull(cursor.getColumnIndexOrThrow("TIME_PLAYED"))) {
            timePlayed = null;
        } else {
            long timePlayedValue = cursor.getLong(cursor.getColumnIndexOrThrow("TIME_PLAYED"));
            timePlayed = new Summary.TimePlayed(timePlayedValue);
        }
        return timePlayed;
    }

    /**
     * Returns the next achievement.
     * @param cursor A summary table cursor.
     * @return {@link com.amazon.gamecircle.provider.model.Summary.Achievement}. Null if any of the
     * fields of the achievement is absent.
     */
    private Summary.Achievement getAchievement(final Cursor cursor) {
        Summary.Achievement achievement;
        // Fields are checked in the order title, description, icon URL, progress, and the first
        // NULL stops the chain; for example, a title and description with a NULL icon URL give a
        // null achievement and progress is never read.
        String title = cursor.getString(cursor.getColumnIndexOrThrow("NEXT_ACHIEVEMENT_TITLE"));
        if (title == null) {
            achievement = null;
        } else {
            String description = cursor.getString(cursor.getColumnIndexOrThrow("NEXT_ACHIEVEMENT_DESCRIPTION"));
            if (description == null) {
                achievement = null;
            } else {
                String iconUrl = cursor.getString(cursor.getColumnIndexOrThrow("NEXT_ACHIEVEMENT_ICON_URL"));
                if (iconUrl == null) {
                    achievement = null;
                } else {
                    // Progress is tested with isNull because a float read alone gives no way to
                    // tell absence from a number.
                    if (cursor.isNull(cursor.getColumnIndexOrThrow("NEXT_ACHIEVEMENT_PROGRESS"))) {
                        achievement = null;
                    } else {
                        float progress = cursor.getFloat(cursor.getColumnIndexOrThrow("NEXT_ACHIEVEMENT_PROGRESS"));
                        achievement = new Summary.Achievement(title, description, iconUrl, progress);
                    }
                }
            }
        }
        return achievement;
    }

    /**
     * Returns a leaderboard.
     * @param cursor A summary table cursor.
     * @return {@link com.amazon.gamecircle.provider.model.Summary.Leaderboard}. Null if any of the
     * fields of the leaderboard is absent.
     */
    private Summary.Leaderboard getLeaderboard(final Cursor cursor) {
        Summary.Leaderboard leaderboard;
        // Name, description, icon URL, rank, score, unit and sort order are all required, and any
        // NULL among them gives a null leaderboard; next percentile and next score are optional.
        String name = cursor.getString(cursor.getColumnIndexOrThrow("LEADERBOARD_NAME"));
        if (name == null) {
            leaderboard = null;
        } else {
            String description = cursor.getString(cursor.getColumnIndexOrThrow("LEADERBOARD_DESCRIPTION"));
            if (description == null) {
                leaderboard = null;
            } else {
                String iconUrl = cursor.getString(cursor.getColumnIndexOrThrow("LEADERBOARD_ICON_URL"));
                if (iconUrl == null) {
                    leaderboard = null;
                } else {
                    // Rank and score are tested with isNull before reading because they are read
                    // as primitives, which have no null value.
                    if (cursor.isNull(cursor.getColumnIndexOrThrow("LEADERBOARD_RANK"))) {
                        leaderboard = null;
                    } else {
                        int rank = cursor.getInt(cursor.getColumnIndexOrThrow("LEADERBOARD_RANK"));
                        if (cursor.isNull(cursor.getColumnIndexOrThrow("LEADERBOARD_SCORE"))) {
                            leaderboard = null;
                        } else {
                            long score = cursor.getLong(cursor.getColumnIndexOrThrow("LEADERBOARD_SCORE"));
                            Integer nextPercentile;
                            int nextPercentileColIndex = cursor.getColumnIndexOrThrow("LEADERBOARD_NEXT_PERCENTILE");
                            // A NULL next percentile, like a NULL next score below, is passed on
                            // as null and does not discard the leaderboard.
                            if (cursor.isNull(nextPercentileColIndex)) {
                                nextPercentile = null;
                            } else {
                                nextPercentile = cursor.getInt(nextPercentileColIndex);
                            }

                            Long nextScore;
                            int nextScoreColIndex = cursor.getColumnIndexOrThrow("LEADERBOARD_NEXT_SCORE");
                            if (cursor.isNull(nextScoreColIndex)) {
                                nextScore = null;
                            } else {
                                nextScore = cursor.getLong(nextScoreColIndex);
                            }

                            String unit = cursor.getString(cursor.getColumnIndexOrThrow("LEADERBOARD_UNIT"));
                            if (unit == null) {
                                leaderboard = null;
                            } else {
                                // SortOrder.valueOf throws IllegalArgumentException unless the
                                // stored string matches a constant name exactly, so the null check
                                // here covers only a missing value, not an unknown one.
                                String sortOrderStr = cursor.getString(cursor.getColumnIndexOrThrow("LEADERBOARD_SORT_ORDER"));
                                if (sortOrderStr == null) {
                                    leaderboard = null;
                                } else {
                                    leaderboard = new Summary.Leaderboard(name, description, iconUrl, rank, score, nextPercentile, nextScore,
                                            unit, SortOrder.valueOf(sortOrderStr));
                                }
                            }
                        }
                    }
                }
            }
        }
        return leaderboard;
    }
}
