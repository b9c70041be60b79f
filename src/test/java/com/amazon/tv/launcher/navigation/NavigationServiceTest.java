/*
 * Creates the slideout service, binds to it through a Messenger and drives it with two message
 * codes, checking the slideout window in the shadow window manager after each. Code 0 activates
 * the destination slideout and adds the service's view as a focusable window. Code 1 marks that
 * window non-focusable, and once the exit animation has run the view is removed.
 */
package com.amazon.tv.launcher.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.WindowManager;

import com.amazon.tv.launcher.TestBuellerApplication;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The bound slideout service: message 0 shows the slideout window, message 1 makes it non-focusable. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class NavigationServiceTest {
    @Test
    public void showAndHideMessagesDriveTheSlideoutWindow() throws Exception {
        Intent bind = new Intent().setComponent(new ComponentName("com.amazon.tv.launcher", NavigationService.class.getName()));
        ServiceController<NavigationService> controller = Robolectric.buildService(NavigationService.class, bind).create();
        NavigationService service = controller.get();
        // Each send below is followed by idling the main looper, so the message and the work it
        // triggers run before the checks.
        Messenger messenger = new Messenger(controller.get().onBind(bind));
        // The shadow of the service's own window manager records the views added to and removed
        // from it.
        ShadowWindowManagerImpl windows = Shadow.extract(service.windowManager);

        messenger.send(Message.obtain(null, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(service.navigationController.getDestinationSlideoutActive().getValue());
        assertTrue(windows.getViews().contains(service.view));
        // A zero result for the masked flag means the window can take key focus.
        assertEquals(0, ((WindowManager.LayoutParams) service.view.getLayoutParams()).flags
                & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        messenger.send(Message.obtain(null, 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // After code 1 the view is still checked through its layout params, now with the
        // non-focusable flag set.
        assertEquals(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                ((WindowManager.LayoutParams) service.view.getLayoutParams()).flags
                        & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        // Once the exit animation and the scrim's fade have run, the overlay window is taken away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse("the overlay window is still attached", windows.getViews().contains(service.view));
    }
}
