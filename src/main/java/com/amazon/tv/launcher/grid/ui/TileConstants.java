package com.amazon.tv.launcher.grid.ui;

import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.unit.Dp;

/**
 * Singleton holding tile layout sizes. Every Dp value is a plain float in dp units, so 8 means
 * 8dp, not 8 pixels.
 */
public final class TileConstants {
  public static final TileConstants INSTANCE;

  private static final float TILE_NESTED_COMPONENT_PADDING = Dp.constructor_impl((float) 8);

  private static final float ENTITLEMENT_AND_TEXT_BOTTOM_PADDING = Dp.constructor_impl((float) 4);

  private static final float PROGRESS_BAR_DEFAULT_TOP_PADDING = Dp.constructor_impl((float) 4);

  private static final float INTER_BADGE_PADDING = Dp.constructor_impl((float) 4);

  private static final ContentScale IMAGE_PLACEHOLDER_CONTENT_SCALE;

  private static final float IMAGE_LOAD_FAIL_WITH_DECORATION_OFFSET = Dp.constructor_impl((float) 6);

  private TileConstants() {
  }

  public final float getTILE_NESTED_COMPONENT_PADDING_D9Ej5fM() {
    return TILE_NESTED_COMPONENT_PADDING;
  }

  public final float getENTITLEMENT_AND_TEXT_BOTTOM_PADDING_D9Ej5fM() {
    return ENTITLEMENT_AND_TEXT_BOTTOM_PADDING;
  }

  public final float getPROGRESS_BAR_DEFAULT_TOP_PADDING_D9Ej5fM() {
    return PROGRESS_BAR_DEFAULT_TOP_PADDING;
  }

  public final float getINTER_BADGE_PADDING_D9Ej5fM() {
    return INTER_BADGE_PADDING;
  }

  public final ContentScale getIMAGE_PLACEHOLDER_CONTENT_SCALE() {
    return IMAGE_PLACEHOLDER_CONTENT_SCALE;
  }

  public final float getIMAGE_LOAD_FAIL_WITH_DECORATION_OFFSET_D9Ej5fM() {
    return IMAGE_LOAD_FAIL_WITH_DECORATION_OFFSET;
  }

  static {
    // Static fields initialise in textual order, so the Dp values are already set before this
    // block, and the content scale is set last.
    TileConstants instance = new TileConstants();
    INSTANCE = instance;
    // Fit keeps the placeholder's aspect ratio and scales it to fit inside the bounds without
    // cropping.
    IMAGE_PLACEHOLDER_CONTENT_SCALE = ContentScale.Companion.getFit();
  }
}
