/*
 * Draws a horizontal row of filter pills for a TV launcher grid and reports focus and clicks on
 * them as ViewInteraction events through a handler lambda. Each pill is a transparent Card whose
 * background is painted by hand from two inputs: its own focus state, and whether its navMenuRef
 * equals the value returned by isSelectedProvider, which is read at draw time. FilterPillComponent
 * gives each pill its own FocusRequester, puts a divider after the first pill, and can move focus
 * to the first pill when it enters composition or when the list changes.
 */
package com.amazon.tv.launcher.grid.ui

import android.graphics.Typeface
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.amazon.tv.launcher.grid.model.GridItem
import com.amazon.tv.launcher.grid.viewmodel.ViewInteraction
import com.google.common.collect.ImmutableList
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * One pill: a clickable Card whose fill, border and text color come from the four focus and
 * selection cases drawn below, with onClick passed straight to clickable.
 */
@Composable
fun FilterPill(
    pill: GridItem.FilterPill,
    onClick: () -> Unit,
    isSelectedProvider: () -> String?,
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester = FocusRequester()
) {
    // The same source is given to clickable, which records focus interactions on it, so isFocused
    // tracks the focus of the clickable node.
    val interactionSource = remember { MutableInteractionSource() }
    // isFocused is read only inside the draw lambda and the ColorProducer, so a focus change is
    // picked up when those lambdas run.
    val isFocused by interactionSource.collectIsFocusedAsState()
    // focusRequester sits before clickable so it binds to the clickable's focus target, and the
    // transparent backgroundColor lets the shapes drawn by drawWithCache show through.
    Card(
        backgroundColor = Color.Transparent,
        modifier = modifier
            .wrapContentWidth()
            .clip(RoundedCornerShape(size = FilterPillStyles.FILTER_PILL_CORNER_RADIUS))
            .height(FilterPillConstants.FILTER_PILL_HEIGHT)
            .focusRequester(focusRequester)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick= onClick
            ).drawWithCache {
                // Painting happens behind the Card content, so the text is always drawn on top of
                // the fill.
                onDrawBehind{
                    // Cases are checked in order, and the focused-and-selected case must come
                    // first because it would also match the two cases below it. Focused and
                    // selected gives a gradient plus a border, selected alone gives a gradient,
                    // focused alone gives another gradient, and neither gives an outline only.
                    when {
                        isFocused && isSelectedProvider() == pill.navMenuRef -> {
                            // An end offset of infinity makes the gradient run from the top to the
                            // bottom of the drawing area, whatever the pill's height.
                            drawRoundRect(
                                brush = Brush.linearGradient(
                                    colors = listOf(
                                        FilterPillStyles.SELECTED_AND_FOCUSED_PILL_START_COLOR,
                                        FilterPillStyles.SELECTED_AND_FOCUSED_PILL_END_COLOR
                                    ),
                                    start = Offset.Zero,
                                    end = Offset(0f, Float.POSITIVE_INFINITY)
                                ),
                                cornerRadius = CornerRadius(
                                    FilterPillStyles.FILTER_PILL_CORNER_RADIUS.toPx(),
                                    FilterPillStyles.FILTER_PILL_CORNER_RADIUS.toPx()
                                ),
                            )
                            // The border is drawn after the fill so it sits on top of it; the
                            // stroke is centred on the outline, so the clip earlier in the chain
                            // hides its outer half.
                            drawRoundRect(
                                color = FilterPillStyles.PILL_SELECTED_AND_FOCUSED_BORDER_COLOR,
                                style = Stroke(width = FilterPillConstants.FILTER_PILL_BORDER_WIDTH.toPx()),
                                cornerRadius = CornerRadius(
                                    FilterPillStyles.FILTER_PILL_CORNER_RADIUS.toPx(),
                                    FilterPillStyles.FILTER_PILL_CORNER_RADIUS.toPx()
                                ),
                            )

                        }

                        isSelectedProvider() == pill.navMenuRef -> {
                            drawRoundRect(
                                brush = Brush.linearGradient(
                                    colors = listOf(
                                        FilterPillStyles.SELECTED_PILL_START_COLOR,
                                        FilterPillStyles.SELECTED_PILL_END_COLOR
                                    ),
                                    start = Offset.Zero,
                                    end = Offset(0f, Float.POSITIVE_INFINITY)
                                ),
                                cornerRadius = CornerRadius(
                                    FilterPillStyles.FILTER_PILL_CORNER_RADIUS.toPx(),
                                    FilterPillStyles.FILTER_PILL_CORNER_RADIUS.toPx()
                                ),
                            )
                        }

                        isFocused -> {
                            drawRoundRect(
                                brush = Brush.linearGradient(
                                    colors = listOf(
                                        FilterPillStyles.FOCUSED_PILL_START_COLOR,
                                        FilterPillStyles.FOCUSED_PILL_END_COLOR
                                    ),
                                    start = Offset.Zero,
                                    end = Offset(0f, Float.POSITIVE_INFINITY)
                                ),
                                cornerRadius = CornerRadius(
                                    FilterPillStyles.FILTER_PILL_CORNER_RADIUS.toPx(),
                                    FilterPillStyles.FILTER_PILL_CORNER_RADIUS.toPx()
                                ),
                            )
                        }

                        else -> {
                            // In this case there is no fill, only a stroked outline.
                            drawRoundRect(
                                color = FilterPillStyles.PILL_BORDER_COLOR,
                                style = Stroke(width = FilterPillConstants.FILTER_PILL_BORDER_WIDTH.toPx()),
                                cornerRadius = CornerRadius(
                                    FilterPillStyles.FILTER_PILL_CORNER_RADIUS.toPx(),
                                    FilterPillStyles.FILTER_PILL_CORNER_RADIUS.toPx()
                                ),
                            )
                        }
                    }
                }
            },
        elevation = 100.dp
    ) {
        BasicText(
            text = pill.displayText,
            style = filterPillTextStyle(),
            color = ColorProducer {
                // Text color depends only on focus, so a pill that is selected but not focused
                // uses the unfocused text color.
                if (isFocused)
                    FilterPillStyles.FOCUSED_TEXT_COLOR
                else
                    FilterPillStyles.UNFOCUSED_TEXT_COLOR
            },
            modifier = Modifier.padding(
                PaddingValues(
                    horizontal = FilterPillStyles.FILTER_PILL_LEFT_PADDING,
                    vertical = FilterPillStyles.FILTER_PILL_TOP_PADDING
                )
            )
        )
    }
}
/**
 * Row of pills backed by a list of FocusRequesters with one entry per pill. The list is rebuilt
 * only when filterPillList changes, and index i of the list always belongs to pill i.
 */
@Composable
fun FilterPillComponent(
    filterPillList: ImmutableList<GridItem.FilterPill>,
    shouldRequestFocus: Boolean,
    interactionHandler: (ViewInteraction) -> Unit,
    isSelectedProvider: () -> String?,
    modifier: Modifier = Modifier,
) {
    //Remembered to avoid new instances on recomposition
    val filterPillsFocusRequesters = remember(filterPillList) { List(filterPillList.size) { FocusRequester() } }
    Row(
        modifier = modifier
            .offset {
                // This lambda form of offset converts the dp constants to whole pixels at
                // placement time, rounding to the nearest pixel.
                IntOffset(
                    x = FilterPillConstants.FILTER_PILL_ROW_X_OFFSET.toPx().roundToInt(),
                    y = FilterPillConstants.FILTER_PILL_ROW_Y_OFFSET.toPx().roundToInt()
                )
            }
            .onFocusChanged {
                // hasFocus is true when the Row or any pill inside it holds focus, so focus
                // reaching any pill reports FilterPillRowFocused.
                if (it.hasFocus)
                    interactionHandler(ViewInteraction.FilterPillRowFocused)
            },
        horizontalArrangement = Arrangement.spacedBy(FilterPillConstants.FILTER_PILL_SPACING),
        verticalAlignment = Alignment.Top
    ) {
        // index pairs each pill with its own requester. Both lists have the same size because the
        // requesters are built from filterPillList.size, and an empty list draws nothing.
        filterPillList.forEachIndexed { index, pillData ->
            FilterPill(
                pill = pillData,
                onClick = {
                    interactionHandler(
                        ViewInteraction.FilterPillClicked(
                            pillData.navMenuRef
                        )
                    )
                },
                isSelectedProvider = isSelectedProvider,
                focusRequester = filterPillsFocusRequesters[index]
            )
            // The divider follows only the first pill. Because it is a Row child, spacedBy also
            // puts the pill spacing on both sides of it.
            if(index == 0){
                VerticalDivider(
                    thickness = FilterPillConstants.FILTER_PILL_ROW_DIVIDER_WIDTH,
                    color = FilterPillStyles.FILTER_PILL_ROW_DIVIDER_COLOR
                )
            }
        }
    }

    // Keyed on the requester list, so the effect runs on first composition and again only when a
    // new pill list brings new requesters. A change to shouldRequestFocus alone does not rerun it.
    LaunchedEffect(filterPillsFocusRequesters) {
        launch {
            if (shouldRequestFocus)
                // getOrNull makes an empty pill list a no-op rather than an index error.
                filterPillsFocusRequesters.getOrNull(0)?.requestFocus()
        }

    }
}
/**
 * Thin vertical bar that has the same height as a pill.
 */
@Composable
fun VerticalDivider(
    modifier: Modifier = Modifier,
    thickness: Dp,
    color: Color
) {
    Canvas(
        modifier = modifier
            .height(FilterPillConstants.FILTER_PILL_HEIGHT)
            .width(thickness),
    ) {
        // The line runs down the horizontal centre with a stroke as wide as the Canvas, so it
        // fills the full width. For example, 2.dp at density 2 gives a 4 px canvas, a line at x =
        // 2 px, and a stroke covering 0 to 4 px.
        drawLine(
            color = color,
            start = Offset(x = thickness.toPx() / 2, y = 0f),
            end = Offset(x = thickness.toPx() / 2, y = size.height),
            strokeWidth = thickness.toPx()
        )
    }
}
/**
 * Builds the pill text style. The font family name is read from a string resource, so it can
 * differ per locale.
 */
@Composable
fun filterPillTextStyle(): TextStyle{
    val fontFamilyLocalization = stringResource(R.string.google_sans_text_font_family)
    // Only the numeric value of FILTER_PILL_FONT_SIZE is used, and it is reinterpreted as sp. For
    // example, a value of 16 becomes 16.sp.
    return TextStyle(
        fontSize = TextUnit(FilterPillConstants.FILTER_PILL_FONT_SIZE.value, TextUnitType.Sp),
        fontFamily = FontFamily(
            Typeface.create(fontFamilyLocalization, Typeface.NORMAL)
        ),
        letterSpacing = 0.sp
    )
}
