/*
 * Shows a full-screen black, centered column that starts empty and later shows
 * IndeterminateLoadingAnimation. A remembered flag, set once by a launched effect, decides whether
 * the animation is composed, so a short transition never flashes the dots.
 */
package com.amazon.tv.launcher.ui.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.delay

@Composable
fun AppTransitionLoadingContent() {
    // Remembered so the flag keeps its value across recompositions; once set to true it is never
    // reset here.
    var showLoadingDots by remember { mutableStateOf(false) }

    // The dots appear only after a one-second delay
    LaunchedEffect(Unit) {
        delay(1000)
        showLoadingDots = true
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // While false, the column still paints the black background, so the screen is covered but
        // shows no motion.
        if (showLoadingDots) {
            IndeterminateLoadingAnimation()
        }
    }
}
