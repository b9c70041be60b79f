/*
 * Supplies SurfacePreview instances for Dagger: create returns one shared factory held in a lazily
 * loaded holder class, while get and newInstance build a new preview on each call.
 */
package com.amazon.tv.launcher.ui.video;

import dagger.internal.Factory;

public final class SurfacePreview_Factory implements Factory<SurfacePreview> {
  @Override
  public SurfacePreview get() {
    return newInstance();
  }

  public static SurfacePreview_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SurfacePreview newInstance() {
    return new SurfacePreview();
  }

  private static final class InstanceHolder {
    private static final SurfacePreview_Factory INSTANCE = new SurfacePreview_Factory();
  }
}
