/*
 * Two constants that mark playback content as media or as an ad.
 */
package com.amazon.podium.player.model;

public enum PlaybackContentType {
    MEDIA,
    AD
}
