/*
 * Pushes one input card to the card agent through CardProducerClient and starts the scene flow
 * with a frozen grid node. It waits for the inputs title, then for the row's strip to get
 * children. Finally it checks that the strip holds one card whose view tree carries only the
 * description HDMI 1. The strip lookup comes from NavMenuScreenNodeTest, and the description walk
 * is defined here.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.firecard.Card;
import com.amazon.firecard.card.CardTarget;
import com.amazon.firecard.producer.CardProducerClient;
import com.amazon.firecard.template.TvInputItemTemplate;
import com.amazon.firecard.template.utils.SerializationHelper;
import com.amazon.firecard.utility.Compression;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.leanback.widget.HorizontalGridView;
import com.amazon.tv.sceneflow.scene.SceneFlowActivity;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The inputs page's row node as the nav-menu controller builds it (tag frozen_grid, "frozen_input_row"),
 * presented from the launcher's scene presentation, shows the inputs row with the input card the device's input
 * service left in the card agent.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class, qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class FrozenGridNodeTest {
    @Test
    public void inputsRowShowsTheInputCards() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The template is serialized to a string and then compressed, and the resulting bytes
        // become the card's payload.
        byte[] template = Compression.compress(new SerializationHelper().writeObjectAsString(
                new TvInputItemTemplate.Builder().withInputId("hdmi1").withInputName("HDMI 1")
                        .withDisplayName("HDMI 1").withImageUrl("file:///hdmi1.png").build()));
        // The card is pushed before the activity starts, targets TARGET_HOME_INPUTS and is marked
        // with the ITEM card_type extra.
        CardProducerClient.create(app).push(Collections.singletonList(
                new Card.Builder(app.getPackageName(), "hdmi1", CardTarget.TARGET_HOME_INPUTS, template, 1)
                        .withExtra("card_type", "ITEM").build()));

        SceneFlowActivity activity = SceneTestSupport.start("{\"@type\": \"SceneNode\", \"id\": \"superRoot\", \"children\": ["
                + "{\"@type\": \"SceneNode\", \"id\": \"inputs_row_id\", \"label\": \"inputs row\", \"tag\": \"frozen_grid\","
                + " \"additionalProperties\": {\"frozen_input_row\": true}, \"children\": []}]}");
        FrozenGridNodePresenterDI grid = SceneTestSupport.await(activity, FrozenGridNodePresenterDI.class, p -> true);
        // Waiting for the inputs title string means the row header is drawn before the strip is
        // looked up.
        SceneTestSupport.awaitText(activity, grid.getView(), app.getString(R.string.title_inputs));
        // Takes the first HorizontalGridView in depth-first order under the grid's view.
        HorizontalGridView strip = NavMenuScreenNodeTest.strip(grid.getView());
        // Allows up to 100 steps of 100 ms of looper time, which is 10 seconds of simulated time
        // with no real sleeping.
        for (int i = 0; i < 100 && strip.getChildCount() == 0; i++) {
            // The row's data controller and the grid's emptiness check run on delayed main-thread posts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The adapter's item count is checked rather than the child count, so the card counts even
        // if it is not laid out.
        assertEquals(1, strip.getAdapter().getItemCount());
        // The list holds every content description in the first card's tree, so any other
        // described view inside the card would break this equality.
        assertEquals(Collections.singletonList("HDMI 1"), descriptions(strip.getChildAt(0)));
    }

    /** The content descriptions in a card's view tree. */
    static java.util.List<CharSequence> descriptions(View view) {
        // Walks in pre-order: the view's own description comes first, then each child's in child
        // order. The list is empty when nothing in the tree has a description.
        java.util.List<CharSequence> found = new java.util.ArrayList<>();
        if (view.getContentDescription() != null) {
            found.add(view.getContentDescription().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(descriptions(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
