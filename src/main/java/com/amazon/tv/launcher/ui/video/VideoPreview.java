package com.amazon.tv.launcher.ui.video;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.amazon.tv.launcher.model.LiveStreamPreviewData;
import com.amazon.tv.mediabrowse.model.VideoItem;

public interface VideoPreview {
    /**
     * Because Host is itself a StateChangeListener, a host can receive player state changes
     * directly.
     */
    interface Host extends PlayerState.StateChangeListener {
        Context getContext();

        ViewTreeObserver getViewTreeObserver();

        /**
         * Height to which the Activity view is clipped.
         * Negative value means no clipping.
         */
        int getClipHeight();

        void attachVideoPreview(View view);

        void detachVideoPreview(View view);
    }

    PlayerState.State getPlayerState();

    /**
     * The item and live-stream forms are played only by the previews made for them; any other
     * preview leaves the source unplayed.
     */
    default void prepare(Host host, VideoItem videoItem, boolean loop) {
        Log.w("VideoPreview", "prepare(host,videoItem,loop) is not supported by " + getClass().getSimpleName());
    }

    default void prepare(Host host, boolean loop, LiveStreamPreviewData dataSource) {
        Log.w("VideoPreview", "prepare(host,loop,dataSource) is not supported by " + getClass().getSimpleName());
    }

    void prepare(Host host, String url, boolean loop);
    void reset();
    void play();
    void pause();
    void resume();
    /**
     * Both forward() and rewind() take an offset in milliseconds.
     */
    void forward(long ms);
    void rewind(long ms);
    void setVolume(float audioLevel);

    void registerPlayerStateListener(PlayerState.StateChangeListener listener);
    void unregisterPlayerStateListener(PlayerState.StateChangeListener listener);
}
