/*
 * Starts the home activity on a Burton device type, fills media browse's cache with a destination
 * list, featured rotator, movie, channel and home screen, then waits for the navigation state and
 * for the Compose semantics to show the channel title and movie text. Every wait is a bounded loop
 * that sleeps and idles the main looper, since settings, fragments, network callbacks and view
 * models arrive over several passes. The cached JSON is chained by refs: the tab's gridData is
 * HOME, whose strip is the channel, whose refs hold the movie. texts and walk flatten all text and
 * content descriptions under a view.
 */
package com.amazon.tv.launcher.sdk.browsearea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.navigation.NavigationController;
import com.amazon.tv.launcher.navigation.SceneflowShimFragment;
import com.amazon.tv.launcher.navigation.SceneflowShimFragmentTest;
import com.amazon.tv.launcher.ui.HomeActivity_vNext;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SceneTestSupport;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.model.Channel;
import com.amazon.tv.mediabrowse.model.DestinationList;
import com.amazon.tv.mediabrowse.model.FeaturedRotator;
import com.amazon.tv.mediabrowse.model.Movie;
import com.amazon.tv.mediabrowse.model.NavMenuScreen;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * The Compose (Burton) home, started from the device's stored state (as in SceneflowShimFragmentTest) on a
 * device whose network is validated, takes its destinations from media browse's Burton destination list; its
 * default home tab opens the common browse area (featured rotator over the grid), whose grid shows the home
 * screen's channel as a row headed by its title, holding the channel's movie. Media browse answers from its
 * memory cache, filled as a server response leaves it; the window is drawn each frame, as the display does (the
 * compose view lays out its changed nodes when drawn).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = SceneflowShimFragmentTest.BurtonDevice.class, qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class HomeTabBrowseAreaTest {
    /**
     * HOME is the ref of the NavMenuScreen cached below and also the tab's gridData, so the grid
     * resolves to that screen.
     */
    private static final String HOME = "[reftype=mb/screen,refid=HOME_DEFAULT]";
    /**
     * FR is both the tab's frData and the featured rotator's ref, linking the tab to the rotator
     * entry.
     */
    private static final String FR = "[reftype=bc,refid=GLOBAL_FEATURED_ROTATOR]";

    private static void cacheMediaBrowse() throws Exception {
        // One destination, home_destination, with one tab, home_tab, both isDefault; the tab's
        // vmpId standard_browse is what the test later expects to yield a
        // CommonBrowseAreaViewModel.
        SceneTestSupport.cache(DestinationList.class, "{\"type\":\"com.amazon.mediabrowse.destinationlist@1\",\"text\":\"Burton\","
                + "\"ref\":\"[reftype=mb/destinationlist,refid=DESTINATION_LIST_BURTON]\",\"utilityDestinations\":[],"
                + "\"destinations\":[{\"type\":\"com.amazon.mediabrowse.internaldestination@1\",\"destinationId\":\"home_destination\","
                + "\"destinationText\":\"Movies and TV\",\"csId\":\"movies_and_tv_destination\",\"iconUrl\":\"\",\"isDefault\":true,"
                + "\"nodeIds\":[],\"tabSpacing\":\"SMALL\",\"brandingLogoUrl\":\"\",\"tabs\":[{\"type\":\"com.amazon.mediabrowse.texttab@1\","
                + "\"tabId\":\"home_tab\",\"csId\":\"home_tab\",\"text\":\"Home\",\"isDefault\":true,\"nodeIds\":[],"
                + "\"vmpReference\":{\"vmpId\":\"standard_browse\",\"vmpReferenceData\":{\"frData\":\"" + FR + "\",\"gridData\":\"" + HOME + "\"}}}]}]}");
        SceneTestSupport.cache(FeaturedRotator.class, "{\"type\":\"com.amazon.mediabrowse.featuredrotator@1\",\"text\":\"FR\",\"ref\":\"" + FR + "\","
                + "\"items\":[{\"backgroundImage\":{\"baseUrl\":\"https://localhost/bg.jpg\",\"isMsa\":false},\"url\":\"https://localhost/watch\","
                + "\"csId\":\"cs1\",\"allowAutorotationDuringLiveStream\":false,\"urlText\":\"Watch the hero\",\"contentDescription\":\"The hero\"}]}");
        SceneTestSupport.cache(Movie.class, "{\"type\":\"com.amazon.mediabrowse.movie@1\",\"ref\":\"amzn1.movie.home\",\"text\":\"A Movie\","
                + "\"availableOn\":[],\"image\":\"https://localhost/movie.jpg\"}");
        // The channel's refs list amzn1.movie.home, the movie's ref above, and its text Top Movies
        // is the row title looked for at the end.
        SceneTestSupport.cache(Channel.class, "{\"type\":\"com.amazon.mediabrowse.channel@1\",\"text\":\"Top Movies\","
                + "\"ref\":\"[reftype=mb/channel,refid=TOP]\",\"refs\":[\"amzn1.movie.home\"]}");
        // The screen's single strip is the channel's ref, completing the chain from HOME to
        // channel to movie.
        SceneTestSupport.cache(NavMenuScreen.class, "{\"type\":\"com.amazon.mediabrowse.navmenuscreen@1\",\"text\":\"Home\","
                + "\"csId\":\"home\",\"ref\":\"" + HOME + "\",\"strips\":[\"[reftype=mb/channel,refid=TOP]\"]}");
    }

    @Test
    public void theHomeTabShowsItsBrowseAreaRows() throws Exception {
        // Set before the next line's getApplication call, which creates the application under the
        // lazy load, so startup already sees the A2BURTONTEST product type.
        ShadowSystemProperties.override("ro.product.config.type", "A2BURTONTEST");
        RuntimeEnvironment.getApplication();
        // Polls with plain sleeps and no looper idling for up to 100 tries of 100 ms; if the list
        // never contains A2BURTONTEST the loop just ends and the test carries on.
        for (int i = 0; i < 100 && !RemoteSettings.getInstance().getEligibleBurtonDeviceTypes().getValue()
                .contains("A2BURTONTEST"); i++) {
            Thread.sleep(100);
        }
        // The cache is filled after the application exists and before the activity is built, so
        // the first media browse lookups find these entries.
        cacheMediaBrowse();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        HomeActivity_vNext home = Robolectric.buildActivity(HomeActivity_vNext.class, launcher).setup().get();
        // Two seconds of main-looper time let the startup work posted during setup run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        SceneflowShimFragment shim = null;
        // Waits for a SceneflowShimFragment whose view already exists; if none appears in 100
        // tries shim stays null and the later getNavigationController call throws.
        for (int i = 0; i < 100 && shim == null; i++) {
            shim = (SceneflowShimFragment) home.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof SceneflowShimFragment && f.getView() != null).findFirst().orElse(null);
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The connectivity service reports a validated network to the callbacks the launcher registered.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The launcher's network callbacks may not be registered yet; without at least one, the
        // validated network below would reach nobody.
        for (int i = 0; i < 100 && shadowOf(connectivity).getNetworkCallbacks().isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // INTERNET together with VALIDATED is the capability pair that marks a network as
        // validated.
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        Network network = ShadowNetwork.newInstance(100);
        // Each registered callback is called directly, as the connectivity service does when a
        // network's capabilities change.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(network, validated);
        }

        NavigationController.NavigationState state = null;
        NavigationController.ViewModelDirectoryKey homeTab =
                new NavigationController.ViewModelDirectoryKey("home_destination", "home_tab");
        // Ends once the state exists and its directory holds a view model for the home tab key, or
        // after 150 tries of 100 ms; the assertions then read whatever state was last seen.
        for (int i = 0; i < 150 && ((state = shim.getNavigationController().getNavigationState().getValue()) == null
                || state.getViewModelDirectory().get(homeTab) == null); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("home_tab", state.getActiveTab().getTabId());
        assertTrue(state.getViewModelDirectory().get(homeTab).getVm() instanceof CommonBrowseAreaViewModel);

        List<String> texts = new ArrayList<>();
        // The screen's frames: the window is drawn, as the display does each frame.
        View decor = home.getWindow().getDecorView();
        // A bitmap the size of the decor view; drawing into it each pass makes the compose view
        // lay out its changed nodes, as a real frame would.
        Bitmap frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
                Bitmap.Config.ARGB_8888);
        // texts is rebuilt from the shim's current view tree every pass; the loop ends once both
        // strings appear or after 150 passes, and the assertion's message prints what was last
        // found.
        for (int i = 0; i < 150 && !(texts = texts(shim.getView())).containsAll(List.of("Top Movies", "A Movie")); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            decor.draw(new Canvas(frame));
            Thread.sleep(50);
        }
        assertTrue(texts.toString(), texts.containsAll(List.of("Top Movies", "A Movie")));
    }

    /**
     * Depth-first over the view tree: a Compose root adds its semantics strings, and any ViewGroup
     * adds its children's strings in child order; a view that is both does both.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof RootForTest) {
            // The unmerged tree keeps each node's own properties, so the row title and the movie
            // text come out as separate entries.
            walk(((RootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), out);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Adds a node's Text entries and then its content descriptions, then recurses into every
     * child; a node with neither adds nothing but its children are still walked.
     */
    private static void walk(SemanticsNode node, List<String> out) {
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString text : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) {
                out.add(text.getText());
            }
        }
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getContentDescription())) {
            out.addAll(node.getConfig().get(SemanticsProperties.INSTANCE.getContentDescription()));
        }
        for (SemanticsNode child : node.getChildren()) {
            walk(child, out);
        }
    }
}
