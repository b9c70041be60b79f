package com.amazon.tv.launcher.navbar.ui.common

import androidx.compose.runtime.Immutable

/**
 * A read-only list that Compose treats as stable, so composables taking it skip recomposition
 * while an equal list is passed again.
 */
@Immutable
data class LauncherList<out T>(val items: List<T>) : List<T> by items

/**
 * Wraps an empty list of the requested element type.
 */
fun <T> emptyLauncherList() = emptyList<T>().launcherList()

/**
 * Wraps this list in a LauncherList.
 */
fun <T> List<T>.launcherList() = LauncherList(this)
