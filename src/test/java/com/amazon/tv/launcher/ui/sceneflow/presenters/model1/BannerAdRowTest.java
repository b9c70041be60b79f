/*
 * Stands in for the ad service with an in-process stub bound to the service intent. The stub
 * answers every placement with one inline ad and records placements and reported events. Caches a
 * banner channel and a screen listing it, starts the scene, and waits for the ad header and the
 * strip's single tile. Then clicks the tile until a click event is reported, and checks that the
 * started activity matches the ad's target.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.kso.blackbird.service.IBlackbirdResponseHandler;
import com.amazon.kso.blackbird.service.IBlackbirdService;
import com.amazon.kso.blackbird.service.ads.AdRole;
import com.amazon.kso.blackbird.service.ads.InlineAd;
import com.amazon.kso.blackbird.service.ads.adContexts.AdRequestContext;
import com.amazon.kso.blackbird.service.events.BaseEvent;
import com.amazon.kso.blackbird.service.events.GenericReportEvent;
import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.leanback.widget.HorizontalGridView;
import com.amazon.tv.mediabrowse.model.BannerAdvertisementChannel;
import com.amazon.tv.mediabrowse.model.NavMenuScreen;
import com.amazon.tv.sceneflow.scene.SceneFlowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A nav-menu screen whose strip is a banner advertisement channel shows an inline ad row: the row asks
 * the ad service (Blackbird, an app outside this program) for the channel's placement, and shows the ad it
 * answers with, headed by the ad's header. On a device that kept the ad-manager metrics-reporting weblab's T1
 * treatment, a click on the ad tile is reported to the ad service as the ad's click event, and opens the ad's target.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class, qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class BannerAdRowTest {
    /**
     * The screen ref, shared by the cached NavMenuScreen and the scene node so the node resolves
     * that screen.
     */
    private static final String SCREEN = "[reftype=mb/screen,refid=AD_SCREEN]";
    /**
     * The ad's target as an intent URI. It is parsed again at the end and compared with the
     * started activity.
     */
    private static final String AD_TARGET = "intent://localhost/season#Intent;scheme=https;action=android.intent.action.VIEW;end";
    /**
     * Placement names passed to getAd, in the order asked.
     */
    private final List<String> mRequests = new ArrayList<>();
    /**
     * Filled by reportEvents and polled by the click loop. The list is wrapped as synchronized.
     */
    private final List<BaseEvent> mReports = Collections.synchronizedList(new ArrayList<>());

    /** The ad service app: it answers a placement with the ad its server gave it for that placement. */
    private final IBlackbirdService.Stub mAdService = new IBlackbirdService.Stub() {
        // Records the placement, then answers at once with one MAIN inline ad with id ad1, text
        // "Watch the new season", target AD_TARGET and header "Sponsored pick".
        @Override
        public void getAd(AdRequestContext reqContext, String placementName, IBlackbirdResponseHandler handler)
                throws android.os.RemoteException {
            mRequests.add(placementName);
            handler.updateAds(placementName, Collections.singletonList(new InlineAd(placementName, AdRole.MAIN, 60, 0,
                    "Watch the new season", "https://localhost/ad.png", AD_TARGET, "ad1", "1", "c1", null,
                    null, null, null, null, "Sponsored pick")));
        }

        // Impressions and direct click reports are not recorded, so the click is seen only if it
        // arrives through reportEvents.
        @Override
        public void reportImpression(AdRequestContext reqContext, com.amazon.kso.blackbird.service.BlackbirdAd ad) {
        }

        @Override
        public void reportClick(AdRequestContext reqContext, com.amazon.kso.blackbird.service.BlackbirdAd ad) {
        }

        @Override
        public void preloadAds(AdRequestContext reqContext) {
        }

        @Override
        public void reportEvents(AdRequestContext reqContext, List<BaseEvent> events) {
            // Every event in each batch is kept. The test reads only the first one.
            mReports.addAll(events);
        }
    };

    @Test
    public void bannerChannelRowShowsTheAdServedForItsPlacementAndReportsAndOpensItsClick() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device kept the ad-manager metrics-reporting weblab's T1 treatment in its secure settings.
        Settings.Secure.putString(app.getContentResolver(), "FTV_LAUNCHER_ADMANAGER_METRICS_REPORTING_WEBLAB_788756", "T1");
        // Binding the service action within the ad package returns this stub, so the row's calls
        // run the anonymous class above.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.amazon.kso.blackbird.service.IBlackbirdService").setPackage("com.amazon.kso.blackbird"),
                new ComponentName("com.amazon.kso.blackbird", "BlackbirdService"), mAdService);
        // The channel's placementName, Home.Inline, is the name the stub must record.
        SceneTestSupport.cache(BannerAdvertisementChannel.class, "{\"type\":\"com.amazon.mediabrowse.banneradvertisementchannel@2\","
                + "\"text\":\"Sponsored\",\"ref\":\"[reftype=mb/channel,refid=AD]\",\"placementName\":\"Home.Inline\"}");
        // The screen's only strip is the channel ref cached above.
        SceneTestSupport.cache(NavMenuScreen.class, "{\"type\":\"com.amazon.mediabrowse.navmenuscreen@1\",\"text\":\"Home\","
                + "\"csId\":\"home\",\"ref\":\"" + SCREEN + "\",\"strips\":[\"[reftype=mb/channel,refid=AD]\"]}");

        // A super root holding a single nav-menu screen node that points at SCREEN.
        SceneFlowActivity activity = SceneTestSupport.start("{\"@type\": \"SceneNode\", \"id\": \"superRoot\", \"children\": ["
                + "{\"@type\": \"NavMenuScreenSceneNode\", \"id\": \"home_screen\", \"label\": \"Home\", \"tag\": \"navmenu_screen\","
                + " \"ref\": \"" + SCREEN + "\", \"children\": []}]}");
        NavMenuScreenNodePresenterDI screen = SceneTestSupport.await(activity, NavMenuScreenNodePresenterDI.class, p -> true);
        // The header text shows that the stub's answer reached the screen.
        SceneTestSupport.awaitText(activity, screen.getView(), "Sponsored pick");

        // Exactly one ad request, for the channel's placement.
        assertEquals(Collections.singletonList("Home.Inline"), mRequests);
        HorizontalGridView strip = NavMenuScreenNodeTest.strip(screen.getView());
        // Polls up to 150 rounds of idle and 100 ms sleep until the strip has laid out a child.
        for (int i = 0; i < 150 && strip.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // One ad gives one tile.
        assertEquals(1, strip.getAdapter().getItemCount());
        assertEquals("Watch the new season", description(strip.getChildAt(0)));

        // The ad plugin is registered by a startup task that runs beside the screen: click until a report arrives.
        for (int i = 0; i < 30 && mReports.isEmpty(); i++) {
            // Up to 30 clicks, each followed by up to five rounds of idle and 100 ms sleep, about
            // 15 seconds in all.
            strip.getChildAt(0).performClick();
            for (int j = 0; j < 5 && mReports.isEmpty(); j++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
        }
        // The first report must be a GenericReportEvent named click for ad1, or the cast or the
        // asserts fail.
        GenericReportEvent click = (GenericReportEvent) mReports.get(0);
        assertEquals("click", click.getEventName());
        assertEquals("ad1", click.getAd().getAdId());
        // Intent.filterEquals compares action, data, type, class and categories, so extras added
        // to the started intent do not matter.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertTrue(String.valueOf(started), Intent.parseUri(AD_TARGET, 0).filterEquals(started));
    }

    /**
     * Depth-first search that checks a view before its children and returns the first non-null
     * content description, or null when none is found. Here it finds the tile's text "Watch the
     * new season".
     */
    private static CharSequence description(View view) {
        if (view.getContentDescription() != null) {
            return view.getContentDescription();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CharSequence found = description(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
