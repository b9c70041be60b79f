/*
 * Holds one ad's URL and a tracking URL kept private.
 */
package com.amazon.podium.player.legolas.ad

data class LegolasAd(
    var url: String? = null,
    private var trackingUrl: String? = null
)
