package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.amazon.firecard.Card;
import com.amazon.firecard.producer.CardProducerClient;
import com.amazon.firecard.template.TvSettingsItemTemplate;
import com.amazon.firecard.template.utils.SerializationHelper;
import com.amazon.firecard.utility.Compression;
import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.sceneflow.scene.SceneFlowActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * J4.5: the settings node of the nav root (tag settings_row, as the nav-menu scenes hold it), presented from the
 * launcher's scene presentation, asks the card agent for the settings cards and shows each one's name.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class, qualifiers = "w960dp-h540dp-land-television")
public class SettingsNodeTest {
    @Test
    public void settingsNodeShowsTheSettingsCards() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The card the settings app pushes to the card agent for its "Network" entry.
        byte[] template = Compression.compress(new SerializationHelper().writeObjectAsString(
                new TvSettingsItemTemplate.Builder().withDisplayName("Network")
                        .withPackageName("com.amazon.tv.settings.v2").withSharedElementId("network")
                        .withImageBytes(new byte[0]).withImageMD5("0").withImageExtension("png").build()));
        CardProducerClient.create(app).push(Collections.singletonList(
                new Card.Builder(app.getPackageName(), "network", "settings", template, 1)
                        .withExtra("card_type", "ITEM").build()));

        SceneFlowActivity activity = SceneTestSupport.start("{\"@type\": \"SceneNode\", \"id\": \"superRoot\", \"children\": ["
                + "{\"@type\": \"SceneNode\", \"id\": \"l_settings\", \"label\": \"Settings\", \"tag\": \"settings_row\","
                + " \"children\": []}]}");
        SettingsNodePresenterDI settings = SceneTestSupport.await(activity, SettingsNodePresenterDI.class, p -> true);
        assertEquals("Network", SceneTestSupport.awaitText(activity, settings.getView(), "Network").getText().toString());
    }
}
