/*
 * Draws the pieces of a launcher grid tile: text or icon badges, a progress bar, a small image
 * card and a title view. Badge picks a renderer from the badge subtype, and both text paths share
 * the same type scale lookup and optional background styling. ProgressBar computes a fraction from
 * a static value or from a start and end time window. For the time window it seeds state with the
 * current fraction and then recomputes it once a minute through progressFlow. SmallTileCard loads
 * its image unless a painter is passed in. The title is drawn by a platform TextView hosted in
 * Compose.
 */
package com.amazon.tv.launcher.grid.ui

import android.graphics.Typeface
import android.text.TextUtils
import android.util.Log
import android.widget.TextView

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.amazon.charcoaldesign.compose.component.atom.charcoalBadge
import com.amazon.charcoaldesign.compose.component.atom.CharcoalProgressBar
import com.amazon.charcoaldesign.compose.material.CharcoalText
import com.amazon.charcoaldesign.compose.style.CharcoalTextStyle
import com.amazon.charcoaldesign.compose.style.CharcoalTypeScale
import com.amazon.tv.caltrain.images.ImageLoaderUrlParams
import com.amazon.tv.launcher.R
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.data.LegacyAction
import com.amazon.tv.launcher.common.ui.intoComposePainter
import com.amazon.tv.launcher.common.ui.LocalImageLoader
import com.amazon.tv.launcher.common.ui.LocalSceneNodeLifecycleObservable
import com.amazon.tv.launcher.grid.model.Badge
import com.amazon.tv.launcher.grid.model.CompletionPercentage
import com.amazon.tv.launcher.grid.model.GridCharcoalColor
import com.amazon.tv.launcher.grid.model.GridItem
import com.amazon.tv.launcher.grid.model.Progress

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow

/** Renders a [Badge] on the tile. */
@Composable
fun Badge(
    badge: Badge,
    modifier: Modifier = Modifier,
) {
    // Predefined and generated badges both become a text badge and differ only in where the text
    // and style are read from; any other subtype draws nothing.
    when (badge) {
        is Badge.PredefinedBadge -> CharcoalTextBadge(
            text = badge.badgeText,
            textColor = badge.style.textColor,
            backgroundColor = badge.style.backgroundColor,
            fontSize = badge.style.fontSize,
            modifier = modifier,
        )
        is Badge.GeneratedBadge -> CharcoalTextBadge(
            text = badge.textBadgeMetadata.text,
            textColor = badge.textBadgeMetadata.style.textColor,
            backgroundColor = badge.textBadgeMetadata.style.backgroundColor,
            fontSize = badge.textBadgeMetadata.style.fontSize,
            modifier = modifier,
        )
        is Badge.LocalAssetBadge -> LocalAssetBadge(badge = badge, modifier = modifier)
        else -> {}
    }
}

/**
 * Single-line centered caption badge that truncates with an ellipsis; a null backgroundColor
 * leaves it without the badge background.
 */
@Composable
private fun CharcoalTextBadge(
    text: String,
    textColor: Color,
    backgroundColor: Color?,
    fontSize: TextUnit,
    modifier: Modifier = Modifier,
) {
    CharcoalText(
        text = text,
        style = CharcoalTextStyle.CaptionMedium,
        color = GridCharcoalColor(textColor),
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        typeScale = getTypeScaleForFontSize(fontSize),
        modifier = optionalTextBadgeStyle(
            modifier = modifier,
            optionalCharcoalTextModifier = Modifier,
            backgroundColor = backgroundColor,
        ).semantics(mergeDescendants = false) {
            // The badge text doubles as its accessibility description; mergeDescendants = false
            // keeps it from absorbing child semantics.
            this.contentDescription = text
        },
    )
}

/**
 * Draws an icon alone, or an icon placed inline after text when text metadata is present.
 */
@Composable
private fun LocalAssetBadge(
    badge: Badge.LocalAssetBadge,
    modifier: Modifier = Modifier,
) {
    val textBadgeMetadata = badge.textBadgeMetadata
    if (textBadgeMetadata == null) {
        // Without text, the icon uses the badge size if one is given and its intrinsic size
        // otherwise.
        Image(
            painter = painterResource(badge.iconResId),
            contentDescription = null,
            modifier = modifier.then(getSizeModifier(badge.size)),
        )
    } else {
        // The extra start padding is added to the slot width, so the icon keeps its own width
        // inside the slot. Example: a 16x16 badge gives a 20x16 slot, and the image is 20 wide
        // with 4dp of padding, leaving 16 for the icon.
        val assetPaddingStart = 4.dp
        val contentSize = DpSize(
            badge.size?.width ?: ComponentConstants.DEFAULT_INLINE_CONTENT_DIMENSIONS,
            badge.size?.height ?: ComponentConstants.DEFAULT_INLINE_CONTENT_DIMENSIONS,
        ).let {
            // Include additional padding.
            DpSize(it.width + assetPaddingStart, it.height)
        }
        // The image lambda is the inline content drawn in the placeholder slot after the text.
        TextWithInlineContent(
            metadata = textBadgeMetadata,
            contentSize = contentSize,
            modifier = modifier,
        ) {
            Image(
                painter = painterResource(badge.iconResId),
                contentDescription = null,
                modifier = getSizeModifier(
                    DpSize(contentSize.width, contentSize.height),
                ).padding(start = assetPaddingStart),
            )
        }
    }
}

/** Renders a [Progress] bar on the tile. */
@Composable
fun ProgressBar(
    progress: Progress,
    modifier: Modifier = Modifier,
) {
    // Keyed on the percentage, so a new value replaces the minute ticker instead of reusing the
    // old one.
    val progressFloatFlow = remember(progress.completionPercentage) {
        progressFlow(progress.completionPercentage)
    }
    // The initial value is computed right away, so the bar is correct before the first one-minute
    // tick. Collection is tied to the lifecycle, so ticks are not processed while the owner is
    // stopped.
    val raw = progressFloatFlow.collectAsStateWithLifecycle(
        initialValue = getProgressFloat(progress.completionPercentage)
    ).value
    // A null fraction means the bar is hidden: the time is outside the window, or the window has
    // zero length.
    raw?.let {
        CharcoalProgressBar(
            progress = it,
            baseColor = GridCharcoalColor(progress.containerColor),
            progressColor = GridCharcoalColor(progress.progressColor),
            modifier = modifier
                .height(ComponentConstants.PROGRESS_BAR_HEIGHT)
                .semantics {
                    // Exposes the same 0 to 1 fraction to accessibility services as a progress
                    // range.
                    progressBarRangeInfo = ProgressBarRangeInfo(current = it, range = 0f..1f)
                },
        )
    }
}

/** Small tile card showing the tile image; clicks are forwarded as a [LegacyAction]. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SmallTileCard(
    gridItem: GridItem.Tile,
    modifier: Modifier = Modifier,
    painter: Painter? = null,
    clickActionHandler: (LegacyAction) -> Unit = {},
) {
    // All composition locals are read here, because remember's lambda below cannot read them
    // itself.
    val imageLoader = LocalImageLoader.current
    val context = LocalContext.current
    val observable = LocalSceneNodeLifecycleObservable.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // A caller-supplied painter bypasses loading entirely. Otherwise the load is remembered per
    // imageUrl, so it restarts only when the URL changes. The no_artwork drawable is shown if
    // loading fails.
    val painterToBeUsed =
        painter ?: remember(gridItem.imageUrl) {
            imageLoader
                .with(context)
                .load(gridItem.imageUrl, ImageLoaderUrlParams.FOR_CAROUSEL_COLLAGE)
                .usingLifecycleObservable(observable)
                .error(
                    context.getDrawable(R.drawable.no_artwork)
                )
                .intoComposePainter(
                    lifecycle = lifecycle
                )
        }
    // Only a LegacyAction click is forwarded to the handler; any other action type is dropped and
    // logged when error logging is enabled for the tag.
    Card(
        onClick = {
            when (val clickAction = gridItem.clickAction) {
                is LegacyAction -> {
                    clickActionHandler(clickAction)
                }
                else -> {
                    if (Logger.isLogEnabled("SmallTile", Log.ERROR)) {
                        Log.e("SmallTile",
                            "Unable to cast clickAction as LegacyAction for " +
                                gridItem.contentDescription
                        )
                    }
                }
            }
        },
        modifier = modifier
            .testTag(tag = "SmallTileCardTestTag"),
        shape = RoundedCornerShape(2.dp),
        backgroundColor = Color.Transparent,
        elevation = 0.dp,
        enabled = true,
    ) {
        // The image is fixed at 82x46dp and fills the width, so artwork with a different aspect
        // ratio is cropped or letterboxed vertically.
        Image(
            painter = painterToBeUsed,
            contentDescription = gridItem.contentDescription,
            modifier = Modifier
                .width(82.dp)
                .height(46.dp),
            contentScale = ContentScale.FillWidth
        )
    }
}

/**
 * Renders children Text composable with inline content.
 */
@Composable
private fun TextWithInlineContent(
    metadata: Badge.TextBadgeMetadata,
    contentSize: DpSize,
    modifier: Modifier,
    contentProvider: @Composable () -> Unit,
) {
    // The inline id appended here must match the map key below, or the slot renders empty.
    val text = buildAnnotatedString {
        append(metadata.text)
        appendInlineContent("badgeContent")
    }
    // The placeholder size must be in sp. Converting from dp with the current density and font
    // scale makes the slot match the dp size requested.
    val inlineContentMap = with(LocalDensity.current) {
        mapOf(
            Pair(
                first = "badgeContent",
                second = InlineTextContent(
                    placeholder = Placeholder(
                        width = contentSize.width.toSp(),
                        height = contentSize.height.toSp(),
                        placeholderVerticalAlign = PlaceholderVerticalAlign.Center
                    )
                ) {
                    contentProvider()
                }
            )
        )
    }
    // Unlike CharcoalTextBadge, this sets no maxLines or overflow, and it uses the metadata's own
    // content description rather than the visible text.
    CharcoalText(
        text = text,
        style = CharcoalTextStyle.CaptionMedium,
        color = GridCharcoalColor(metadata.style.textColor),
        modifier = optionalTextBadgeStyle(
            modifier = modifier,
            optionalCharcoalTextModifier = Modifier,
            backgroundColor = metadata.style.backgroundColor,
        ).semantics {
            this.contentDescription = metadata.contentDescription
        },
        textAlign = TextAlign.Center,
        typeScale = getTypeScaleForFontSize(metadata.style.fontSize),
        inlineContent = inlineContentMap,
    )
}

/**
 * Uses a platform TextView so a styled CharSequence, such as the title combined with an
 * entitlement badge, keeps its spans.
 */
@Composable
fun TileTitleAndEntitlementBadge(
    tileTitleAndEntitlementBadge: CharSequence,
    modifier: Modifier = Modifier,
    maxLines: Int = 1
) {
    // The factory runs once per view, so the typeface, size, color, ellipsis and maxLines are
    // fixed at creation. Only the text is reapplied on each update.
    AndroidView(
        factory = { context ->
            TextView(context).apply {
                typeface = Typeface.create("amazon-ember-display-medium", Typeface.NORMAL)
                // TextView.setTextSize(float) treats the number as sp.
                textSize = ComponentConstants.TILE_TITLE_TEXT_SIZE.value
                setTextColor(resources.getColor(R.color.color_white_100))
                ellipsize = TextUtils.TruncateAt.END
                this.maxLines = maxLines
            }
        },
        modifier = modifier,
        update = { textView -> textView.text = tileTitleAndEntitlementBadge }
    )
}

/**
 * A null size adds nothing, leaving the content at its intrinsic size.
 */
private fun getSizeModifier(size: DpSize?) =
    if (size != null) Modifier.size(size.width, size.height) else Modifier

/**
 * Returns the progress as a value between 0.0 and 1.0.
 *
 * @param currentTimeMillis returns the current time in milliseconds.
 * @return a float between 0.0f and 1.0f, or null if the progress bar should be hidden.
 */
private fun getProgressFloat(
    percentage: CompletionPercentage,
    currentTimeMillis: () -> Long = System::currentTimeMillis
): Float? = when (percentage) {
    is CompletionPercentage.Static -> percentage.progress
    is CompletionPercentage.DynamicEpoch -> {
        // Outside the window returns null. Inside, the fraction is elapsed time over total time.
        // Example: start 1000, end 5000, now 2000 gives 1000 / 4000 = 0.25.
        val now = currentTimeMillis()
        when {
            now > percentage.endTime || now < percentage.startTime -> {
                null
            }
            else -> {
                // When start equals end, totalTime is 0 and the result is null, which avoids
                // dividing by zero.
                val endTime = percentage.endTime.coerceAtLeast(percentage.startTime)
                val totalTime = endTime - percentage.startTime
                if (totalTime != 0L) {
                    val elapsed = currentTimeMillis()
                        .coerceIn(percentage.startTime, endTime) -
                            percentage.startTime
                    elapsed.toFloat() / totalTime.toFloat()
                } else {
                    null
                }
            }
        }
    }
}

/**
 * Picks the first type scale whose font size exactly equals the given size; a size with no exact
 * match falls back to F100.
 */
private fun getTypeScaleForFontSize(fontSize: TextUnit): CharcoalTypeScale =
    CharcoalTypeScale.values().firstOrNull { it.fontSize == fontSize }
        ?: CharcoalTypeScale.F100

/**
 * Leaves the modifier unchanged when there is no background color. Otherwise it appends the badge
 * background styling with that color.
 */
private fun optionalTextBadgeStyle(
    modifier: Modifier,
    optionalCharcoalTextModifier: Modifier,
    backgroundColor: Color?,
): Modifier = modifier.then(
    backgroundColor?.let {
        optionalCharcoalTextModifier
            .charcoalBadge(backgroundColor = GridCharcoalColor(it))
    } ?: Modifier
)

/** Emits the current progress once a minute, starting after the first minute. */
private fun progressFlow(
    percentage: CompletionPercentage,
) = flow<Float?> {
    // Runs until the collector is cancelled. The first emission comes only after 60 seconds, and
    // each later one 60 seconds after the previous, which is why ProgressBar supplies an initial
    // value.
    while (true) {
        delay(60_000L)
        emit(getProgressFloat(percentage))
    }
}
