/*
 * Builds the presentation model for the mini details panel from any object shown in a browse row,
 * such as media-browse items, card templates, live station data, recommendations, ads and
 * recordings. getMiniDetailsData calls getMiniDetailsDataInternal, which switches on the runtime
 * type of obj and fills the title, description, background image and metadata configuration. It
 * then passes any non-null result through injectAdditionalData with a content description and
 * viewing-option metric metadata. Secondary data supplies viewing options, ad overrides,
 * entitlement text and parent series, season or episode fallbacks, but only when its subtype
 * matches the item's branch. Shared private helpers convert image URLs, map ratings to drawable or
 * text badges, and format season and episode headers from string resources. ItemCard inputs are
 * unwrapped to their template data and handled again, and unrecognized types are logged and yield
 * null.
 */
package com.amazon.tv.launcher.grid.domain.core

import android.content.Context
import android.util.Log

import com.amazon.charcoaldesign.compose.component.atom.VideoQuality
import com.amazon.charcoaldesign.compose.component.molecule.AirTime
import com.amazon.charcoaldesign.compose.component.molecule.AmazonRating
import com.amazon.charcoaldesign.compose.component.molecule.BrowseMetadataSectionConfiguration
import com.amazon.charcoaldesign.compose.component.molecule.ContentRating
import com.amazon.charcoaldesign.compose.component.molecule.ImdbRating
import com.amazon.charcoaldesign.compose.component.molecule.Runtime
import com.amazon.charcoaldesign.compose.component.molecule.RuntimeUnits
import com.amazon.firecard.template.TvAlexaDestinationTemplate
import com.amazon.firecard.template.TvAppItemTemplate
import com.amazon.firecard.template.TvButtonItemTemplate
import com.amazon.firecard.template.TvInputItemTemplate
import com.amazon.firecard.template.TvLiveProgramItemTemplate
import com.amazon.firecard.template.TvMiniDetailsAppTemplate
import com.amazon.firecard.template.TvMyRecordingsItemTemplate
import com.amazon.firecard.template.TvRecordedProgramItemTemplate
import com.amazon.firecard.template.TvRecordingInstructionItemTemplate
import com.amazon.firecard.template.TvSkillItemTemplate
import com.amazon.tv.caltrain.model.VideoItemContentRating
import com.amazon.tv.caltrain.util.UIUtils
import com.amazon.tv.cardflow.model.ItemCard
import com.amazon.tv.cardflow.model.LiveItemCardCache
import com.amazon.tv.cardflow.model.LiveItemCardWrapper
import com.amazon.tv.cardflow.model.TvButtonItemCardWrapper
import com.amazon.tv.launcher.R
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.grid.domain.MiniDetailsContentDescriptionProvider
import com.amazon.tv.launcher.grid.domain.SecondaryMiniDetailsData
import com.amazon.tv.launcher.grid.model.MiniDetailsModel
import com.amazon.tv.launcher.grid.ui.ImageAndText
import com.amazon.tv.launcher.grid.ui.PriceTexts
import com.amazon.tv.launcher.sale.RecommendationItem
import com.amazon.tv.launcher.ui.TvMockOnNowItemTemplate
import com.amazon.tv.launcher.ui.live.RitaInputCdaItem
import com.amazon.tv.launcher.ui.sceneflow.data.LiveProgramStationData
import com.amazon.tv.launcher.util.ViewingOptionUtils
import com.amazon.tv.launcher.weblab.GenreBadgingGatingFeature
import com.amazon.tv.launcher.weblab.GenreMiniDpBadgingFeature
import com.amazon.tv.mediabrowse.model.Advertisement
import com.amazon.tv.mediabrowse.model.AppItem
import com.amazon.tv.mediabrowse.model.HydratedMiniDetails
import com.amazon.tv.mediabrowse.model.Item
import com.amazon.tv.mediabrowse.model.LiveAiringItem
import com.amazon.tv.mediabrowse.model.MiniDetails
import com.amazon.tv.mediabrowse.model.Movie
import com.amazon.tv.mediabrowse.model.MusicObject
import com.amazon.tv.mediabrowse.model.MusicVideoItem
import com.amazon.tv.mediabrowse.model.PersonItem
import com.amazon.tv.mediabrowse.model.ReferenceItem
import com.amazon.tv.mediabrowse.model.SkillItem
import com.amazon.tv.mediabrowse.model.TvEpisode
import com.amazon.tv.mediabrowse.model.TvSeason
import com.amazon.tv.mediabrowse.model.TvSeries
import com.amazon.tv.mediabrowse.model.ViewingOptions
import com.amazon.tv.mediabrowse.util.ContentRatingUtil
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper
import com.amazon.tv.util.Utils

import java.util.Date
import java.util.concurrent.TimeUnit

import javax.inject.Inject

/**
 * Factory class for generating [MiniDetailsModel.MiniDetailsPresentationModel] objects.
 */
class MiniDetailsFactory @Inject constructor(
    private val context: Context,
    private val genreBadgingGatingFeature: GenreBadgingGatingFeature,
    private val genreMiniDpBadgingFeature: GenreMiniDpBadgingFeature,
    private val videoRatingRestrictionHelper: VideoRatingRestrictionHelper,
    private val liveItemCardCache: LiveItemCardCache,
    private val miniDetailsImageUrlConverter: MiniDetailsImageUrlConverter,
    private val miniDetailsContentDescriptionProvider: MiniDetailsContentDescriptionProvider) {

    /** Wrappers around the [ViewingOptionUtils] checks */
    private var voHasDolbyVision: (ViewingOptions?) -> Boolean = {ViewingOptionUtils.hasDolbyVision(it)}
    /**
     * These are mutable function values, and every viewing-option check in this class goes through
     * them rather than calling the utility directly. Reassigning one therefore changes the Movie,
     * series, season and episode results together, including the UHD check used by
     * getVideoQuality.
     */
    private var voHasSubtitleSupport: (ViewingOptions?) -> Boolean = {ViewingOptionUtils.hasSubtitleSupport(it)}
    private var voHasUHDSupport: (ViewingOptions?) -> Boolean = {ViewingOptionUtils.hasUhdSupport(it)}

    /**
     * Builds the [MiniDetailsModel.MiniDetailsPresentationModel] associated with the provided [Object]
     * at the given [position].
     *
     * @param position Position associated with the provided item
     * @param obj Item of which a [MiniDetailsModel.MiniDetailsPresentationModel] should be generated
     * @return [MiniDetailsModel.MiniDetailsPresentationModel] representation of the [obj]
     */
    fun getMiniDetailsData(position: Int, obj: Any, data: SecondaryMiniDetailsData?): MiniDetailsModel.MiniDetailsPresentationModel? =
            getMiniDetailsDataInternal(position, obj, data)
                ?.run {
                    // Runs only when the internal builder returned a model. The content
                    // description is computed from the already-built model, so it reflects the
                    // final title and metadata. When data is null, the metric metadata passed
                    // along is null too.
                    injectAdditionalData(
                        miniDetailsContentDescriptionProvider.getContentDescription(this),
                        data?.viewingOptionMetricMetadata)
                }

    /**
     * Builds the bare model for obj without content description or metric data. Branches above the
     * LiveProgramStationData case store their result in ret and fall through to the final return.
     * That case and every branch after it return directly. Each model uses position as its
     * itemHashCode, so the caller's position rather than the item identifies the model.
     */
    private fun getMiniDetailsDataInternal(position: Int, obj: Any, data: SecondaryMiniDetailsData?): MiniDetailsModel.MiniDetailsPresentationModel? {
        // The type name is formatted only when debug logging is enabled for this tag, so ordinary
        // calls do not build the string.
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
            Log.d(TAG, "Getting mini details data for ${obj.javaClass.simpleName}")
        }
        // This stays null if no branch assigns it, which is what the unrecognized-type branch
        // relies on.
        var ret: MiniDetailsModel.MiniDetailsPresentationModel? = null

        // Order matters because the first matching `is` check wins. If one listed type extends
        // another, only the earlier branch ever runs for it, so insert new cases with their
        // supertypes in mind.
        when (obj) {
            is HydratedMiniDetails -> {
                // Hydrated details arrive already shaped for display. Fields are copied
                // one-for-one, the header becomes generic metadata text, and the background URL is
                // used as given without going through the converter.
                ret = MiniDetailsModel.MiniDetailsPresentationModel.BrowseMiniDetailsData(
                    itemHashCode = position,
                    title = obj.title,
                    descriptionHeader = obj.bodyHeader,
                    description = obj.bodyText,
                    metadataConfiguration = BrowseMetadataSectionConfiguration(genericText = obj.header),
                    entitlementText = obj.footer,
                    backgroundImageUrl = obj.backgroundImage,
                    backgroundImageAuthType = obj.backgroundImageAuthType
                )
            }
            is Movie -> {
                // The secondary data only contributes if it is the movie subtype. Any other
                // subtype, or null, leaves viewing options and overrides null, so Dolby Vision and
                // subtitles depend on the utility's null handling and video quality is null.
                val viewingOptions = (data as? SecondaryMiniDetailsData.MovieItemSecondaryData)?.viewingOptions
                val mbAdItemOverrides = (data as? SecondaryMiniDetailsData.MovieItemSecondaryData)?.mbAdItemOverrides
                // Ad overrides win over the item's own title and description whenever they are
                // non-null. For example, an override title with a null override description shows
                // the override title and the movie's own description.
                ret = MiniDetailsModel.MiniDetailsPresentationModel.BrowseMiniDetailsData(
                    itemHashCode = position,
                    backgroundImageUrl = convertBackgroundImageUrl(obj.backgroundImage),
                    title = mbAdItemOverrides?.title ?: obj.text,
                    description = mbAdItemOverrides?.description ?: obj.description,
                    metadataConfiguration = BrowseMetadataSectionConfiguration(
                        imdbRating = ImdbRating.ImdbStarRating.newInstance(obj.imdbRating, obj.imdbRatingCount),
                        genreList = getGenreList(obj.genreList),
                        runtime = Runtime.newInstance(integer = obj.runtime, units = RuntimeUnits.MINUTES),
                        releaseYear = obj.releaseYear,
                        supportsDolbyVision = voHasDolbyVision(viewingOptions),
                        contentRating = obj.contentRating.toMetadataContentRating(),
                        supportsSubtitles = voHasSubtitleSupport(viewingOptions),
                        videoQuality = if (viewingOptions != null) getVideoQuality(viewingOptions) else null
                    ),
                    entitlementText = (data as? SecondaryMiniDetailsData.MovieItemSecondaryData)?.entitlementText
                )
            }
            is TvSeries -> {
                // Mirrors the movie branch but matches only the series secondary subtype. The same
                // precedence applies: overrides first, then the series' own text.
                val viewingOptions = (data as? SecondaryMiniDetailsData.SeriesItemSecondaryData)?.viewingOptions
                val mbAdItemOverrides = (data as? SecondaryMiniDetailsData.SeriesItemSecondaryData)?.mbAdItemOverrides
                ret = MiniDetailsModel.MiniDetailsPresentationModel.BrowseMiniDetailsData(
                    itemHashCode = position,
                    backgroundImageUrl = convertBackgroundImageUrl(obj.backgroundImage),
                    title = mbAdItemOverrides?.title ?: obj.text,
                    description = mbAdItemOverrides?.description ?: obj.description,
                    metadataConfiguration = BrowseMetadataSectionConfiguration(
                        imdbRating = ImdbRating.ImdbStarRating.newInstance(obj.imdbRating, obj.imdbRatingCount),
                        genreList = getGenreList(obj.genreList),
                        runtime = Runtime.newInstance(integer = obj.runtime, units = RuntimeUnits.MINUTES),
                        releaseYear = obj.releaseYear,
                        supportsDolbyVision = voHasDolbyVision(viewingOptions),
                        contentRating = obj.contentRating.toMetadataContentRating(),
                        supportsSubtitles = voHasSubtitleSupport(viewingOptions),
                        videoQuality = if (viewingOptions != null) getVideoQuality(viewingOptions) else null
                    ),
                    entitlementText = (data as? SecondaryMiniDetailsData.SeriesItemSecondaryData)?.entitlementText
                )
            }
            is TvSeason -> {
                // All three values come from the same season subtype cast. When the cast fails,
                // every parent-series and parent-episode fallback below resolves to null.
                val seasonData = data as? SecondaryMiniDetailsData.SeasonItemSecondaryData
                val viewingOptions = (data as? SecondaryMiniDetailsData.SeasonItemSecondaryData)?.viewingOptions
                val mbAdItemOverrides = (data as? SecondaryMiniDetailsData.SeasonItemSecondaryData)?.mbAdItemOverrides
                // The title prefers a non-blank seriesTitle, then the override title, then the
                // parent series text. The header shows only a season number above zero. The
                // background falls back to the parent series image when the season's converted URL
                // is null or blank. The release year takes the first positive value among season,
                // episode and series. For example, a season year of 0, no episode and a series
                // year of 2019 gives 2019.
                ret = MiniDetailsModel.MiniDetailsPresentationModel.BrowseMiniDetailsData(
                    itemHashCode = position,
                    title = obj.seriesTitle?.takeUnless(String::isBlank)
                        ?: mbAdItemOverrides?.title ?: seasonData?.tvSeries?.text,
                    descriptionHeader = obj.seasonNumber.toSeasonDisplayString(),
                    description = mbAdItemOverrides?.description ?: obj.description,
                    backgroundImageUrl = convertBackgroundImageUrl(obj.backgroundImage)?.takeUnless(String::isBlank)
                        ?: convertBackgroundImageUrl(seasonData?.tvSeries?.backgroundImage),
                    metadataConfiguration = BrowseMetadataSectionConfiguration(
                        imdbRating = ImdbRating.ImdbStarRating.newInstance(obj.imdbRating, obj.imdbRatingCount),
                        genreList = getGenreList(obj.genreList),
                        supportsDolbyVision = voHasDolbyVision(viewingOptions),
                        contentRating = obj.contentRating.toMetadataContentRating(),
                        releaseYear = obj.releaseYear?.takeIf { year -> year > 0 }
                                ?: seasonData?.tvEpisode?.releaseYear?.takeIf { year -> year > 0 }
                                ?: seasonData?.tvSeries?.releaseYear?.takeIf { year -> year > 0 },
                        supportsSubtitles = voHasSubtitleSupport(viewingOptions),
                        videoQuality = if (viewingOptions != null) getVideoQuality(viewingOptions) else null
                    ),
                    entitlementText = (data as? SecondaryMiniDetailsData.SeasonItemSecondaryData)?.entitlementText
                )
            }
            is TvEpisode -> {
                // Holds the episode subtype cast once so parent series and season can supply
                // fallbacks.
                val episodeData = data as? SecondaryMiniDetailsData.EpisodeItemSecondaryData
                val mbAdItemOverrides = (data as? SecondaryMiniDetailsData.EpisodeItemSecondaryData)?.mbAdItemOverrides
                // The title is the episode text unless blank, then the series text, then the
                // override title, so here overrides come last. For LIVE_UX items the header is the
                // item's own descriptionHeader, even if null. Otherwise the series episodeDisplay
                // template has its placeholders replaced; for example, "S{seasonNumber}
                // E{episodeNumber}" with season 3 and episode 7 becomes "S3 E7". Without a
                // template it uses the season-and-episode string. The image tries the episode
                // image, then the season, then the series, skipping null or blank results.
                ret = MiniDetailsModel.MiniDetailsPresentationModel.BrowseMiniDetailsData(
                        itemHashCode = position,
                        title = obj.text?.takeUnless(String::isBlank)
                            ?: episodeData?.tvSeries?.text ?: mbAdItemOverrides?.title,
                        descriptionHeader = if (obj.treatments.orEmpty().contains(Item.Treatment.LIVE_UX)) obj.descriptionHeader else
                                episodeData?.tvSeries?.templates?.let { templates ->
                                    templates.episodeDisplay
                                            .replace(SEASON_TEMPLATE_PLACEHOLDER_REGEX, obj.seasonNumber.toString())
                                            .replace(EPISODE_TEMPLATE_PLACEHOLDER_REGEX, obj.episodeNumberInSeason.toString())
                                } ?: getSeasonAndEpisodeDisplayString(obj.seasonNumber, obj.episodeNumberInSeason),
                        description = mbAdItemOverrides?.description ?: obj.description,
                        backgroundImageUrl =
                            convertBackgroundImageUrl(obj.episodeImage?.baseUrl)?.takeUnless(String::isBlank)
                                    ?: convertBackgroundImageUrl(episodeData?.tvSeason?.backgroundImage)?.takeUnless(String::isBlank)
                                    ?: convertBackgroundImageUrl(episodeData?.tvSeries?.backgroundImage),
                        metadataConfiguration = BrowseMetadataSectionConfiguration.Builder().apply {
                            setRuntime(Runtime.newInstance(integer = obj.runtime, units = RuntimeUnits.MINUTES))
                            setReleaseYear(obj.releaseYear)
                            setContentRating(obj.contentRating.toMetadataContentRating())
                            setGenreList(getGenreList(obj.genreList))
                            // When a parent season is present, its IMDb rating replaces the
                            // episode's own. The elvis branch runs only when there is no season,
                            // because the let block returns the setter's result.
                            episodeData?.tvSeason?.let { season ->
                                setImdbRating(ImdbRating.ImdbStarRating.newInstance(season.imdbRating, season.imdbRatingCount))
                            } ?: setImdbRating(ImdbRating.ImdbStarRating.newInstance(obj.imdbRating, obj.imdbRatingCount))
                            (data as? SecondaryMiniDetailsData.EpisodeItemSecondaryData)?.viewingOptions?.let { viewingOptions ->
                                setSupportsDolbyVision(voHasDolbyVision(viewingOptions))
                                // These three flags are set only when the episode secondary data
                                // carries viewing options. Otherwise the builder keeps whatever
                                // defaults it has for them.
                                setSupportsSubtitles(voHasSubtitleSupport(viewingOptions))
                                setVideoQuality(getVideoQuality(viewingOptions))
                            }
                        }.build(),
                    entitlementText = (data as? SecondaryMiniDetailsData.EpisodeItemSecondaryData)?.entitlementText
                )
            }
            is AppItem -> {
                // App items show a customer rating only. The overrides come only from the app
                // secondary subtype.
                val mbAdItemOverrides = (data as? SecondaryMiniDetailsData.AppItemSecondaryData)?.mbAdItemOverrides
                ret = MiniDetailsModel.MiniDetailsPresentationModel.BrowseMiniDetailsData(
                    itemHashCode = position,
                    backgroundImageUrl = convertBackgroundImageUrl(obj.backgroundImage),
                    title = mbAdItemOverrides?.title ?: obj.text,
                    description = mbAdItemOverrides?.description ?: obj.description,
                    metadataConfiguration = BrowseMetadataSectionConfiguration(amazonRating = AmazonRating.newInstance(obj.rating, obj.ratingCount))
                )
            }
            is SkillItem -> {
                // Same shape as the app branch, but the overrides are read from the skill
                // secondary subtype.
                val mbAdItemOverrides = (data as? SecondaryMiniDetailsData.SkillItemSecondaryData)?.mbAdItemOverrides
                ret = MiniDetailsModel.MiniDetailsPresentationModel.BrowseMiniDetailsData(
                    itemHashCode = position,
                    backgroundImageUrl = convertBackgroundImageUrl(obj.backgroundImage),
                    title = mbAdItemOverrides?.title ?: obj.text,
                    description = mbAdItemOverrides?.description ?: obj.description,
                    metadataConfiguration = BrowseMetadataSectionConfiguration(amazonRating = AmazonRating.newInstance(obj.rating, obj.ratingCount))
                )
            }
            is MusicObject -> {
                // Music objects carry no metadata section and take no overrides or entitlement
                // text.
                ret = MiniDetailsModel.MiniDetailsPresentationModel.BrowseMiniDetailsData(
                        itemHashCode = position,
                        backgroundImageUrl = convertBackgroundImageUrl(obj.backgroundImage),
                        title = obj.text,
                        description = obj.description
                )
            }
            is MiniDetails -> {
                //Either genericSubHeader or airing details should occupy the table presentation model's bottom row
                //but not both.
                val bottomRowText = if (obj.miniDetailsPresenter == MiniDetails.MiniDetailsPresenter.LIVE) {
                    // A blank or null genericSubHeader falls back to the joined airing details. If
                    // those are empty as well, the bottom row is null.
                    obj.genericSubHeader?.takeUnless(String::isBlank) ?: obj.getAiringDetails()
                } else null

                // Live presentations drop runtime, and also the release year below. Only non-live
                // items show them.
                val metadataRuntime =
                        if (obj.miniDetailsPresenter == MiniDetails.MiniDetailsPresenter.LIVE)
                            null
                        else Runtime.newInstance(integer = obj.runTimeMins, units = RuntimeUnits.MINUTES)

                // Only an explicit true sets UHD. False or null leaves video quality null, and HD
                // is never chosen here.
                val videoQuality = if (obj.uhdAvailable == true) VideoQuality.UHD else null

                // Nullable booleans such as hasDolbyVision and ccAvailable are compared to true,
                // so null counts as unsupported. The image URL and its auth type both come from
                // backgroundImage and are null together when it is absent.
                ret = MiniDetailsModel.MiniDetailsPresentationModel.BrowseMiniDetailsData(
                        itemHashCode = position,
                        backgroundImageUrl = convertBackgroundImageUrl(obj.backgroundImage?.qualifiedImageUrl),
                        backgroundImageAuthType = obj.backgroundImage?.authType,
                        title = obj.title,
                        description = obj.bodyText,
                        metadataConfiguration = BrowseMetadataSectionConfiguration(
                                amazonRating = AmazonRating.newInstance(obj.amazonRating, obj.amazonRatingCount),
                                imdbRating = ImdbRating.ImdbStarRating.newInstance(obj.imdbRating, obj.imdbRatingCount),
                                runtime = metadataRuntime,
                                releaseYear = if (obj.miniDetailsPresenter == MiniDetails.MiniDetailsPresenter.LIVE) null else obj.releaseYear,
                                supportsDolbyVision = obj.hasDolbyVision == true,
                                contentRating = obj.contentRating.toMetadataContentRating(),
                                hasXrayData = obj.hasXrayData == true,
                                supportsSubtitles = obj.ccAvailable == true,
                                videoQuality = videoQuality,
                                genericText = bottomRowText
                        ),
                        entitlementText = (data as? SecondaryMiniDetailsData.MiniDetailsSecondaryData)?.entitlementText
                )
            }
            is TvAppItemTemplate -> {
                // This is the only branch that builds TvAppItemTemplateData. It adds price texts
                // and three image-with-text pairs, each built by newInstance from its URL and text
                // or count.
                ret = MiniDetailsModel.MiniDetailsPresentationModel.TvAppItemTemplateData(
                    itemHashCode = position,
                    backgroundImageUrl = convertBackgroundImageUrl(obj.miniDetailsBackgroundImageUrl),
                    title = obj.displayName,
                    description = obj.miniDetailsText,
                    amazonRating = AmazonRating.newInstance(obj.miniDetailsRatings, obj.miniDetailsRatingCount),
                    priceTexts = PriceTexts.newInstance(obj.miniDetailsListPrice, obj.miniDetailsOurPrice),
                    gameControllerImageAndText = ImageAndText.newInstance(obj.miniDetailsGameControllerImageUrl, obj.miniDetailsGameControllerText),
                    trophiesImageAndCount = ImageAndText.newInstance(obj.miniDetailsTrophiesImageUrl, obj.miniDetailsTrophiesCount),
                    friendsImageAndCount = ImageAndText.newInstance(obj.miniDetailsFriendsImageUrl, obj.miniDetailsFriendsCount)
                )
            }
            is TvSkillItemTemplate -> {
                // Skill templates reuse the browse model with only a customer rating in the
                // metadata.
                ret = MiniDetailsModel.MiniDetailsPresentationModel.BrowseMiniDetailsData(
                    itemHashCode = position,
                    backgroundImageUrl = convertBackgroundImageUrl(obj.miniDetailsBackgroundImageUrl),
                    title = obj.displayName,
                    description = obj.miniDetailsText,
                    metadataConfiguration = BrowseMetadataSectionConfiguration(amazonRating = AmazonRating.newInstance(obj.miniDetailsRatings, obj.miniDetailsRatingCount))
                )
            }
            is TvButtonItemTemplate -> {
                // Button templates get no metadata section.
                ret = MiniDetailsModel.MiniDetailsPresentationModel.BrowseMiniDetailsData(
                        itemHashCode = position,
                        backgroundImageUrl = convertBackgroundImageUrl(obj.miniDetailsBackgroundImageUrl),
                        title = obj.displayName,
                        description = obj.miniDetailsText
                )
            }
            is PersonItem -> {
                // The separator comes from a string resource, so the join below follows the active
                // locale.
                val separator = context.getString(R.string.name_seperator)

                // Each bio entry's text is followed by a line break, so the description ends with
                // a newline. An empty bio list gives an empty string rather than null, and a null
                // list gives null.
                ret = MiniDetailsModel.MiniDetailsPresentationModel.PersonMiniDetailsData(
                        itemHashCode = position,
                        title = obj.text,
                        description = obj.bio?.let { bios -> buildString { bios.forEach { appendLine(it.text) } } },
                        knownFor = obj.knownFor?.joinToString(separator),
                )
            }
            is LiveProgramStationData -> {
                // This local ret shadows the outer variable. The branch builds and returns its own
                // result and never touches the outer one.
                val ret = MiniDetailsModel.MiniDetailsPresentationModel.BrowseMiniDetailsData.Builder(position)
                val metadataBuilder = BrowseMetadataSectionConfiguration.Builder()
                val liveProgramStationModel = obj.liveProgramStationModel

                // Without a current live item, the model has only the position and whatever
                // metadata the program and up-next steps below supply.
                liveProgramStationModel.currentLiveItem?.let { currentLiveItem ->
                    ret.backgroundImageUrl = convertBackgroundImageUrl(currentLiveItem.backgroundImage)
                    ret.title = currentLiveItem.text
                    ret.description = currentLiveItem.description
                    metadataBuilder.setAirDate(currentLiveItem.releaseDate)
                    metadataBuilder.setHasSignedLanguage(currentLiveItem.attributes.contains(Item.Attribute.SL))
                    metadataBuilder.setAudioDescribed(currentLiveItem.attributes.contains(Item.Attribute.AD))
                }

                // Air time comes from the station's current program, not from the live item, so it
                // can exist even when currentLiveItem is null.
                liveProgramStationModel.currentProgram?.let { program ->
                    metadataBuilder.setAirTime(AirTime.newInstance(program.startTime, program.endTime))
                }

                // Only the next item's title is used, as the up-next label.
                liveProgramStationModel.nextLiveItem?.let { upNext ->
                    metadataBuilder.setUpNext(upNext.text)
                }

                // The metadata must be built and attached before ret.build(), since later builder
                // changes would not reach the result.
                ret.metadataConfiguration = metadataBuilder.build()

                return ret.build()
            }
            is RecommendationItem -> {
                // The runtime here is in seconds, unlike the minute-based runtimes elsewhere. The
                // IMDb badge is built only from the id, as an out-of-ten rating. The content
                // rating goes through the parental-controls mapping in getMetadataContentRating.
                return MiniDetailsModel.MiniDetailsPresentationModel.BrowseMiniDetailsData(
                        itemHashCode = position,
                        backgroundImageUrl = convertBackgroundImageUrl(obj.getBackgroundImageUrl()),
                        title = obj.getTitle(),
                        description = obj.getText(),
                        metadataConfiguration = BrowseMetadataSectionConfiguration(
                                amazonRating = AmazonRating.newInstance(obj.getCustomerRating(), obj.getCustomerRatingCount()),
                                imdbRating = ImdbRating.ImdbOutOfTenRating.newInstance(obj.getImdbId()),
                                releaseYear = obj.getContentReleaseDate(),
                                contentRating = getMetadataContentRating(obj),
                                supportsSubtitles = obj.getCaptionAvailability(),
                                videoQuality = if (obj.isUHDVideoResolution()) VideoQuality.UHD else null,
                                runtime = Runtime.newInstance(integer = obj.getRunningTime(), units = RuntimeUnits.SECONDS)
                        )
                )
            }
            is Advertisement -> {
                // Ads use their override image and description, but the title always comes from
                // the item text.
                return MiniDetailsModel.MiniDetailsPresentationModel.BrowseMiniDetailsData(
                        itemHashCode = position,
                        backgroundImageUrl = convertBackgroundImageUrl(obj.backgroundImageOverride),
                        title = obj.text,
                        description = obj.descriptionOverride
                )
            }
            is MusicVideoItem -> {
                // For music videos the artists string fills the description slot.
                return MiniDetailsModel.MiniDetailsPresentationModel.BrowseMiniDetailsData(
                        itemHashCode = position,
                        backgroundImageUrl = convertBackgroundImageUrl(obj.backgroundImage),
                        title = obj.text,
                        description = obj.artists
                )
            }
            is TvLiveProgramItemTemplate -> {
                // Each setter maps a template accessor. Null or unknown rating strings and HD
                // types leave their fields null through the helper functions.
                val metadataBuilder = BrowseMetadataSectionConfiguration.Builder()
                metadataBuilder.setContentRating(toMetadataContentRatingFromTvRating(obj.getTvRating()))
                metadataBuilder.setSupportsSubtitles(obj.hasClosedCaptions())
                metadataBuilder.setVideoQuality(toVideoQuality(obj.getHdType()))
                metadataBuilder.setAudioDescribed(obj.isAudioDescribed())
                metadataBuilder.setHasSignedLanguage(obj.hasSignedLanguage())
                // Air time and air date are set only when both epoch-millisecond times exist and
                // start is not after end. For example, a start of 2,000 and an end of 1,000 leaves
                // both unset.
                obj.startTimeMillSec?.let { startTime ->
                    obj.endTimeMillSec?.let { endTime ->
                        if (startTime.toLong() <= endTime.toLong()) {
                            val sTime = Date(startTime.toLong())
                            val eTime = Date(endTime.toLong())
                            metadataBuilder.setAirTime(AirTime.newInstance(sTime, eTime))
                            metadataBuilder.setAirDate(sTime)
                        }
                    }
                }
                // The builder result is attached after all optional fields have been set above.
                return MiniDetailsModel.MiniDetailsPresentationModel.BrowseMiniDetailsData(
                        itemHashCode = position,
                        backgroundImageUrl = convertBackgroundImageUrl(obj.backgroundUrl),
                        title = obj.title,
                        description = obj.description,
                        metadataConfiguration = metadataBuilder.build()
                )
            }
            is LiveItemCardWrapper.LiveItemCardObservable -> {
                // The outer itemCard is kept so its title can be used when the live card has no
                // title at index 0.
                val itemCard = obj.itemCard
                val ret = MiniDetailsModel.MiniDetailsPresentationModel.BrowseMiniDetailsData.Builder(position)
                val metadataBuilder = BrowseMetadataSectionConfiguration.Builder()
                // The live card comes from the injected cache. Index 0 supplies every shown field,
                // and index 1 supplies only the up-next title.
                val liveItemCard = liveItemCardCache.getInstance(context, itemCard)

                // A non-blank provider logo URL takes the background slot ahead of the background
                // image. Neither URL goes through the converter.
                ret.backgroundImageUrl =
                    liveItemCard.getProviderLogoUrl(0)?.takeUnless(String::isBlank)
                        ?: liveItemCard.getBackgroundImageUrl(0)

                // The header is set only inside this block, so a card without a title at index 0
                // gets no header.
                liveItemCard.getTitle(0)?.let { title ->
                    ret.title = title
                    // The season-and-episode string is used when both numbers are non-negative.
                    // Otherwise, or when it is blank, the subtitle takes its place.
                    ret.descriptionHeader =
                        getSeasonAndEpisodeDisplayString(liveItemCard.getSeasonNumber(0), liveItemCard.getEpisodeNumber(0))
                            .takeUnless { it.isNullOrBlank() }
                            ?: liveItemCard.getSubTitle(0)
                } ?: run { ret.title = itemCard.title }

                // The description is read from index 0 regardless of whether a title was found
                // there.
                ret.description = liveItemCard.getDescription(0)

                // The title at index 1 becomes the up-next label and may be null.
                metadataBuilder.setUpNext(liveItemCard.getTitle(1))

                val programStartTime = liveItemCard.getProgramStartTime(0)
                val programEndTime = liveItemCard.getProgramEndTime(0)

                // Both times must be positive. Zero or a negative value means no air time is
                // shown, and unlike the template branch there is no start-before-end check.
                if (programStartTime > 0 && programEndTime > 0) {
                    metadataBuilder.setAirTime(AirTime.newInstance(Date(programStartTime), Date(programEndTime)))
                }

                // The card's rating goes through the same badge mapping as media-browse items.
                metadataBuilder.setContentRating(liveItemCard.getContentRating(0).toMetadataContentRating())
                metadataBuilder.setSupportsSubtitles(liveItemCard.hasClosedCaptions(0))
                // This card can only report HD. A false value leaves the quality null.
                metadataBuilder.setVideoQuality(if (liveItemCard.isHD(0)) VideoQuality.HD else null)
                metadataBuilder.setAudioDescribed(liveItemCard.isAudioDescribed(0))
                metadataBuilder.setHasSignedLanguage(liveItemCard.hasSigned(0))

                ret.metadataConfiguration = metadataBuilder.build()
                return ret.build()
            }
            is TvButtonItemCardWrapper -> {
                // Button card wrappers show text only, with no image or metadata.
                return MiniDetailsModel.MiniDetailsPresentationModel.BrowseMiniDetailsData(
                        itemHashCode = position,
                        title = obj.templateData.displayName,
                        description = obj.templateData.miniDetailsText)
            }
            is TvRecordedProgramItemTemplate -> {
                // Air time is built only when both times are non-null. Otherwise the metadata gets
                // a null airTime.
                var airTime: AirTime? = null
                if (obj.startTime != null && obj.endTime != null) {
                    airTime = AirTime.newInstance(Date(obj.startTime!!),
                        Date(obj.endTime!!))
                }

                // The rating string and HD type go through the same null-tolerant helpers as live
                // programs, but use the overload for this template's own HdType enum.
                val metadataConfiguration = BrowseMetadataSectionConfiguration(
                    contentRating = toMetadataContentRatingFromTvRating(obj.tvRating),
                    supportsSubtitles = obj.hasClosedCaptions(),
                    videoQuality = toVideoQuality(obj.hdtype),
                    airTime = airTime)

                // The header is the new-recordings message, which appears only when the count is
                // above zero.
                return MiniDetailsModel.MiniDetailsPresentationModel.BrowseMiniDetailsData(
                        itemHashCode = position,
                        backgroundImageUrl = convertBackgroundImageUrl(obj.backgroundUrl),
                        title = obj.programTitle,
                        descriptionHeader = getNewRecordingsDescriptionHeader(obj.numOfNewRecordings),
                        description = obj.programDescription,
                        metadataConfiguration = metadataConfiguration)
            }
            is TvMyRecordingsItemTemplate -> {
                // This matches the recorded-program branch but has no air time.
                val metadataConfiguration = BrowseMetadataSectionConfiguration(
                    contentRating = toMetadataContentRatingFromTvRating(obj.tvRating),
                    supportsSubtitles = obj.hasClosedCaptions(),
                    videoQuality = toVideoQuality(obj.hdType))

                return MiniDetailsModel.MiniDetailsPresentationModel.BrowseMiniDetailsData(
                        itemHashCode = position,
                        backgroundImageUrl = convertBackgroundImageUrl(obj.backgroundUrl),
                        title = obj.programTitle,
                        descriptionHeader = getNewRecordingsDescriptionHeader(obj.numOfNewRecordings),
                        description = obj.programDescription,
                        metadataConfiguration = metadataConfiguration)
            }
            is TvRecordingInstructionItemTemplate -> {
                // Both times are passed straight to Date, so this branch expects non-null epoch
                // milliseconds.
                val metadataConfiguration = BrowseMetadataSectionConfiguration(
                    contentRating = toMetadataContentRatingFromTvRating(obj.tvRating),
                    airTime = AirTime.newInstance(Date(obj.startTime), Date(obj.endTime)))

                return MiniDetailsModel.MiniDetailsPresentationModel.BrowseMiniDetailsData(
                        itemHashCode = position,
                        backgroundImageUrl = convertBackgroundImageUrl(obj.backgroundUrl),
                        title = obj.programName,
                        description = obj.programDescription,
                        metadataConfiguration = metadataConfiguration)
            }
            is TvAlexaDestinationTemplate -> {
                // Destination templates show image, title and text only.
                return MiniDetailsModel.MiniDetailsPresentationModel.BrowseMiniDetailsData(
                        itemHashCode = position,
                        backgroundImageUrl = convertBackgroundImageUrl(obj.miniDetailsImageUrl),
                        title = obj.displayName,
                        description = obj.miniDetailsText)
            }
            is TvMiniDetailsAppTemplate -> {
                return MiniDetailsModel.MiniDetailsPresentationModel.BrowseMiniDetailsData(
                        itemHashCode = position,
                        backgroundImageUrl = convertBackgroundImageUrl(obj.miniDetailsImageUrl),
                        title = obj.displayName,
                        description = obj.miniDetailsText
                )
            }
            is TvMockOnNowItemTemplate -> {
                // The up-next text and the HD flag come directly from the template fields.
                val metadataConfiguration =
                        BrowseMetadataSectionConfiguration(
                            contentRating = toMetadataContentRatingFromTvRating(obj.contentRating),
                            supportsSubtitles = obj.isHasCC,
                            videoQuality = if (obj.isHD) VideoQuality.HD else null,
                            airTime = AirTime.newInstance(Date(obj.startTime), Date(obj.endTime)),
                            upNext = obj.upNext
                        )

                // The header prefers season and episode numbers, and otherwise uses the template
                // subtitle; see getDescriptionHeader.
                return MiniDetailsModel.MiniDetailsPresentationModel.BrowseMiniDetailsData(
                    itemHashCode = position,
                    backgroundImageUrl = convertBackgroundImageUrl(obj.imageUrl),
                    title = obj.title,
                    descriptionHeader = getDescriptionHeader(obj),
                    description = obj.programDescription,
                    metadataConfiguration = metadataConfiguration
                )
            }
            is LiveAiringItem -> {
                // All flags derive from the item's attribute list. UHD outranks HD when both are
                // present. The air time end is computed from the start time plus the duration in
                // seconds.
                val metadataConfiguration = BrowseMetadataSectionConfiguration(
                    contentRating = obj.contentRating.toMetadataContentRating(),
                    supportsSubtitles = obj.attributes.contains(Item.Attribute.CC),
                    videoQuality = obj.attributes.getVideoQuality(),
                    airTime = obj.getAirTime(),
                    airDate = obj.startTime,
                    upNext = obj.upNextTitle,
                    hasSignedLanguage = obj.attributes.contains(Item.Attribute.SL),
                    isAudioDescribed = obj.attributes.contains(Item.Attribute.AD)
                )
                // The header is built by extractDescriptionHeader, which prefers the item's own
                // non-empty header.
                return MiniDetailsModel.MiniDetailsPresentationModel.BrowseMiniDetailsData(
                    itemHashCode = position,
                    backgroundImageUrl = convertBackgroundImageUrl(obj.backgroundImage),
                    title = obj.text,
                    descriptionHeader = obj.extractDescriptionHeader(),
                    description = obj.description,
                    metadataConfiguration = metadataConfiguration
                )
            }
            is RitaInputCdaItem -> {
                // The description is the input name only when the card's template data is an input
                // template, and otherwise null.
                return MiniDetailsModel.MiniDetailsPresentationModel.BrowseMiniDetailsData(
                    itemHashCode = position,
                    title = obj.title,
                    description = obj.itemCard.templateData.let { if(it is TvInputItemTemplate) it.inputName else null },
                )
            }
            is ReferenceItem -> {
                // A null attribute list means no subtitles and a null video quality. A blank
                // header text becomes null generic text.
                val metadataConfiguration =  BrowseMetadataSectionConfiguration(
                    contentRating = obj.contentRating.toMetadataContentRating(),
                    supportsSubtitles = obj.attributes?.contains(Item.Attribute.CC) ?: false,
                    videoQuality = obj.attributes?.getVideoQuality(),
                    genericText =
                        obj.headerText?.takeIf { it.isNotBlank() }
                )

                // When ignoreImageUrlParams is exactly true, the raw background URL bypasses the
                // converter. False or null still converts it.
                return MiniDetailsModel.MiniDetailsPresentationModel.BrowseMiniDetailsData(
                    itemHashCode = position,
                    backgroundImageUrl = if (obj.ignoreImageUrlParams == true) obj.backgroundImage else convertBackgroundImageUrl(obj.backgroundImage),
                    title = obj.text,
                    descriptionHeader = obj.descriptionHeader,
                    description = obj.description,
                    metadataConfiguration = metadataConfiguration,
                    entitlementText = (data as? SecondaryMiniDetailsData.ReferenceItemSecondaryData)?.entitlementText
                )
            }
            is ItemCard -> {
                // Recurses on the card's template data with the same position and secondary data.
                // The result is returned unchanged, and the caller adds the extra data once.
                return getMiniDetailsDataInternal(position, obj.templateData, data)
            }
            else -> {
                // This branch does not return, so execution reaches the final return with ret
                // still null.
                Log.wtf(TAG, "Tried getting mini details data for unrecognized type ${obj.javaClass.simpleName}")
            }
        }
        // This holds the result from the branches that assigned ret, or null after the
        // unrecognized-type branch.
        return ret
    }

    /**
     * Delegates to the injected converter, including null inputs. Every branch that converts URLs
     * goes through this method.
     */
    private fun convertBackgroundImageUrl(url: String?): String? = miniDetailsImageUrlConverter.convertBackgroundImageUrl(url)

    /**
     * Joins the four airing parts in a fixed order, date, window, duration and location, skipping
     * nulls. For example, "Mon" with only a duration of "1h" gives "Mon   1h" once the trailing
     * delimiter is trimmed. When all four are null, the empty string becomes null.
     */
    private fun MiniDetails.getAiringDetails(): String? =
            StringBuilder().apply{
                appendWithDelimiter(airingDate)
                appendWithDelimiter(airingWindow)
                appendWithDelimiter(airingDuration)
                appendWithDelimiter(airingLocation)
            }.toString().trim().ifBlank { null }

    /**
     * Adds the delimiter after each non-null value, which leaves a trailing delimiter for the
     * caller to trim. Empty strings are appended together with a delimiter.
     */
    private fun StringBuilder.appendWithDelimiter(value: String?): StringBuilder = apply {
        value?.let {
            append(it)
            append(DETAIL_TEXT_DELIMITER)
        }
    }

    /**
     * A non-empty header wins. Otherwise, when the season and episode are both non-negative, it
     * uses the combined string; for example, season 2 and episode 5 give the formatted pair. With
     * a season of 2 and an episode of -1, only the season string is used. A season of 0 then
     * yields null, because the season string requires a value above zero.
     */
    private fun LiveAiringItem.extractDescriptionHeader(): String? =
        descriptionHeader?.takeIf(String::isNotEmpty) ?: let {
            (seasonNumber >= 0 && episodeNumberInSeason >= 0)
                    .takeIf { it }
                    ?.let { getSeasonAndEpisodeDisplayString(this.seasonNumber, this.episodeNumberInSeason) }
                    ?: seasonNumber.takeIf { it >= 0 }?.toSeasonDisplayString()
        }

    /**
     * The end time is the start plus duration seconds converted to milliseconds. For example, a
     * duration of 1800 adds 1,800,000 ms.
     */
    private fun LiveAiringItem.getAirTime(): AirTime? =
            AirTime.newInstance(startTime, Date(startTime.time + TimeUnit.SECONDS.toMillis(duration.toLong())))

    /**
     * Both numbers must be zero or more. A value of -1 in either one switches to the template
     * subtitle.
     */
    private fun getDescriptionHeader(template: TvMockOnNowItemTemplate): String? =
            if (template.seasonNumber >= 0 && template.episodeNumber >= 0)
                getSeasonAndEpisodeDisplayString(template.seasonNumber, template.episodeNumber)
            else template.subtitle

    /**
     * Maps the maturity rating in three steps: the parental-controls helper validates it, the
     * mapping converts it to a media-browse ContentRating name, and that name is converted to a
     * badge. A null maturity rating or a null validation result returns null right away.
     */
    private fun getMetadataContentRating(item: RecommendationItem): ContentRating? {
        val validContentRating =
            item.getMaturityRating()?.let{videoRatingRestrictionHelper.getValidContentRating(it)}
                ?: return null

        // valueOf throws when the mapped name is not an enum constant. That case is logged and
        // ends in null rather than failing the whole model.
        try {
            val rating = com.amazon.tv.mediabrowse.model.ContentRating.valueOf(
                ContentRatingUtil.getRatingFromMapping(validContentRating))

            return ContentRatingUtil.getVideoItemContentRating(rating)?.toMetadataContentRating()
        } catch (ex: IllegalArgumentException) {
            // The error log is gated on the tag's level, as is the debug log above.
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG,"Invalid video item content rating for maturity rating ${item.getMaturityRating()}", ex)
            }
        }
        return null;
    }

    /**
     * Returns null for a null or empty list, or when the badging feature says genres should not
     * show. Otherwise the same list is returned.
     */
    private fun <T> getGenreList(list: List<T>?): List<T>? =
            if(list.isNullOrEmpty() || !genreMiniDpBadgingFeature.shouldDisplayGenres(genreBadgingGatingFeature)) null else list

    /**
     * Uses a drawable badge when the utility finds a resource for the rating, and a text badge
     * with the display text when it does not. Both forms carry the same content description.
     */
    private fun VideoItemContentRating.toMetadataContentRating(): ContentRating =
            UIUtils.getDrawableResIdForRating(this, context.resources).let {
                val contentDescription = getContentDescription(context)
                if (it != null) ContentRating.ContentRatingDrawable(it, contentDescription)
                else ContentRating.ContentRatingText(UIUtils.getRatingDisplayText(this, context), contentDescription)
            }

    /**
     * Accepts any enum, or null, and converts it to a video item rating first. When the utility
     * returns null, the result is null.
     */
    private fun Enum<*>?.toMetadataContentRating(): ContentRating? =
            ContentRatingUtil.getVideoItemContentRating(this)?.toMetadataContentRating()

    /**
     * The string must exactly match a VideoItemContentRating constant name. Anything else is
     * logged and the method returns null, and a null input also gives null.
     */
    private fun toMetadataContentRatingFromTvRating(tvRating: String?): ContentRating? {
        return tvRating?.let {
            try {
                VideoItemContentRating.valueOf(it).toMetadataContentRating()
            } catch (ex: IllegalArgumentException) {
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(TAG,"Invalid video item content rating for tv rating $tvRating", ex)
                }
                // This returns from the whole method, not just the let lambda.
                return null
            }
        }
    }

    /**
     * Reports UHD or nothing. Items whose viewing options are only HD get no quality badge from
     * this path.
     */
    private fun getVideoQuality(viewingOptions: ViewingOptions): VideoQuality? = if (voHasUHDSupport(viewingOptions)) VideoQuality.UHD else null

    /**
     * Checks UHD first, so a list containing both UHD and HD gives UHD.
     */
    private fun List<Item.Attribute>.getVideoQuality(): VideoQuality? =
        when {
            contains(Item.Attribute.UHD) -> VideoQuality.UHD
            contains(Item.Attribute.HD) -> VideoQuality.HD
            else -> null
        }

    /**
     * Only seasons above zero are shown. Season 0 and negative values give null.
     */
    private fun Int.toSeasonDisplayString(): String? =
            if (this > 0) context.getString(R.string.meta_dp_season_number, this) else null

    /**
     * Either number being null or negative gives null. Zero is accepted, so season 0 episode 0
     * still formats.
     */
    private fun getSeasonAndEpisodeDisplayString(seasonNumber: Int?, episodeNumber: Int?): String? =
            if (seasonNumber == null || episodeNumber == null || seasonNumber < 0 || episodeNumber < 0) null
            else context.getString(R.string.meta_dp_season_and_episode, seasonNumber, episodeNumber)

    /**
     * A count of 3 formats the message with 3. A count of 0 or null gives no header.
     */
    private fun getNewRecordingsDescriptionHeader(numOfNewRecordings: Int?) =
            if (numOfNewRecordings != null && numOfNewRecordings > 0)
                context.getString(R.string.tv_new_recordings_message,
                    numOfNewRecordings)
            else null

    /**
     * Each of the three overloads maps its own template's HdType enum. HD and UHD are carried
     * over, and null or any other constant gives null.
     */
    private fun toVideoQuality(hdType: TvLiveProgramItemTemplate.HdType?): VideoQuality? {
        return when (hdType) {
            TvLiveProgramItemTemplate.HdType.HD -> VideoQuality.HD
            TvLiveProgramItemTemplate.HdType.UHD -> VideoQuality.UHD
            else -> null
        }
    }

    /**
     * This is the overload for the my-recordings HdType, used only by that template's branch.
     */
    private fun toVideoQuality(hdType: TvMyRecordingsItemTemplate.HdType?): VideoQuality? {
        return when (hdType) {
            TvMyRecordingsItemTemplate.HdType.HD -> VideoQuality.HD
            TvMyRecordingsItemTemplate.HdType.UHD -> VideoQuality.UHD
            else -> null
        }
    }

    /**
     * This is the overload for the recorded-program HdType, used only by that template's branch.
     */
    private fun toVideoQuality(hdType: TvRecordedProgramItemTemplate.HdType?): VideoQuality? {
        return when (hdType) {
            TvRecordedProgramItemTemplate.HdType.HD -> VideoQuality.HD
            TvRecordedProgramItemTemplate.HdType.UHD -> VideoQuality.UHD
            else -> null
        }
    }

    /**
     * Holds the logging tag, the airing-details delimiter and the placeholder patterns used for
     * episode templates.
     */
    companion object {
        private val TAG = Utils.safeTag(MiniDetailsFactory::class.java.simpleName)
        /**
         * Three spaces separate airing parts, and the trailing copy is removed by trim in
         * getAiringDetails.
         */
        private const val DETAIL_TEXT_DELIMITER = "   "
        /**
         * The braces are escaped so the patterns match the literal placeholders in a series
         * episodeDisplay template.
         */
        private val SEASON_TEMPLATE_PLACEHOLDER_REGEX = "\\{seasonNumber\\}".toRegex()
        private val EPISODE_TEMPLATE_PLACEHOLDER_REGEX = "\\{episodeNumber\\}".toRegex()
    }
}
