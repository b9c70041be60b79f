/*
 * Drives the ad service through broadcasts and direct onStartCommand calls, then through its
 * binder. Relays catch the broadcasts and start the service. Robolectric only records a started
 * intent, so the test hands each recorded intent to onStartCommand itself and checks the returned
 * mode, the stopSelf id and the wake lock. The binder test asks for an ad while none has been
 * served and expects the marketplace's default ad.
 */
package com.amazon.kso.blackbird.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import com.amazon.kso.blackbird.service.ads.adContexts.LauncherAdRequestContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad service is reached through its relays (a network INTERNET_UP runs the ad refresh and completes its
 * wakeful intent, an account removal stops the service) and answers ad requests over its binder.
 */
@RunWith(RobolectricTestRunner.class)
public class BlackbirdServiceImplTest {

    @Test
    public void relayedBroadcastsRefreshTheAdsAndAccountRemovalStopsTheService() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.amazon.kso.blackbird.REFRESH_AD"));
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedService removes and returns the oldest recorded start, so each later read
        // sees the intent of the next relay in order.
        final Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BlackbirdServiceImpl.class.getName(), started.getComponent().getClassName());
        assertEquals("com.amazon.kso.blackbird.REFRESH_AD", started.getAction());

        // The refresh waits for the signed-in account with its country and marketplace.
        final Account account = new Account("amzn1.account.test", "com.amazon.account");
        // The account and its user data are stored before INTERNET_UP is sent, so the refresh it
        // triggers finds the values it waits for.
        AccountManager.get(app).addAccountExplicitly(account, null, null);
        AccountManager.get(app).setUserData(account, "COR", "US");
        AccountManager.get(app).setUserData(account, "PFM", "ATVPDKIKX0DER");
        app.sendBroadcast(new Intent("com.amazon.tv.networkmonitor.INTERNET_UP"));
        shadowOf(Looper.getMainLooper()).idle();
        final Intent relayed = shadowOf(app).getNextStartedService();
        assertEquals(BlackbirdServiceImpl.class.getName(), relayed.getComponent().getClassName());
        // The relay starts the service as a wakeful intent, so a wake lock is held from the
        // broadcast until the service completes that intent.
        final PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());

        final BlackbirdServiceImpl service = Robolectric.setupService(BlackbirdServiceImpl.class);
        // The relayed intent is run by hand with startId 1. START_REDELIVER_INTENT means the
        // system would deliver it again if the process died before the command finished.
        assertEquals(Service.START_REDELIVER_INTENT, service.onStartCommand(relayed, 0, 1));
        // The refresh finishes asynchronously, so the loop polls up to 500 times, 10 ms apart
        // (about 5 s), and idles the main looper each time so posted work runs, until the service
        // stops itself.
        for (int i = 0; i < 500 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The periodic refresh ran (no cached ad is due, so nothing is fetched) and released the wakeful intent.
        assertTrue(shadowOf(service).isStoppedBySelf());
        // stopSelf carries the start id of the finished command, 1 here, which ties the stop to
        // the refresh just run.
        assertEquals(1, shadowOf(service).getStopSelfId());
        assertFalse(wakeLock.isHeld());

        app.sendBroadcast(new Intent("com.amazon.dcp.sso.action.account.removed"));
        shadowOf(Looper.getMainLooper()).idle();
        final Intent removed = shadowOf(app).getNextStartedService();
        assertEquals("com.amazon.dcp.sso.action.account.removed", removed.getAction());
        // The removal intent runs with startId 2, and the stop id is checked right after the call
        // with no waiting, so the account-removal path stops the service synchronously.
        assertEquals(Service.START_REDELIVER_INTENT, service.onStartCommand(removed, 0, 2));
        assertEquals(2, shadowOf(service).getStopSelfId());
        // An action the service does not handle returns START_NOT_STICKY, so that intent is not
        // redelivered.
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(new Intent("unknown"), 0, 3));

        // With the network down nothing is refreshed, yet the wakeful intent is completed and the service stops.
        app.sendBroadcast(new Intent("com.amazon.tv.networkmonitor.INTERNET_DOWN"));
        shadowOf(Looper.getMainLooper()).idle();
        final Intent down = shadowOf(app).getNextStartedService();
        final PowerManager.WakeLock downWakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(downWakeLock.isHeld());
        assertEquals(Service.START_REDELIVER_INTENT, service.onStartCommand(down, 0, 4));
        // The stop id 4 and the released lock are checked straight after onStartCommand, so the
        // network-down path also finishes synchronously.
        assertEquals(4, shadowOf(service).getStopSelfId());
        assertFalse(downWakeLock.isHeld());
    }

    @Test
    public void adRequestIsAnsweredWithTheDefaultAdForItsPlacement() throws Exception {
        final BlackbirdServiceImpl service = Robolectric.setupService(BlackbirdServiceImpl.class);
        // In one process, asInterface returns the local stub, so getAd runs on this thread and the
        // handler is called before getAd returns. The size check just below relies on that.
        final IBlackbirdService binder = IBlackbirdService.Stub.asInterface(service.onBind(new Intent()));
        final List<String> answered = new ArrayList<>();
        final List<BlackbirdAd> ads = new ArrayList<>();
        binder.getAd(new LauncherAdRequestContext("account", "ATVPDKIKX0DER", "US", false), "home",
                new IBlackbirdResponseHandler.Stub() {
                    @Override
                    public void update(String placementName, BlackbirdAd result) {
                        answered.add(placementName);
                        ads.add(result);
                    }
                });
        assertEquals(1, answered.size());
        assertEquals("home", answered.get(0));
        // No ad was served, so the marketplace's default ad answers.
        final StaticImageAd ad = (StaticImageAd) ads.get(0);
        assertEquals(AdRole.DEFAULT, ad.getAdRole());
        assertEquals("home", ad.getPlacementName());
        assertEquals("Default ad", ad.getText());
        // The default ad id is the marketplace id in lower case after a default_ad_ prefix:
        // ATVPDKIKX0DER gives default_ad_atvpdkikx0der.
        assertEquals("default_ad_atvpdkikx0der", ad.getAdId());
    }
}
