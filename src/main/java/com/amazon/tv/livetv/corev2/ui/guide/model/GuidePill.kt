/*
 * Models guide filter pills as a closed set: fixed pills are singleton objects, genre and provider
 * pills carry a value, and each pill's id joins a category prefix with its display name. The
 * companion turns a GuideFilter into its pill.
 */
package com.amazon.tv.livetv.corev2.ui.guide.model

import com.amazon.tv.livetv.corev2.data.guide.GuideFilter

sealed class GuidePill(
    prefix: String,
    val name: String
) {
    /**
     * For example, Genre("News") gets the id "Genre:News", and AddChannel gets "Basic:+ Channels".
     */
    val guidePillId = "$prefix:$name"

    object Recents : GuidePill("Basic", "Recents")
    object All : GuidePill("Basic", "All")
    object Favorites : GuidePill("Basic", "Favorites")
    object HD : GuidePill("Basic", "HD")
    object TV : GuidePill("Basic", "TV")
    object Audio : GuidePill("Basic", "Audio")
    object NextGenTv : GuidePill("Basic", "NextGenTv")
    object AddChannel : GuidePill("Basic", "+ Channels")

    data class Genre(val genre: String) : GuidePill("Genre", genre)

    data class Provider(val providerGroupId: String) : GuidePill("Provider", providerGroupId)

    companion object {
        /**
         * Any GuideFilter subtype not matched here falls back to All.
         */
        fun fromGuideFilter(guideFilter: GuideFilter): GuidePill = when (guideFilter) {
            is GuideFilter.All -> All
            is GuideFilter.Recents -> Recents
            is GuideFilter.Favorites -> Favorites
            is GuideFilter.HD -> HD
            is GuideFilter.TV -> TV
            is GuideFilter.Audio -> Audio
            is GuideFilter.NextGenTv -> NextGenTv
            is GuideFilter.Genre -> Genre(guideFilter.genre)
            is GuideFilter.Provider -> Provider(guideFilter.providerGroupId)
            else -> All
        }
    }
}
