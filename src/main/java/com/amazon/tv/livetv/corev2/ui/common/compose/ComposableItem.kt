package com.amazon.tv.livetv.corev2.ui.common.compose

import androidx.compose.runtime.Composable

/**
 * An item that can compose itself in a Composable context.
 */
interface ComposableItem {

  /**
   * The item's content type.
   */
  val contentType: Any

  @Composable
  fun Compose()
}
