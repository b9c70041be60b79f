/*
 * Turns PlaybackModule's bandwidth meter method into a Factory; unlike the other three factories,
 * it reads from the playback module, which the Builder requires.
 */
package com.amazon.podium.player.dagger.module;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({"MissingOverride", "InstantiationOfUtilityClass"})
public final class PlaybackModule_ProvideBandwidthMeterFactory
        implements Factory<DefaultBandwidthMeter> {
  private final PlaybackModule module;

  public PlaybackModule_ProvideBandwidthMeterFactory(PlaybackModule module) {
    this.module = module;
  }

  // Each call asks the module anew; when created by DaggerPlayerComponent the module is never
  // null, because build throws first if none was set.
  @Override
  public DefaultBandwidthMeter get() {
    return Preconditions.checkNotNull(
        module.provideBandwidthMeter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DefaultBandwidthMeter> create(PlaybackModule module) {
    return new PlaybackModule_ProvideBandwidthMeterFactory(module);
  }
}
