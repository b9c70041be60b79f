/*
 * Builds spoken accessibility text for mini-details panels by joining whichever fields of a
 * presentation model are present, one piece per line. The last overload picks a per-variant
 * builder by the model's subtype. The Browse and TvApp builders reuse the AmazonRating overload
 * for their rating line. Each builder appends non-empty pieces in a fixed order to a fresh
 * StringBuilder, each followed by '\n'. So a result ends with a newline when anything was added
 * and is empty when nothing was, and the injected Context is the only state the calls share.
 */
package com.amazon.tv.launcher.grid.domain

import android.content.Context
import com.amazon.charcoaldesign.compose.component.atom.VideoQuality
import com.amazon.charcoaldesign.compose.component.molecule.AIRDATE_FORMAT
import com.amazon.charcoaldesign.compose.component.molecule.AmazonRating
import com.amazon.charcoaldesign.compose.component.molecule.ImdbRating
import com.amazon.charcoaldesign.compose.component.molecule.RuntimeUnits
import com.amazon.tv.caltrain.util.UIUtils
import com.amazon.tv.launcher.R
import com.amazon.tv.launcher.grid.model.MiniDetailsModel.MiniDetailsPresentationModel
import javax.inject.Inject

/**
 * The Context resolves localized resource strings and is handed to the UIUtils helpers; nothing
 * else is stored, so calls do not depend on each other or on call order.
 */
class MiniDetailsContentDescriptionProvider @Inject constructor(
    private val context: Context
) {

    /**
     * Generates content description for the AmazonRating data.
     */
    fun getContentDescription(rating: AmazonRating?): String? {
        // Returning null rather than an empty string lets callers skip the rating line with a
        // plain ?.let.
        if (rating == null) {
            return null
        }

        // The helper's result can still be empty, which is why every caller also checks isNotEmpty
        // before appending.
        return UIUtils.getAmazonRatingContentDescription(
            rating.amazonRating,
            rating.count,
            context,
            "",
        )
    }

    /**
     * Generates content description for the BrowseMiniDetailsData data.
     */
    fun getContentDescription(data: MiniDetailsPresentationModel.BrowseMiniDetailsData): String {
        // The append order fixes the reading order: title, then the metadata block, then
        // descriptionHeader, description and entitlement text.
        val stringBuilder = StringBuilder()

        data.title?.let {
            if (it.isNotEmpty()) {
                stringBuilder.append(it).append('\n')
            }
        }

        // When metadataConfiguration is null the whole metadata block is skipped; inside it each
        // item is independently optional.
        data.metadataConfiguration?.let { metadata ->

            getContentDescription(metadata.amazonRating)?.let {
                if (it.isNotEmpty()) {
                    stringBuilder.append(it).append('\n')
                }
            }

            metadata.imdbRating?.let {
                // The when is an expression over the two ImdbRating subtypes; a star rating adds
                // its count text after a single space, giving "<rating text> <count text>".
                when (it) {
                    is ImdbRating.ImdbOutOfTenRating -> UIUtils.getIMBDRatingContentDescription(
                        it.rating,
                        context,
                        "",
                    )

                    is ImdbRating.ImdbStarRating -> UIUtils.getIMBDRatingContentDescription(
                        it.rating,
                        context,
                        "",
                    ) + " " + UIUtils.getImdbRatingCountContentDescription(
                        it.ratingCount.toString(),
                        context,
                        "",
                    )
                }.let { ratingCD ->
                    if (!ratingCD.isNullOrEmpty()) {
                        // isNullOrEmpty covers helper results that are null as well as empty.
                        stringBuilder.append(ratingCD).append('\n')
                    }
                }
            }

            metadata.seasonAndEpisodeText?.let {
                if (it.isNotEmpty()) {
                    stringBuilder.append(it).append('\n')
                }
            }

            metadata.runtime?.let {
                // Both RuntimeUnits cases are handled so the helper always receives minutes.
                when(it.units) {
                    // Seconds are divided by 60 before formatting; for example 5400 seconds is
                    // passed on as 90.
                    RuntimeUnits.SECONDS -> UIUtils.getRuntimeContentDescription(
                        it.runtime / 60,
                        context
                    )

                    RuntimeUnits.MINUTES -> UIUtils.getRuntimeContentDescription(
                        it.runtime,
                        context
                    )
                }.let { runtimeCD ->
                    if (!runtimeCD.isNullOrEmpty()) {
                        stringBuilder.append(runtimeCD).append('\n')
                    }
                }
            }

            // toDisplayString may return null, and both a null and an empty result add nothing.
            metadata.airTime?.let { airTime ->
                airTime.toDisplayString(context)?.let {
                    if (it.isNotEmpty()) {
                        stringBuilder.append(it).append('\n')
                    }
                }
            }

            // The label, a space and the formatted date are joined. Because the space is always
            // present, this line is added whenever airDate is non-null.
            metadata.airDate?.let {
                "${context.getString(R.string.mini_detail_air_date_label)} ${AIRDATE_FORMAT.format(it)}".let { date ->
                    if (date.isNotEmpty()) {
                        stringBuilder.append(date).append('\n')
                    }
                }
            }

            metadata.genericText?.let {
                if (it.isNotEmpty()) {
                    stringBuilder.append(it).append('\n')
                }
            }

            // The year is converted to text and read without any label.
            metadata.releaseYear?.toString()?.let {
                if (it.isNotEmpty()) {
                    stringBuilder.append(it).append('\n')
                }
            }

            metadata.contentRating?.contentDescription?.let {
                if (it.isNotEmpty()) {
                    stringBuilder.append(it).append('\n')
                }
            }

            // Each boolean flag from here down adds a fixed localized label. The order is X-Ray,
            // closed captions, audio described, sign language, UHD, then Dolby Vision.
            if (metadata.hasXrayData) {
                context.getString(R.string.xray).let {
                    if (it.isNotEmpty()) {
                        stringBuilder.append(it).append('\n')
                    }
                }
            }

            if (metadata.supportsSubtitles) {
                context.getString(R.string.closed_captioned).let {
                    if (it.isNotEmpty()) {
                        stringBuilder.append(it).append('\n')
                    }
                }
            }

            if (metadata.isAudioDescribed) {
                context.getString(R.string.audio_described).let {
                    if (it.isNotEmpty()) {
                        stringBuilder.append(it).append('\n')
                    }
                }
            }

            if (metadata.hasSignedLanguage) {
                context.getString(R.string.sign_language).let {
                    if (it.isNotEmpty()) {
                        stringBuilder.append(it).append('\n')
                    }
                }
            }

            // Only UHD produces a label; any other VideoQuality adds nothing.
            if (metadata.videoQuality == VideoQuality.UHD) {
                context.getString(R.string.uhd).let {
                    if (it.isNotEmpty()) {
                        stringBuilder.append(it).append('\n')
                    }
                }
            }

            if (metadata.supportsDolbyVision) {
                context.getString(R.string.dolby_vision).let {
                    if (it.isNotEmpty()) {
                        stringBuilder.append(it).append('\n')
                    }
                }
            }

            // As with the air date, the label prefix makes this line non-empty whenever upNext is
            // non-null.
            metadata.upNext?.let {
                "${context.getString(R.string.mini_detail_up_next_label)} $it" .let {
                        upNext ->
                    if (upNext.isNotEmpty()) {
                        stringBuilder.append(upNext).append('\n')
                    }
                }
            }

            // The helper turns the whole genre list into a single description, so genres take one
            // line rather than one line each.
            metadata.genreList?.let {
                UIUtils.createGenreDescription(context, it).let { description ->
                    if (!description.isNullOrEmpty()) {
                        stringBuilder.append(description).append('\n')
                    }
                }
            }
        }

        data.descriptionHeader?.let {
            if (it.isNotEmpty()) {
                stringBuilder.append(it).append('\n')
            }
        }

        data.description?.let {
            if (it.isNotEmpty()) {
                stringBuilder.append(it).append('\n')
            }
        }

        // toString turns the entitlement text into plain text before the emptiness check.
        data.entitlementText?.toString()?.let {
            if (it.isNotEmpty()) {
                stringBuilder.append(it).append('\n')
            }
        }

        // When nothing was present the result is an empty string, never null; otherwise it ends
        // with '\n'.
        return stringBuilder.toString()
    }

    /**
     * Generates content description for the PersonMiniDetailsData data.
     */
    fun getContentDescription(data: MiniDetailsPresentationModel.PersonMiniDetailsData): String {
        // The order is title, then the "known for" line, then description.
        val stringBuilder = StringBuilder()

        data.title?.let {
            if (it.isNotEmpty()) {
                stringBuilder.append(it).append('\n')
            }
        }

        // knownFor is prefixed with a localized label, so the check passes whenever knownFor is
        // non-null.
        data.knownFor?.let {
            "${context.getString(R.string.mini_detail_known_for_constant)} $it".let {
                if (it.isNotEmpty()) {
                    stringBuilder.append(it).append('\n')
                }
            }
        }

        data.description?.let {
            if (it.isNotEmpty()) {
                stringBuilder.append(it).append('\n')
            }
        }

        return stringBuilder.toString()
    }

    /**
     * Generates content description for the TvAppItemTemplateData data.
     */
    fun getContentDescription(data: MiniDetailsPresentationModel.TvAppItemTemplateData): String {
        // The order is title, description, rating, then prices and the game, trophy and friend
        // counts.
        val stringBuilder = StringBuilder()

        data.title?.let {
            if (it.isNotEmpty()) {
                stringBuilder.append(it).append('\n')
            }
        }

        data.description?.let {
            if (it.isNotEmpty()) {
                stringBuilder.append(it).append('\n')
            }
        }

        getContentDescription(data.amazonRating)?.let {
            if (it.isNotEmpty()) {
                stringBuilder.append(it).append('\n')
            }
        }

        // Both price lines are added together whenever priceTexts is non-null. Each value is
        // inserted into its resource template as a format argument.
        data.priceTexts?.let {
            context.getString(R.string.list_price, it.listPrice).let { listPrice ->
                if (listPrice.isNotEmpty()) {
                    stringBuilder.append(listPrice).append('\n')
                }
            }

            context.getString(R.string.our_price, it.ourPrice).let { ourPrice ->
                if (ourPrice.isNotEmpty()) {
                    stringBuilder.append(ourPrice).append('\n')
                }
            }
        }

        data.gameControllerImageAndText?.let {
            // Only the text part of each image-and-text item is spoken, via the count template;
            // the image contributes nothing.
            context.getString(R.string.controller_count, it.text).let { gameController ->
                if (gameController.isNotEmpty()) {
                    stringBuilder.append(gameController).append('\n')
                }
            }
        }

        data.trophiesImageAndCount?.let {
            context.getString(R.string.trophy_count, it.text).let { trophyCount ->
                if (trophyCount.isNotEmpty()) {
                    stringBuilder.append(trophyCount).append('\n')
                }
            }
        }

        // The friend count follows the same template pattern and is the last line.
        data.friendsImageAndCount?.let {
            context.getString(R.string.friend_count, it.text).let { friendCount ->
                if (friendCount.isNotEmpty()) {
                    stringBuilder.append(friendCount).append('\n')
                }
            }
        }

        return stringBuilder.toString()
    }

    /**
     * Returns the content description for the MiniDetailsPresentationModel, or null for None.
     */
    fun getContentDescription(miniDetailsPresentationModel: MiniDetailsPresentationModel): String? {
        // The when has no else branch, so adding a new presentation subtype forces this dispatch
        // to be updated. None maps to null, which callers can tell apart from an empty
        // description.
        return when (miniDetailsPresentationModel) {
            is MiniDetailsPresentationModel.BrowseMiniDetailsData ->
                getContentDescription(miniDetailsPresentationModel)
            is MiniDetailsPresentationModel.PersonMiniDetailsData ->
                getContentDescription(miniDetailsPresentationModel)
            is MiniDetailsPresentationModel.TvAppItemTemplateData ->
                getContentDescription(miniDetailsPresentationModel)
            MiniDetailsPresentationModel.None -> null
        }
    }
}
