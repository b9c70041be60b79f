/*
 * Declares no members, so subclasses inherit no state or behaviour from it.
 */
package com.amazon.podium.player.legolas.ad;

public abstract class LegolasAdResponse {
}
