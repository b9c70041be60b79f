package com.amazon.tv.sceneflow.scene;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.amazon.tv.sceneflow.SceneFlowLibrary;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/**
 * J5.1 rests on this: the scene host activity finishes when its intent names a scene key that no node
 * is registered under.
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

    @Test
    public void unknownSceneKeyFinishesTheActivity() {
        // A well-formed key (the registry's prefix) that no node was registered under.
        Intent intent = new Intent(mContext, SceneFlowActivity.class).putExtra("scene_key", "SceneRegistry:0");
        SceneFlowActivity activity = Robolectric.buildActivity(SceneFlowActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        assertNull(activity.mNavigator);
    }
}
