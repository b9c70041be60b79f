/*
 * Models the guide's filter choices as fixed singletons plus data classes that carry a genre name
 * or provider group ID, each exposing a key. fromGuidePill turns a pill into one of them and
 * defaults to All.
 */
package com.amazon.tv.livetv.corev2.data.guide

import com.amazon.tv.livetv.corev2.ui.guide.model.GuidePill
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

sealed class GuideFilter(val key: String) {
    object All : GuideFilter("All")
    object Recents : GuideFilter("Recents")
    object Favorites : GuideFilter("favorite")

    object HD : GuideFilter("HD")
    object TV : GuideFilter("TV")
    object Audio : GuideFilter("Audio")
    object NextGenTv : GuideFilter("NextGenTv")

    data class Genre(val genre: String) : GuideFilter(genre)
    data class Provider(val providerGroupId: String) : GuideFilter(providerGroupId)

    companion object {
        val RECENTS_DURATION: Duration = 30.toDuration(DurationUnit.DAYS)

        /**
         * The part of the ID before the first colon picks the kind; an ID with no colon is used
         * whole. For example, "Basic:1" named "Recents" gives Recents, and "Genre:2" named "News"
         * gives Genre("News").
         */
        fun fromGuidePill(guidePill: GuidePill): GuideFilter = when (guidePill.guidePillId.substringBefore(":")) {
            "Basic" -> when (guidePill.name) {
                "Recents" -> Recents
                "Favorites" -> Favorites
                else -> All
            }

            "Provider" -> Provider(guidePill.name)
            "Genre" -> Genre(guidePill.name)
            else -> All
        }
    }
}
