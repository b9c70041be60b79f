package com.amazon.gamecircle.provider.model;

/**
 * Describes a user's social relationship with another user.
 * 
 */
public enum SocialState {

    /** The other user is following the user */
    FOLLOWER,

    /** The two users are suggested to follow each other */
    SUGGESTED,

    /** The user follows another */
    FOLLOWEE,

    /** The two users follow each other */
    MUTUAL,
    
    /** No social relationship between the two users */
    NONE
}
