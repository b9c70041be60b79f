package com.amazon.kso.blackbird.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.amazon.kso.blackbird.service.ads.adContexts.LauncherAdRequestContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** J10.11: the ad service is reached through its relays and answers ad requests over its binder. */
@RunWith(RobolectricTestRunner.class)
public class BlackbirdServiceImplTest {

    @Test
    public void refreshBroadcastStartsServiceAndAccountRemovalStopsIt() {
        final Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.amazon.kso.blackbird.REFRESH_AD"));
        shadowOf(Looper.getMainLooper()).idle();
        final Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BlackbirdServiceImpl.class.getName(), started.getComponent().getClassName());
        assertEquals("com.amazon.kso.blackbird.REFRESH_AD", started.getAction());

        app.sendBroadcast(new Intent("com.amazon.dcp.sso.action.account.removed"));
        shadowOf(Looper.getMainLooper()).idle();
        final Intent removed = shadowOf(app).getNextStartedService();
        assertEquals("com.amazon.dcp.sso.action.account.removed", removed.getAction());

        final BlackbirdServiceImpl service = Robolectric.setupService(BlackbirdServiceImpl.class);
        assertEquals(Service.START_REDELIVER_INTENT, service.onStartCommand(removed, 0, 1));
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(new Intent("unknown"), 0, 2));
    }

    @Test
    public void adRequestIsAnsweredForItsPlacement() throws Exception {
        final BlackbirdServiceImpl service = Robolectric.setupService(BlackbirdServiceImpl.class);
        final IBlackbirdService binder = IBlackbirdService.Stub.asInterface(service.onBind(new Intent()));
        final List<String> answered = new ArrayList<>();
        binder.getAd(new LauncherAdRequestContext("account", "ATVPDKIKX0DER", "US", false), "home",
                new IBlackbirdResponseHandler.Stub() {
                    @Override
                    public void update(String placementName, BlackbirdAd result) {
                        answered.add(placementName);
                    }
                });
        assertEquals(1, answered.size());
        assertEquals("home", answered.get(0));
    }
}
