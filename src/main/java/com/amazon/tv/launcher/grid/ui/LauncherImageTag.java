/*
 * Maps five image roles to fixed string tags that getTag returns. The constructor sets each
 * constant's string once.
 */
package com.amazon.tv.launcher.grid.ui;

public enum LauncherImageTag {
  LAUNCHER_DEFAULT_IMAGE("LauncherImage"),

  DEFAULT_IMAGE("DefaultImage"),

  MINI_DETAILS_IMAGE("MiniDetails"),

  BILLBOARD_IMAGE("BillboardImage"),

  TILE_IMAGE("TileImage");

  private final String tag;

  LauncherImageTag(String tag) {
    this.tag = tag;
  }

  public final String getTag() {
    return tag;
  }
}
