/*
 * Wires the live TV data and navigation layers into Hilt's application-wide component. The
 * abstract `@Binds` methods map interfaces to their implementations, and the companion object's
 * `@Provides` methods construct the rest. The station source is built from an `ILiveDeviceClient`
 * and the bound `ProfileIdProvider`, and clicks flow from `ProgramClickedUseCase` to
 * `TuneToStationUseCase` to `LiveTvLauncher`. One `InterposedOffsetRegistry` and the IO dispatcher
 * are shared by everything that injects them.
 */
package com.amazon.tv.launcher.live.di

import android.content.Context
import com.amazon.livedevicesdk.client.ILiveDeviceClient
import com.amazon.livedevicesdk.client.LiveDeviceClient
import com.amazon.tv.launcher.live.data.GuidePillRepository
import com.amazon.tv.launcher.live.data.GuidePillRepositoryImpl
import com.amazon.tv.launcher.live.data.ProfileIdProviderImpl
import com.amazon.tv.livetv.corev2.data.repository.GuideFiltersRepository
import com.amazon.tv.livetv.corev2.data.repository.GuideFiltersRepositoryImpl
import com.amazon.tv.livetv.corev2.data.repository.StationInfoRepository
import com.amazon.tv.livetv.corev2.data.repository.StationInfoRepositoryImpl
import com.amazon.tv.livetv.corev2.data.source.LdsStationDataSourceImpl
import com.amazon.tv.livetv.corev2.data.source.ProfileIdProvider
import com.amazon.tv.livetv.corev2.data.source.StationGroupDataSource
import com.amazon.tv.livetv.corev2.data.source.StationGroupDataSourceImpl
import com.amazon.tv.livetv.corev2.data.source.StationInfoCacheDataSource
import com.amazon.tv.livetv.corev2.data.source.StationInfoCacheDataSourceImpl
import com.amazon.tv.livetv.corev2.data.source.StationInfoDataSource
import com.amazon.tv.livetv.corev2.data.usecase.ProgramClickedUseCase
import com.amazon.tv.livetv.corev2.data.usecase.ProgramClickedUseCaseImpl
import com.amazon.tv.livetv.corev2.data.usecase.TuneToStationUseCase
import com.amazon.tv.livetv.corev2.data.usecase.TuneToStationUseCaseImpl
import com.amazon.tv.livetv.corev2.navigation.LiveTvLauncher
import com.amazon.tv.livetv.corev2.navigation.LiveTvLauncherImpl
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.InterposedOffsetRegistry
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.Reusable
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

// ktlint-disable max-line-length

@Module
@InstallIn(SingletonComponent::class)
abstract class LiveModule {
    @Binds
    abstract fun bindStationInfoCacheDataSource(
        stationInfoCacheDataSourceImpl: StationInfoCacheDataSourceImpl
    ): StationInfoCacheDataSource

    @Binds
    abstract fun bindStationGroupDataSource(
        stationGroupDataSourceImpl: StationGroupDataSourceImpl
    ): StationGroupDataSource

    @Binds
    abstract fun bindStationInfoRepository(
        stationInfoRepositoryImpl: StationInfoRepositoryImpl
    ): StationInfoRepository

    @Binds
    abstract fun bindAvailableGuideFiltersRepository(
        guideFiltersRepositoryImpl: GuideFiltersRepositoryImpl
    ): GuideFiltersRepository

    @Binds
    abstract fun bindProfileIdProvider(
        profileIdProviderImpl: ProfileIdProviderImpl
    ): ProfileIdProvider

    @Binds
    abstract fun bindGuidePillRepository(
        guidePillRepository: GuidePillRepositoryImpl
    ): GuidePillRepository

    @Module
    @InstallIn(SingletonComponent::class)
    companion object {
        /**
         * A singleton, so `StationLoader` and any reader of divider offsets share one registry.
         * Each load that updates offsets clears it first, so readers see only the latest load's
         * dividers.
         */
        @JvmStatic
        @Provides
        @Singleton
        fun provideInterposedOffsetRegistry(): InterposedOffsetRegistry =
            InterposedOffsetRegistry()

        @JvmStatic
        @Provides
        @Reusable
        fun liveDeviceClient(
            @ApplicationContext applicationContext: Context
        ): ILiveDeviceClient = LiveDeviceClient(applicationContext)

        /**
         * Because this is a singleton, it keeps the first client it receives for the life of the
         * component, even though the client binding is only reusable.
         */
        @JvmStatic
        @Provides
        @Singleton
        fun provideStationDataSource(
            ldsClient: ILiveDeviceClient, profileIdProvider: ProfileIdProvider
        ): StationInfoDataSource =
            LdsStationDataSourceImpl(ldsClient, profileIdProvider)

        @JvmStatic
        @Provides
        @Reusable
        fun provideLiveTvLauncher(
            @ApplicationContext applicationContext: Context
        ): LiveTvLauncher {
            return LiveTvLauncherImpl(applicationContext)
        }

        /**
         * Depends on the launcher binding above, so tuning goes through `LiveTvLauncherImpl` built
         * on the application context.
         */
        @JvmStatic
        @Provides
        @Singleton
        fun provideTuneToStationUseCase(liveTvLauncher: LiveTvLauncher): TuneToStationUseCase {
            return TuneToStationUseCaseImpl(liveTvLauncher)
        }

        @JvmStatic
        @Provides
        @Singleton
        fun provideProgramClickedUseCase(
            tuneToStationUseCase: TuneToStationUseCase
        ): ProgramClickedUseCase {
            return ProgramClickedUseCaseImpl(tuneToStationUseCase)
        }

        /**
         * Any plain, unqualified `CoroutineDispatcher` injection receives `Dispatchers.IO`. A
         * second unqualified dispatcher binding in this component would clash with this one.
         */
        @JvmStatic
        @Provides
        @Singleton
        fun provideCoroutineDispatcher(): CoroutineDispatcher = Dispatchers.IO
    }
}
