/*
 * Carries per-item secondary data as a sealed hierarchy, so a when over it must cover every
 * subtype. Each subtype that holds a content ref builds its viewing-option metric metadata from
 * three things: that ref, a fixed type string and, where viewing options exist, their playability.
 * The remaining subtypes leave that metadata null.
 */
package com.amazon.tv.launcher.grid.domain

import com.amazon.tv.launcher.grid.metric.MiniDetailsStaticContentMetricalytics
import com.amazon.tv.launcher.util.ViewingOptionUtils
import com.amazon.tv.mediabrowse.model.TvEpisode
import com.amazon.tv.mediabrowse.model.TvSeason
import com.amazon.tv.mediabrowse.model.TvSeries
import com.amazon.tv.mediabrowse.model.ViewingOptions

sealed class SecondaryMiniDetailsData {

    /**
     * Defaults to null, so ReferenceItemSecondaryData, AppItemSecondaryData and
     * SkillItemSecondaryData expose no metadata. Overriding subtypes narrow it to non-null, but
     * callers holding the base type still see it as nullable.
     */
    open val viewingOptionMetricMetadata: MiniDetailsStaticContentMetricalytics.ViewingOptionMetricMetadata? = null

    data class EpisodeItemSecondaryData(
        val episodeRef: String,
        val viewingOptions: ViewingOptions?,
        val tvSeries: TvSeries?,
        val tvSeason: TvSeason?,
        val entitlementText: CharSequence?,
        val mbAdItemOverrides: MbAdItemOverrides?
    ) : SecondaryMiniDetailsData() {
        /**
         * Built on first read and then cached for this instance. Because it is declared outside
         * the constructor, it takes no part in equals, hashCode, toString or copy. A null
         * viewingOptions is handed straight to isPlayable.
         */
        override val viewingOptionMetricMetadata: MiniDetailsStaticContentMetricalytics.ViewingOptionMetricMetadata by lazy {
            MiniDetailsStaticContentMetricalytics.ViewingOptionMetricMetadata(
                episodeRef,
                "com.amazon.mediabrowse.tvepisode@1",
                ViewingOptionUtils.isPlayable(viewingOptions)
            )
        }
    }

    data class MovieItemSecondaryData(
        val movieRef: String,
        val viewingOptions: ViewingOptions?,
        val entitlementText: CharSequence?,
        val mbAdItemOverrides: MbAdItemOverrides?
    ) : SecondaryMiniDetailsData() {
        /**
         * Same lazy construction as the episode case, keyed on movieRef with the movie type
         * string.
         */
        override val viewingOptionMetricMetadata: MiniDetailsStaticContentMetricalytics.ViewingOptionMetricMetadata by lazy {
            MiniDetailsStaticContentMetricalytics.ViewingOptionMetricMetadata(
                movieRef,
                "com.amazon.mediabrowse.movie@1",
                ViewingOptionUtils.isPlayable(viewingOptions)
            )
        }
    }

    /**
     * Holds only entitlement text and no ref, so the inherited metadata stays null.
     */
    data class ReferenceItemSecondaryData(
        val entitlementText: CharSequence?
    ) : SecondaryMiniDetailsData()

    data class SeasonItemSecondaryData(
        val seasonRef: String,
        val viewingOptions: ViewingOptions?,
        val tvSeries: TvSeries?,
        val tvEpisode: TvEpisode?,
        val entitlementText: CharSequence?,
        val mbAdItemOverrides: MbAdItemOverrides?
    ) : SecondaryMiniDetailsData() {
        /**
         * Same lazy pattern keyed on seasonRef; tvSeries and tvEpisode play no part in the
         * metadata.
         */
        override val viewingOptionMetricMetadata: MiniDetailsStaticContentMetricalytics.ViewingOptionMetricMetadata by lazy {
            MiniDetailsStaticContentMetricalytics.ViewingOptionMetricMetadata(
                seasonRef,
                "com.amazon.mediabrowse.tvseason@1",
                ViewingOptionUtils.isPlayable(viewingOptions)
            )
        }
    }

    data class SeriesItemSecondaryData(
        val seriesRef: String,
        val viewingOptions: ViewingOptions?,
        val entitlementText: CharSequence?,
        val mbAdItemOverrides: MbAdItemOverrides?
    ) : SecondaryMiniDetailsData() {
        /**
         * Same lazy pattern keyed on seriesRef with the series type string.
         */
        override val viewingOptionMetricMetadata: MiniDetailsStaticContentMetricalytics.ViewingOptionMetricMetadata by lazy {
            MiniDetailsStaticContentMetricalytics.ViewingOptionMetricMetadata(
                seriesRef,
                "com.amazon.mediabrowse.tvseries@1",
                ViewingOptionUtils.isPlayable(viewingOptions)
            )
        }
    }

    data class MiniDetailsSecondaryData(
        val miniDetailsRef: String,
        val entitlementText: CharSequence?
    ) : SecondaryMiniDetailsData() {
        /**
         * Uses the two-argument form of the metadata constructor, since this subtype has no
         * viewing options to test for playability.
         */
        override val viewingOptionMetricMetadata: MiniDetailsStaticContentMetricalytics.ViewingOptionMetricMetadata by lazy {
            MiniDetailsStaticContentMetricalytics.ViewingOptionMetricMetadata(
                miniDetailsRef,
                "com.amazon.mediabrowse.minidetails@1"
            )
        }
    }

    /**
     * Carries only ad overrides and no ref, so the inherited metadata stays null.
     */
    data class AppItemSecondaryData(
        val mbAdItemOverrides: MbAdItemOverrides?
    ) : SecondaryMiniDetailsData()

    /**
     * Same shape as AppItemSecondaryData, kept as its own subtype so when branches can tell the
     * two apart.
     */
    data class SkillItemSecondaryData(
        val mbAdItemOverrides: MbAdItemOverrides?
    ) : SecondaryMiniDetailsData()
}
