package com.amazon.tv.sceneflow.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.amazon.tv.launcher.R;
import com.amazon.tv.sceneflow.SceneFlowLibrary;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

/**
 * The scene host activity, started from the intent its newIntent builds, loads the presentation
 * resource and navigates the registered scene node tree from its root.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneFlowActivityTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The host application initialises the library once with its node and presenter types.
        SceneFlowLibrary.init(new HashMap(), new HashMap(), new ObjectMapper());
    }

    @After
    public void tearDown() {
        SceneFlowObjectMapper.clear();
        SceneRegistry.getInstance().clear();
    }

    private static SceneNode tree() {
        SceneNode root = new SceneNode("root", "Home", "nav", null);
        root.addChild(new SceneNode("a", "Apps", "row", null));
        root.addChild(new SceneNode("b", "Live", "row", null));
        return root;
    }

    @Test
    public void newIntentPresentsTheSceneTreeFromItsRoot() {
        SceneNode root = tree();
        Intent intent = SceneFlowActivity.newIntent(mContext, root, R.raw.deeplink_scene_map, null, 0, false,
                SceneRegistry.getInstance());
        String key = intent.getStringExtra("scene_key");

        ActivityController<SceneFlowActivity> controller = Robolectric.buildActivity(SceneFlowActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        SceneFlowActivity activity = controller.get();

        assertNotNull(activity.mNavigator);
        assertSame(root, activity.mNavigator.getRootNode());
        assertSame(root, activity.mNavigator.getCurrentNode());
        // The tree was laid out under the root: the second child sits at level 1, index 1.
        SceneNode live = root.getChildren().get(1);
        assertEquals(1, live.getLevel());
        assertEquals(1, live.getIndex());
        assertSame(mContext, live.getContext());

        // Finishing releases the node's registry key; the navigator is torn down.
        activity.finish();
        controller.pause().stop().destroy();
        assertNull(SceneRegistry.getInstance().getSceneNode(key));
        assertNull(activity.mNavigator);
    }

    @Test
    public void presentationWithoutATransitionStillShowsTheRoot() throws Exception {
        SceneNode root = tree();
        Intent intent = SceneFlowActivity.newIntent(mContext, root, R.raw.deeplink_scene_map, null, 0, false,
                SceneRegistry.getInstance());
        SceneFlowActivity activity = Robolectric.buildActivity(SceneFlowActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        // A presentation update like the shipped ones but without the catch-all "hidden:visible"
        // transition, so the root gets no transition when it is shown.
        ScenePresenter update = SceneFlowObjectMapper.getSceneFlowObjectMapper().readValue(
                "{\"@type\": \"ScenePresenter\", \"criteria\": [{\"response\": "
                        + "\"com.amazon.tv.launcher.ui.sceneflow.presenters.common.ColorOverlayNodePresenter\", "
                        + "\"styles\": {\"layout\": \"width=match_parent, height=match_parent\"}}]}",
                ScenePresenter.class);
        activity.attachPresenter(update);
        ShadowLooper.idleMainLooper();

        assertSame(root, activity.mNavigator.getCurrentNode());
        SceneNodePresenter shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SceneNodePresenter && ((SceneNodePresenter) fragment).getNode() == root) {
                shown = (SceneNodePresenter) fragment;
            }
        }
        assertNotNull(shown);
        assertTrue(shown.isAdded());
    }

    @Test
    public void unknownSceneKeyFinishesTheActivity() {
        // A well-formed key (the registry's prefix) that no node was registered under.
        Intent intent = new Intent(mContext, SceneFlowActivity.class).putExtra("scene_key", "SceneRegistry:0");
        SceneFlowActivity activity = Robolectric.buildActivity(SceneFlowActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        assertNull(activity.mNavigator);
    }
}
