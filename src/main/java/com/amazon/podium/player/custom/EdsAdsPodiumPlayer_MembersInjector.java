/*
 * Static setters that write the ad client, content client and bandwidth meter straight into an
 * EdsAdsPodiumPlayer's fields; DaggerPlayerComponent calls all three when it injects a player.
 */
package com.amazon.podium.player.custom;

import com.amazon.podium.player.legolas.ad.LegolasAdApiClient;
import com.amazon.podium.player.legolas.content.LegolasPlaybackContentApiClient;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import dagger.MembersInjector;

public abstract class EdsAdsPodiumPlayer_MembersInjector
        implements MembersInjector<EdsAdsPodiumPlayer> {

  /**
   * Each setter assigns its argument as given, with no null check, and overwrites any earlier
   * value; the target fields therefore cannot be private.
   */
  public static void injectLegolasAdApiClient(
      EdsAdsPodiumPlayer instance, LegolasAdApiClient legolasAdApiClient) {
    instance.legolasAdApiClient = legolasAdApiClient;
  }

  public static void injectLegolasPlaybackContentApiClient(
      EdsAdsPodiumPlayer instance,
      LegolasPlaybackContentApiClient legolasPlaybackContentApiClient) {
    instance.legolasPlaybackContentApiClient = legolasPlaybackContentApiClient;
  }

  public static void injectBandwidthMeter(
      EdsAdsPodiumPlayer instance, DefaultBandwidthMeter bandwidthMeter) {
    instance.bandwidthMeter = bandwidthMeter;
  }
}
