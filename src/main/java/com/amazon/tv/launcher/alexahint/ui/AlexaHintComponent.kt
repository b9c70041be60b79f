/*
 * Shows a one-line voice hint over a bottom scrim, fading it in and out from state in the view
 * model. The view model's visibility, hint item and animation config are collected as
 * lifecycle-aware state, and nothing is drawn until both the item and the config are non-null.
 * When the hint becomes visible, the view model gets a HintShown interaction. HintView then picks
 * one of three text renderers from the hint style. Each renderer draws single-line centred
 * BasicText on top of TEXT_STYLE, and two of them reserve an inline slot for an optional icon
 * resource.
 */
package com.amazon.tv.launcher.alexahint.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.amazon.tv.launcher.alexahint.ui.AlexaHintConstants.BACKGROUND_SCRIM
import com.amazon.tv.launcher.alexahint.ui.AlexaHintConstants.HINT_VIEW_BOTTOM_PADDING
import com.amazon.tv.launcher.alexahint.ui.AlexaHintConstants.HINT_VIEW_MAX_WIDTH
import com.amazon.tv.launcher.alexahint.ui.AlexaHintConstants.ICON_PLACEHOLDER_SIZE
import com.amazon.tv.launcher.alexahint.ui.AlexaHintConstants.ICON_SIZE
import com.amazon.tv.launcher.alexahint.ui.AlexaHintConstants.TEXT_STYLE
import com.amazon.tv.launcher.alexahint.viewmodel.AlexaHintViewInteraction
import com.amazon.tv.launcher.alexahint.viewmodel.AlexaHintViewModel
import com.amazon.tv.launcher.alexahint.viewmodel.HintItem
import com.amazon.tv.launcher.alexahint.viewmodel.HintStyle
import com.amazon.tv.launcher.alexahint.viewmodel.VisibleState

@Composable
fun AlexaHintComponent(modifier: Modifier = Modifier, viewModel: AlexaHintViewModel) {

  val visibleState by viewModel.visibleState.collectAsStateWithLifecycle()
  val hintItem by viewModel.hintItem.collectAsStateWithLifecycle()
  val animationConfig by viewModel.animationConfig.collectAsStateWithLifecycle()
  // The derived value reads visibleState, so it updates whenever the visibility changes, but its
  // readers only recompose when the boolean itself flips.
  val isHintVisible by remember { derivedStateOf { visibleState == VisibleState.VISIBLE } }
  // If either the config or the item becomes null, AnimatedVisibility leaves composition at once,
  // so no exit fade plays in that case.
  animationConfig?.let { animationConfig ->
    hintItem?.let { item ->
      LaunchedEffect(isHintVisible) {
        // This also fires on first composition if the state is already VISIBLE.
        if (isHintVisible) {
          viewModel.onViewInteraction(AlexaHintViewInteraction.HintShown(item))
        }
      }
      AnimatedVisibility(
        modifier = modifier,
        visible = isHintVisible,
        enter =
          fadeIn(
            animationSpec =
              tween(
                durationMillis = animationConfig.hintFadeInDurationMillis,
                easing = animationConfig.hintFadeInEasing,
              )
          ),
        exit =
          if (visibleState == VisibleState.HIDDEN_SKIP_ANIMATION) {
            // HIDDEN_SKIP_ANIMATION removes the content in the same frame. Every other non-visible
            // state uses the configured fade-out.
            ExitTransition.None
          } else {
            fadeOut(
              animationSpec =
                tween(
                  durationMillis = animationConfig.hintFadeOutDurationMillis,
                  easing = animationConfig.hintFadeOutEasing,
                )
            )
          },
      ) {
        HintView(hintItem = item)
      }
    }
  }
}

@Composable
fun HintView(modifier: Modifier = Modifier, hintItem: HintItem) {
  // The scrim spans the full width at the bottom. The hint sits in a narrower box centred above
  // the bottom padding.
  Box(modifier = modifier.fillMaxSize()) {
    Image(
      painter = painterResource(id = BACKGROUND_SCRIM),
      contentDescription = null,
      contentScale = ContentScale.FillWidth,
      modifier = Modifier
        .align(Alignment.BottomCenter)
        .fillMaxWidth(),
    )

    Box(
      modifier = Modifier
        .align(Alignment.BottomCenter)
        .width(HINT_VIEW_MAX_WIDTH)
        .padding(bottom = HINT_VIEW_BOTTOM_PADDING),
    ) {
      // Any other style draws no text, so only the scrim appears during the fade.
      when (hintItem.hintStyle) {
        HintStyle.HTML_STYLE -> {
          HtmlFormat(hint = hintItem.formattedHint)
        }

        HintStyle.SPAN_HINT_STYLE ->
          SpanHint(
            hint = hintItem.formattedHint,
            remoteIconId = hintItem.remoteIconData?.remoteIconId,
          )

        HintStyle.WHITE_ICON_STYLE -> {
          FormatHintForWhiteIcon(
            hint = hintItem.formattedHint,
            remoteIconId = hintItem.remoteIconData?.remoteIconId,
          )
        }

        else -> {
          // Do nothing.
        }
      }
    }
  }
}

// This method applies the TextStyle for Hints resource String (Plain Text)
// and automatically populates the specified icon at the position of <alexaMicIcon>
@Suppress("ktlint:standard:function-naming")
@Composable
private fun FormatHintForWhiteIcon(
  modifier: Modifier = Modifier,
  hint: String,
  remoteIconId: Int? = null,
) {

  // Removes a fixed glyph and the italic tags. The icon is then always placed at the start of the
  // line, wherever that glyph was in the source text.
  val cleanedHint =
    hint.replace("\uf126", "").replace("<i>", "").replace("</i>", "").trim()

  val annotatedString: AnnotatedString =
    buildAnnotatedString {
      // The style is never popped, so it covers everything appended after it, including the icon
      // slot.
      pushStyle(style = TEXT_STYLE)
      // This id must match the key of inlineContentMap below, or the slot gets no content.
      appendInlineContent("<alexaMicIcon>")
      append(" ")
      append(cleanedHint)
      append("  ")
    }

  // With no icon id, the slot is zero wide but keeps its height, so the line height does not
  // change. For example, a null id gives width 0 sp and no Image, but the single space after the
  // slot still remains.
  val iconPlaceholdSize = if (remoteIconId != null) ICON_PLACEHOLDER_SIZE else 0.sp
  val inlineContentMap =
    mapOf(
      "<alexaMicIcon>" to
        InlineTextContent(
          Placeholder(
            width = iconPlaceholdSize,
            height = ICON_PLACEHOLDER_SIZE,
            placeholderVerticalAlign = PlaceholderVerticalAlign.Center,
          )
        ) {
          if (remoteIconId != null) {
            Image(
              painter = painterResource(id = remoteIconId),
              contentDescription = "",
              modifier = Modifier.size(ICON_SIZE).testTag("Image"),
            )
          }
        }
    )
  // maxLines = 1 means a long hint is cut off rather than wrapped to a second line.
  BasicText(
    text = annotatedString,
    modifier = modifier.fillMaxWidth().testTag("FormatHintForWhiteIcon"),
    style = TextStyle(textAlign = TextAlign.Center),
    maxLines = 1,
    inlineContent = inlineContentMap,
  )
}

@Composable
private fun HtmlFormat(modifier: Modifier = Modifier, hint: String) {
  val textStyle =
    buildAnnotatedString {
      pushStyle(style = TEXT_STYLE)
      // HTML spans such as bold or italic lie on top of TEXT_STYLE only over their own ranges.
      // There is no inline content map here, so this style never shows an icon.
      append(AnnotatedString.fromHtml(hint))
    }
  BasicText(
    text = textStyle,
    modifier = modifier.fillMaxWidth().testTag("Html"),
    style = TextStyle(textAlign = TextAlign.Center),
    maxLines = 1,
  )
}

// This method applies the TextStyle for Hints resourceString
// and automatically populates the specified icon at the position of {Image:AlexaBlueIcon/}.
@Composable
private fun SpanHint(modifier: Modifier = Modifier, hint: String, remoteIconId: Int? = null) {
  // Only italic tags are stripped here. Bold tags and the icon token are left for
  // toAnnotatedString to interpret.
  val cleanedHint =
    hint
      .replace("<i>", "")
      .replace("</i>", "")
      .trim()
  val annotatedString =
    buildAnnotatedString {
      pushStyle(style = TEXT_STYLE)
      // The icon token becomes an inline slot whose id matches the key below, and each bold pair
      // becomes a bold range.
      append(cleanedHint.toAnnotatedString())
    }
  val iconPlaceholdSize = if (remoteIconId != null) ICON_PLACEHOLDER_SIZE else 0.sp
  // The icon slot follows the same zero-width rule as FormatHintForWhiteIcon: no icon id means no
  // width and no image.
  val inlineContentMap =
    mapOf(
      "{Image:AlexaBlueIcon/}" to
        InlineTextContent(
          Placeholder(
            width = iconPlaceholdSize,
            height = ICON_PLACEHOLDER_SIZE,
            placeholderVerticalAlign = PlaceholderVerticalAlign.Center,
          )
        ) {
          if (remoteIconId != null) {
            Image(
              painter = painterResource(id = remoteIconId),
              contentDescription = "",
              modifier = Modifier.size(ICON_SIZE).testTag("Image"),
            )
          }
        }
    )
  BasicText(
    text = annotatedString,
    modifier = modifier.fillMaxWidth().testTag("SpanHint"),
    style = TextStyle(textAlign = TextAlign.Center),
    maxLines = 1,
    inlineContent = inlineContentMap,
  )
}

// This method handles the highlighted appearance of the word in the prompt
//  String and adds the Alexa mic icon to the prompt string.
private fun String.toAnnotatedString(): AnnotatedString =
  buildAnnotatedString {
    // A single left-to-right scan: each branch consumes a whole token or one character. For
    // example, "Say <b>Alexa</b> now" yields "Say Alexa now" with only "Alexa" bold.
    var index = 0
    // Tracks the bold ranges opened by this loop, so a stray closing tag never calls pop on the
    // builder's empty style stack.
    val spans = ArrayDeque<SpanStyle>()

    while (index < this@toAnnotatedString.length) {
      when {
        this@toAnnotatedString.startsWith("<b>", index) -> {
          val style = SpanStyle(fontWeight = FontWeight.Bold)
          pushStyle(style)
          spans.addLast(style)
          index += 3
        }

        this@toAnnotatedString.startsWith("</b>", index) -> {
          if (spans.isNotEmpty()) {
            pop()
            spans.removeLast()
          }
          // A closing tag with nothing open is still skipped, so it never shows up as text.
          index += 4
        }

        this@toAnnotatedString.startsWith("{Image:AlexaBlueIcon/}", index) -> {
          appendInlineContent("{Image:AlexaBlueIcon/}")
          index += "{Image:AlexaBlueIcon/}".length
        }

        else -> {
          // Anything else, including unknown tags, is copied through character by character.
          append(this@toAnnotatedString[index])
          index++
        }
      }
    }

    // close any unclosed spans
    while (spans.isNotEmpty()) {
      // An unclosed bold runs to the end of the text. For example, "a<b>b" gives "ab" with the
      // second letter bold.
      pop()
      spans.removeLast()
    }
  }
