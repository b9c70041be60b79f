package com.amazon.tv.livetv.corev2.ui.common.compose;

import androidx.compose.ui.unit.Dp;

public final class ImageCardDefaults {
  private static final float CARD_WIDTH;
  private static final float CARD_HEIGHT;
  public static final ImageCardDefaults INSTANCE;

  static {
    INSTANCE = new ImageCardDefaults();
    // 168 x 94.5 dp is a 16:9 card, since 168 * 9 / 16 = 94.5. Change both values together to keep
    // the ratio.
    CARD_WIDTH = Dp.constructor_impl((float) 168);
    CARD_HEIGHT = Dp.constructor_impl((float) 94.5);
  }

  private ImageCardDefaults() {
  }

  public final float getCARD_WIDTH_D9Ej5fM() {
    return CARD_WIDTH;
  }

  public final float getCARD_HEIGHT_D9Ej5fM() {
    return CARD_HEIGHT;
  }
}
