// Stand-in for ExoPlayer's ExoPlayerFactory, which the served ExoPlayer (2.14) no longer has: it hands
// on to SimpleExoPlayer.Builder of the served library.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Looper;

import com.google.android.exoplayer2.trackselection.TrackSelector;

/**
 * Each call builds a new player; the first overload leaves renderers, load control and looper to
 * the builder's defaults.
 */
public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector) {
        return new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).build();
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, RenderersFactory renderersFactory,
                                                    TrackSelector trackSelector, LoadControl loadControl,
                                                    Looper looper) {
        return new SimpleExoPlayer.Builder(context, renderersFactory)
                .setTrackSelector(trackSelector)
                .setLoadControl(loadControl)
                .setLooper(looper)
                .build();
    }
}
