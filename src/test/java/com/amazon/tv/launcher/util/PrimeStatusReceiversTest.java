package com.amazon.tv.launcher.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.amazon.tv.launcher.TestBuellerApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import android.net.Uri;

import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;

/**
 * A Prime trial signup refreshes the Prime state the launcher holds (the Prime offer
 * status is reset); a Prime status change is logged with the account's current Prime status.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class PrimeStatusReceiversTest {
    private Application mApp;

    @Before
    public void startApp() {
        mApp = RuntimeEnvironment.getApplication();
    }

    @Test
    public void trialSignupResetsThePrimeStatus() throws Exception {
        // The receiver has no intent filter: the signup event is sent to it by name.
        mApp.sendBroadcast(new Intent().setComponent(new ComponentName(mApp, PrimeTrialSignupEventReceiver.class)));
        shadowOf(Looper.getMainLooper()).idle();
        Uri primeStatus = Uri.parse("content://com.amazon.avod.prime/prime_status");
        ShadowContentResolver resolver = shadowOf(mApp.getContentResolver());
        // The reset is an update on the query handler's worker thread.
        for (int i = 0; i < 100 && resolver.getUpdateStatements().stream().noneMatch(u -> primeStatus.equals(u.getUri())); i++) {
            Thread.sleep(100);
        }
        assertTrue(resolver.getUpdateStatements().stream().anyMatch(u -> primeStatus.equals(u.getUri())));
    }

    @Test
    public void primeStatusChangeLogsTheCurrentStatus() throws Exception {
        Intent change = new Intent("com.amazon.tv.launcher.PRIME_STATUS_CHANGED");
        // The start registers the receiver on its listeners task.
        for (int i = 0; i < 400 && shadowOf(mApp).getReceiversForIntent(change).isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(mApp).grantPermissions("com.amazon.dcp.sso.permission.account.changed");
        mApp.sendBroadcast(change);
        shadowOf(Looper.getMainLooper()).idle();
        // No account is signed in here, so the status is no Prime.
        assertEquals(1, ShadowLog.getLogs().stream().filter(l -> "PrimeStatus Change : false".equals(l.msg)).count());
    }
}
