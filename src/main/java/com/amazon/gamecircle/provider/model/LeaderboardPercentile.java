/*
 * Immutable record of one player's score at a given percentile; the constructor takes percentile
 * last, after id, alias and score.
 */
package com.amazon.gamecircle.provider.model;

public class LeaderboardPercentile {
	
	public final int percentile;
	public final String playerAlias;
	public final String playerId;
	public final long playerScore;
	
	public LeaderboardPercentile( String playerId, String playerAlias, long playerScore, int percentile) {
		this.percentile = percentile;
		this.playerAlias = playerAlias;
		this.playerId = playerId;
		this.playerScore = playerScore;
	}
}
