package com.amazon.charcoaldesign.compose.component.atom

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.style.TextAlign

import com.amazon.charcoaldesign.compose.foundation.layout.CharcoalSpacer
import com.amazon.charcoaldesign.compose.foundation.layout.padding
import com.amazon.charcoaldesign.compose.foundation.layout.height
import com.amazon.charcoaldesign.compose.interaction.ViewInteractionHandler
import com.amazon.charcoaldesign.compose.material.CharcoalText
import com.amazon.charcoaldesign.compose.style.CharcoalShapeDp
import com.amazon.charcoaldesign.compose.style.CharcoalSpacing
import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor
import com.amazon.charcoaldesign.compose.style.CharcoalStyleShape
import com.amazon.charcoaldesign.compose.style.CharcoalTextStyle
import com.amazon.charcoaldesign.compose.ui.CharcoalModifier
import com.amazon.charcoaldesign.compose.ui.draw.clip

/**
 * The `CharcoalFilterPill` composable is used for filtering data based on user selected criteria.
 * It automatically handles state based on interactions:
 *
 * 1.) When not focused and not selected, the filter pill has an outlined border
 * 2.) When focused, the filter pill is filled with a gradient
 * 3.) When selected, the filter pill is filled with a solid color
 *
 * @param viewInteractionHandler To handle custom interactions
 * @param selected If set to true, the filter pill enters selected state
 * @param modifier Optional modifier(s) applied to the CharcoalFilterPill's content container
 * @param focusRequester Focus requester attached to the filter pill
 * @param content Content placed inside the filter pill
 */
@Composable
fun CharcoalFilterPill(
  viewInteractionHandler: ViewInteractionHandler,
  selected: Boolean,
  modifier: Modifier = Modifier,
  focusRequester: FocusRequester = FocusRequester(),
  content: @Composable RowScope.() -> Unit
) {
  // Remembered so the same source, and the focus state collected from it, survives recomposition.
  val interactionSource = remember { MutableInteractionSource() }
  // This is driven by the focus interactions that clickable emits into this source, so it tracks
  // the pill's own focus without a separate focus listener.
  val focused by interactionSource.collectIsFocusedAsState()

  // The ripple is turned off because the focus and selection look comes entirely from the custom
  // drawing below.
  Row(
    modifier = modifier
      .defaultMinSize(minWidth = CharcoalFilterPillDp.MinWidth.dp)
      .height(CharcoalFilterPillDp.Height)
      .wrapContentWidth()
      .clip(CharcoalStyleShape.FilterPillShape)
      .focusRequester(focusRequester)
      .clickable(
        interactionSource = interactionSource,
        indication = null
      ) {
        viewInteractionHandler.onViewInteraction(
          CharcoalFilterPillInteraction.CharcoalFilterPillClicked
        )
      }
      .drawWithCache {
        onDrawBehind {
          val brush: Brush?
          val cornerRadius: CornerRadius
          val strokeWidth = CharcoalShapeDp.BorderRadiusDp.dp.toPx()
          // The outline is always stroked; it stays transparent unless the rest branch below
          // changes it.
          var borderColor: Color = CharcoalStyleColor.Transparent.color
          // Focus is checked before selection, so a pill that is both focused and selected shows
          // the focus gradient, not the solid fill.
          when {
            // When Pill is focused
            focused -> {
              // An infinite end y is resolved to the draw height, so this gradient runs from the
              // top edge to the bottom edge whatever the pill's size.
              brush = Brush.linearGradient(
                listOf(CharcoalStyleColor.Gray50.color, CharcoalStyleColor.Gray100.color),
                start = Offset.Zero,
                end = Offset(0f, Float.POSITIVE_INFINITY)
              )
              cornerRadius = CornerRadius(
                CharcoalShapeDp.FilterPillCornerDp.dp.toPx(),
                CharcoalShapeDp.FilterPillCornerDp.dp.toPx()
              )
            }
            // When pill is selected
            selected -> {
              // Both stops are the same color, so this is a solid fill that still goes through the
              // same brush drawing path as the focused state.
              brush = Brush.linearGradient(
                listOf(CharcoalStyleColor.Gray400.color, CharcoalStyleColor.Gray400.color),
                start = Offset.Zero,
                end = Offset(0f, Float.POSITIVE_INFINITY)
              )
              cornerRadius = CornerRadius(
                CharcoalShapeDp.FilterPillCornerDp.dp.toPx(),
                CharcoalShapeDp.FilterPillCornerDp.dp.toPx()
              )
            }
            // When at rest
            else -> {
              // only the border is visible
              brush = null
              borderColor = CharcoalStyleColor.Gray50.color
              cornerRadius = CornerRadius(
                CharcoalShapeDp.FilterPillCornerDp.dp.toPx(),
                CharcoalShapeDp.FilterPillCornerDp.dp.toPx()
              )
            }
          }
          // fill the background when focused or selected
          if (brush != null) {
            // The fill is drawn before the outline so the stroke always sits on top of it.
            drawRoundRect(brush = brush, cornerRadius = cornerRadius)
          }
          // outline, transparent unless the pill is at rest
          drawRoundRect(
            color = borderColor,
            cornerRadius = cornerRadius,
            style = Stroke(width = strokeWidth)
          )
        }
      },
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top
  ) {
      // Equal spacers on both sides keep the content away from the rounded ends.
      CharcoalSpacer(modifier = CharcoalModifier().padding(CharcoalSpacing.SpacingMedium))
      content()
      CharcoalSpacer(modifier = CharcoalModifier().padding(CharcoalSpacing.SpacingMedium))
  }
}

/**
 * Character based CharcoalFilterPill
 *
 * @param text Text to display in the filter pill
 * @param viewInteractionHandler To handle custom interactions
 * @param selected If set to true, the filter pill enters selected state
 * @param modifier Optional modifier(s) applied to the CharcoalFilterPill's content container
 * @param focusRequester Focus requester attached to the filter pill
 */
@Composable
fun CharcoalFilterPill(
  text: String,
  viewInteractionHandler: ViewInteractionHandler,
  selected: Boolean,
  modifier: Modifier = Modifier,
  focusRequester: FocusRequester = FocusRequester()
) {
  // This starts at the unfocused color and changes only on focus, so selection alone never changes
  // the text color.
  var textColor by remember { mutableStateOf(CharcoalStyleColor.Gray50) }
  // Added to the caller's modifier so the handler receives focus changes as well as the clicks
  // sent by the inner pill.
  val pillModifier = modifier.onFocusChanged {
      viewInteractionHandler.onViewInteraction(
              CharcoalFilterPillInteraction.CharcoalFilterPillFocusChanged(
                      it.isFocused
              )
      )
      textColor = if (it.isFocused) CharcoalStyleColor.Gray800 else CharcoalStyleColor.Gray50
  }
  CharcoalFilterPill(viewInteractionHandler, selected, pillModifier, focusRequester) {
      CharcoalText(
          text = text,
          modifier = Modifier.align(Alignment.CenterVertically),
          color = textColor,
          textAlign = TextAlign.Center,
          style = CharcoalTextStyle.ButtonRegular
      )
  }
}
