/*
 * Holds the optional metadata pieces a browse section can show as one immutable value: ratings,
 * season and episode text, genres, runtime, air date and time, release year, quality and
 * accessibility flags, and a line limit. Callers either pass named constructor arguments, or fill
 * a mutable Builder through its setters and then call build(), which copies every builder field
 * into the constructor. Equality, hashing and the string form are written by hand over the same
 * eighteen properties in the same order. Two configurations with matching values therefore compare
 * equal and hash alike.
 */
package com.amazon.charcoaldesign.compose.component.molecule

import com.amazon.charcoaldesign.compose.component.atom.VideoQuality
import java.util.Date

/**
 * Every parameter has a default, so a no-argument instance has every nullable property null and
 * every flag false. A new property must also be added to equals, hashCode, toString, the Builder
 * fields, a setter and build(). Otherwise instances that differ only in it will compare equal.
 */
class BrowseMetadataSectionConfiguration(
    val amazonRating: AmazonRating? = null,
    val imdbRating: ImdbRating? = null,
    val seasonAndEpisodeText: String? = null,
    val genreList: List<String>? = null,
    val runtime: Runtime? = null,
    val airDate: Date? = null,
    val airTime: AirTime? = null,
    val releaseYear: Int? = null,
    val genericText: String? = null,
    val supportsDolbyVision: Boolean = false,
    val contentRating: ContentRating? = null,
    val supportsSubtitles: Boolean = false,
    val hasXrayData: Boolean = false,
    val videoQuality: VideoQuality? = null,
    val hasSignedLanguage: Boolean = false,
    val isAudioDescribed: Boolean = false,
    val upNext: String? = null,
    val maxLines: Int? = null
) {
    /**
     * Compares all eighteen properties with ==, which is null-safe: two nulls match, and a null
     * never matches a value. genreList compares element by element in order through List equality,
     * and airDate uses Date's own equals. Because the class is final, the is check accepts only
     * this exact type.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrowseMetadataSectionConfiguration) return false
        
        if (amazonRating != other.amazonRating) return false
        if (imdbRating != other.imdbRating) return false
        if (seasonAndEpisodeText != other.seasonAndEpisodeText) return false
        if (genreList != other.genreList) return false
        if (runtime != other.runtime) return false
        if (airDate != other.airDate) return false
        if (airTime != other.airTime) return false
        if (releaseYear != other.releaseYear) return false
        if (genericText != other.genericText) return false
        if (supportsDolbyVision != other.supportsDolbyVision) return false
        if (contentRating != other.contentRating) return false
        if (supportsSubtitles != other.supportsSubtitles) return false
        if (hasXrayData != other.hasXrayData) return false
        if (videoQuality != other.videoQuality) return false
        if (hasSignedLanguage != other.hasSignedLanguage) return false
        if (isAudioDescribed != other.isAudioDescribed) return false
        if (upNext != other.upNext) return false
        if (maxLines != other.maxLines) return false
        
        return true
    }

    /**
     * Folds the same properties as equals into one Int with the 31-multiplier scheme, using 0 for
     * each null and 1 or 0 for each flag, so equal objects get equal hashes. Example: with only
     * isAudioDescribed true and maxLines 3, result stays 0 until the flag makes it 1. The upNext
     * step then gives 31, and the maxLines step gives 31 * 31 + 3 = 964. Int overflow wraps
     * silently, which changes only the value.
     */
    override fun hashCode(): Int {
        var result = amazonRating?.hashCode() ?: 0
        result = 31 * result + (imdbRating?.hashCode() ?: 0)
        result = 31 * result + (seasonAndEpisodeText?.hashCode() ?: 0)
        result = 31 * result + (genreList?.hashCode() ?: 0)
        result = 31 * result + (runtime?.hashCode() ?: 0)
        result = 31 * result + (airDate?.hashCode() ?: 0)
        result = 31 * result + (airTime?.hashCode() ?: 0)
        result = 31 * result + (releaseYear?.hashCode() ?: 0)
        result = 31 * result + (genericText?.hashCode() ?: 0)
        result = 31 * result + (if (supportsDolbyVision) 1 else 0)
        result = 31 * result + (contentRating?.hashCode() ?: 0)
        result = 31 * result + (if (supportsSubtitles) 1 else 0)
        result = 31 * result + (if (hasXrayData) 1 else 0)
        result = 31 * result + (videoQuality?.hashCode() ?: 0)
        result = 31 * result + (if (hasSignedLanguage) 1 else 0)
        result = 31 * result + (if (isAudioDescribed) 1 else 0)
        result = 31 * result + (upNext?.hashCode() ?: 0)
        result = 31 * result + (maxLines?.hashCode() ?: 0)
        
        return result
    }

    /**
     * Prints every property in declaration order through each value's own toString, so null fields
     * appear as null.
     */
    override fun toString(): String {
        return "BrowseMetadataSectionConfiguration(" +
            "amazonRating=$amazonRating, " +
            "imdbRating=$imdbRating, " +
            "seasonAndEpisodeText=$seasonAndEpisodeText, " +
            "genreList=$genreList, " +
            "runtime=$runtime, " +
            "airDate=$airDate, " +
            "airTime=$airTime, " +
            "releaseYear=$releaseYear, " +
            "genericText=$genericText, " +
            "supportsDolbyVision=$supportsDolbyVision, " +
            "contentRating=$contentRating, " +
            "supportsSubtitles=$supportsSubtitles, " +
            "hasXrayData=$hasXrayData, " +
            "videoQuality=$videoQuality, " +
            "hasSignedLanguage=$hasSignedLanguage, " +
            "isAudioDescribed=$isAudioDescribed, " +
            "upNext=$upNext, " +
            "maxLines=$maxLines" +
            ")"
    }

    /**
     * Builder for [BrowseMetadataSectionConfiguration].
     */
    class Builder {
        /**
         * The starting values match the constructor defaults, so build() on a fresh Builder yields
         * an instance equal to BrowseMetadataSectionConfiguration().
         */
        private var amazonRating: AmazonRating? = null
        private var imdbRating: ImdbRating? = null
        private var seasonAndEpisodeText: String? = null
        private var genreList: List<String>? = null
        private var runtime: Runtime? = null
        private var airDate: Date? = null
        private var airTime: AirTime? = null
        private var releaseYear: Int? = null
        private var genericText: String? = null
        private var supportsDolbyVision: Boolean = false
        private var contentRating: ContentRating? = null
        private var supportsSubtitles: Boolean = false
        private var hasXrayData: Boolean = false
        private var videoQuality: VideoQuality? = null
        private var hasSignedLanguage: Boolean = false
        private var isAudioDescribed: Boolean = false
        private var upNext: String? = null
        private var maxLines: Int? = null

        /**
         * Each setter only stores its argument and returns Unit, so calls cannot be chained.
         * Passing null clears a value set earlier, and the last call for a property wins.
         */
        fun setImdbRating(imdbRating: ImdbRating?) { this.imdbRating = imdbRating }
        fun setGenreList(genreList: List<String>?) { this.genreList = genreList }
        fun setRuntime(runtime: Runtime?) { this.runtime = runtime }
        fun setAirDate(airDate: Date?) { this.airDate = airDate }
        fun setAirTime(airTime: AirTime?) { this.airTime = airTime }
        fun setReleaseYear(releaseYear: Int?) { this.releaseYear = releaseYear }
        fun setSupportsDolbyVision(supportsDolbyVision: Boolean) { this.supportsDolbyVision = supportsDolbyVision }
        fun setContentRating(contentRating: ContentRating?) { this.contentRating = contentRating }
        fun setSupportsSubtitles(supportsSubtitles: Boolean) { this.supportsSubtitles = supportsSubtitles }
        fun setVideoQuality(videoQuality: VideoQuality?) { this.videoQuality = videoQuality }
        fun setHasSignedLanguage(hasSignedLanguage: Boolean) { this.hasSignedLanguage = hasSignedLanguage }
        fun setAudioDescribed(isAudioDescribed: Boolean) { this.isAudioDescribed = isAudioDescribed }
        fun setUpNext(upNext: String?) { this.upNext = upNext }
        fun setAmazonRating(amazonRating: AmazonRating?) { this.amazonRating = amazonRating }
        fun setSeasonAndEpisodeText(seasonAndEpisodeText: String?) { this.seasonAndEpisodeText = seasonAndEpisodeText }
        fun setGenericText(genericText: String?) { this.genericText = genericText }
        fun setHasXrayData(hasXrayData: Boolean) { this.hasXrayData = hasXrayData }
        fun setMaxLines(maxLines: Int?) { this.maxLines = maxLines }

        /**
         * Every property has a setter. Instances built here carry whatever values were set, or
         * the constructor defaults for the rest.
         */
        fun build(): BrowseMetadataSectionConfiguration {
            // Passes each property by name, so reordering constructor parameters cannot misassign
            // values. The Builder stays usable afterwards, and later setter calls affect only
            // later builds.
            return BrowseMetadataSectionConfiguration(
                amazonRating = amazonRating,
                imdbRating = imdbRating,
                seasonAndEpisodeText = seasonAndEpisodeText,
                genreList = genreList,
                runtime = runtime,
                airDate = airDate,
                airTime = airTime,
                releaseYear = releaseYear,
                genericText = genericText,
                supportsDolbyVision = supportsDolbyVision,
                contentRating = contentRating,
                supportsSubtitles = supportsSubtitles,
                hasXrayData = hasXrayData,
                videoQuality = videoQuality,
                hasSignedLanguage = hasSignedLanguage,
                isAudioDescribed = isAudioDescribed,
                upNext = upNext,
                maxLines = maxLines
            )
        }
    }
}
