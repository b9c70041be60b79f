/*
 * Carries the ad URL picked from the service reply, or null when none was found.
 */
package com.amazon.podium.player.legolas.ad

data class GetAdResponse(val adUrl: String? = null)
