package com.amazon.kso.blackbird.placementManager.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.amazon.kso.blackbird.placementManager.dependencies.BlackbirdDependencies;
import com.amazon.kso.blackbird.service.IBlackbirdResponseHandler;
import com.amazon.kso.blackbird.service.IBlackbirdService;
import com.amazon.kso.blackbird.service.ads.AdRole;
import com.amazon.kso.blackbird.service.ads.BlackbirdAd;
import com.amazon.kso.blackbird.service.ads.StaticImageAd;
import com.amazon.kso.blackbird.service.ads.adContexts.AdRequestContext;
import com.amazon.kso.blackbird.service.ads.adContexts.LauncherAdRequestContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The inline ad row's ad source: the placement controller binds to the ad service app, holds ad requests until
 * the service and a request context are there, and hands each placement's answer to its callbacks
 * on the main thread (an empty answer is a failure). The library is set up here without the launcher's start,
 * which sets it up with its own callbacks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GenericPlacementControllerTest {
    private final List<String> mEvents = new ArrayList<>();
    /** The answer the ad service app (outside this program) gives for a placement. */
    private List<BlackbirdAd> mServiceAnswer;

    private final BaseAdCallback<StaticImageAd> mCallback = new BaseAdCallback<StaticImageAd>() {
        @Override
        public void onFailure(String placementName) {
            mEvents.add("failure " + placementName);
        }

        @Override
        public void onSuccess(List<StaticImageAd> ads) {
            mEvents.add("success " + ads.get(0).getImageUrl());
        }
    };

    private final IBlackbirdService.Stub mAdService = new IBlackbirdService.Stub() {
        @Override
        public void getAd(AdRequestContext reqContext, String placementName, IBlackbirdResponseHandler handler)
                throws android.os.RemoteException {
            mEvents.add("getAd " + placementName + " " + ((LauncherAdRequestContext) reqContext).getPfm());
            handler.updateAds(placementName, mServiceAnswer);
        }

        @Override
        public void reportImpression(AdRequestContext reqContext, com.amazon.kso.blackbird.service.BlackbirdAd ad) {
        }

        @Override
        public void reportClick(AdRequestContext reqContext, com.amazon.kso.blackbird.service.BlackbirdAd ad) {
        }

        @Override
        public void preloadAds(AdRequestContext reqContext) {
        }
    };

    @Test
    public void requestWaitsForServiceAndContextThenAnswersOnMainThread() {
        final Application app = RuntimeEnvironment.getApplication();
        final Intent serviceIntent = new Intent("com.amazon.kso.blackbird.service.IBlackbirdService")
                .setPackage("com.amazon.kso.blackbird");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(serviceIntent,
                new ComponentName("com.amazon.kso.blackbird", "BlackbirdService"), mAdService);
        BlackbirdDependencies.getInstance().initialize(app, new IPlacementControllerCallback() {
            @Override
            public void onServiceConnected() {
                mEvents.add("connected");
            }

            @Override
            public void onRequestAd() {
            }
        });
        final PlacementController controller = BlackbirdDependencies.getInstance().getPlacementController();
        mServiceAnswer = Collections.<BlackbirdAd>singletonList(new StaticImageAd("home", AdRole.MAIN, 60, 0,
                "Ad", "http://img/1.png", "intent:#Intent;end", "ad1", "1", "c1", null, null, null, null));

        controller.requestAd("home", mCallback);
        shadowOf(Looper.getMainLooper()).idle();
        // Bound, but no request context yet: the request still waits.
        assertEquals(Collections.singletonList("connected"), mEvents);

        controller.setRequestContext(new LauncherAdRequestContext("account", "ATVPDKIKX0DER", "US", true));
        assertEquals("getAd home ATVPDKIKX0DER", mEvents.get(1));
        assertEquals(2, mEvents.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("success http://img/1.png", mEvents.get(2));

        // An empty answer for a placement fails its callback.
        mEvents.clear();
        mServiceAnswer = Collections.emptyList();
        controller.requestAd("home", mCallback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("getAd home ATVPDKIKX0DER", mEvents.get(0));
        assertEquals("failure home", mEvents.get(1));
        assertTrue(controller.isInitialized());
    }
}
