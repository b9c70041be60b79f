/*
 * Static setter that stores the shared OkHttpClient in a LegolasAdApiClient's field, as given and
 * without a null check.
 */
package com.amazon.podium.player.legolas.ad;

import dagger.MembersInjector;

import okhttp3.OkHttpClient;

public abstract class LegolasAdApiClient_MembersInjector
    implements MembersInjector<LegolasAdApiClient> {

  public static void injectOkHttpClient(
      LegolasAdApiClient instance, OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }
}
