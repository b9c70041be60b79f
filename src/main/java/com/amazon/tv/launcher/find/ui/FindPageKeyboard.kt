/*
 * Draws an on-screen search keyboard: a 6×6 grid of letters and digits, then a bottom row with
 * space, backspace and clear. Buttons appear one after another on short staggered delays.
 * FindPageKeyboard lays out the grid and gives each KeyboardButton its text, colors, type and
 * delay. KeyboardButton waits out that delay, tracks focus, and hands drawing to KeyButton,
 * IconButton or ClearButton. Key presses on any button pass through clickActionAndAnimation, which
 * reports a view interaction and forwards a FindPageKeyEvent to interactionHandler; that handler's
 * Boolean result decides whether the event is consumed.
 */
package com.amazon.tv.launcher.find.ui

import android.view.InputDevice
import android.view.KeyEvent
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.amazon.tv.launcher.R
import com.amazon.tv.launcher.common.ui.LocalFindPageTextStyles
import com.amazon.tv.launcher.find.viewmodel.FindPageKeyEvent
import com.amazon.tv.launcher.find.viewmodel.FindPageViewInteraction

import kotlinx.coroutines.delay

// Transparent keyboard layer; every key carries a test tag with its text

@Composable
fun FindPageKeyboard(
    interactionHandler: (FindPageKeyEvent) -> Boolean,
    viewInteractionHandler: (FindPageViewInteraction) -> Unit,
    requester: FocusRequester,
) {

    // Six rows of six. The row and column of each entry also set its appearance delay below.
    val keys = remember {
        listOf(
            listOf("a", "b", "c", "d", "e", "f"),
            listOf("g", "h", "i", "j", "k", "l"),
            listOf("m", "n", "o", "p", "q", "r"),
            listOf("s", "t", "u", "v", "w", "x"),
            listOf("y", "z", "1", "2", "3", "4"),
            listOf("5", "6", "7", "8", "9", "0")
        )
    }

    // The buttonText of each entry is what reaches the handler as keyText and becomes the test
    // tag, so space sends " " and backspace sends the literal "Backspace".
    val symbolKeys = remember {
        listOf(
            KeyboardButtonData.IconData(
                buttonText = " ",
                iconDefaultId = R.drawable.ic_keyboard_search_space_gray,
                iconFocusedId = R.drawable.ic_keyboard_search_space_black,
                iconDescription = "Space"
            ),
            KeyboardButtonData.IconData(
                buttonText = "Backspace",
                iconDefaultId = R.drawable.ic_keyboard_search_back_arrow_wht,
                iconFocusedId = R.drawable.ic_keyboard_search_back_arrow_blk,
                iconDescription = "Backspace"
            )
        )
    }

    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Fixed size and offset place the keyboard at one spot inside the full-screen box,
        // whatever the screen holds.
        Box(
            modifier = Modifier
                .width(195.dp)
                .height(228.dp)
                .offset(84.dp, 38.dp)
                .background(Color.Transparent)
                .testTag("FindPageKeyboard"),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(3.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                keys.forEachIndexed { rowIndex, keyRow ->
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(3.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The delay grows by 5 ms per key in reading order: (6 × rowIndex +
                        // keyIndex) × 5. For example, "j" (row 1, index 3) gets (6 + 3) × 5 = 45
                        // ms, and "0" (row 5, index 5) gets 175 ms.
                        keyRow.forEachIndexed { keyIndex, key ->
                            val delay = ((keyRow.size * rowIndex) + keyIndex) * 5L
                            // Only the "a" key carries the caller's FocusRequester, so requesting
                            // focus through it targets that key.
                            val focusModifier = if (key == "a") Modifier.focusRequester(requester) else Modifier
                            KeyboardButton(
                                modifier = focusModifier
                                    .width(30.dp)
                                    .height(30.dp),
                                keyText = key,
                                interactionHandler = interactionHandler,
                                viewInteractionHandler = viewInteractionHandler,
                                bgFocused = FindPageColors.KEYBOARD_KEY_BACKGROUND_WHITE,
                                bgDefault = Color.Transparent,
                                button = null,
                                padding = null,
                                buttonType = ButtonType.Key,
                                delay = delay
                            )
                        }
                    }
                }
                // All three bottom-row buttons share a delay of 6 × 6 × 5 = 180 ms, so they appear
                // together just after the last grid key at 175 ms.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(30.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Icon buttons need both button and padding to be non-null. KeyboardButton
                    // dereferences both with !! for ButtonType.Icon.
                    symbolKeys.forEach { symbol ->
                        KeyboardButton(
                            modifier = Modifier
                                .width(63.dp)
                                .height(30.dp),
                            keyText = symbol.buttonText,
                            interactionHandler = interactionHandler,
                            viewInteractionHandler = viewInteractionHandler,
                            bgFocused = FindPageColors.KEYBOARD_KEY_BACKGROUND_WHITE,
                            bgDefault = Color.Transparent,
                            button = symbol,
                            padding = 12.dp,
                            buttonType = ButtonType.Icon,
                            delay = (keys[0].size * keys.size * 5L)
                        )
                    }
                    // Clear is the only button with a gray background when unfocused; every other
                    // button is transparent until focused.
                    KeyboardButton(
                        modifier = Modifier
                            .width(56.dp)
                            .height(24.dp),
                        keyText = "Clear",
                        interactionHandler = interactionHandler,
                        viewInteractionHandler = viewInteractionHandler,
                        bgFocused = FindPageColors.KEYBOARD_KEY_BACKGROUND_WHITE,
                        bgDefault = FindPageColors.KEYBOARD_KEY_BACKGROUND_GRAY,
                        button = null,
                        padding = 9.dp,
                        buttonType = ButtonType.Clear,
                        delay = (keys[0].size * keys.size * 5L)
                    )
                }
            }
        }
    }
}

/**
 * Draws nothing until its delay has passed, then renders one of three button kinds chosen by
 * buttonType. Icon requires non-null button and padding, and Clear requires non-null padding.
 */
@Composable
fun KeyboardButton(
    modifier: Modifier,
    keyText: String,
    interactionHandler: (FindPageKeyEvent) -> Boolean,
    viewInteractionHandler: (FindPageViewInteraction) -> Unit,
    bgFocused: Color,
    bgDefault: Color,
    button: KeyboardButtonData.IconData?,
    padding: Dp?,
    buttonType: ButtonType,
    delay: Long
) {
    var canDisplay by remember { mutableStateOf(false) }
    // Keyed on keyText, so the effect restarts only if the text changes. canDisplay is never
    // reset, so a shown button stays shown for the life of this composition.
    LaunchedEffect(key1 = keyText) {
        delay(delay)
        canDisplay = true
    }

    if (canDisplay) {
        // Created inside the if, so focus state exists only once the button is visible.
        var isFocused by remember { mutableStateOf(false) }
        val clipShape = RoundedCornerShape(6.dp)
        // onFocusChanged sits before focusable so it observes this button's own focus. Clipping
        // comes after the key handling, so it shapes only the drawn background.
        val buttonModifier = modifier
            .onFocusChanged { state ->
                isFocused = state.isFocused
            }
            .focusable()
            .clickActionAndAnimation(
                keyText = keyText,
                interactionHandler = interactionHandler,
                viewInteractionHandler = viewInteractionHandler
            )
            .clip(clipShape)

        // drawBehind reads isFocused, so a focus change redraws the background color. The clip
        // above rounds the otherwise square rect to 6 dp corners.
        val finalButtonModifier = buttonModifier
            .drawBehind {
                drawRoundRect(
                    color = if (isFocused) bgFocused else bgDefault
                )
            }
            .testTag(keyText) // Apply the test tag

        // Each branch gets the same fully built modifier, so focus, key handling, background and
        // test tag behave alike for every kind.
        when (buttonType) {
            ButtonType.Key -> KeyButton(
                modifier = finalButtonModifier,
                keyText = keyText,
                isFocused = isFocused
            )
            ButtonType.Icon -> IconButton(
                modifier = finalButtonModifier,
                button = button!!,
                isFocused = isFocused,
                padding = padding!!
            )
            ButtonType.Clear -> ClearButton(
                modifier = finalButtonModifier,
                keyText = keyText,
                isFocused = isFocused,
                padding = padding!!
            )
        }
    }
}

@Composable
fun KeyButton(
    modifier: Modifier,
    keyText: String,
    isFocused: Boolean
) {
    // Text turns black while focused so it stays readable on the white focused background.
    Text(
        modifier = modifier
            .wrapContentHeight(),
        text = keyText,
        style = LocalFindPageTextStyles.current.keyStyle,
        color = if (isFocused) Color.Black else FindPageColors.KEYBOARD_TEXT_WHITE,
        textAlign = TextAlign.Center
    )
}

@Composable
fun IconButton(
    modifier: Modifier,
    button: KeyboardButtonData.IconData,
    isFocused: Boolean,
    padding: Dp
) {
    // Padding is added after the shared modifier, so the background still spans the full width
    // while the image is inset. With the 63 dp icon buttons and 12 dp padding, the icon gets 39
    // dp.
    Image(
        modifier = modifier
            .padding(start = padding, end = padding)
            .fillMaxSize(),
        painter = painterResource(id = if (isFocused) button.iconFocusedId else button.iconDefaultId),
        contentDescription = button.iconDescription,
        alignment = Alignment.Center,
        contentScale = ContentScale.Fit
    )
}

@Composable
fun ClearButton(
    modifier: Modifier,
    keyText: String,
    isFocused: Boolean,
    padding: Dp
) {
    // Same layout idea as IconButton: the gray or white background fills the button, and the label
    // is inset horizontally by the padding.
    Text(
        modifier = modifier
            .padding(start = padding, end = padding)
            .wrapContentHeight(),
        text = keyText,
        style = LocalFindPageTextStyles.current.keyboardClearStyle,
        color = if (isFocused) Color.Black else Color.White,
        textAlign = TextAlign.Center
    )
}

/**
 * composed gives every button its own press state and animation rather than sharing one across the
 * keyboard.
 */
fun Modifier.clickActionAndAnimation(
    keyText: String,
    interactionHandler: (FindPageKeyEvent) -> Boolean,
    viewInteractionHandler: (FindPageViewInteraction) -> Unit
) = composed {
    var canUpdate by remember { mutableStateOf(false) }
    // When canUpdate is true the button animates toward 75% scale; when it is false it animates
    // back to full size.
    val animatedScale: Float by animateFloatAsState(targetValue = if (canUpdate) 0.75f else 1f)
    // A synthetic DPAD_CENTER down event, rebuilt on each recomposition. It lets typed hardware
    // characters reach the handler as if the focused key had been pressed.
    val centerKey = androidx.compose.ui.input.key.KeyEvent(
        KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
    )

    // Resets the click state shortly after a press so the scale springs back
    LaunchedEffect(key1 = canUpdate) {
        // Setting canUpdate to false relaunches this effect, which then does nothing because the
        // check fails.
        if (canUpdate) {
            delay(20L)
            canUpdate = false
        }
    }

    // Non-down events return false so they stay unconsumed. For down events the handler's Boolean
    // is returned.
    onKeyEvent { keyEvent ->
        if (keyEvent.type != KeyEventType.KeyDown) return@onKeyEvent false

        // Sent on every key-down, including directional moves, before the key is interpreted.
        viewInteractionHandler(
            FindPageViewInteraction.SceneFlowMessage("hint_context_changed")
        )
        val nativeKeyEvent = keyEvent.nativeKeyEvent
        // unicodeChar is 0 for keys that produce no character, such as DPAD keys.
        val encodedChar = nativeKeyEvent.unicodeChar.toChar()
        when {
            // The source must equal SOURCE_KEYBOARD exactly. For example, typing "q" on an
            // attached keyboard while "a" is focused sends keyText "q" with the center event, not
            // "a".
            nativeKeyEvent.source == InputDevice.SOURCE_KEYBOARD && nativeKeyEvent.unicodeChar != 0 && Character.isDefined(encodedChar) ->
                interactionHandler(
                    FindPageKeyEvent.FindPageKeyboardKeyEventInput(
                        keyEvent = centerKey,
                        keyText = encodedChar.toString()
                    )
                )
            else -> {
                // Only a center press toggles the state. Because the effect resets it after 20 ms,
                // each press normally goes false→true, shrinks the button, then springs back.
                if (nativeKeyEvent.keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    canUpdate = !canUpdate
                }
                // Other keys, including arrows and center, forward the real event with this
                // button's own text; the handler decides what the key means.
                interactionHandler(
                    FindPageKeyEvent.FindPageKeyboardKeyEventInput(
                        keyEvent = keyEvent,
                        keyText = keyText
                    )
                )
            }
        }
    }.graphicsLayer {
        // Applied as a layer after the key handler, so the whole button, background and content,
        // scales around its center.
        scaleX = animatedScale
        scaleY = animatedScale
    }
}
