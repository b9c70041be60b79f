/*
 * Draws one icon-with-text nav bar item from animated State values that the caller owns and
 * drives. A 40dp box stacks a circular grey background under a centred 24dp icon, and the item's
 * text sits below the box. Each graphicsLayer block reads its State's value at draw time, so the
 * caller changes alpha, scale, elevation and colour by updating those States while this function
 * only builds the tree once. The icon colour is passed on as a State to NavBarItemIcon.
 */
package com.amazon.tv.launcher.navbar.ui.icons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.amazon.tv.launcher.common.ui.BurtonColors
import com.amazon.tv.launcher.navbar.domain.entity.NavBarItem
import com.amazon.tv.launcher.navbar.ui.NavBarBox
import com.amazon.tv.launcher.navbar.ui.common.NavBarItemIcon
import com.amazon.tv.launcher.navbar.ui.common.NavBarItemText

/**
 * A nav bar icon over its text. While the item is selected and focused a circle shows behind the
 * icon; every animated value is read in a graphics layer, so animation frames do not recompose.
 */
@Composable
internal fun IconWithText(
    navBarItem: NavBarItem.IconWithTextNavBarItem,
    navBarIconTranslationZ: State<Dp>,
    navBarTextFocusAlpha: State<Float>,
    navbarIconAlpha: State<Float>,
    navBarIconBGFocusScale: State<Float>,
    navBarIconColor: State<Color>,
    navBarIconScale: State<Float>,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        NavBarBox(Modifier.size(40.dp)) {
            // The focus background: empty, drawn only through its layer.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .graphicsLayer {
                        // The circle's alpha and scale both come from the caller; at alpha 0 or
                        // scale 0 the circle is not visible, even though its box is always
                        // composed.
                        alpha = navbarIconAlpha.value
                        scaleX = navBarIconBGFocusScale.value
                        scaleY = navBarIconBGFocusScale.value
                        // toPx needs the layer's density, which is why the Dp is converted inside
                        // the block; the shadow follows the circle shape set just below.
                        shadowElevation = navBarIconTranslationZ.value.toPx()
                        shape = CircleShape
                        // Clipping to the same circle keeps the scaled layer's drawing inside the
                        // round outline.
                        clip = true
                    }
                    .background(BurtonColors.GRAY_600, CircleShape),
                content = ComposableSingletonsIconWithTextKt.lambda1,
            )
            // Declared after the background box, so the icon is drawn on top of the circle inside
            // the NavBarBox.
            NavBarItemIcon(
                accessibilityText = navBarItem.accessibilityText,
                iconResource = navBarItem.iconResource,
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(24.dp)
                    .graphicsLayer {
                        scaleX = navBarIconScale.value
                        scaleY = navBarIconScale.value
                        // Scaling about the centre keeps the 24dp icon centred in the 40dp box; at
                        // scale 1.25 it draws 30dp wide, leaving 5dp on each side.
                        transformOrigin = TransformOrigin.Center
                    },
                iconColor = navBarIconColor,
            )
        }
        // The title only fades with the caller's focus alpha; as a layer property this changes
        // neither the text's layout nor the column's size.
        NavBarItemText(
            title = navBarItem.displayText,
            modifier = Modifier.graphicsLayer { alpha = navBarTextFocusAlpha.value },
        )
    }
}
