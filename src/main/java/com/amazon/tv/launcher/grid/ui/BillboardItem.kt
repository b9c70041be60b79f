/*
 * Draws one billboard tile in a focus-driven grid. The tile is a fixed-size black row: a left
 * column holds the text block above a row of buttons, and the right side holds an image whose left
 * edge fades into black. BillboardItem keeps only the billboard buttons and passes them, with
 * hasOptIn and the one interaction handler, to BillboardButtonContainer. That container makes a
 * FocusRequester for each button and wires left-key focus between them. Clicks and tile focus
 * changes are reported upward as ViewInteraction values, while each button keeps its own text and
 * enabled state in saveable state.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor
import com.amazon.tv.launcher.common.ui.BurtonShape
import com.amazon.tv.launcher.common.ui.JarvisStyle
import com.amazon.tv.launcher.common.ui.SecondaryTextButton
import com.amazon.tv.launcher.common.ui.LocalJarvisStyle
import com.amazon.tv.launcher.grid.model.Button
import com.amazon.tv.launcher.grid.model.GridItem
import com.amazon.tv.launcher.grid.ui.BillboardItemConstants.BILLBOARD_BUTTON_CONTAINER_HEIGHT
import com.amazon.tv.launcher.grid.ui.BillboardItemConstants.BILLBOARD_COLUMN_WIDTH
import com.amazon.tv.launcher.grid.ui.BillboardItemConstants.BILLBOARD_GRADIENT_WIDTH
import com.amazon.tv.launcher.grid.ui.BillboardItemConstants.BILLBOARD_HEIGHT
import com.amazon.tv.launcher.grid.ui.BillboardItemConstants.BILLBOARD_TEXT_CONTAINER_HEIGHT
import com.amazon.tv.launcher.grid.ui.BillboardItemConstants.BILLBOARD_WIDTH
import com.amazon.tv.launcher.grid.viewmodel.ViewInteraction

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch

@Composable
private fun BillboardButton(
    button: Button.BillboardButton,
    hasOptIn: Boolean,
    focusRequester: FocusRequester,
    interactionHandler: (ViewInteraction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // One interaction source is shared by focusable and isFocused, so the focus look that the
    // button reads through hasFocusProvider follows the focus of this modifier.
    val interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
    val isFocused: State<Boolean> = interactionSource.collectIsFocusedAsState()
    // rememberSaveable has no keys, so the initial choice is made once and kept through
    // recomposition and saved state, even if hasOptIn or the button later change. With hasOptIn
    // true and a non-empty postClickedText, the post-click text shows from the start; otherwise
    // text is used.
    val renderText = rememberSaveable {
        mutableStateOf(
            if (hasOptIn && !button.postClickedText.isNullOrEmpty()) {
                button.postClickedText
            } else {
                button.text
            }
        )
    }
    // Starts disabled only when already opted in and mbWritePayload is non-empty, e.g.
    // hasOptIn=true with a non-empty payload gives false; a click can later disable it but nothing
    // here enables it again.
    val isButtonEnabled = rememberSaveable {
        mutableStateOf(!(hasOptIn && !button.mbWritePayload.isNullOrEmpty()))
    }
    val fontFamily = LocalJarvisStyle.current.fontFamily.amazonEmberDisplayRegular
    val contentPadding = PaddingValues(horizontal = 8.dp, vertical = 0.dp)
    // The caller's modifier is applied first, so its padding and focusProperties wrap this
    // button's focus target.
    val focusRequesterModifier = modifier
            .focusRequester(focusRequester)
            .focusable(interactionSource = interactionSource)
    // On click, local text and enabled state change first, then focus is requested, and only then
    // is ButtonClicked reported. The providers are lambdas, so the button reads the current state
    // values itself.
    SecondaryTextButton(
        modifier = focusRequesterModifier, onClick = {
            if (!button.postClickedText.isNullOrEmpty()) {
                // We need to update the button text to show the post clicked state
                renderText.value = button.postClickedText
            }
            if (!button.mbWritePayload.isNullOrEmpty()) {
                // A button with a mbWritePayload is disabled after the click
                isButtonEnabled.value = false
            }
            // ensure focused when clicked
            focusRequester.requestFocus()
            interactionHandler(ViewInteraction.ButtonClicked(button))
        }, textProvider = { renderText.value }, hasFocusProvider = { isFocused.value }, isEnabledProvider = { isButtonEnabled.value }, contentPadding = contentPadding, fontFamily = fontFamily
    )
}

@Composable
private fun BillboardButtonContainer(
    buttons: ImmutableList<Button.BillboardButton>,
    hasOptIn: Boolean,
    interactionHandler: (ViewInteraction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Each requester sits at the same index as its button; a new buttons list makes a new set, so
    // indices stay aligned.
    val focusRequesters: List<FocusRequester> = remember(buttons) { buttons.map { FocusRequester() } }
    val coroutineScope = rememberCoroutineScope()
    // Moves focus to the first button whenever the row gains focus
    val onFocusChangedCallback: (FocusState) -> Unit = remember(focusRequesters) {
        { focusState ->
            if (focusState.hasFocus) {
                // The request is launched on the composition's scope, so it runs after this focus
                // callback returns rather than inside it.
                coroutineScope.launch {
                    // getOrNull makes an empty button list a no-op instead of an index error.
                    focusRequesters.getOrNull(0)?.requestFocus()
                }
            }
        }
    }
    // The focus callback is placed before focusGroup, so it sees the row's combined state:
    // hasFocus is true while any button inside is focused.
    Row(
        horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top, modifier = modifier
                .height(BILLBOARD_BUTTON_CONTAINER_HEIGHT)
                .width(BILLBOARD_COLUMN_WIDTH)
                .onFocusChanged(onFocusChangedCallback)
                .focusGroup()
    ) {
        buttons.forEachIndexed { index, button ->
            BillboardButton(
                button = button,
                hasOptIn = hasOptIn,
                focusRequester = focusRequesters[index],
                interactionHandler = interactionHandler,
                modifier = Modifier
                        .padding(start = 8.dp)
                        .focusProperties {
                            // Left moves to the previous button, e.g. index 2 goes to requester 1;
                            // index 0 points at itself, so pressing left on the first button keeps
                            // focus in place.
                            left = focusRequesters[if (index != 0) index - 1 else index]
                        },
            )
        }
    }
}

/**
 * Builds the whole tile and reports its focus as BillboardFocusChanged, carrying hasFocus and the
 * billboard. isCraft only switches the corner shape, and cacheStrategy is passed straight to the
 * image.
 */
@Composable
fun BillboardItem(
    billboard: GridItem.Billboard,
    cacheStrategy: String,
    interactionHandler: (ViewInteraction) -> Unit,
    modifier: Modifier = Modifier,
    isCraft: Boolean = false,
) {
    // Any other kind of button in billboard.buttons is dropped here and never shown; an empty
    // result gives an empty button row.
    val buttons = billboard.buttons.filterIsInstance<Button.BillboardButton>().toImmutableList()
    val styles: JarvisStyle = LocalJarvisStyle.current
    // Clip comes before background, so the black fill takes the rounded corners. The focus
    // callback reports hasFocus, which stays true while any child, such as a button, has focus.
    val containerModifier = modifier
            .bringIntoViewIfChildrenAreFocused(billboard.key)
            .clip(shape = if (isCraft) BurtonShape.gridItemRoundedCornerShape else styles.shape.gridItemRoundedCornerShape)
            .width(BILLBOARD_WIDTH)
            .height(BILLBOARD_HEIGHT)
            .background(Color.Black)
            .onFocusChanged { focusState ->
                interactionHandler(ViewInteraction.BillboardFocusChanged(focusState.hasFocus, billboard))
            }
    Row(
        modifier = containerModifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier.width(BILLBOARD_COLUMN_WIDTH), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            BillboardTextContainer(billboard.title, billboard.subtitle, billboard.description, modifier = Modifier.padding(start = 16.dp, top = 16.dp))
            // The 34.dp top padding adds a gap between the text block above and the button row.
            BillboardButtonContainer(buttons, billboard.hasOptIn, interactionHandler, modifier = Modifier.padding(start = 8.dp, top = 34.dp))
        }
        // The handler is wrapped so every image interaction is forwarded and then true is
        // returned.
        LauncherImage(
            url = billboard.imageUrl, cacheStrategy = cacheStrategy, interactionHandler = { interactionHandler(it); true }, modifier = Modifier.drawWithContent {
                // The content is drawn first so the gradient rectangle paints over the image and
                // not under it.
                drawContent()
                // Fades from black at x=0 to transparent at BILLBOARD_GRADIENT_WIDTH, over a
                // rectangle that wide and as tall as the image, blending its left edge into the
                // black tile.
                drawRect(
                    brush = Brush.horizontalGradient(listOf(Color.Black, Color.Transparent), startX = 0f, endX = BILLBOARD_GRADIENT_WIDTH.toPx()), size = Size(BILLBOARD_GRADIENT_WIDTH.toPx(), this.size.height)
                )
            }, imageTag = LauncherImageTag.BILLBOARD_IMAGE
        )
    }
}

@Composable
private fun BillboardTextContainer(
    title: String, subtitle: String, description: String, modifier: Modifier = Modifier
) {
    val styles: JarvisStyle = LocalJarvisStyle.current
    // Height and width are fixed, so the three paragraphs share one fixed area whatever their
    // length.
    Column(
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start, modifier = modifier
                .height(BILLBOARD_TEXT_CONTAINER_HEIGHT)
                .width(BILLBOARD_COLUMN_WIDTH)
    ) {
        // All three strings go in a single Text as separate paragraphs, each with its own line
        // height; Trim.None keeps the extra line height on the first and last lines too.
        Text(buildAnnotatedString {
            withStyle(
                style = ParagraphStyle(
                    lineHeight = 28.sp, lineHeightStyle = LineHeightStyle(
                        alignment = LineHeightStyle.Alignment.Top, trim = LineHeightStyle.Trim.None
                    )
                )
            ) {
                // The title is set at 26sp inside a 28sp line aligned to the top.
                withStyle(
                    style = SpanStyle(
                        color = CharcoalStyleColor.Gray50.color, fontSize = 26.sp, fontFamily = styles.fontFamily.amazonEmberDisplayLight
                    )
                ) {
                    append(title)
                }
            }
            withStyle(
                style = ParagraphStyle(
                    lineHeight = 14.sp, lineHeightStyle = LineHeightStyle(
                        alignment = LineHeightStyle.Alignment.Top, trim = LineHeightStyle.Trim.None
                    )
                )
            ) {
                // Subtitle line height equals its 14sp font size, so it adds no extra spacing
                // below the title.
                withStyle(
                    style = SpanStyle(
                        color = CharcoalStyleColor.Gray200.color, fontSize = 14.sp, fontFamily = styles.fontFamily.amazonEmberDisplayRegular
                    )
                ) {
                    append(subtitle)
                }
            }
            // A 32sp line with 14sp text aligned to the bottom puts about 18sp of space above the
            // description, separating it from the subtitle.
            withStyle(
                style = ParagraphStyle(
                    lineHeight = 32.sp, lineHeightStyle = LineHeightStyle(
                        alignment = LineHeightStyle.Alignment.Bottom, trim = LineHeightStyle.Trim.None
                    )
                )
            ) {
                withStyle(
                    style = SpanStyle(
                        color = CharcoalStyleColor.Gray200.color, fontSize = 14.sp, fontFamily = styles.fontFamily.amazonEmberDisplayRegular
                    )
                ) {
                    append(description)
                }
            }
        })
    }
}
