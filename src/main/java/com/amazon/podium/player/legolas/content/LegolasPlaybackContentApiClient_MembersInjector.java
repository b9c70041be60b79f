/*
 * Sets the okHttpClient field of a LegolasPlaybackContentApiClient directly to whatever client is
 * passed, null included.
 */
package com.amazon.podium.player.legolas.content;

import dagger.MembersInjector;

import okhttp3.OkHttpClient;

public abstract class LegolasPlaybackContentApiClient_MembersInjector implements MembersInjector<LegolasPlaybackContentApiClient> {
  public static void injectOkHttpClient(LegolasPlaybackContentApiClient instance, OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }
}
