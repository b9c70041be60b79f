package com.amazon.tv.launcher.deeplink.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.deeplink.loaders.IDeepLinkLoader;
import com.amazon.tv.launcher.deeplink.loaders.ISceneNodeLoaderListener;
import com.amazon.tv.launcher.ui.sceneflow.data.LandingPageSingleListNode;
import com.amazon.tv.mediabrowse.controller.ServiceControllerImpl;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.util.IndentingPrintWriter;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Deep-link screens started from their intents: the loader each one builds reads the intent and yields the scene,
 * or the MediaBrowse request, that the screen's loading node then shows. (The loading node itself needs the
 * Cloverleaf loading-dots scene, which the tree lacks, so the loader is started here as that node starts it.)
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class DeepLinkLoadersTest {

    /** What a loader hands to the loading node. */
    private static class Result implements ISceneNodeLoaderListener {
        SceneNode node;
        boolean failed;

        @Override
        public void onSuccess(SceneNode node) {
            this.node = node;
        }

        @Override
        public void onFailure() {
            failed = true;
        }
    }

    /** Creates the screen the intent resolves to (as the manifest routes it) and starts its loader on the intent. */
    private static Result load(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        ComponentName target = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        BaseDeepLinkActivityDI activity;
        try {
            activity = (BaseDeepLinkActivityDI) Robolectric.buildActivity(
                    Class.forName(info.activityInfo.name).asSubclass(BaseDeepLinkActivityDI.class),
                    new Intent(intent).setComponent(target)).create().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        IDeepLinkLoader loader = activity.createLoader();
        Result result = new Result();
        loader.startLoading(activity.getIntent(), result);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    private static Intent view(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    private static Intent explicit(Class<?> activity) {
        return new Intent(RuntimeEnvironment.getApplication(), activity);
    }

    private static String activeRequests() {
        StringWriter out = new StringWriter();
        ((ServiceControllerImpl) Dependencies.get().getMediaBrowse()).dumpActiveRequests(
                new IndentingPrintWriter(new PrintWriter(out)));
        return out.toString();
    }

    @Test
    public void scenesBuiltFromTheIntentAlone() {
        // J8.5: a landing page given its MediaBrowse ref shows that ref, tagged with the caller's source.
        Result landing = load(explicit(ChannelLandingPageDeepLinkActivityDI.class)
                .setData(Uri.parse("amzn://com.amazon.tv.launcher/landing?mbRef=[reftype=landing,refid=hbo]&sourceTag=alexa")));
        assertEquals("[reftype=landing,refid=hbo]", landing.node.getRef());
        assertEquals("alexa", landing.node.getAdditionalProperty("sourceTag"));

        // J8.6: the 1-D list link (as the code builds it) with refs in the extras lists those refs, and the
        // caller's refmarker goes into the click stream.
        Intent list = view(List1DDeepLinkActivityDI.getUri("[reftype=channel,refid=c1]", "hm_rec_1").toString())
                .putExtra("com.amazon.tv.launcher.ui.extra.MEDIA_BROWSE_REFS", new String[] {"r1", "r2"})
                .putExtra("description", "Comedies");
        LandingPageSingleListNode listNode = (LandingPageSingleListNode) load(list).node;
        assertEquals(Arrays.asList("r1", "r2"), listNode.getList1DModel().getMbRefs());
        assertEquals("Comedies", listNode.getList1DModel().getDescription());
        assertEquals("hm_rec_1", ((ClickStreamContext) listNode.getAdditionalProperty("ClickStreamContextKey")).getRefMarker());

        // J8.9: the text-search action opens the text-search screen.
        Result text = load(new Intent("com.amazon.intent.action.SHOW_TEXT_SEARCH"));
        assertEquals("text_search_screen", text.node.getTag());
    }

    @Test
    public void screensAskMediaBrowseForTheIntentsRef() {
        // J8.2: the nav-menu link asks for the screen under its ref.
        Result nav = load(view("amzn://com.amazon.tv.launcher/navmenu?ref=[reftype=browse/menu,refid=movies]&text=Movies"));
        // J8.3: the Prime Video screen asks for the Prime root whatever the intent holds.
        load(explicit(PrimeVideoScreenDeepLinkActivityDI.class));
        // J8.4: the fire channel link asks for its channel screen (its session carries the device's advertising id).
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "advertising_id", "ad-1");
        load(view("amzn://com.amazon.tv.launcher/firechannel?ref=[reftype=channel,refid=fc1]&experienceId=e1&ingressType=voice"));
        // J8.7 / J8.8: far-field lists ask for their location, seasons for the show.
        load(explicit(FarFieldDenseListActivityDI.class).putExtra("locationID", "[reftype=ff,refid=loc1]"));
        load(explicit(FarFieldSeasonListActivityDI.class)
                .putExtra("com.amazon.tv.launcher.ui.extra.MEDIA_BROWSE_REF", "[reftype=show,refid=s1]"));
        // J8.1: the details link asks for the item under its ref.
        Result details = load(view("amzn://com.amazon.tv.launcher/detail?ref=[reftype=item,refid=m1]&refMarker=rm"));
        String requests = activeRequests();
        assertFalse(nav.failed);
        assertFalse(details.failed);
        for (String ref : new String[] {"[reftype=browse/menu,refid=movies]", "[reftype=browse/menu,refid=prime_root]",
                "[reftype=channel,refid=fc1]", "[reftype=ff,refid=loc1]", "[reftype=show,refid=s1]", "[reftype=item,refid=m1]"}) {
            assertTrue(ref + " in " + requests, requests.contains(ref + " for "));
        }
    }

    @Test
    public void linksWithoutTheirKeyParametersFail() {
        // Each screen fails (the loading node then shows its error) when the link lacks what it loads by.
        assertTrue(load(view("amzn://com.amazon.tv.launcher/detail")).failed);
        assertTrue(load(view("amzn://com.amazon.tv.launcher/detail?provider=aiv")).failed);
        assertTrue(load(view("amzn://com.amazon.tv.launcher/navmenu?text=Movies")).failed);
        assertTrue(load(view("amzn://com.amazon.tv.launcher/firechannel?experienceId=e1")).failed);
        assertTrue(load(explicit(ChannelLandingPageDeepLinkActivityDI.class)
                .setData(Uri.parse("amzn://com.amazon.tv.launcher/landing?pageId=p1"))).failed);
        assertTrue(load(explicit(AlexaDiscoveryLandingPageActivityDI.class)).failed);
        assertTrue(load(view(List1DDeepLinkActivityDI.getUri("x", null).buildUpon().clearQuery().build().toString())).failed);
    }
}
