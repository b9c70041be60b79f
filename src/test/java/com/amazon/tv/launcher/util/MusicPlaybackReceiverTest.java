/*
 * Sends music metadata broadcasts carrying a playstate. It checks MusicPlaybackReceiver's static
 * isPlaying flag and how many times a registered listener was called. The second test first sets
 * Settings.Global device_op_mode to "freetime", so the play state is still updated but listeners
 * are skipped.
 */
package com.amazon.tv.launcher.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicInteger;

/** Music player metadata broadcasts update the play state and tell the registered screen. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlaybackReceiverTest {

    /**
     * Idles the main looper after sending, so the receiver has run before the caller asserts.
     */
    private static void send(Application app, int playstate) {
        app.sendBroadcast(new Intent(MusicPlaybackReceiver.ACTION_MUSIC_METADATA_CHANGED).putExtra("playstate", playstate));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void metadataChangeSetsPlayStateAndNotifiesListener() {
        final Application app = RuntimeEnvironment.getApplication();
        final AtomicInteger calls = new AtomicInteger();
        // Counts calls through an AtomicInteger, so each notification adds one.
        final MusicPlaybackReceiver.MusicPlaybackEventListener listener = calls::incrementAndGet;
        MusicPlaybackReceiver.addListener(listener);

        // In this test, playstate 3 makes isPlaying true and playstate 1 makes it false.
        send(app, 3);
        assertTrue(MusicPlaybackReceiver.isPlaying());
        assertEquals(1, calls.get());

        send(app, 1);
        assertFalse(MusicPlaybackReceiver.isPlaying());
        // One call per broadcast, so the count is 2 after two broadcasts.
        assertEquals(2, calls.get());
    }

    @Test
    public void inFreeTimeThePlayStateIsKeptButNoListenerIsTold() {
        final Application app = RuntimeEnvironment.getApplication();
        // Set before the broadcast, so the receiver reads the FreeTime mode when it handles it.
        Settings.Global.putString(app.getContentResolver(), "device_op_mode", "freetime");
        final AtomicInteger calls = new AtomicInteger();
        final MusicPlaybackReceiver.MusicPlaybackEventListener listener = calls::incrementAndGet;
        MusicPlaybackReceiver.addListener(listener);

        send(app, 3);
        assertTrue(MusicPlaybackReceiver.isPlaying());
        // The play state changed, yet the count stays 0.
        assertEquals(0, calls.get());
    }
}
