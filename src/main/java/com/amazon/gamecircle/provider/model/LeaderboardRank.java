/*
 * One ranked leaderboard line: player id, alias and score are fixed at construction, while rank
 * can be replaced later through setRank.
 */
package com.amazon.gamecircle.provider.model;

public class LeaderboardRank {
    
    private final long score;
    private final String alias;
    private final String playerId;
    private int rank;

    public LeaderboardRank(int rank, long score, String alias, String playerId) {
        this.rank = rank;
        this.score = score;
        this.alias = alias;
        this.playerId = playerId;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getRank() {
        return this.rank;
    }

    public long getScore() {
        return this.score;
    }

    public String getAlias() {
        return this.alias;
    }

    public String getPlayerId() {
        return this.playerId;
    }

    /**
     * Prints "rank - alias, score", for example "3 - Zed7, 1200"; the player id is left out.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(this.rank + " - " + alias + ", " + score);
        return builder.toString();
    }
}
