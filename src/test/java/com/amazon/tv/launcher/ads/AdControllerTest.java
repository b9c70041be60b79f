/*
 * Tests drive AdController against a BlackbirdServiceImpl built by Robolectric, whose binder is
 * registered for the service's component so that bindService hands the controller a live
 * connection. One shared callback records successes in mAds and failures in mFailures, and each
 * test idles the main looper to run what the controller posted before checking those lists. What
 * varies between tests is the order of requestAd, bindService and setRequestContext.
 */
package com.amazon.tv.launcher.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.amazon.kso.blackbird.service.ads.adContexts.LauncherAdRequestContext;
import com.amazon.kso.blackbird.service.BlackbirdAd;
import com.amazon.kso.blackbird.service.BlackbirdServiceImpl;
import com.amazon.tv.metrics.MockMetricReporter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher's ad client (bound to the ad service the way the application binds it): requests
 * wait for the service and a request context, answers come back on the main thread, and a new
 * request context fails what is still outstanding.
 */
@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {
    /**
     * Placement names passed to onFailure, in arrival order; newContextFailsOutstandingRequestOnce
     * counts them before and after idling.
     */
    private final List<String> mFailures = new ArrayList<>();
    /**
     * Ads passed to onSuccess; they appear only after the main looper is idled, because answers
     * are posted there.
     */
    private final List<BlackbirdAd> mAds = new ArrayList<>();
    private final BaseAdCallback<BlackbirdAd> mCallback = new BaseAdCallback<BlackbirdAd>() {
        @Override
        public void onSuccess(BlackbirdAd ad) {
            mAds.add(ad);
        }

        @Override
        public void onFailure(String placementName) {
            mFailures.add(placementName);
        }
    };
    private AdController mAdController;

    @Before
    public void bindToAdService() {
        final Application app = RuntimeEnvironment.getApplication();
        final BlackbirdServiceImpl service = Robolectric.setupService(BlackbirdServiceImpl.class);
        // Robolectric answers a bind with a null ComponentName unless told which component serves
        // it, so the service's own onBind binder is registered for its component.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BlackbirdServiceImpl.class),
                service.onBind(new Intent()));
        mAdController = new AdController(new MockMetricReporter());
        app.bindService(new Intent(app, BlackbirdServiceImpl.class), mAdController, Context.BIND_AUTO_CREATE);
        // Idling delivers the connection, so each test starts with mAdController already bound.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void requestWaitsForContextAndIsAnsweredOnMainThread() {
        mAdController.requestAd("home", mCallback);
        // With the service bound but no request context set, idling delivers nothing, because the
        // request is held.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mAds.isEmpty());

        mAdController.setRequestContext(new LauncherAdRequestContext("account", "ATVPDKIKX0DER", "US", false));
        // Setting the context alone does not answer; the answer is posted to the main looper and
        // arrives only on the next idle.
        assertTrue(mAds.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // The service holds no served ad yet, so the caller gets the default ad for its placement.
        assertEquals(1, mAds.size());
        assertEquals("home", mAds.get(0).getPlacementName());
        assertTrue(mFailures.isEmpty());
    }

    @Test
    public void requestQueuedBeforeBindAndFirstContextIsDeliveredOnceBound() {
        final Application app = RuntimeEnvironment.getApplication();
        // A fresh controller, not the one bound in setup, so the request is made before any bind
        // exists.
        final AdController adController = new AdController(new MockMetricReporter());
        adController.requestAd("home", mCallback);
        // As the application does: bind, then set the first context before the connection arrives.
        app.bindService(new Intent(app, BlackbirdServiceImpl.class), adController, Context.BIND_AUTO_CREATE);
        // The context is set before idling, which is before the connection is delivered; the
        // queued request still goes out once both are in place.
        adController.setRequestContext(new LauncherAdRequestContext("account", "ATVPDKIKX0DER", "US", false));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, mAds.size());
        assertEquals("home", mAds.get(0).getPlacementName());
        assertTrue(mFailures.isEmpty());
    }

    @Test
    public void newContextFailsOutstandingRequestOnce() {
        mAdController.setRequestContext(new LauncherAdRequestContext("account", "ATVPDKIKX0DER", "US", false));
        mAdController.requestAd("home", mCallback);
        // The second context, with different account and country values, fails the outstanding
        // home request at once, hence one failure before any idle.
        mAdController.setRequestContext(new LauncherAdRequestContext("other", "A1F83G8C2ARO7P", "GB", false));
        assertEquals(1, mFailures.size());
        shadowOf(Looper.getMainLooper()).idle();
        // Idling must not report a second failure for the same request.
        assertEquals(1, mFailures.size());
    }
}
