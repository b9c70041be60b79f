package com.amazon.gamecircle.provider.model;

/**
 * A {@link GamerCardData} together with two reason strings.
 * 
 */
public class SocialBadgedGamerCard {
    
    /** Gamer card data */
    public GamerCardData gamerCardData;

    /** First reason */
    public String reason1;

    /** Second reason */
    public String reason2;
}
