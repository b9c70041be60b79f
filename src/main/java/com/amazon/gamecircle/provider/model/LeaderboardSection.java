/*
 * Names the two leaderboard sections: the top 100 entries or all ranks.
 */
package com.amazon.gamecircle.provider.model;

public enum LeaderboardSection {
	TOP_100,
	ALL_RANKS
}
