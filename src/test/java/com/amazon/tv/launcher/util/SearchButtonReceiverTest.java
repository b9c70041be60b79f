/*
 * Sends search-key events as broadcasts carrying a KeyEvent extra and checks which services the
 * launcher starts in reply. press builds a key event from the given device and drains the main
 * looper. nextSearch skips started services until it finds one aimed at LeftNavOverlayService, and
 * returns null when the queue runs out. The tests check that a down starts text search, that
 * further downs before an up start nothing, and that a key whose device cannot be found is still
 * handled.
 */
package com.amazon.tv.launcher.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;

import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.launcher.ui.service.LeftNavOverlayService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInputDevice;
import org.robolectric.shadows.ShadowInputEvent;

/**
 * The search key from a remote without voice opens text search, once per press.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class SearchButtonReceiverTest {
    private Application mApp;
    private InputDevice mRemote;

    @Before
    public void startApp() {
        mApp = RuntimeEnvironment.getApplication();
        // A shadow input device named as a remote; press puts its id into each key event it
        // builds.
        mRemote = ShadowInputDevice.makeInputDeviceNamed("remote");
    }

    private void press(int action) {
        long now = SystemClock.uptimeMillis();
        KeyEvent key = new KeyEvent(now, now, action, KeyEvent.KEYCODE_SEARCH, 0, 0, mRemote.getId(), 0);
        // The key comes from a remote without voice, as a key event from a device does.
        ((ShadowInputEvent) Shadow.extract(key)).setDevice(mRemote);
        mApp.sendBroadcast(new Intent("com.amazon.intent.action.SEARCH").putExtra("KeyEvent", key));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextSearch() {
        // Each call consumes one entry of the started-service queue, so entries skipped here are
        // gone for later calls.
        Intent service = shadowOf(mApp).getNextStartedService();
        while (service != null && !new ComponentName(mApp, LeftNavOverlayService.class).equals(service.getComponent())) {
            service = shadowOf(mApp).getNextStartedService();
        }
        return service;
    }

    @Test
    public void searchKeyOpensTextSearch() {
        press(KeyEvent.ACTION_DOWN);
        Intent search = nextSearch();
        assertEquals("ENTER_SEARCH", search.getStringExtra("com.amazon.device.navigator.extras.NAVIGATOR_ACTION"));
        // Releasing the key ends the press, so the next down counts again.
        press(KeyEvent.ACTION_UP);
    }

    @Test
    public void repeatedDownsCountOnceUntilTheKeyIsReleased() {
        press(KeyEvent.ACTION_DOWN);
        press(KeyEvent.ACTION_DOWN);
        nextSearch();
        // The second down started no further search, and the first call already consumed the only
        // one.
        assertNull(nextSearch());
        press(KeyEvent.ACTION_UP);
        press(KeyEvent.ACTION_DOWN);
        // After the up, a new down opens text search again.
        assertEquals("ENTER_SEARCH", nextSearch().getStringExtra("com.amazon.device.navigator.extras.NAVIGATOR_ACTION"));
        press(KeyEvent.ACTION_UP);
    }

    @Test
    public void searchKeyFromADeviceNoLongerKnownOpensTextSearch() {
        // The key's device id matches no input device (the remote went away), so the key has no device.
        long now = SystemClock.uptimeMillis();
        KeyEvent key = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH, 0, 0, 42, 0);
        mApp.sendBroadcast(new Intent("com.amazon.intent.action.SEARCH").putExtra("KeyEvent", key));
        shadowOf(Looper.getMainLooper()).idle();
        Intent search = nextSearch();
        // A key with no device must not stop the search, so the service is still started.
        assertNotNull("text search started", search);
        assertEquals("ENTER_SEARCH", search.getStringExtra("com.amazon.device.navigator.extras.NAVIGATOR_ACTION"));
        // The up releases the key in the receiver's press tracking.
        press(KeyEvent.ACTION_UP);
    }
}
