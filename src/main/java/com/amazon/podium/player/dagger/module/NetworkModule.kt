/*
 * Dagger module that supplies one shared instance each of the ad API client, the playback content
 * API client and an OkHttp client. The ad client does not get the OkHttp client through this
 * constructor; it injects the client into itself.
 */
package com.amazon.podium.player.dagger.module

import com.amazon.podium.player.legolas.ad.LegolasAdApiClient
import com.amazon.podium.player.legolas.content.LegolasPlaybackContentApiClient
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Module
class NetworkModule {

    @Provides
    @Singleton
    fun provideLegolasAdApiClient(): LegolasAdApiClient {
        return LegolasAdApiClient()
    }

    @Provides
    @Singleton
    fun provideLegolasPlaybackContentApiClient(): LegolasPlaybackContentApiClient {
        return LegolasPlaybackContentApiClient()
    }

    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient {
        // 10000 ms sets a 10 s limit for opening a connection, while read and write timeouts keep
        // OkHttp's defaults.
        return OkHttpClient.Builder()
            .connectTimeout(10000L, TimeUnit.MILLISECONDS)
            .build()
    }

}
