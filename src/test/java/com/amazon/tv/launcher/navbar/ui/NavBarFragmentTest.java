package com.amazon.tv.launcher.navbar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;

import com.amazon.android.amazonprofile.AmazonProfileManager;
import com.amazon.android.amazonprofile.Profile;
import com.amazon.prism.management.ProfileManager;
import com.amazon.prism.management.data.Avatar;
import com.amazon.tv.launcher.ComposeSemanticsKt;
import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SceneTestSupport;
import com.amazon.tv.mediabrowse.model.BrowseMenu;
import com.amazon.tv.sceneflow.scene.SceneFlowActivity;
import com.amazon.tv.sceneflow.scene.SceneNode;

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
 * The top nav bar scene node ("nav_compose") shows the tabs of the browse menu MediaBrowse holds, once the
 * active profile's details have come from the profile service for the signed-in account; a DPAD_RIGHT selects the
 * next tab, and the scene navigator moves to that tab's page node.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class, qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class NavBarFragmentTest {
    private static final String PROFILE = "amzn1.actor.person.oid.TESTPROFILE";
    private static final String MENU = "[reftype=browse/menu,refid=jarvis_two_root]";

    private static String tab(String navKey, String text, String icon, String marker) {
        return "{\"type\":\"com.amazon.mediabrowse.iconWithTextNavBarItem@1\",\"navKey\":\"" + navKey + "\",\"navMarkers\":[" + marker
                + "],\"visibility\":\"TAB\",\"priority\":1,\"accessibilityText\":\"" + text + "\",\"screenType\":"
                + "{\"type\":\"com.amazon.mediabrowse.localScreenType@1\",\"screenTag\":\"" + navKey + "_screen\"},"
                + "\"iconResource\":{\"type\":\"com.amazon.mediabrowse.localIconResource@1\",\"iconKey\":\"" + icon + "\"},"
                + "\"displayText\":\"" + text + "\"}";
    }

    @Test
    public void theNavBarShowsTheMenuTabsAndASelectionMovesToItsNode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device: a signed-in account with its access token, and an active profile.
        Account account = new Account("amzn1.account.TESTACCOUNT", "com.amazon.account");
        AccountManager.get(app).addAccountExplicitly(account, null, null);
        AccountManager.get(app).setAuthToken(account, "com.amazon.dcp.sso.token.oauth.amazon.access_token", "Atza|test");
        AmazonProfileManager.getAmazonProfileManager(app).setActiveProfile(new Profile(PROFILE, "Ann", null, 0, true));
        // The profile service holds the profile's details.
        ProfileManager.putProfile(new com.amazon.prism.management.data.Profile(PROFILE, "Ann",
                new Avatar("ann", Collections.singletonMap("ROUND", "https://localhost/ann.png")), null, false, false, true));
        // MediaBrowse holds the nav bar's browse menu.
        SceneTestSupport.cache(BrowseMenu.class, "{\"type\":\"com.amazon.mediabrowse.browsemenu@3\",\"text\":\"Menu\",\"ref\":\""
                + MENU + "\",\"data\":{\"type\":\"com.amazon.mediabrowse.startConstrainedNavBarItems@1\",\"items\":["
                + tab("home", "Home", "KT_NAV_MENU_HOME", "\"DEFAULT_HIGHLIGHT_SCREEN\"") + "," + tab("movies", "Movies", "KT_NAV_MENU_LIVE", "") + "]}}");

        SceneFlowActivity activity = SceneTestSupport.start("{\"@type\": \"SceneNode\", \"id\": \"superRoot\", \"children\": ["
                + "{\"@type\": \"SceneNode\", \"id\": \"nav\", \"tag\": \"nav_compose\", \"children\": []}]}");
        NavBarFragment navBar = SceneTestSupport.await(activity, NavBarFragment.class, f -> true);
        List<String> texts = ComposeSemanticsKt.semanticsTexts(navBar.getView());
        for (int i = 0; i < 150 && !(texts.contains("Home") && texts.contains("Movies")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            texts = ComposeSemanticsKt.semanticsTexts(navBar.getView());
        }
        assertTrue(texts.toString(), texts.contains("Home") && texts.contains("Movies"));
        SceneNode navNode = navBar.getNode();
        assertEquals(Collections.singletonList("home"), awaitTab(navNode, "home"));

        // The tab that the nav bar focused on load takes the key.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        List<String> shown = awaitTab(navNode, "movies");
        assertTrue(shown.toString(), shown.contains("movies"));
    }

    /** Waits until the navigator shows this tab's page under the nav bar's node, and answers the pages shown. */
    private static List<String> awaitTab(SceneNode navNode, String id) throws InterruptedException {
        List<String> shown = shownTabs(navNode);
        for (int i = 0; i < 100 && !shown.contains(id); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            shown = shownTabs(navNode);
        }
        return shown;
    }

    /** The ids of the tab pages that the navigator shows under the nav bar's node (the others it hides). */
    private static List<String> shownTabs(SceneNode navNode) {
        List<String> shown = new ArrayList<>();
        for (SceneNode node : navNode.getChildren()) {
            if (node.getState() != SceneNode.State.HIDDEN) {
                shown.add(node.getId());
            }
        }
        return shown;
    }
}
