/*
 * Pairs the current player's score, rank and units on one leaderboard with another player's, plus
 * the board's title, icon and score format. The player's side is fixed once constructed. The other
 * side's score, units and rank can be replaced through setters.
 */
package com.amazon.gamecircle.provider.model;

import com.amazon.ags.constants.ScoreFormat;

public class LeaderboardComparisonEntry {
    private String mTitle;
    /**
     * Boxed Long, so it may hold null; toString then prints null for it, and the same holds for
     * mOtherScore.
     */
    private Long mPlayerScore;
    private Long mOtherScore;
    private String mOtherScoreUnits;
    private String mPlayerScoreUnits;
    private int mPlayerRank;
    private int mOtherRank;
    private String mIcon;
    private ScoreFormat mScoreFormat;

    /**
     * The parameter order mixes the two sides: player units come before other units, and the other
     * score follows its units. Because both units are Strings and both scores are Longs, swapped
     * arguments still compile.
     */
    public LeaderboardComparisonEntry(String icon, String title, Long playerScore,
            String playerScoreUnits, String otherScoreUnits, Long otherScore, 
            int playerRank, int otherRank, ScoreFormat scoreFormat) {
        this.mIcon = icon;
        this.mTitle = title;
        this.mPlayerScoreUnits = playerScoreUnits;
        this.mPlayerScore = playerScore;
        this.mOtherScoreUnits = otherScoreUnits;
        this.mOtherScore = otherScore;
        this.mPlayerRank = playerRank;
        this.mOtherRank = otherRank;
        this.mScoreFormat = scoreFormat;
    }

    public String getIcon() {
        return this.mIcon;
    }
    
    public String getTitle() {
        return this.mTitle;
    }

    public Long getPlayerScore() {
        return this.mPlayerScore;
    }

    public Long getOtherScore() {
        return this.mOtherScore;
    }

    public void setOtherScore(Long otherScore) {
        this.mOtherScore = otherScore;
    }
    
    public void setOtherScoreUnits(String otherScoreUnits) {
    	this.mOtherScoreUnits = otherScoreUnits;
    }
    
    public void setOtherRank(int otherRank) {
        this.mOtherRank = otherRank;
    }

    public String getPlayerScoreUnits() {
        return this.mPlayerScoreUnits;
    }

    public String getOtherScoreUnits() {
        return this.mOtherScoreUnits;
    }

    public int getPlayerRank() {
        return this.mPlayerRank;
    }
    
    public int getOtherRank() {
        return this.mOtherRank;
    }
    
    public ScoreFormat getScoreFormat() {
    	return this.mScoreFormat;
    }

    /**
     * Shows title, both scores and both ranks, but no units, icon or score format.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Title = " + mTitle)
            .append("\n PlayerScore = " + mPlayerScore)    
            .append("\n PlayerRank = " + mPlayerRank)    
            .append("\n OtherScore = " + mOtherScore)
            .append("\n OtherRank = " + mOtherRank);
        
        return builder.toString();
    }
}
