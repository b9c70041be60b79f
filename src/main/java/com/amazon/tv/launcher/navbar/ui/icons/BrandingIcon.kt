/*
 * Lays out the branding entry of the navigation bar as a 56 by 46 dp column that centers one icon
 * vertically. The icon's accessibility text and drawable come from the branding item, and the icon
 * is drawn at 25 by 46 dp.
 */
package com.amazon.tv.launcher.navbar.ui.icons

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.amazon.tv.launcher.navbar.domain.entity.NavBarItem
import com.amazon.tv.launcher.navbar.ui.common.NavBarItemIcon

@Composable
fun BrandingIcon(
    branding: NavBarItem.BrandingNavBarItem,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .height(56.dp)
            .width(46.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // The icon is as wide as the column, so centering it horizontally places it the same as
        // the column's Start alignment.
        NavBarItemIcon(
            accessibilityText = branding.accessibilityText,
            iconResource = branding.iconResource,
            modifier = Modifier
                .height(25.dp)
                .width(46.dp)
                .align(Alignment.CenterHorizontally)
        )
    }
}
