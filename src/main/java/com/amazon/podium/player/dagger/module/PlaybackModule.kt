/*
 * Dagger module that builds one app-wide bandwidth meter from the given Context, seeded with a
 * 5400000 bits/s (5.4 Mbit/s) estimate until real transfers are measured.
 */
package com.amazon.podium.player.dagger.module

import android.content.Context
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class PlaybackModule(private val context: Context) {

    @Singleton
    @Provides
    fun provideBandwidthMeter(): DefaultBandwidthMeter = DefaultBandwidthMeter.Builder(context).setInitialBitrateEstimate(5400000L).build()
}
