/*
 * The one test fills MediaBrowse's memory cache through SceneTestSupport.cache, builds the channel
 * landing deep-link activity, then waits twice: first for the signup presenter's fragment, then,
 * by repeating bannerView after each main-looper idle, for the banner view inside it. It then
 * checks the bound item, clicks the view and reads the intent the click started. The cache is
 * filled before the activity is built so the screen is already held when the page looks it up.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.launcher.deeplink.activity.ChannelLandingPageDeepLinkActivityDI;
import com.amazon.tv.launcher.deeplink.activity.DetailsPageDeepLinkActivityDI;
import com.amazon.tv.launcher.ui.sceneflow.data.SubscriptionBannerItem;
import com.amazon.tv.launcher.ui.view.SubscriptionBannerItemView;
import com.amazon.tv.mediabrowse.model.LandingScreen;
import com.amazon.tv.sceneflow.scene.SceneFlowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The channel landing page deep link with an MB ref builds the subscription landing page node; it reads the
 * LandingScreen MediaBrowse holds for the ref (memory cache, seeded) and, as the screen has a header URI, adds the
 * landing_page_hero node, presented as the subscription signup banner. The banner binds the screen's header image,
 * and its click opens the header URI (a details page deep link) on DetailsPageDeepLinkActivityDI with the landing
 * screen's ref.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class, qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class SubscriptionPageSignupNodeTest {
    /**
     * One ref plays three parts: the cached screen's "ref", the URL-encoded mbRef query value, and
     * the landingScreenRef extra the click must pass on; Uri.encode escapes its brackets, equals
     * sign and comma so it travels as a single query value.
     */
    static final String SCREEN = "[reftype=ls,refid=channel1]";

    @Test
    public void signupBannerOpensTheDetailsPage() throws Exception {
        // The JSON must end in its closing brace, because cache drops the last character to append
        // the expiry fields; the headerImage baseUrl here is the value the later background
        // assertion expects.
        SceneTestSupport.cache(LandingScreen.class, "{\"type\":\"com.amazon.mediabrowse.landingscreen@1\",\"text\":\"Channel\","
                + "\"ref\":\"" + SCREEN + "\",\"strips\":[],"
                + "\"logoImage\":{\"baseUrl\":\"https://localhost/logo.png\",\"isMsa\":false},"
                + "\"headerImage\":{\"baseUrl\":\"https://localhost/header.jpg\",\"isMsa\":false},"
                + "\"headerUri\":\"amzn://com.amazon.tv.launcher/detail?ref=amzn1.movie.one\"}");
        // setClass names the deep-link activity explicitly, so the manifest's routing of this URI
        // is not what this test exercises.
        Intent deepLink = new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://com.amazon.tv.launcher/landing?mbRef=" + Uri.encode(SCREEN)))
                .setClass(RuntimeEnvironment.getApplication(), ChannelLandingPageDeepLinkActivityDI.class);
        SceneFlowActivity activity = Robolectric.buildActivity(ChannelLandingPageDeepLinkActivityDI.class, deepLink).setup().get();

        // await idles the main looper up to 150 times, 100 ms apart, and accepts the first
        // presenter of this type that has a view.
        SubscriptionPageSignupNodePresenterDI banner = SceneTestSupport.await(activity, SubscriptionPageSignupNodePresenterDI.class, p -> true);
        SubscriptionBannerItemView view = null;
        // The presenter's view can exist before its banner row is bound, so the same 150 by 100 ms
        // budget is spent again on finding the banner view itself, stopping as soon as one is
        // found.
        for (int i = 0; i < 150 && view == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            view = bannerView(banner.getView());
            if (view == null) {
                Thread.sleep(100);
            }
        }
        assertNotNull("no banner shown", view);
        // Position 0 of the adapter is taken as the banner's item; any other item type there fails
        // the cast.
        SubscriptionBannerItem item = (SubscriptionBannerItem) banner.mDataAdapter.get(0);
        assertEquals("https://localhost/header.jpg", item.getBackgroundUri());

        // The click runs synchronously, and the started intent is taken from Robolectric's record
        // of started activities; with none recorded the next call gets null.
        view.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // resolveActivity returns the intent's explicit component if it has one and otherwise the
        // manifest's match, so this checks where the intent would land either way.
        assertEquals(DetailsPageDeepLinkActivityDI.class.getName(),
                started.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName());
        assertEquals(SCREEN, started.getStringExtra("landingScreenRef"));
    }

    /**
     * Depth-first search in child order that returns the first match, which may be the root
     * itself, or null when the tree holds none.
     */
    static SubscriptionBannerItemView bannerView(View view) {
        if (view instanceof SubscriptionBannerItemView) {
            return (SubscriptionBannerItemView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SubscriptionBannerItemView found = bannerView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
