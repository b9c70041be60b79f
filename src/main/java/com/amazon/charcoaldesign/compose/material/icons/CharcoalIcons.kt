package com.amazon.charcoaldesign.compose.material.icons

/**
 * Single shared instance that the icon properties extend.
 */
object CharcoalIcons
