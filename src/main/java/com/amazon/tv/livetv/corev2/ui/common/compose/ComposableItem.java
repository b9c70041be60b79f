package com.amazon.tv.livetv.corev2.ui.common.compose;

import androidx.compose.runtime.Composer;

/**
 * An item that can compose itself in a Composable context.
 */
public interface ComposableItem {

  /**
   * The item's content type.
   */
  Object getContentType();

  /**
   * Composes the item's contents.
   *
   * @param composer     the Composer to use.
   * @param $changed     An Int bitmask used by the compose runtime
   */
  void Compose(Composer composer, int $changed);
}
