/*
 * Renders a live-channel tile: an image card, or a plain grey box when there is no image, with a
 * darkening gradient, a live badge in the top-right corner, and the channel name, favorite icon
 * and progress bar at the bottom-left. LiveCard turns the selected flag into focus changes on the
 * card and places the two internal helpers inside the ImageCard it builds. The progress shown
 * comes from calculateCurrentProgress applied to the time supplied by LocalCurrentTime, so it
 * changes only when that time or the card data changes.
 */
package com.amazon.tv.livetv.corev2.ui.common.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.focused
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.amazon.charcoaldesign.compose.R as CharcoalIsolationR
import com.amazon.charcoaldesign.compose.component.atom.CharcoalProgressBar
import com.amazon.charcoaldesign.compose.component.atom.CharcoalProgressBarHeight
import com.amazon.charcoaldesign.compose.component.atom.CharcoalProgressBarWidth
import com.amazon.charcoaldesign.compose.component.atom.LiveBadge
import com.amazon.charcoaldesign.compose.foundation.layout.height
import com.amazon.charcoaldesign.compose.foundation.layout.width
import com.amazon.charcoaldesign.compose.material.CharcoalIcon
import com.amazon.charcoaldesign.compose.material.CharcoalIconSize
import com.amazon.charcoaldesign.compose.material.CharcoalText
import com.amazon.charcoaldesign.compose.style.CharcoalStyleAlpha
import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor
import com.amazon.charcoaldesign.compose.style.CharcoalTextStyle
import com.amazon.charcoaldesign.compose.ui.graphics.applyAlpha
import com.amazon.tv.livetv.core.R
import com.amazon.tv.livetv.corev2.ui.tilerow.model.StationTileData
import com.amazon.tv.livetv.corev2.ui.tilerow.model.calculateCurrentProgress

/**
 * The outer Box claims CARD_WIDTH*scale by CARD_HEIGHT*scale of layout space, while requiredSize
 * still measures its content at the unscaled size and centres it. With scale 1.2 the slot grows by
 * a fifth, but the badge and text keep their base positions. index feeds only the test tag; null
 * gives the suffix "unindexed".
 */
@Composable
fun LiveCard(
    cardData: StationTileData,
    selected: Boolean,
    modifier: Modifier = Modifier,
    scale: Float = 1.0f,
    onFocus: () -> Unit = { },
    index: Int? = null
) {
    // Reading the composition local here means a newly provided time recomposes the card, so the
    // progress is recalculated.
    val currentTime = LocalCurrentTime.current
    // Remembered so the same requester survives recomposition; it is attached to the card's own
    // modifier below, which is what requestFocus acts on.
    val focusRequester = remember { FocusRequester() }

    val contentDescription = cardData.contentDescription

    // The fallback is described by displayName, not by the card's contentDescription.
    ImageCard(
        contentDescription = contentDescription,
        cardImageUrl = cardData.widescreenImageUrl,
        fallbackImage = {
            LiveCardFallback(contentDescription = cardData.displayName)
        },
        selected = selected,
        scale = scale,
        content = {
            LaunchedEffect(selected) {
                // The effect is keyed on selected, so it runs once per change of that flag rather
                // than on every recomposition. onFocus therefore fires once each time the card
                // becomes selected, and the first composition with selected false calls freeFocus.
                if (selected) {
                    focusRequester.requestFocus()
                    onFocus()
                } else {
                    focusRequester.freeFocus()
                }
            }
            Box(
                modifier = Modifier
                    .size(ImageCardDefaults.CARD_WIDTH * scale, ImageCardDefaults.CARD_HEIGHT * scale)
                    .requiredSize(ImageCardDefaults.CARD_WIDTH, ImageCardDefaults.CARD_HEIGHT)
                    .drawWithCache {
                        // Gradient overlay drawn beneath the card content, starting a third of the way down
                        val gradient = Brush.verticalGradient(
                            colors = listOf(
                                CharcoalStyleColor.Gray800.applyAlpha(CharcoalStyleAlpha.Alpha0).color,
                                CharcoalStyleColor.Gray800.applyAlpha(CharcoalStyleAlpha.Alpha75).color
                            ),
                            startY = size.height / 3
                        )
                        // Painting the gradient before drawContent keeps the badge and the text
                        // above it. On a card 180 high the fade runs from 60 to the bottom; above
                        // that the first colour, with zero alpha, is used.
                        onDrawWithContent {
                            drawRect(gradient)
                            drawContent()
                        }
                    },
                contentAlignment = Alignment.TopStart
            ) {
                // The alignment set here overrides the Box's TopStart default, and the padding
                // insets the badge 8dp from the top and right edges.
                LiveBadge(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 8.dp, end = 8.dp),
                )
                // Progress is computed during composition, so the bar moves only when the card
                // recomposes.
                LiveChannelInfo(
                    channelName = cardData.displayName,
                    isFavorite = cardData.isFavorite,
                    progress = cardData.calculateCurrentProgress(currentTime),
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(horizontal = 8.dp)
                )
            }
        },
        modifier = modifier
            .semantics { focused = selected; testTagsAsResourceId = true }
            .focusRequester(focusRequester)
            .testTag("LiveCard.ImageCard.${index ?: "unindexed"}")
    )
}

/**
 * Draws a plain grey box at the unscaled card size; the semantics description keeps the channel
 * announced when no image is shown.
 */
@Composable
internal fun LiveCardFallback(contentDescription: String) {
    Box(
        modifier = Modifier
            .size(ImageCardDefaults.CARD_WIDTH, ImageCardDefaults.CARD_HEIGHT)
            .background(color = CharcoalStyleColor.Gray700.color)
            .semantics {
                // The this qualifier is needed because the parameter has the same name as the
                // semantics property.
                this.contentDescription = contentDescription
            }
    )
}

/**
 * Stacks a row holding the optional favorite icon and the one-line name above a progress bar, with
 * 4dp between them and an 8dp bottom inset.
 */
@Composable
internal fun LiveChannelInfo(
    channelName: String,
    isFavorite: Boolean,
    progress: Float,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier
                .padding(bottom = 8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Absolute spacing ignores layout direction, so the icon stays on the left of the name
            // in right-to-left locales too.
            Row(
                modifier = Modifier,
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Absolute.spacedBy(4.dp)
            ) {
                // Without the icon the name starts at the row's left edge, with no leading gap.
                if (isFavorite) {
                    CharcoalIcon(
                        painter = painterResource(CharcoalIsolationR.drawable.ic_favorite_on),
                        contentDescription = stringResource(R.string.favorite_icon_content_description),
                        modifier = Modifier.size(CharcoalIconSize.Small2X.dp),
                        tint = CharcoalStyleColor.Gray50
                    )
                }
                // Long names are cut with an ellipsis instead of wrapping onto a second line.
                CharcoalText(
                    text = channelName,
                    modifier = Modifier
                        .semantics { testTagsAsResourceId = true }
                        .testTag("LiveCard.Card.LiveChannelInfo.ChannelName"),
                    color = CharcoalStyleColor.Gray50,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = CharcoalTextStyle.SubtitleMedium
                )
            }
            CharcoalProgressBar(
                modifier = Modifier
                    .width(CharcoalProgressBarWidth.Small)
                    .height(CharcoalProgressBarHeight.Medium)
                    .semantics {
                        // Accessibility reports the same fraction the bar draws, on a 0 to 1
                        // scale; for example, 0.25 reads as a quarter through.
                        progressBarRangeInfo = ProgressBarRangeInfo(
                            current = progress,
                            range = 0f..1f
                        )
                    },
                progress = progress
            )
        }
    }
}
