/*
 * Records a game ID with its feature list and a millisecond timestamp, and can check whether that
 * timestamp is recent.
 */
package com.amazon.gamecircle.provider.model;

import java.util.List;

public class GameIdAndFeaturesEntry 
{

    private final String gameId;
    private final List<String> gameFeatures;
    private final long timeStamp;

    public GameIdAndFeaturesEntry(final String gameId, final List<String> gameFeatures, final long timeStamp) {
        this.gameId = gameId;
        this.gameFeatures = gameFeatures;
        this.timeStamp = timeStamp;
    }
    
    public String getGameId() {
        return gameId;
    }

    public List<String> getGameFeatures() {
        return gameFeatures;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
    
    /**
     * True when now minus durationInMs is at most timeStamp and timeStamp is at most now, both
     * ends inclusive. With now 10000 and duration 3000, stamps 7000 through 10000 pass, and a
     * future stamp fails.
     */
    public boolean isWithinTimeIntervalMs(final long durationInMs)
    {
        final long validEndTime = System.currentTimeMillis();
        final long validStartTime = validEndTime - durationInMs;
        
        return validStartTime <= timeStamp && timeStamp <= validEndTime;
    }
}
