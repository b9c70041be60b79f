/*
 * Compose transition extensions that turn a NavigationController.Location transition into the
 * alpha, scale and horizontal offset values for a background image, a logo image and a scrim.
 * Callers hold one Transition over Location and call these inside composition, so every value
 * follows the same state change. When the target is ACTIVE, most values tween in after a 100 ms
 * delay; otherwise they fade out quickly or snap. Each string argument is the animation's label.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.amazon.tv.launcher.common.ui.JarvisEasing
import com.amazon.tv.launcher.navigation.NavigationController

@Composable
fun Transition<NavigationController.Location>.externalBgImageAlpha() =
    animateFloat(
        transitionSpec = {
            when (targetState) {
                // A target of ACTIVE fades in over 233 ms after a 100 ms delay; any other target
                // fades out in 100 ms with no delay.
                NavigationController.Location.ACTIVE -> {
                    // Enter
                    tween(
                        durationMillis = 233,
                        delayMillis = 100,
                        easing = JarvisEasing.LINEAR
                    )
                }
                else -> {
                    // Exit
                    tween(durationMillis = 100, easing = JarvisEasing.LINEAR)
                }
            }
        },
        "ExternalFRBgImageAlpha"
    ) {
        // Only ACTIVE is opaque, so LEFT, RIGHT and any other location hide the image.
        if (it == NavigationController.Location.ACTIVE) 1f else 0f
    }

@Composable
fun Transition<NavigationController.Location>.externalBgImageScale() =
    animateFloat(
        transitionSpec = {
            if (targetState == NavigationController.Location.ACTIVE) {
                // Enter
                tween(
                    durationMillis = 667,
                    delayMillis = 100,
                    easing = JarvisEasing.DECELERATE_1
                )
            } else {
                // Exit
                snap(100)
            }
        },
        "ExternalFRBgImageScale"
    ) {
        // Scale tweens only toward ACTIVE. For example, ACTIVE to RIGHT jumps to 1.05 after 100
        // ms, and RIGHT back to ACTIVE eases from 1.05 to 1 over 667 ms.
        if (it == NavigationController.Location.RIGHT) 1.05f else 1f
    }

@Composable
fun Transition<NavigationController.Location>.externalBgImageXOffset() =
    animateDp(
        transitionSpec = {
            // Animate only when the transition's current state differs from the segment target
            if (currentState != targetState) {
                // This spec tweens in both directions whenever the states differ, unlike the logo
                // offset, which tweens only toward ACTIVE.
                tween(
                    durationMillis = 667,
                    delayMillis = 100,
                    easing = JarvisEasing.DECELERATE_1
                )
            } else {
                // snap(100) holds the old value for 100 ms, then jumps to the target.
                snap(100)
            }
        },
        "ExternalFRBgImageOffset"
    ) {
        when (it) {
            // ACTIVE to RIGHT moves the image from 0 to 40 dp over 667 ms after 100 ms.
            NavigationController.Location.RIGHT -> 40.dp
            else -> 0.dp
        }
    }

@Composable
fun Transition<NavigationController.Location>.externalLogoImageAlpha() =
    animateFloat(
        transitionSpec = {
            if (targetState == NavigationController.Location.ACTIVE) {
                // Enter
                tween(
                    durationMillis = 233,
                    delayMillis = 100,
                    easing = JarvisEasing.LINEAR
                )
            } else {
                // Exit
                tween(durationMillis = 100, easing = JarvisEasing.LINEAR)
            }
        },
        "ExternalFRLogoImageAlpha"
    ) {
        if (it == NavigationController.Location.ACTIVE) 1f else 0f
    }

@Composable
fun Transition<NavigationController.Location>.externalLogoImageXOffset() =
    animateDp(
        transitionSpec = {
            if (targetState == NavigationController.Location.ACTIVE) {
                // Enter
                tween(
                    durationMillis = 667,
                    delayMillis = 100,
                    easing = JarvisEasing.DECELERATE_1
                )
            } else {
                // Exit
                snap(100)
            }
        },
        "ExternalFRLogoImageXOffset"
    ) {
        when (it) {
            // Leaving ACTIVE for LEFT jumps to -150 dp after 100 ms. Returning eases from -150 dp
            // to 0 over 667 ms.
            NavigationController.Location.LEFT -> (-150).dp
            NavigationController.Location.RIGHT -> 150.dp
            else -> 0.dp
        }
    }

@Composable
fun Transition<NavigationController.Location>.scrimAlpha() =
    animateFloat(
        transitionSpec = {
            // Enter and exit
            snap(100)
        },
        "ExternalFRScrim"
    ) {
        // The spec snaps both ways, so the scrim shows or hides in one step, 100 ms after the
        // change.
        if (it == NavigationController.Location.ACTIVE) 1f else 0f
    }
