/*
 * Chooses which action a game item offers from its location; each action carries a string key and
 * a numeric rank from 0 to 3.
 */
package com.amazon.gamecircle.provider.model;

import com.amazon.kindle.cms.api.ItemLocation;

public enum GameAction
{
    LAUNCH ("launch", 0),
    DOWNLOAD ("download", 1),
    DOWNLOADING ("downloading", 2),
    BUY ("buy", 3);
    
    private final String key;
    private final int rank;

    GameAction (final String key, final int rank)
    {
        this.key = key;
        this.rank = rank;
    }
    
    public String getKey()
    {
        return key;
    }
    
    public int getRank()
    {
        return rank;
    }
    
    /**
     * Checks run in the order local, cloud, downloading, so a location that reports both local and
     * in cloud maps to LAUNCH. A location matching none of them gives BUY.
     */
    public static GameAction valueOf(final ItemLocation location)
    {
        final GameAction result;
        if (location.isLocal())
        {
            result = LAUNCH;
            
        }
        else if (location.isInCloud())
        {
            result = DOWNLOAD;
        }
        else if (location.isDownloading())
        {
            result = DOWNLOADING;
        }
        else
        {
            result = BUY;
        }
        
        return result;
    }

}
