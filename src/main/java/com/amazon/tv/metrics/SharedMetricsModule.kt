/*
 * Dagger bindings shared by every build flavor: one MinervaMetricsService built from the
 * application Context, and IDataPointFactory bound to DataPointFactory.
 */
package com.amazon.tv.metrics

import android.content.Context
import com.amazon.tv.firetvdevicemetricslibrary.minerva.MinervaMetricsService
import com.amazon.tv.launcher.metrics.pivot.DataPointFactory
import com.amazon.tv.launcher.metrics.pivot.IDataPointFactory
import dagger.Module
import dagger.Provides
import dagger.Reusable
import javax.inject.Singleton

/**
 * Metrics modules which can be shared across all build flavors releases
 */
@Module
class SharedMetricsModule {
    @Provides
    @Singleton
    fun provideMinervaMetricsService(applicationContext: Context) =
        MinervaMetricsService(applicationContext)

    @Provides
    @Reusable
    fun provideIDataPointFactory(dataPointFactory: DataPointFactory): IDataPointFactory =
        dataPointFactory
}
