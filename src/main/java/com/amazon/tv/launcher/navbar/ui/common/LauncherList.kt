package com.amazon.tv.launcher.navbar.ui.common

/**
 * Wraps an empty list of the requested element type.
 */
fun <T> emptyLauncherList() = emptyList<T>().launcherList()

/**
 * Wraps this list in a LauncherList.
 */
fun <T> List<T>.launcherList() = LauncherList(this)
