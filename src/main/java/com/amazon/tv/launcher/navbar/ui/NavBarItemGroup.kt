package com.amazon.tv.launcher.navbar.ui

import android.util.Log
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.unit.dp
import com.amazon.tv.launcher.Dependencies
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2
import com.amazon.tv.launcher.navbar.domain.entity.NavBarItem
import com.amazon.tv.launcher.navbar.ui.accessibility.navbarAccessible
import com.amazon.tv.launcher.navbar.ui.icons.IconWithBottomEndBadge
import com.amazon.tv.launcher.navbar.ui.icons.IconWithText
import com.amazon.tv.launcher.navbar.viewmodel.SelectedItemIndexWithDirection

/**
 * A composable that contains a nav bar item composable, which could be an instance of four different
 * data types. [IconWithTextNavBarItem], [BrandingNavBarItem], [TextNavBarItem] and
 * [BadgedNavBarItem]. Calls a particular composable for icon-with-text and badged items; text and
 * branding items are not focusable here and are dropped with an error log.
 *
 * @param[navBarItem] a data item of type [NavBarItem] which is consumed by the several branches of
 * this composable to create a new composable and manage the logic accordingly.
 * @param[selectedItemIndexWithDirection] the current highlighted item in the nav bar.
 * @param[focusRequester] an instance of [FocusRequester] attached to the item's focusable element.
 * @param[onPositioned] the position coordinates of the item. See [NavBarItemPosition].
 */
@Composable
internal fun NavBarItemGroup(
    navBarItem: NavBarItem,
    selectedItemIndexWithDirection: State<SelectedItemIndexWithDirection>,
    focusRequester: FocusRequester,
    columnSpan: Int,
    onPositioned: (NavBarItemPosition) -> Unit,
    modifier: Modifier = Modifier
) {
    // Captured once on first composition, so the recorded load time runs from first composition to
    // the first SideEffect after a successful composition.
    val startTime = remember { System.nanoTime() }
    // Remembered per composable instance and keyed by navKey, so each key records at most one
    // metric here.
    val measurementMap = remember { mutableMapOf<String, Boolean>() }
    SideEffect {
        val name = navBarItem.navKey
        // SideEffect runs after every successful recomposition; this check keeps the metric to the
        // first one.
        if (measurementMap[name] != true) {
            val loadTime = System.nanoTime() - startTime
            // Only keys listed in NAV_ITEMS_FOR_DURATION get a metric, but every key is still
            // marked as measured below.
            if (LauncherMetricsGroup2.NavTabJavis2.NAV_ITEMS_FOR_DURATION.contains(name)) {
                Dependencies.get().metrics.recordDurationMetric(
                    LauncherMetricsGroup2.NavTabJavis2.NavItemLoadTimeJ2[name],
                    loadTime
                )
            }
            measurementMap[name] = true
        }
    }

    // Readers see a change only when the equality result flips, not on every selection move
    // elsewhere in the bar.
    val isSelected = remember(navBarItem.index) {
        derivedStateOf { selectedItemIndexWithDirection.value.index == navBarItem.index }
    }

    // The same source is given to focusable and to collectIsFocusedAsState, so focus changes on
    // the item drive the transition.
    val interactionSource = remember { MutableInteractionSource() }
    val navBarItemStatusStateTransition: Transition<NavBarItemStatusState> =
        navBarItemStateTransition(
            isSelected = isSelected,
            isFocused = interactionSource.collectIsFocusedAsState()
        )

    // The onGloballyPositioned callback can run multiple times on the same composable,
    // so the position is only reported once
    val onPositionedCallbackCalled = remember { mutableStateOf(false) }

    // Reset the called parameter when the nav bar items change
    LaunchedEffect(navBarItem) {
        // Lets the next layout pass report the position again for the new item.
        onPositionedCallbackCalled.value = false
    }

    // With 0f the top padding and the spacers below are all 0 dp wide.
    val iconTextItemSpacing = 0f

    val columnModifier = modifier
        .width(40.dp)
        .padding(top = iconTextItemSpacing.dp)
        .onGloballyPositioned {
            // After the first report, later layout passes change nothing until the LaunchedEffect
            // above clears the flag.
            if (!onPositionedCallbackCalled.value) {
                val offset = it.positionInParent()
                onPositioned(
                    NavBarItemPosition(
                        offset.x,
                        it.size.width.toFloat(),
                        navBarItem.index,
                    )
                )
                onPositionedCallbackCalled.value = true
            }
        }
        .fillMaxHeight()

    // focusRequester sits before focusable so it attaches to that focus target.
    val itemModifier = Modifier
        .navbarAccessible(navBarItem.accessibilityText, navBarItem.index)
        .focusRequester(focusRequester)
        .focusable(interactionSource = interactionSource)

    when (navBarItem) {
        is NavBarItem.IconWithTextNavBarItem -> {
            NavBarColumn(modifier = columnModifier) {
                IconWithText(
                    navBarItem = navBarItem,
                    navBarIconTranslationZ = navBarItemStatusStateTransition.navBarIconTranslationZAnimation(),
                    navBarTextFocusAlpha = navBarItemStatusStateTransition.navBarTextFocusAlphaAnimationV2(),
                    navbarIconAlpha = navBarItemStatusStateTransition.navbarIconAlphaAnimation(),
                    navBarIconBGFocusScale = navBarItemStatusStateTransition.navBarIconBGFocusScaleAnimation(),
                    navBarIconColor = navBarItemStatusStateTransition.navBarIconColorAnimation(),
                    navBarIconScale = navBarItemStatusStateTransition.navBarIconScaleAnimation(),
                    modifier = itemModifier
                )
            }
        }

        is NavBarItem.BadgedNavBarItem -> {
            // Leading spacer for every badged item except index 0.
            if (navBarItem.index != 0) Spacer(modifier = Modifier.width(iconTextItemSpacing.dp))
            NavBarColumn(modifier = columnModifier) {
                IconWithBottomEndBadge(
                    navBarItem = navBarItem,
                    iconScaleAnimation = navBarItemStatusStateTransition.badgedIconScaleAnimation(),
                    elevation = navBarItemStatusStateTransition.badgedIconTranslationZAnimation(),
                    badgedIconTint = navBarItemStatusStateTransition.badgeIconTintAnimation(),
                    modifier = itemModifier.offset(y = 4.dp)
                )
            }
            // Trailing spacer except for the last column; with columnSpan 5, index 4 gets none.
            if (navBarItem.index != columnSpan - 1) Spacer(modifier = Modifier.width(iconTextItemSpacing.dp))
        }

        is NavBarItem.TextNavBarItem, is NavBarItem.BrandingNavBarItem -> {
            // Checked first so the message string is only built when error logging is enabled.
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                // Nothing is composed for these items, so they take no space and never report a
                // position.
                Log.e(TAG, "Dropping unsupported focusable NavBarItem $navBarItem.")
            }
        }

        else -> {}
    }
}
