/*
 * Lays out the launcher's navigation bar row in four arrangements: items alone, items with a
 * branding icon at one end, or items split between both ends. Each variant renders a NavBarRow and
 * emits one NavBarItemGroup per item. Every group gets the shared selection state, the focus
 * requester found at that item's own index, the total item count and the spotlight callback. Where
 * content sits at opposite ends, a Spacer weighted 1f between the two groups takes up the free
 * space, which pushes the later group to the far end.
 */
package com.amazon.tv.launcher.navbar.ui.row

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.amazon.tv.launcher.navbar.domain.entity.NavBarItem
import com.amazon.tv.launcher.navbar.ui.NavBarItemGroup
import com.amazon.tv.launcher.navbar.ui.NavBarItemPosition
import com.amazon.tv.launcher.navbar.ui.NavBarRow
import com.amazon.tv.launcher.navbar.ui.common.LauncherList
import com.amazon.tv.launcher.navbar.ui.icons.BrandingIcon
import com.amazon.tv.launcher.navbar.viewmodel.SelectedItemIndexWithDirection

@Composable
fun NavBarRowWithStartConstrainedItems(
    navBarItems: LauncherList<NavBarItem>,
    itemFocusRequesters: LauncherList<FocusRequester>,
    selectedItemIndexWithDirection: State<SelectedItemIndexWithDirection>,
    spotLightConfigUpdater: (NavBarItemPosition) -> Unit,
    modifier: Modifier = Modifier
) = NavBarRow(modifier) {
    // Focus requesters are looked up by item.index rather than by loop position, so
    // itemFocusRequesters must hold an entry for every index the items carry.
    navBarItems.forEach { item ->
        NavBarItemGroup(item, selectedItemIndexWithDirection, itemFocusRequesters[item.index], navBarItems.size, spotLightConfigUpdater)
    }
}

@Composable
fun NavBarRowWithEndConstrainedItemsAndStartConstrainedBranding(
    navBarItems: LauncherList<NavBarItem>,
    logo: NavBarItem.BrandingNavBarItem,
    itemFocusRequesters: LauncherList<FocusRequester>,
    selectedItemIndexWithDirection: State<SelectedItemIndexWithDirection>,
    spotLightConfigUpdater: (NavBarItemPosition) -> Unit,
    modifier: Modifier = Modifier
) = NavBarRow(modifier) {
    BrandingIcon(logo)

    Spacer(Modifier.weight(1f))

    navBarItems.forEach { item ->
        NavBarItemGroup(item, selectedItemIndexWithDirection, itemFocusRequesters[item.index], navBarItems.size, spotLightConfigUpdater)
    }
}

@Composable
fun NavBarRowWithStartConstrainedItemsAndEndConstrainedBranding(
    navBarItems: LauncherList<NavBarItem>,
    logo: NavBarItem.BrandingNavBarItem,
    itemFocusRequesters: LauncherList<FocusRequester>,
    selectedItemIndexWithDirection: State<SelectedItemIndexWithDirection>,
    spotLightConfigUpdater: (NavBarItemPosition) -> Unit,
    modifier: Modifier = Modifier
) = NavBarRow(modifier) {
    navBarItems.forEach { item ->
        NavBarItemGroup(item, selectedItemIndexWithDirection, itemFocusRequesters[item.index], navBarItems.size, spotLightConfigUpdater)
    }

    Spacer(Modifier.weight(1f))

    BrandingIcon(logo)
}

@Composable
fun NavBarRowWithStartAndEndConstrainedItems(
    navBarItems: LauncherList<NavBarItem>,
    splitIndex: Int,
    itemFocusRequesters: LauncherList<FocusRequester>,
    selectedItemIndexWithDirection: State<SelectedItemIndexWithDirection>,
    spotLightConfigUpdater: (NavBarItemPosition) -> Unit,
    modifier: Modifier = Modifier
) = NavBarRow(modifier) {
    // With five items and splitIndex 2, the items at positions 0 and 1 sit before the spacer and
    // those at positions 2 to 4 sit after it. Each group still receives the full navBarItems.size,
    // not the size of its own side.
    navBarItems.take(splitIndex).forEach { item ->
        NavBarItemGroup(item, selectedItemIndexWithDirection, itemFocusRequesters[item.index], navBarItems.size, spotLightConfigUpdater)
    }

    Spacer(Modifier.weight(1f))

    navBarItems.drop(splitIndex).forEach { item ->
        NavBarItemGroup(item, selectedItemIndexWithDirection, itemFocusRequesters[item.index], navBarItems.size, spotLightConfigUpdater)
    }
}
