package com.amazon.tv.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SceneTestSupport.box;
import static com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SceneTestSupport.key;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import java.time.Duration;

import androidx.lifecycle.Lifecycle;

import com.amazon.android.amazonprofile.AmazonProfileManager;
import com.amazon.android.amazonprofile.Profile;
import com.amazon.cloverleaf.view.SceneView;
import com.amazon.prism.management.ProfileManager;
import com.amazon.tv.launcher.ui.HomeActivity_vNext;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.MBBackgroundImageNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.MBMiniDetailsNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.NavMenuScreenNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SceneTestSupport;
import com.amazon.tv.leanback.widget.HorizontalGridView;
import com.amazon.tv.leanback.widget.ListRowView;
import com.amazon.tv.mediabrowse.model.BrowseMenu;
import com.amazon.tv.mediabrowse.model.Channel;
import com.amazon.tv.mediabrowse.model.Movie;
import com.amazon.tv.mediabrowse.model.NavMenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import com.amazon.tv.sceneflow.scene.Scene;
import com.amazon.tv.sceneflow.scene.SceneFlowActivity;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.OfflineNavNodePresenterDI;
import androidx.fragment.app.Fragment;

/**
 * The app starts: the manifest's application is created, then the home activity reaches RESUMED with its first
 * scene, offline; online, the home shows the nav bar with the home screen's rows below it. The online screen as
 * drawn and its view tree are left in target/home.png and target/home-views.txt.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class, qualifiers = "w960dp-h540dp-land-television-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    @Test
    public void homeActivityStartsOnTheLauncherIntent() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BuellerApplication);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<HomeActivity_vNext> controller =
                Robolectric.buildActivity(HomeActivity_vNext.class, launcher).setup();
        // Lets the start's timed main-thread work run (the content cache's initial release is at 500 ms).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        HomeActivity_vNext home = controller.get();
        assertEquals(Lifecycle.State.RESUMED, home.getLifecycle().getCurrentState());
        // onCreate found the scene container and painted it black for the scene to load into.
        ColorDrawable background = (ColorDrawable) home.findViewById(R.id.scene_node_container).getBackground();
        assertEquals(home.getColor(R.color.black), background.getColor());
        // The nav menu controller put the offline scene (no network here) under its super root,
        // and the home loaded that scene.
        Field scene = SceneFlowActivity.class.getDeclaredField("mScene");
        scene.setAccessible(true);
        // The controller loads the scene on a worker thread and posts it to the main thread.
        for (int i = 0; i < 300 && scene.get(home) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        SceneNode root = ((Scene) scene.get(home)).getRoot();
        assertEquals("superRoot", root.getId());
        SceneNode navRoot = root.getChildren().stream()
                .filter(node -> "root".equals(node.getId())).findFirst().get();
        assertEquals(true, navRoot.getAdditionalProperty("is_offline"));
        // The scene presenter (R.xml.scene_flow) drew the offline screen into the scene container.
        for (int i = 0; i < 100 && home.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof OfflineNavNodePresenterDI && f.getView() != null); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Fragment offline = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OfflineNavNodePresenterDI).findFirst().get();
        View container = home.findViewById(R.id.scene_node_container);
        assertTrue(offline.getView().isAttachedToWindow());
        for (View v = offline.getView(); v != container; v = (View) v.getParent()) {
            assertTrue(v.getParent() instanceof View);
        }
        // The offline screen tells what to do and names its button.
        assertEquals(home.getString(R.string.frozen_featured_content_text),
                ((TextView) offline.getView().findViewById(R.id.offline_hna_message)).getText().toString());
        assertEquals(home.getString(R.string.network_settings_button_text),
                ((TextView) offline.getView().findViewById(R.id.offline_hna_button)).getText().toString());
        // Set up and online: a signed-in account with an active profile, MediaBrowse holding the browse menu (the Home
        // and Movies tabs, each a nav-menu screen), the screens and their strips' channels and movies, and a validated
        // network. The home started again from the launcher intent draws the nav bar and, below it, the rows.
        Application app = RuntimeEnvironment.getApplication();
        Account account = new Account("amzn1.account.TESTACCOUNT", "com.amazon.account");
        AccountManager.get(app).addAccountExplicitly(account, null, null);
        AccountManager.get(app).setAuthToken(account, "com.amazon.dcp.sso.token.oauth.amazon.access_token", "Atza|test");
        AmazonProfileManager.getAmazonProfileManager(app).setActiveProfile(new Profile(PROFILE, "Ann", null, 0, true));
        ProfileManager.putProfile(new com.amazon.prism.management.data.Profile(PROFILE, "Ann", null, null, false, false, true));
        SceneTestSupport.cache(BrowseMenu.class, "{\"type\":\"com.amazon.mediabrowse.browsemenu@3\",\"text\":\"Menu\",\"ref\":"
                + "\"[reftype=browse/menu,refid=jarvis_root]\",\"data\":{\"type\":\"com.amazon.mediabrowse.startConstrainedNavBarItems@1\","
                + "\"items\":[" + tab("home", "Home", "\"DEFAULT_HIGHLIGHT_SCREEN\"") + "," + tab("movies", "Movies", "") + "]}}");
        for (String strip : new String[] {"Travel", "Sea"}) {
            for (int i = 1; i <= 3; i++) {
                // The first row's first two movies carry background images, which the outside host serves.
                String backgroundImage = "Travel".equals(strip) && i <= 2
                        ? ",\"backgroundImage\":\"https://www.example.com/images/" + strip + i + "-background\"" : "";
                SceneTestSupport.cache(Movie.class, "{\"type\":\"com.amazon.mediabrowse.movie@1\",\"ref\":\"amzn1.movie." + strip + i
                        + "\",\"text\":\"" + strip + " " + i + "\",\"availableOn\":[],\"image\":\"https://localhost/" + strip + i + ".jpg\""
                        + backgroundImage + "}");
            }
            SceneTestSupport.cache(Channel.class, "{\"type\":\"com.amazon.mediabrowse.channel@1\",\"text\":\"Probe " + strip
                    + "\",\"ref\":\"[reftype=mb/channel,refid=" + strip + "]\",\"refs\":[\"amzn1.movie." + strip + "1\",\"amzn1.movie."
                    + strip + "2\",\"amzn1.movie." + strip + "3\"]}");
        }
        for (String screen : new String[] {"home", "movies"}) {
            SceneTestSupport.cache(NavMenuScreen.class, "{\"type\":\"com.amazon.mediabrowse.navmenuscreen@1\",\"text\":\"" + screen
                    + "\",\"csId\":\"" + screen + "\",\"ref\":\"[reftype=mb/screen,refid=" + screen + "]\",\"strips\":"
                    + "[\"[reftype=mb/channel,refid=Travel]\",\"[reftype=mb/channel,refid=Sea]\"]}");
        }
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(ShadowNetwork.newInstance(100), validated);
        }
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.sendBroadcast(new Intent("com.amazon.tv.networkmonitor.INTERNET_UP"));
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(HomeActivity_vNext.class, launcher).setup().windowFocusChanged(true);
        home = controller.get();
        NavMenuScreenNodePresenterDI grid = SceneTestSupport.await(home, NavMenuScreenNodePresenterDI.class, p -> true);
        TextView sea = SceneTestSupport.awaitText(home, grid.getView(), "Probe Sea");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TextView tab = text(home.getWindow().getDecorView(), "Home");
        TextView travel = text(grid.getView(), "Probe Travel");
        assertTrue(tab.isFocused());
        // The outside host serves the two background images, of different sizes: a JPEG, and a half-transparent PNG.
        ExampleHost host = new ExampleHost();
        for (int i = 1; i <= 2; i++) {
            host.answer("/images/Travel" + i + "-background", 200, SceneTestSupport.picture(10 * i, 30 / i,
                    i == 1 ? Color.rgb(40, 90, 160) : Color.argb(128, 160, 60, 40),
                    i == 1 ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG));
        }
        // DOWN from the tab: the first row's first tile takes the focus, and the grid its selected position, right
        // below the nav bar.
        key(home, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(row(travel).getChildAt(0).isFocused());
        assertEquals(SceneNode.State.SELECTED, grid.getNode().getState());
        assertEquals(box(tab)[3], box(grid.getView())[1]);
        // The mini details show the focused tile's title, between the nav bar and the first row's title.
        View miniDetails = SceneTestSupport.await(home, MBMiniDetailsNodePresenterDI.class, p -> true).getView();
        TextView shownTitle = SceneTestSupport.awaitText(home, miniDetails, "Travel 1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shownTitle.getWidth() > 0 && box(shownTitle)[1] >= box(tab)[3] && box(shownTitle)[3] <= box(travel)[1]);
        // It reads at least as tall as the row's title.
        assertTrue(shownTitle.getHeight() >= travel.getHeight());
        // Once the selection's debounce has run, the background's image holder shows the selected movie's image; after
        // RIGHT, the next movie's, and the mini details its title.
        MBBackgroundImageNodePresenterDI bgImage = SceneTestSupport.await(home, MBBackgroundImageNodePresenterDI.class, p -> true);
        ImageView image = (ImageView) ((SceneView) ((ViewGroup) bgImage.getView()).getChildAt(0))
                .getSubScene("backgroundimageviews").getAttachedView("BackgroundImageHolder");
        // The holder lies within the screen, so the image drawn in it covers the screen whole.
        View screen = home.getWindow().getDecorView();
        int[] holder = box(image);
        assertTrue(holder[0] >= 0 && holder[1] >= 0 && holder[2] <= screen.getWidth() && holder[3] <= screen.getHeight());
        for (int i = 1; i <= 2; i++) {
            if (i == 2) {
                key(home, KeyEvent.KEYCODE_DPAD_RIGHT);
            }
            String size = 10 * i + "x" + 30 / i;
            String shown = null;
            for (int wait = 0; wait < 200 && !size.equals(shown); wait++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
                Drawable drawable = image.getDrawable();
                shown = drawable == null ? null : drawable.getIntrinsicWidth() + "x" + drawable.getIntrinsicHeight();
            }
            assertEquals(size, shown);
        }
        // The home draws with the PNG in the holder.
        SceneTestSupport.draw(home, "target/home-background.png");
        SceneTestSupport.awaitText(home, miniDetails, "Travel 2");
        host.close();
        // The first row's tiles fit the screen, so RIGHT scrolled nothing; the frame followed the focus all the same:
        // the focused tile is the one scaled up, the first is back at its size. DOWN to the second row scales its
        // focused tile, and the row left behind, above the selection, is hidden. UP returns.
        HorizontalGridView first = row(travel);
        assertTrue(first.getChildAt(1).isFocused() && first.getChildAt(1).getScaleX() > 1);
        assertEquals(1f, first.getChildAt(0).getScaleX(), 0f);
        key(home, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(row(sea).getFocusedChild().getScaleX() > 1);
        assertEquals(0f, ((View) travel.getParent().getParent()).getAlpha(), 0f);
        key(home, KeyEvent.KEYCODE_DPAD_UP);
        // LEFT and UP return to the tab.
        key(home, KeyEvent.KEYCODE_DPAD_LEFT);
        key(home, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(tab.isFocused());
        assertEquals(SceneNode.State.VISIBLE, grid.getNode().getState());
        // Below the nav bar, each row's title and then its tiles side by side; the second row below the first, all on
        // the screen.
        int y = box(tab)[3];
        for (TextView title : new TextView[] {travel, sea}) {
            assertEquals(1f, title.getAlpha(), 0f);
            assertTrue(box(title)[1] >= y);
            y = box(title)[3];
            int x = 0;
            assertEquals(3, row(title).getChildCount());
            for (int i = 0; i < 3; i++) {
                int[] tile = box(row(title).getChildAt(i));
                assertTrue(tile[0] >= x && tile[1] >= box(title)[3]);
                x = tile[2];
                y = tile[3];
            }
        }
        assertTrue(y <= home.getWindow().getDecorView().getHeight());
        // The start's record: the home screen as drawn, and its view tree.
        SceneTestSupport.draw(home, "target/home.png");
        View decor = home.getWindow().getDecorView();
        try (PrintWriter out = new PrintWriter("target/home-views.txt")) {
            writeTree(decor, "", out);
        }
    }

    private static final String PROFILE = "amzn1.actor.person.oid.TESTPROFILE";

    private static String tab(String navKey, String text, String marker) {
        return "{\"type\":\"com.amazon.mediabrowse.iconWithTextNavBarItem@1\",\"navKey\":\"" + navKey + "\",\"navMarkers\":[" + marker
                + "],\"visibility\":\"TAB\",\"priority\":1,\"accessibilityText\":\"" + text + "\",\"screenType\":"
                + "{\"type\":\"com.amazon.mediabrowse.remoteScreenType@1\",\"screenTag\":\"navmenu_screen\",\"screenRef\":"
                + "\"[reftype=mb/screen,refid=" + navKey + "]\"},\"iconResource\":{\"type\":\"com.amazon.mediabrowse.localIconResource@1\","
                + "\"iconKey\":\"KT_NAV_MENU_HOME\"},\"displayText\":\"" + text + "\"}";
    }

    private static TextView text(View root, String text) {
        return SceneTestSupport.texts(root).stream().filter(t -> text.contentEquals(t.getText())).findFirst().get();
    }

    /** The tiles of the row headed by this title: the row view follows the title's header in the row's container. */
    private static HorizontalGridView row(TextView title) {
        return ((ListRowView) ((ViewGroup) title.getParent().getParent()).getChildAt(1)).getGridView();
    }

    private static void writeTree(View view, String indent, PrintWriter out) {
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " " + view.getResources().getResourceEntryName(view.getId());
            } catch (android.content.res.Resources.NotFoundException e) {
                id = " #" + Integer.toHexString(view.getId());
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        out.println(indent + view.getClass().getName() + id + " " + view.getWidth() + "x" + view.getHeight()
                + (view.getVisibility() == View.VISIBLE ? "" : " hidden") + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                writeTree(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }
}
