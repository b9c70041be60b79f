/*
 * Maps three preview classes to VideoPreview under distinct names, so injection sites pick one by
 * a matching @Named qualifier, and provides a new MiniDetailVideoPlayer.VolumeFader.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MiniDetailVideoPlayer;
import com.amazon.tv.launcher.ui.video.FireChannelPlayerPreview;
import com.amazon.tv.launcher.ui.video.LiveTvPreview;
import com.amazon.tv.launcher.ui.video.SurfacePreview;
import com.amazon.tv.launcher.ui.video.VideoPreview;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module
public abstract class VideoPlaybackModule {
    @Binds
    @Named("FireChannelPlayerPreview")
    abstract VideoPreview bindFireChannelPlayerPreview(FireChannelPlayerPreview fireChannelPlayerPreview);

    @Binds
    @Named("LiveTvPreview")
    abstract VideoPreview bindLiveTvPreview(LiveTvPreview liveTvPreview);

    @Binds
    @Named("SurfacePreview")
    abstract VideoPreview bindSurfacePreview(SurfacePreview surfacePreview);

    /**
     * Carries no scope annotation, so each injection of VolumeFader gets a new instance.
     */
    @Provides
    static MiniDetailVideoPlayer.VolumeFader providesVolumeFader() {
        return new MiniDetailVideoPlayer.VolumeFader();
    }
}
