/*
 * Pairs an expanded flag with screen metadata, flag first.
 */
package com.amazon.tv.launcher.grid.viewmodel

internal fun csmPair(isExpanded: Boolean, screenMetadata: ScreenMetadata) =
    isExpanded to screenMetadata
