// Stand-in for the Prime Video (Firebat) app's client API: entry point to its playback API, handing on to
// the tree's PrimeVideoPlaybackImpl.
package com.amazon.firebatapi;

import android.content.Context;

import com.amazon.firebatapi.playback.PrimeVideoPlayback;
import com.amazon.firebatapi.playback.internal.PrimeVideoPlaybackImpl;

public final class FirebatApi {
    private FirebatApi() {
    }

    public static PrimeVideoPlayback getPlayback(Context context, ConnectionListener connectionListener) {
        return new PrimeVideoPlaybackImpl(context, connectionListener);
    }
}
