/*
 * Starts a scene whose root is tagged nav, with a settings row and two pages, the home page being
 * the default. Waits for the nav presenter to show both menu labels and for the home page title.
 * Then selects the live item in the grid and expects the live page's title presenter and text,
 * with the nav node left SELECTED.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.common;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SceneTestSupport;
import com.amazon.tv.sceneflow.scene.SceneFlowActivity;
import com.amazon.tv.sceneflow.scene.SceneNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The nav menu, presented for a nav root held by the test, lists the root's pages by their label resources and
 * shows the default page's content; selecting another menu item switches the content below to that page's.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class, qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class NavigationNodeTest {
    /**
     * Builds JSON for one page node tagged page, whose label is a string resource reference, with
     * a single page_title child labelled by the literal title. For example,
     * page("KT_NAV_MENU_HOME", "navigation_item_home", true, "Home Page") gives a child with id
     * KT_NAV_MENU_HOME_title, plus additionalProperties.defaultScreen set to true.
     */
    private static String page(String id, String label, boolean isDefault, String title) {
        return "{\"@type\": \"SceneNode\", \"id\": \"" + id + "\", \"label\": \"com.amazon.tv.launcher:string/" + label
                + "\", \"tag\": \"page\"," + (isDefault ? " \"additionalProperties\": {\"defaultScreen\": true}," : "")
                + " \"children\": [{\"@type\": \"SceneNode\", \"id\": \"" + id + "_title\", \"label\": \"" + title
                + "\", \"tag\": \"page_title\", \"children\": []}]}";
    }

    @Test
    public void menuListsThePagesAndSelectionSwitchesTheScreen() throws Exception {
        // The settings_row child comes before the pages, so the live item's grid position is found
        // from its view rather than assumed.
        SceneFlowActivity activity = SceneTestSupport.start("{\"@type\": \"SceneNode\", \"id\": \"root\", \"label\": \"Root\","
                + " \"tag\": \"nav\", \"children\": [{\"@type\": \"SceneNode\", \"id\": \"l_settings\", \"label\":"
                + " \"com.amazon.tv.launcher:string/navigation_item_settings\", \"tag\": \"settings_row\", \"children\": []}, "
                + page("KT_NAV_MENU_HOME", "navigation_item_home", true, "Home Page") + ", "
                + page("KT_NAV_MENU_LIVE", "navigation_item_live", false, "Live Page") + "]}");

        NavigationNodePresenterDI nav = SceneTestSupport.await(activity, NavigationNodePresenterDI.class, p -> true);
        // The resource navigation_item_home must resolve to this label text in the test
        // application.
        SceneTestSupport.awaitText(activity, nav.getView(), "Navigation item home");
        View liveItem = SceneTestSupport.awaitText(activity, nav.getView(), "Navigation item live");
        PageTitleNodePresenter home = SceneTestSupport.await(activity, PageTitleNodePresenter.class,
                p -> "KT_NAV_MENU_HOME_title".equals(p.getNode().getId()));
        SceneTestSupport.awaitText(activity, home.getView(), "Home Page");

        // awaitText can return a nested view, so this climbs to the grid's direct child, the only
        // view whose adapter position can be read.
        while (liveItem.getParent() != nav.mGridView) {
            liveItem = (View) liveItem.getParent();
        }
        int live = nav.mGridView.getChildAdapterPosition(liveItem);
        nav.mGridView.setSelectedPosition(live);
        PageTitleNodePresenter livePage = SceneTestSupport.await(activity, PageTitleNodePresenter.class,
                p -> "KT_NAV_MENU_LIVE_title".equals(p.getNode().getId()));
        SceneTestSupport.awaitText(activity, livePage.getView(), "Live Page");
        // The nav node is still SELECTED after the screen below it switches.
        assertEquals(SceneNode.State.SELECTED, nav.getNode().getState());
    }
}
