/*
 * Immutable description of one leaderboard and the current player's standing on it (rank,
 * percentile, score, display text), passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the thirteen fields in the same order and
 * with matching types. If they don't, every field after the first mismatch is read back wrong.
 * CREATOR is the hook Android uses to rebuild instances from a Parcel.
 */
package com.amazon.gamecircle.provider.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.ags.constants.ScoreFormat;

public class Leaderboard implements Parcelable {

    /**
     * Required by the Parcelable contract: createFromParcel unpacks one instance and newArray
     * sizes arrays of them.
     */
    public static final Parcelable.Creator<Leaderboard> CREATOR = new Parcelable.Creator<Leaderboard>() {
        public Leaderboard createFromParcel(Parcel in) {
            return new Leaderboard(in);
        }

        public Leaderboard[] newArray(int size) {
            return new Leaderboard[size];
        }
    };

    private final String id;
    private final String name;
    private final String description;
    private final int totalNumScores;
    private final int playerRank;
    private final int percentileRank;
    private final long playerScore;
    private final String displayText;
    private final ScoreFormat scoreFormat;
    private final String iconUrl;
    private final int iconVersion;
    private final int position;
    private final SortOrder sortOrder;

    public Leaderboard(String id, String name, String description, int totalNumScores,
            int playerRank, int percentileRank, long playerScore, String displayText,
            ScoreFormat scoreFormat, String iconUrl, int iconVersion, int position, SortOrder sortOrder) {

        this.id = id;
        this.name = name;
        this.description = description;
        this.totalNumScores = totalNumScores;
        this.playerRank = playerRank;
        this.percentileRank = percentileRank;
        this.playerScore = playerScore;
        this.displayText = displayText;
        this.scoreFormat = scoreFormat;
        this.iconUrl = iconUrl;
        this.iconVersion = iconVersion;
        this.position = position;
        this.sortOrder = sortOrder;
    }
    
    /**
     * Reads in exactly writeToParcel's order: three strings, three ints, a long, a string, a
     * serializable ScoreFormat, a string, two ints, then a serializable SortOrder.
     */
    public Leaderboard(Parcel in){
    	id = in.readString();
    	name = in.readString();
    	description = in.readString();
    	totalNumScores = in.readInt();
    	playerRank = in.readInt();
    	percentileRank = in.readInt();
    	playerScore = in.readLong();
    	displayText = in.readString();
    	// readSerializable returns Object, so this cast depends on writeToParcel having written a
    	// ScoreFormat in this slot.
    	scoreFormat  = (ScoreFormat) in.readSerializable();
    	iconUrl = in.readString();
    	iconVersion = in.readInt();
    	position = in.readInt();
    	sortOrder = (SortOrder) in.readSerializable();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(description);
		dest.writeInt(totalNumScores);
		dest.writeInt(playerRank);
		dest.writeInt(percentileRank);
		dest.writeLong(playerScore);
		dest.writeString(displayText);
		dest.writeSerializable(scoreFormat);
		dest.writeString(iconUrl);
		dest.writeInt(iconVersion);
		dest.writeInt(position);
		dest.writeSerializable(sortOrder);
	}

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getTotalNumScores() {
        return totalNumScores;
    }

    public int getPlayerRank() {
        return playerRank;
    }

    public int getPercentileRank() {
        return percentileRank;
    }

    public long getPlayerScore() {
        return playerScore;
    }

    public String getDisplayText() {
        return displayText;
    }

    public ScoreFormat getScoreFormat() {
        return scoreFormat;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getIconVersion() {
        return iconVersion;
    }

    public int getPosition() {
        return position;
    }

    public String getDescription() {
        return description;
    }

    public SortOrder getSortOrder() {
        return sortOrder;
    }

    /**
     * Prints only id, name, player rank and total score count; description, score, icon and the
     * other fields are left out.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Id = " + id)
                .append("\n Name = " + name)
                .append("\n PlayerRank = " + playerRank)
                .append("\n TotalNumScores = " + totalNumScores);

        return builder.toString();
    }
}
