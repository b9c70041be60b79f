/*
 * Lays out a title's browse metadata as a wrapping row, showing only the pieces that the
 * BrowseMetadataSectionConfiguration fills in. Three remembered flags are switched on one after
 * another by a launched effect, so the content appears in up to three waves rather than all at
 * once. The outer FlowRow holds the rating items directly, then a single Row for the timing and
 * text details. That Row also holds a nested Row of rating and feature badges, which only appears
 * on the last step.
 */
package com.amazon.charcoaldesign.compose.component.molecule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowOverflow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.amazon.charcoaldesign.compose.component.atom.AudioDescribedBadge
import com.amazon.charcoaldesign.compose.component.atom.ClosedCaptionBadge
import com.amazon.charcoaldesign.compose.component.atom.DolbyVisionBadge
import com.amazon.charcoaldesign.compose.component.atom.SignedLanguageBadge
import com.amazon.charcoaldesign.compose.component.atom.VideoQualityBadge
import com.amazon.charcoaldesign.compose.component.atom.XRayBadge
import com.amazon.charcoaldesign.compose.style.CharcoalSpacing

import kotlinx.coroutines.delay

/**
 * Renders a [BrowseMetadataSectionConfiguration] onto the provided [FlowRow].
 *
 * A stagger delay is added between each rendering step.
 *
 * @param modifier [Modifier] for metadata row.
 * @param configuration Browse metadata configuration.
 * @param horizontalArrangement See [Arrangement.Horizontal].
 * @param verticalArrangement See [Arrangement.Vertical].
 * @param flowRowOverflow See [FlowRowOverflow].
 * @param badgeModifier [Modifier] applied to the content rating and badges.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
public fun BrowseMetadataFlowRow(
    modifier: Modifier = Modifier,
    configuration: BrowseMetadataSectionConfiguration,
    horizontalArrangement: Arrangement.Horizontal =
        Arrangement.spacedBy(CharcoalSpacing.SpacingMedium.dp),
    verticalArrangement: Arrangement.Vertical =
        Arrangement.spacedBy(CharcoalSpacing.Spacing4XSmall.dp),
    flowRowOverflow: FlowRowOverflow = FlowRowOverflow.Visible,
    badgeModifier: Modifier = Modifier,
) {
    // Staggered rendering of metadata elements.
    var renderStep1 by remember { mutableStateOf(false) }
    // These flags are remembered, so they keep their values across recompositions. They start
    // false on first composition, and the effect below is what turns them on.
    var renderStep2 by remember { mutableStateOf(false) }
    var renderStep3 by remember { mutableStateOf(false) }
    // With Unit as the key, the effect starts when this composable enters the composition and is
    // not restarted on recomposition. Later configuration changes redraw with whatever flags are
    // already set. If the composable leaves before the effect finishes, the coroutine is cancelled
    // and the remaining flags stay false.
    LaunchedEffect(key1 = Unit) {
        renderStep1 = true
        // There are two 16 ms pauses, so the second group shows at least 16 ms after the first and
        // the badges at least 32 ms after the first.
        delay(16)
        renderStep2 = true
        delay(16)
        renderStep3 = true
    }

    // A null maxLines falls back to a single line. Anything past the limit is handled by
    // flowRowOverflow, which is Visible by default.
    FlowRow(
        modifier = modifier,
        horizontalArrangement = horizontalArrangement,
        verticalArrangement = verticalArrangement,
        maxLines = configuration.maxLines ?: 1,
        overflow = flowRowOverflow,
    ) {
        // First group
        if (renderStep1) {
            // Each rating is its own flow item with a fixed 18 dp height. A null rating emits
            // nothing, so it takes no space and adds no spacing gap.
            configuration.amazonRating?.let {
                AmazonRating(
                    modifier = Modifier.height(18.dp),
                    amazonRating = it,
                )
            }
            configuration.imdbRating?.let {
                ImdbRating(
                    modifier = Modifier.height(18.dp),
                    imdbRating = it,
                )
            }
        }

        // Second group
        if (renderStep2) {
            // The whole second group is wrapped in one Row, so FlowRow moves it to the next line
            // as a unit instead of breaking it up. Because the width is unbounded and aligned to
            // Start, the Row can measure wider than the space it is given.
            Row(
                modifier =
                    Modifier
                        .wrapContentWidth(
                            align = Alignment.Start,
                            unbounded = true,
                        ),
                horizontalArrangement = horizontalArrangement,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Season and episode text and genericText both go through MetadataGenericText.
                // They are told apart only by their fixed place in this sequence.
                configuration.seasonAndEpisodeText?.let { seasonAndEpisodeText ->
                    MetadataGenericText(
                        genericText = seasonAndEpisodeText,
                    )
                }

                // Runtime, air time, air date, generic text and release year are each shown only
                // when non-null, always in this order.
                configuration.runtime?.let { runtime ->
                    MetadataRuntime(
                        runtime = runtime,
                    )
                }
                configuration.airTime?.let { airTime ->
                    MetadataAirTime(airTime)
                }
                configuration.airDate?.let { airDate ->
                    MetadataAirDate(airDate)
                }
                configuration.genericText?.let { genericText ->
                    MetadataGenericText(
                        genericText = genericText,
                    )
                }
                configuration.releaseYear?.let { releaseYear ->
                    MetadataReleaseYear(
                        releaseYear = releaseYear,
                    )
                }

                // Third group
                if (renderStep3) {
                    // This Row sits inside the second group's Row, so it needs both renderStep2
                    // and renderStep3. It uses SpacingXSmall instead of the caller's
                    // horizontalArrangement, so its items sit more tightly than the groups around
                    // it.
                    Row(
                        modifier = Modifier.wrapContentWidth(align = Alignment.Start),
                        horizontalArrangement =
                            Arrangement.spacedBy(CharcoalSpacing.SpacingXSmall.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        configuration.contentRating?.let { contentRating ->
                            MetadataContentRating(
                                badgeModifier = badgeModifier,
                                contentRating = contentRating,
                            )
                        }
                        // Boolean flags decide these badges, while nullable fields decide the
                        // content rating and video quality.
                        if (configuration.hasXrayData) {
                            XRayBadge(badgeModifier)
                        }
                        if (configuration.supportsSubtitles) {
                            ClosedCaptionBadge(badgeModifier)
                        }
                        if (configuration.isAudioDescribed) {
                            AudioDescribedBadge(badgeModifier)
                        }
                        if (configuration.hasSignedLanguage) {
                            SignedLanguageBadge(badgeModifier)
                        }
                        configuration.videoQuality?.let { videoQuality ->
                            VideoQualityBadge(
                                modifier = badgeModifier,
                                quality = videoQuality,
                            )
                        }
                        if (configuration.supportsDolbyVision) DolbyVisionBadge()
                        // The up next and genre list entries are placed inside the badge row after
                        // every badge, so they also wait for the third step.
                        configuration.upNext?.let { upNext ->
                            MetadataUpNext(upNext)
                        }
                        configuration.genreList?.let { genreList ->
                            MetadataGenreList(
                                genreList = genreList,
                            )
                        }
                    }
                }
            }
        }
    }
}
