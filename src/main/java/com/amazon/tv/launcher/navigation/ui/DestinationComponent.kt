/*
 * Draws the navigation slideout: a row of round utility destinations above a column of destination
 * tabs, and turns focus and clicks on them into sounds, analytics events and navigation requests.
 * DestinationSlideout reads the navigation state, picks the selected destination and makes one
 * focus requester per item. For each item it builds a click action that logs a CLICK and then
 * calls navigationRequester, and passes it to UtilityDestination or Destination. Those keep their
 * own focus flag, pull focus when they become selected, log FOCUS events and hand icon drawing to
 * DestinationIcon. Analytics indices run across both groups, utility items first and then tabs.
 */
package com.amazon.tv.launcher.navigation.ui

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.CollectionItemInfo
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.collectionItemInfo
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.amazon.tv.launcher.R
import com.amazon.tv.launcher.common.ui.BurtonColors
import com.amazon.tv.launcher.common.ui.LocalImageLoader
import com.amazon.tv.launcher.common.ui.compose.longPressFence
import com.amazon.tv.launcher.common.ui.intoComposePainter
import com.amazon.tv.launcher.navigation.NavigationController
import com.amazon.tv.launcher.navigation.NavigationController.NavigationInteraction
import com.amazon.tv.launcher.navigation.domain.NavigationModel
import com.amazon.tv.launcher.navigation.metrics.DestinationMetricalytics
import kotlinx.coroutines.flow.StateFlow

/**
 * Renders a destination tab with its icon and name.
 */
@Composable
public fun Destination(
    destination: NavigationModel.Destination,
    index: Int,
    selected: Boolean,
    focusRequester: FocusRequester,
    onClick: () -> Unit,
    destinationAnalytics: DestinationMetricalytics,
    modifier: Modifier = Modifier
) {
    // Local focus flag, written only by the focus callback below. It drives the font, background
    // and text color, so every focus change recomposes the tab.
    val isFocused = remember { mutableStateOf(false) }

    // Keyed on selected, so the effect reruns only when selection flips or the tab enters
    // composition. Becoming selected pulls focus onto this tab. Losing selection does nothing, so
    // focus stays wherever it is.
    LaunchedEffect(selected) {
        if (selected) {
            focusRequester.requestFocus()
        }
    }

    // Selected or focused destinations use the medium font, the others the regular one.
    val textStyle = if (!selected && !isFocused.value) {
        TextStyle.Default.copy(
            fontSize = 14.sp,
            fontWeight = if (isFocused.value) FontWeight(700) else FontWeight(400),
            fontFamily = FontFamily(
                Typeface.create(stringResource(id = R.string.font_regular), Typeface.NORMAL)
            ),
            textAlign = TextAlign.Center
        )
    } else {
        // Same size and alignment as the branch above; only the font resource differs.
        TextStyle.Default.copy(
            fontSize = 14.sp,
            fontWeight = if (isFocused.value) FontWeight(700) else FontWeight(400),
            fontFamily = FontFamily(
                Typeface.create(stringResource(id = R.string.font_medium), Typeface.NORMAL)
            ),
            textAlign = TextAlign.Center
        )
    }

    // The corner value is used by both the clip and the background below, so the rounded fill and
    // the clickable area share one outline.
    val width = DestinationDimension.destinationTabWidth
    val height = DestinationDimension.destinationTabHeight
    val shape = DestinationDimension.destinationTabShape

    // Clip comes before background and clickable, so both the fill and the click indication are
    // bounded by the rounded shape.
    val modifierWithFillWidth =
        modifier
            .width(width)
            .height(height)
            .clip(RoundedCornerShape(shape))
            .background(iconBackgroundColor(isFocused.value, selected), RoundedCornerShape(shape))
    // The requester sits ahead of the focus target that clickable adds, so the requestFocus call
    // in the effect above lands on this tab.
    val modifierWithFocus = modifierWithFillWidth
        .focusRequester(focusRequester)
    // Remembered with every value it captures, so a new lambda is built only when the flag holder,
    // analytics, index or destination change. Each gain of focus logs one FOCUS event with the
    // combined index given by the caller. Losing focus only clears the flag.
    val onFocusChanged: (FocusState) -> Unit = remember(isFocused, destinationAnalytics, index, destination) {
        {
            isFocused.value = it.isFocused
            if (isFocused.value) {
                destinationAnalytics.trackDestinationItem(
                    index,
                    destination,
                    DestinationMetricalytics.AnalyticsAction.FOCUS
                )
            }
        }
    }
    // onFocusChanged reports the focus target that follows it in the chain, here the one clickable
    // adds, so it has to stay ahead of clickable.
    val modifierWithBorder = modifierWithFocus
        .onFocusChanged(onFocusChanged)
        .clickable(onClick = onClick)
    // The tag is the bare destination id, unlike utility items, whose tags carry a "utility-"
    // prefix.
    val modifierWithSemantics = modifierWithBorder
            .testTag(destination.id)
    Box(
        modifier = modifierWithSemantics
    ) {
        // Equal start and end padding plus fixed spacing keep the icon and name in one vertically
        // centered row inside the fixed-size tab.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = DestinationDimension.destinationTabPadding,
                    end = DestinationDimension.destinationTabPadding
                ),
            horizontalArrangement = Arrangement.spacedBy(DestinationDimension.destinationTabHorizontalSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            DestinationIcon(
                destination = destination,
                focused = isFocused.value,
                selected = false,
                modifier = Modifier
                    .size(DestinationDimension.destinationIconSize)
            )
            // Color is passed as a lambda, so it is read at draw time and follows the focus flag.
            BasicText(
                text = destination.name,
                style = textStyle,
                color = { iconColor(isFocused.value, false) }
            )
        }
    }
}

/**
 * Renders the appropriate icon from the provided destination model icon.
 *
 * Note, LocalImage and ImageUrl destinations will not result in tinted icons for profile-related
 * destinations.
 */
@Composable
public fun DestinationIcon(
    destination: NavigationModel.Destination,
    focused: Boolean,
    selected: Boolean,
    modifier: Modifier = Modifier
) {
    // Picks the drawing path from the icon subtype. Any other icon type falls into the empty else
    // branch, and nothing is drawn.
    when (val icon = destination.icon) {
        is NavigationModel.Icon.LocalVector -> {
            // With holdOriginalColor the tint is Color.Unspecified, so the vector keeps its own
            // colors. Otherwise it is tinted from the focus and selection flags.
            Icon(
                imageVector = ImageVector.vectorResource(icon.id),
                contentDescription = null,
                modifier = modifier,
                tint = if (icon.holdOriginalColor) Color.Unspecified else iconColor(focused, selected)
            )
        }

        is NavigationModel.Icon.LocalImage -> {
            // Profile destinations get no color filter and show their image in its own colors. All
            // other images are tinted the same way as vector icons.
            val colorFilter = if (!destination.isProfileDestination()) {
                ColorFilter.tint(iconColor(focused, selected))
            } else null

            Image(
                painter = painterResource(icon.id),
                contentDescription = null,
                modifier = modifier,
                colorFilter = colorFilter
            )
        }

        is NavigationModel.Icon.ImageUrl -> {
            // These composition locals are read here so they can serve as keys for the painter
            // below.
            val imageLoader = LocalImageLoader.current
            val context = LocalContext.current
            val lifecycle = LocalLifecycleOwner.current.lifecycle

            val colorFilter = if (!destination.isProfileDestination()) {
                ColorFilter.tint(iconColor(focused, selected))
            } else null

            // The request is built once per url, context and lifecycle, so recompositions caused
            // by focus changes reuse the painter instead of loading again. The drawable from
            // fallbackResourceId is handed to the request as its error image.
            val painter = remember(icon.url, context, lifecycle) {
                imageLoader.with(context)
                    .load(icon.url)
                    .error(
                        ContextCompat.getDrawable(
                            context,
                            icon.fallbackResourceId
                        )
                    )
                    .usingLifecycleObservable(null)
                    .intoComposePainter(lifecycle)
            }

            // The tint goes through colorFilter at draw time, so focus changes recolor the image
            // without rebuilding the painter.
            Image(
                painter = painter,
                contentDescription = null,
                modifier = modifier,
                colorFilter = colorFilter
            )
        }

        else -> {
        }
    }
}

/**
 * Renders the destination slideout with the utility destinations in a row above the destination
 * tabs, and requests navigation when an item is clicked.
 */
@Composable
public fun DestinationSlideout(
    navigationState: NavigationController.NavigationState,
    navigationRequester: (NavigationInteraction) -> Unit,
    unreadNotificationIndicator: StateFlow<Boolean>,
    destinationAnalytics: DestinationMetricalytics,
    playNavigationSound: () -> Unit,
    modifier: Modifier = Modifier
) {
    // All three values are read on each recomposition, so a new navigationState re-renders with
    // its current lists and active destinations.
    val destinationList = navigationState.destinationList
    val internalActiveDestination = navigationState.activeInternalDestination
    val externalActiveDestination = navigationState.activeExternalDestination

    // The external destination wins whenever it is non-null, and the internal one is used only
    // otherwise. Items are later compared with it by equality, so only an item equal to the chosen
    // one is marked selected.
    val selectedDestination = externalActiveDestination ?: internalActiveDestination

    // Keyed on the count, not the contents. A list of the same length with different destinations
    // keeps the same requesters by position, while a change in count builds a fresh list.
    val destinationFocusRequesters = remember(destinationList.destinations.size) {
        List(destinationList.destinations.size) { FocusRequester() }
    }
    // One requester per utility destination. Slot 0 belongs to the profile item and is also the Up
    // target of the first tab.
    val utilityDestinationFocusRequesters = remember(destinationList.utilityDestinations.size) {
        List(destinationList.utilityDestinations.size) { FocusRequester() }
    }

    // Keyed on Unit, so APPEAR is logged once when the slideout enters composition. The
    // destination list is logged only at that moment; later list changes are not logged again.
    DisposableEffect(Unit) {
        destinationAnalytics.trackDestinationSlideout(DestinationMetricalytics.AnalyticsAction.APPEAR)
        destinationAnalytics.trackDestinationList(
            destinationList,
            DestinationMetricalytics.AnalyticsAction.APPEAR
        )

        // Paired with the APPEAR above and runs once when the slideout leaves composition.
        onDispose {
            destinationAnalytics.trackDestinationSlideout(DestinationMetricalytics.AnalyticsAction.DISAPPEAR)
        }
    }

    // Offset, size and shadow come before the background so the shadow sits under the gray panel.
    // clip = false keeps the panel's content from being cut to the shadow shape.
    val modifierWithOffset = modifier
        .offset(x = DestinationDimension.menuOffsetX, y = DestinationDimension.menuOffsetY)
        .width(DestinationDimension.menuWidth)
        .height(DestinationDimension.menuHeight)
        .shadow(
            elevation = 1.dp,
            shape = DestinationDimension.menuShape,
            clip = false,
            spotColor = Color(0x99000000),
            ambientColor = Color(0x99000000),
        )
    // Padding after the background insets the content while the gray fill covers the whole panel.
    val modifierWithSlideoutStyle = modifierWithOffset
        .background(BurtonColors.GRAY_800, DestinationDimension.menuShape)
        .padding(DestinationDimension.menuPadding)

    Box(
        modifier = modifierWithSlideoutStyle,
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(DestinationDimension.menuSpacing, Alignment.Top),
            horizontalAlignment = Alignment.Start,
        ) {
            // Utility Destinations
            Row(
                modifier = Modifier.semantics {
                    // Declares one row with one column per utility destination for accessibility
                    // services.
                    this.collectionInfo = CollectionInfo(
                        rowCount = 1,
                        columnCount = destinationList.utilityDestinations.size
                    )
                },
                horizontalArrangement = Arrangement.spacedBy(DestinationDimension.utilityDestinationRowSpacing),
                verticalAlignment = Alignment.Top
            ) {
                // The first utility destination is treated as the profile slot. It gets no
                // long-press fence and no right-key handler, and it is the Up target from the
                // first tab. With an empty list nothing is rendered here.
                destinationList.utilityDestinations.getOrNull(0)?.let { profileDestination ->
                    val isSelected = selectedDestination == profileDestination
                    val focusRequester = utilityDestinationFocusRequesters[0]
                    val modifierWithSemantics = Modifier.semantics(mergeDescendants = true) {
                        this.testTagsAsResourceId = true
                        this.testTag = "utility-${profileDestination.id}"
                        this.contentDescription = profileDestination.name
                        collectionItemInfo = CollectionItemInfo(
                            rowIndex = 1,
                            rowSpan = 1,
                            columnIndex = 0,
                            columnSpan = 1
                        )
                    }
                    // The modifier built here is placed first in UtilityDestination's chain, ahead
                    // of its focus target. That is why the callback checks hasFocus rather than
                    // isFocused.
                    val onFocusChanged: (FocusState) -> Unit = remember(playNavigationSound) {
                        {
                            if (it.hasFocus) {
                                playNavigationSound()
                            }
                        }
                    }
                    val modifierWithSound = modifierWithSemantics
                        .onFocusChanged(onFocusChanged)
                    // The click logs CLICK with index 0 first and only then sends the navigation
                    // request for this id.
                    val onItemClicked = remember(
                        destinationAnalytics,
                        profileDestination,
                        navigationRequester,
                    ) {
                        {
                            destinationAnalytics.trackDestinationItem(
                                0,
                                profileDestination,
                                DestinationMetricalytics.AnalyticsAction.CLICK
                            )
                            navigationRequester(
                                NavigationInteraction.NavigationRequest(
                                    profileDestination.id
                                )
                            )
                        }
                    }

                    UtilityDestination(
                        destination = profileDestination,
                        index = 0,
                        selected = isSelected,
                        focusRequester = focusRequester,
                        unreadNotificationIndicator = unreadNotificationIndicator,
                        onClick = onItemClicked,
                        destinationAnalytics = destinationAnalytics,
                        modifier = modifierWithSound
                    )
                }
                // Positions in this dropped list are one less than in the full list, so index + 1
                // is used for the focus requester, the collection column and analytics. For
                // example, the second utility destination has index 0 here, uses requester 1 and
                // logs index 1.
                val otherUtilityDestinations = destinationList.utilityDestinations.drop(1)
                // This is -1 when there are no other utility destinations, and then the loop body
                // never runs.
                val lastIndex = otherUtilityDestinations.size - 1
                otherUtilityDestinations.forEachIndexed { index, destination ->
                    val isSelected = selectedDestination == destination
                    val focusRequester = utilityDestinationFocusRequesters[index + 1]
                    // The fence gets this item's position and the count within the non-profile
                    // items, and only the Right direction is fenced.
                    val modifierWithLongPressFence = Modifier.longPressFence(
                        index = index,
                        itemCount = otherUtilityDestinations.size,
                        directionsToFence = listOf(Key.DirectionRight),
                    )
                    val modifierWithSemantics = modifierWithLongPressFence.semantics(mergeDescendants = true) {
                        this.testTagsAsResourceId = true
                        this.testTag = "utility-${destination.id}"
                        this.contentDescription = destination.name
                        collectionItemInfo = CollectionItemInfo(
                            rowIndex = 1,
                            rowSpan = 1,
                            columnIndex = index + 1,
                            columnSpan = 1
                        )
                    }
                    val onFocusChanged: (FocusState) -> Unit = remember(playNavigationSound) {
                        {
                            if (it.hasFocus) {
                                playNavigationSound()
                            }
                        }
                    }
                    val modifierWithSound = modifierWithSemantics
                        .onFocusChanged(onFocusChanged)
                    // Plays the navigation sound when pressing right on the last utility destination.
                    val onKeyEvent: (KeyEvent) -> Boolean = remember(index, lastIndex, playNavigationSound) {
                        {
                            // Only a KeyDown of DPAD right on the last item plays the sound, and
                            // key releases are ignored. The handler always returns false, so the
                            // event is never consumed and focus movement and other handlers still
                            // receive it.
                            if (index == lastIndex &&
                                it.type == KeyEventType.KeyDown &&
                                it.nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_RIGHT
                            ) {
                                playNavigationSound()
                            }
                            false
                        }
                    }
                    val modifierWithClicks = modifierWithSound.onKeyEvent(onKeyEvent)

                    // Keyed on index as well as destination, so a shifted position rebuilds the
                    // click action with the right analytics index.
                    val onItemClicked = remember(
                        destinationAnalytics,
                        index,
                        destination,
                        navigationRequester,
                    ) {
                        {
                            // Logs the position in the full utility list, one more than the index
                            // in the dropped list.
                            destinationAnalytics.trackDestinationItem(
                                index + 1,
                                destination,
                                DestinationMetricalytics.AnalyticsAction.CLICK
                            )
                            navigationRequester(
                                NavigationInteraction.NavigationRequest(
                                    destination.id
                                )
                            )
                        }
                    }

                    UtilityDestination(
                        destination = destination,
                        index = index + 1,
                        selected = isSelected,
                        focusRequester = focusRequester,
                        unreadNotificationIndicator = unreadNotificationIndicator,
                        onClick = onItemClicked,
                        destinationAnalytics = destinationAnalytics,
                        modifier = modifierWithClicks
                    )
                }
            }
            // Declares one row per tab and a single column for accessibility services.
            Column(
                modifier = Modifier.semantics {
                    this.collectionInfo = CollectionInfo(
                        rowCount = destinationList.destinations.size,
                        columnCount = 1
                    )
                },
                verticalArrangement = Arrangement.spacedBy(
                    DestinationDimension.destinationTabVerticalSpacing,
                    Alignment.Top
                ),
                horizontalAlignment = Alignment.Start,
            ) {
                // Unlike the utility items, the click action here is a new lambda on every
                // recomposition, since it is not remembered.
                destinationList.destinations.forEachIndexed { index, destination ->
                    val isSelected = selectedDestination == destination
                    val focusRequester = destinationFocusRequesters[index]
                    // Tab indices continue after the utility items. With 2 utility destinations
                    // and 3 tabs, the tabs log 2, 3 and 4. isReset is true when the tab clicked is
                    // already the selected one.
                    val onItemClicked = {
                        destinationAnalytics.trackDestinationItem(
                            destinationList.utilityDestinations.size + index,
                            destination,
                            DestinationMetricalytics.AnalyticsAction.CLICK
                        )
                        navigationRequester(
                            NavigationInteraction.NavigationRequest(
                                destination.id,
                                isReset = isSelected,
                            )
                        )
                    }

                    // Pressing up on the first tab moves focus to the profile destination; the
                    // other tabs, and the first when there is no profile, fall back to default
                    // focus search.
                    val modifierForFocus = Modifier.focusProperties {
                        up = if (index == 0) {
                            utilityDestinationFocusRequesters.getOrElse(0) { FocusRequester.Default }
                        } else {
                            FocusRequester.Default
                        }
                    }
                        .semantics(mergeDescendants = true) {
                            this.testTagsAsResourceId = true
                            // Every tab carries this same tag at this level. Destination adds
                            // testTag(destination.id) further inside.
                            this.testTag = "com.amazon.tv.launcher:id/destination_content"
                            collectionItemInfo = CollectionItemInfo(
                                rowIndex = index,
                                rowSpan = 1,
                                columnIndex = 1,
                                columnSpan = 1
                            )
                        }

                    // Same focus sound as the utility items. hasFocus is checked because the focus
                    // target lies further down inside Destination.
                    val onFocusChanged: (FocusState) -> Unit = remember(playNavigationSound) {
                        {
                            if (it.hasFocus) {
                                playNavigationSound()
                            }
                        }
                    }
                    val modifierWithSound = modifierForFocus
                        .onFocusChanged(onFocusChanged)

                    // This modifier becomes the start of Destination's chain, ahead of its size
                    // and clip, so the focus properties, semantics and sound apply to the whole
                    // tab.
                    Destination(
                        destination = destination,
                        index = destinationList.utilityDestinations.size + index,
                        selected = isSelected,
                        focusRequester = focusRequester,
                        onClick = onItemClicked,
                        destinationAnalytics = destinationAnalytics,
                        modifier = modifierWithSound
                    )
                }
            }
        }
    }
}

/**
 * Renders a circular utility destination, such as the profile or the notification destination.
 * The notification destination shows an unread badge while there are unread notifications.
 */
@Composable
public fun UtilityDestination(
    destination: NavigationModel.Destination,
    index: Int,
    selected: Boolean,
    focusRequester: FocusRequester,
    unreadNotificationIndicator: StateFlow<Boolean>,
    onClick: () -> Unit,
    destinationAnalytics: DestinationMetricalytics,
    modifier: Modifier = Modifier
) {
    // Local focus flag for this item, set only by the focus callbacks below and used for the ring
    // or background and the icon color.
    val isFocused = remember { mutableStateOf(false) }
    val context = LocalContext.current
    // Resolved on each recomposition. It reaches unreadBadge only while the dot should show, and
    // null is passed otherwise.
    val unreadBadgeDrawable = ContextCompat.getDrawable(
        context,
        R.drawable.circular_red_unread_badge
    )

    // The flow is collected only while the lifecycle is at least STARTED, so the badge updates
    // while the screen is visible.
    val unreadNotificationIndicatorState = unreadNotificationIndicator.collectAsStateWithLifecycle()

    // Computes if destination is a Notification destination only when the destination object changes.
    val isNotificationDestination =
        remember(destination) { destination.isNotificationDestination() }
    // Shows the notification dot for the notification destination while there are unread notifications.
    val showNotificationDot by remember {
        // Readers recompose only when the combined boolean flips, not on every emission of the
        // flow.
        derivedStateOf {
            isNotificationDestination && unreadNotificationIndicatorState.value
        }
    }

    // Same rule as for tabs: focus is pulled here when selected becomes true, or when the item
    // enters composition already selected.
    LaunchedEffect(selected) {
        if (selected) {
            focusRequester.requestFocus()
        }
    }
    // Profile items get a double ring on focus and no background or badge. Other utility items get
    // a filled circle whose shade follows focus, and they can show the unread badge.
    if (destination.isProfileDestination()) {
        val onFocusChanged: (FocusState) -> Unit = remember(isFocused, destinationAnalytics, index, destination) {
            {
                isFocused.value = it.isFocused
                if (isFocused.value) {
                    destinationAnalytics.trackDestinationItem(
                        index,
                        destination,
                        DestinationMetricalytics.AnalyticsAction.FOCUS
                    )
                }
            }
        }
        // The ring modifier comes before the clip, so the outer ring drawn outside the circle edge
        // is not cut away.
        val modifierWithIndicator = modifier
            .size(DestinationDimension.utilityDestinationSize)
            .focusedDoubleBorder(focused = isFocused.value)
            .clip(CircleShape)
        // The focus callback is placed ahead of the requester and of clickable's focus target, so
        // it reports this item's own focus.
        val modifierWithFocus = modifierWithIndicator
            .onFocusChanged(onFocusChanged)
            .focusRequester(focusRequester)
        val modifierWithClickable = modifierWithFocus
            .clickable(onClick = onClick)
        Box(
            modifier = modifierWithClickable
        ) {
            // The profile icon fills the whole circle, while other utility icons use the smaller
            // destinationIconSize.
            DestinationIcon(
                destination = destination,
                focused = isFocused.value,
                selected = false,
                modifier = Modifier
                    .size(DestinationDimension.utilityDestinationSize)
                    .align(Alignment.Center)
            )
        }
    } else {
        // The badge modifier comes before the clip, so a badge drawn at the top end corner is not
        // cut off by the circle.
        val modifierWithSize = modifier.size(DestinationDimension.utilityDestinationSize)
        val modifierWithUnreadBadge =
            modifierWithSize.unreadBadge(unreadBadgeDrawable.takeIf { showNotificationDot })
        // Light gray when focused and darker gray otherwise. This is the only focus cue for
        // non-profile items.
        val modifierWithIndicator = modifierWithUnreadBadge
            .clip(CircleShape)
            .background(
                if (isFocused.value) {
                    BurtonColors.GRAY_50
                } else {
                    BurtonColors.GRAY_600
                }
            )
        // Same focus tracking as the profile branch: it sets the flag and logs FOCUS only on
        // gaining focus.
        val onFocusChanged: (FocusState) -> Unit = remember(isFocused, destinationAnalytics, index, destination) {
            {
                isFocused.value = it.isFocused
                if (isFocused.value) {
                    destinationAnalytics.trackDestinationItem(
                        index,
                        destination,
                        DestinationMetricalytics.AnalyticsAction.FOCUS
                    )
                }
            }
        }
        val modifierWithFocus = modifierWithIndicator
            .onFocusChanged(onFocusChanged)
            .focusRequester(focusRequester)
        val modifierWithClickable = modifierWithFocus
            .clickable(onClick = onClick)
        Box(
            modifier = modifierWithClickable
        ) {
            DestinationIcon(
                destination = destination,
                focused = isFocused.value,
                selected = false,
                modifier = Modifier
                    .size(DestinationDimension.destinationIconSize)
                    .align(Alignment.Center)
            )
        }
    }
}

/**
 * Applies a custom double border modifier to a [Modifier].
 */
private fun Modifier.focusedDoubleBorder(
    focused: Boolean,
    outerBorder: Dp = DestinationDimension.focusOuterBorderStroke,
    innerBorder: Dp = DestinationDimension.focusInnerBorderStroke,
    outerBorderColor: Color = DestinationDimension.focusOuterBorderColor,
    innerBorderColor: Color = DestinationDimension.focusInnerBorderColor,
) = drawWithCache {
    // Both stroke widths are converted to pixels once per cache pass and reused by every draw.
    val minPxValue = outerBorder.toPx()
    val maxPxValue = innerBorder.toPx()
    // Strokes are centered on their radius, so the outer ring lies just outside the circle edge
    // and the inner ring just inside it. For example, with a 100px minimum side, a 2px outer
    // stroke and a 4px inner stroke, the outer ring has radius 51 and covers 50–52px, and the
    // inner ring has radius 48 and covers 46–50px.
    val outerRadius = size.minDimension / 2f + minPxValue / 2f
    val innerRadius = size.minDimension / 2f - maxPxValue / 2f
    onDrawWithContent {
        val newOuterRadius = outerRadius
        val newInnerRadius = innerRadius
        // The rings are drawn only while focused, and before the content, so the content paints
        // over any overlap.
        if (focused) {
            drawCircle(
                color = outerBorderColor,
                radius = newOuterRadius,
                style = Stroke(width = minPxValue)
            )

            drawCircle(
                color = innerBorderColor,
                radius = newInnerRadius,
                style = Stroke(width = maxPxValue)
            )
        }
        // The content is always drawn, with or without the rings.
        this.drawContent()
    }
}

/**
 * Draws the given badge drawable at the top end corner of the content.
 */
private fun Modifier.unreadBadge(
    drawable: Drawable?,
    badgeSize: Dp = 8.dp,
    offset: DpOffset = DpOffset(
        0.dp,
        0.dp
    )
) = testTag(
        if (drawable != null) {
            "unreadBadge"
        } else {
            "noBadge"
        }
    )
    .drawWithContent {
        // The content is drawn first, so the badge ends up on top of it.
        drawContent()

        // With a null drawable only the content is drawn. Bounds put the badge's right edge at
        // width plus the x offset, truncated to Int. For example, a 48px width, a 16px badge and
        // zero offset give bounds 32, 0, 48, 16.
        drawable?.let {
            it.setBounds(
                (size.width + offset.x.toPx() - badgeSize.toPx()).toInt(),
                (offset.y.toPx()).toInt(),
                (size.width + offset.x.toPx()).toInt(),
                (offset.y.toPx() + badgeSize.toPx()).toInt()
            )

            // A platform Drawable draws through the native canvas behind the Compose draw scope.
            it.draw(drawContext.canvas.nativeCanvas)
        }
    }
