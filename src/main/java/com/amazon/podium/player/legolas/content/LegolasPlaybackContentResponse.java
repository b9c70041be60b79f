/*
 * Abstract base type with no members, for playback content responses.
 */
package com.amazon.podium.player.legolas.content;

public abstract class LegolasPlaybackContentResponse {

}
