package com.amazon.tv.livetv.corev2.ui.common.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.amazon.tv.livetv.corev2.data.common.RawTimeValue
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/** Local composition for providing a reactive [RawTimeValue] within the composables scope. */
val LocalCurrentTime: ProvidableCompositionLocal<RawTimeValue> = compositionLocalOf {
    // Used only when no CurrentTimeProvider is above; reads the time once and never refreshes.
    retrieveCurrentTime()
}

/**
 * Composable function which injects [RawTimeValue] into the composables scope at the given intervals
 * through [LocalCurrentTime].
 *
 * @param updateIntervalMillis Interval time in milliseconds on which the current time is updated.
 * @param content A composable lambda that will be executed providing the [LocalCurrentTime].
 */
@Composable
fun CurrentTimeProvider(
    updateIntervalMillis: Long = 30 * 1_000, // 30 seconds
    content: @Composable () -> Unit,
) {
    // remember keeps the state across recompositions so the time is not reread on each one.
    val currentTime = remember { mutableStateOf(retrieveCurrentTime()) }

    // Keyed on the interval, so changing it cancels this loop and starts a new one.
    LaunchedEffect(updateIntervalMillis) {
        while (isActive) {
            // Delay comes first because the initial value was just read. With the default, the
            // first refresh arrives after 30 seconds.
            delay(updateIntervalMillis)
            currentTime.value = retrieveCurrentTime()
        }
    }

    // compositionLocalOf recomposes readers of LocalCurrentTime whenever this value changes.
    CompositionLocalProvider(LocalCurrentTime provides currentTime.value, content = content)
}

fun retrieveCurrentTime(): RawTimeValue {
    return RawTimeValue.Constants.fromNow()
}
