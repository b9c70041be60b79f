/*
 * Draws the Find page's search suggestion panel: a focusable row echoing the current search,
 * followed by a scrollable list of suggestion rows when there are any. Each row keeps its own
 * focus state in a TileState, animates its colors through a transition on that state, and reports
 * key presses through two caller-supplied callbacks. Before forwarding a key, a row sends a
 * "hint_context_changed" scene-flow message through the view-interaction callback. The key-event
 * callback's Boolean result becomes the row's key-consumed answer.
 */
package com.amazon.tv.launcher.find.ui

import android.view.KeyEvent
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.amazon.tv.launcher.common.ui.LocalFindPageTextStyles
import com.amazon.tv.launcher.find.viewmodel.FindPageKeyEvent
import com.amazon.tv.launcher.find.viewmodel.FindPageViewInteraction
import com.google.common.collect.ImmutableList

@Composable
fun FindPageSearchSuggestionList(
    searchText: String,
    displayText: String,
    results: ImmutableList<String>,
    interactionHandler: (FindPageKeyEvent) -> Boolean,
    viewInteractionHandler: (FindPageViewInteraction) -> Unit
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // Fixed 512 by 430 dp panel placed at an absolute offset inside the full-screen box; the
        // 36 dp search row plus the 370 dp result list take 406 dp of that height.
        Box(
            modifier = Modifier
                .width(512.dp)
                .height(430.dp)
                .offset(x = 363.dp, y = 38.dp)
                .testTag("FindPageSearchSuggestionList")
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // searchText is what gets sent with key events, while displayText is only what is
                // shown, so the two may differ.
                SearchTextDisplay(
                    searchText,
                    displayText,
                    interactionHandler,
                    viewInteractionHandler
                )
                // With no results only the search row is composed, so there is nothing below it
                // for focus to move to.
                if (results.isNotEmpty()) {
                    SuggestionResults(results, interactionHandler, viewInteractionHandler)
                }
            }

        }
    }
}


@Composable
fun SearchTextDisplay(searchText: String, displayText: String, interactionHandler: (FindPageKeyEvent) -> Boolean, viewInteractionHandler: (FindPageViewInteraction) -> Unit) {
    val shape: RoundedCornerShape = remember { RoundedCornerShape(20.dp) }
    // Starts as Default and is flipped only by the focus callback below, which drives both the
    // icon choice and the animated colors.
    val tileState: MutableState<TileState> = remember { mutableStateOf(TileState.Default) }
    val tileStateTransition = updateTransition(tileState.value, label = "TileStateTransition")
    val outerTileBackgroundColor by tileStateTransition.outerBorderColor()
    val textColor by tileStateTransition.textColor()
    // onFocusChanged sits before focusable so it observes the focus of the node that focusable
    // adds.
    val modifier1 = Modifier.onFocusChanged { tileState.value = if (it.isFocused) TileState.Focused else TileState.Default }.focusable()
    val modifier2 = modifier1.onKeyEvent {
        // Key-up and other non-down events return false, so they are left unconsumed and pass on
        // to other handlers.
        if (it.type != KeyEventType.KeyDown) return@onKeyEvent false
        viewInteractionHandler(FindPageViewInteraction.SceneFlowMessage("hint_context_changed"))
        // Unlike suggestion rows, this row forwards every key-down, not just the center key, and
        // tags it with position 0 so the handler can tell it from the suggestions.
        interactionHandler(FindPageKeyEvent.FindPageSearchSuggestionKeyEventInput(it, searchText, 0))
    }.height(36.dp).clip(shape)
        .background(outerTileBackgroundColor).padding(horizontal = 16.dp).testTag("FindPageSearchText")
    Row(
        modifier = modifier2,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Swaps between two drawable resources depending on whether the row currently has focus.
        Image(
            painter=painterResource(
                if (tileState.value == TileState.Focused) 2131231217
                else 2131231213
            ),
            contentDescription = "search icon",
            contentScale = ContentScale.Fit,
            modifier = Modifier.width(18.dp).height(18.dp)
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text = displayText,
            color = textColor,
            style = LocalFindPageTextStyles.current.suggestionSearchTextStyle
        )
    }
}

@Composable
fun SuggestionResults(results: ImmutableList<String>, interactionHandler: (FindPageKeyEvent) -> Boolean, viewInteractionHandler: (FindPageViewInteraction) -> Unit) {
    // Shared by all rows; clipping with it before drawing the background is what rounds each row's
    // corners.
    val shape: RoundedCornerShape = remember { RoundedCornerShape(20.dp) }
    val lazyListState: LazyListState = rememberLazyListState()
    // Scroll back to the first suggestion whenever the results change.
    LaunchedEffect(results) { lazyListState.scrollToItem(0) }
    val modifier1 = Modifier.height(370.dp).background(Color.Transparent).testTag("FindPageSearchSuggestionResults")
    LazyColumn(
        modifier = modifier1,
        state = lazyListState,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each item remembers its own tile state, so focus styling is tracked per row rather than
        // for the whole list.
        itemsIndexed(results) { index: Int, suggestion: String ->
            val tileState = remember { mutableStateOf(TileState.Default) }
            val tileStateTransition = updateTransition(tileState.value, label = "TileStateTransition")
            val contentTileBackgroundColor by tileStateTransition.outerBorderColor()
            val textColor by tileStateTransition.textColor()
            val modifier1 = Modifier.onFocusChanged { tileState.value = if (it.isFocused) TileState.Focused else TileState.Default }.testTag("SearchTextSuggestion").focusable()
            val modifier2 = modifier1.onKeyEvent {
                val nativeKeyEvent = it.nativeKeyEvent
                // Same key-down filter as the search row; key-ups fall through unconsumed.
                if (it.type != KeyEventType.KeyDown) return@onKeyEvent false
                viewInteractionHandler(FindPageViewInteraction.SceneFlowMessage("hint_context_changed"))
                when {
                    KeyEvent.KEYCODE_DPAD_CENTER == nativeKeyEvent.keyCode -> {
                        // Positions are shifted by one because 0 belongs to the search row, so the
                        // third suggestion (index 2) is sent as position 3.
                        interactionHandler(FindPageKeyEvent.FindPageSearchSuggestionKeyEventInput(it, suggestion, index+1))
                    }
                    else -> {
                        // Any other key-down, such as a direction press, is left unconsumed so
                        // focus navigation can still move between rows.
                        false
                    }
                }
            }.height(36.dp).clip(shape)
                .drawBehind {
                    drawRoundRect(color = contentTileBackgroundColor)
                }.padding(horizontal = 16.dp)
            Row(
                modifier = modifier2,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = suggestion,
                    color = textColor,
                    style = LocalFindPageTextStyles.current.suggestionResultTextStyle
                )
            }
        }
    }
}
