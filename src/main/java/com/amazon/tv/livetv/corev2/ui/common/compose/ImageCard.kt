/*
 * Holds an internal composable lambda that renders nothing when invoked.
 */
package com.amazon.tv.livetv.corev2.ui.common.compose

import androidx.compose.runtime.Composable

internal val CARD_ITEM_CONTENT: @Composable () -> Unit = {}
