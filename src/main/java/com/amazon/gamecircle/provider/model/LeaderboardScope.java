/*
 * Lists the leaderboard scopes: global over all time, one day or one week, and friends over all
 * time.
 */
package com.amazon.gamecircle.provider.model;

public enum LeaderboardScope {
	GLOBAL_ALL_TIME,
	GLOBAL_DAY, 
	GLOBAL_WEEK,
	FRIENDS_ALL_TIME
}
