/*
 * Pairs the Alexa hint expanded flag with screen metadata.
 */
package com.amazon.tv.launcher.grid.viewmodel

internal fun alexaHintPair(isHintExpanded: Boolean, screenMetadata: ScreenMetadata) =
    isHintExpanded to screenMetadata
