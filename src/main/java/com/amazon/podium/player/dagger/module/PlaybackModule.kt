package com.amazon.podium.player.dagger.module

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class PlaybackModule {

    @Singleton
    @Provides
    // The module holds no Context; without one the meter starts from the fixed estimate below.
    fun provideBandwidthMeter(): DefaultBandwidthMeter = DefaultBandwidthMeter.Builder(null).setInitialBitrateEstimate(5400000L).build()
}
