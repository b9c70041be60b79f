/*
 * Dagger members injector helper: injectSetPlaybackManager passes the PlaybackManager to the
 * activity's package-private setter, so the helper must sit in the same package.
 */
package com.amazon.tv.launcher.ui.purchase;

import com.amazon.tv.launcher.content.PlaybackManager;

import dagger.MembersInjector;

public abstract class VideoItemPurchaseActivityDI_MembersInjector implements MembersInjector<VideoItemPurchaseActivityDI> {
    public static void injectSetPlaybackManager(VideoItemPurchaseActivityDI instance, PlaybackManager playbackManager) {
        instance.setPlaybackManager(playbackManager);
    }
}
