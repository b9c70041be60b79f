/*
 * Holds a nullable list of LegolasAd entries, null by default.
 */
package com.amazon.podium.player.legolas.ad

data class LegolasAdResponse(var ads: List<LegolasAd>? = null)
