/*
 * Seeds the card agent with one app card on the home recents target and seeds the MediaBrowse
 * cache with two entries: a local data source channel filtered to that target, and a nav-menu
 * screen listing that channel. It then starts the scene flow with that screen. Once the strip has
 * a card, the test focuses it, sends a menu key press and release, and reads the menu item names
 * from the next activity the scene activity started.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.amazon.firecard.Card;
import com.amazon.firecard.action.AndroidIntentAction;
import com.amazon.firecard.producer.CardProducerClient;
import com.amazon.firecard.template.AppMetricMetadata;
import com.amazon.firecard.template.TvAppItemTemplate;
import com.amazon.firecard.template.utils.SerializationHelper;
import com.amazon.firecard.utility.Compression;
import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.leanback.widget.HorizontalGridView;
import com.amazon.tv.mediabrowse.model.LocalDataSourceChannel;
import com.amazon.tv.mediabrowse.model.NavMenuScreen;
import com.amazon.tv.sceneflow.scene.SceneFlowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;
import java.util.Collections;

/**
 * On a nav-menu screen whose strip shows the card agent's cards for a target (a local data source channel),
 * the menu key on the focused card opens the item card's context menu with the card's secondary action and, in the
 * recents row, the option to remove it from recents.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class, qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ItemCardContextMenuTest {
    /**
     * This ref is shared by the cached NavMenuScreen and the scene node, so the node resolves to
     * this cached screen.
     */
    private static final String SCREEN = "[reftype=mb/screen,refid=CARD_SCREEN]";

    @Test
    public void menuKeyOnACardOpensItsContextMenu() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both actions carry labels, but only the secondary action's label, App Settings, is
        // expected in the menu; the primary action's label is not.
        byte[] template = Compression.compress(new SerializationHelper().writeObjectAsString(
                new TvAppItemTemplate.Builder().withDisplayName("Sample App").withImageUrl("file:///sample.png")
                        .withMetricMetadata(new AppMetricMetadata.Builder().withRefTag("sample").withPageTypeId("home").build())
                        .withPrimaryAction(new AndroidIntentAction.Builder("com.example.sample.LAUNCH",
                                AndroidIntentAction.LaunchMode.ACTIVITY, "Launch").build())
                        .withSecondaryAction(new AndroidIntentAction.Builder("com.example.sample.SETTINGS",
                                AndroidIntentAction.LaunchMode.ACTIVITY, "App Settings").build())
                        .build()));
        // The card's target string is the same text as the channel's subCategoryId filter below,
        // which is what ties the channel's strip to this card.
        CardProducerClient.create(app).push(Collections.singletonList(
                new Card.Builder(app.getPackageName(), "sample1", "home @@ recents", template, 1)
                        .withExtra("card_type", "ITEM").build()));
        // categoryId cards plus the subCategoryId filter select the pushed card, and this
        // channel's ref is the screen's only strip.
        SceneTestSupport.cache(LocalDataSourceChannel.class, "{\"type\":\"com.amazon.mediabrowse.localdatasourcechannel@1\","
                + "\"text\":\"Recents\",\"ref\":\"[reftype=mb/channel,refid=RECENTS]\",\"categoryId\":\"cards\","
                + "\"filters\":{\"subCategoryId\":\"home @@ recents\"}}");
        SceneTestSupport.cache(NavMenuScreen.class, "{\"type\":\"com.amazon.mediabrowse.navmenuscreen@1\",\"text\":\"Home\","
                + "\"csId\":\"home\",\"ref\":\"" + SCREEN + "\",\"strips\":[\"[reftype=mb/channel,refid=RECENTS]\"]}");
        SceneFlowActivity activity = SceneTestSupport.start("{\"@type\": \"SceneNode\", \"id\": \"superRoot\", \"children\": ["
                + "{\"@type\": \"NavMenuScreenSceneNode\", \"id\": \"home_screen\", \"label\": \"Home\", \"tag\": \"navmenu_screen\","
                + " \"ref\": \"" + SCREEN + "\", \"children\": []}]}");
        NavMenuScreenNodePresenterDI screen = SceneTestSupport.await(activity, NavMenuScreenNodePresenterDI.class, p -> true);
        HorizontalGridView strip = NavMenuScreenNodeTest.strip(screen.getView());
        // The strip may not exist yet, so it is looked up again after each round of draining and a
        // 100 ms real sleep, for up to 150 rounds.
        for (int i = 0; i < 150 && (strip == null || strip.getChildCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            strip = NavMenuScreenNodeTest.strip(screen.getView());
        }
        // The card is focused and the looper drained before the key is sent, so the menu key acts
        // on that card.
        strip.getChildAt(0).requestFocus();
        shadowOf(Looper.getMainLooper()).idle();

        // Both the down and up events are sent, and the menu's start is only observed after the
        // looper drains.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        shadowOf(Looper.getMainLooper()).idle();

        // Robolectric records the activities started from the scene activity, and the next one is
        // read as the menu, with its entries under MENU_ITEM_NAMES_EXTRA.
        Intent menu = shadowOf(activity).getNextStartedActivity();
        // The order is checked too: the secondary action comes first, then the recents removal
        // option.
        assertEquals(Arrays.asList("App Settings", "Remove from recent"), menu.getStringArrayListExtra("MENU_ITEM_NAMES_EXTRA"));
    }
}
