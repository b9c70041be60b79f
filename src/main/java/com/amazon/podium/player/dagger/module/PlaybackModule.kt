package com.amazon.podium.player.dagger.module

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class PlaybackModule {

    @Singleton
    @Provides
    fun provideBandwidthMeter(): DefaultBandwidthMeter = DefaultBandwidthMeter.Builder().setInitialBitrateEstimate(5400000L).build()
}
