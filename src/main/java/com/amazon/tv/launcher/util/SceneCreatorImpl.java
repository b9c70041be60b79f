package com.amazon.tv.launcher.util;

import android.content.Context;

import com.amazon.tv.sceneflow.scene.Scene;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneRegistry;

import java.io.InputStream;

/**
 * Builds scenes registered in the shared SceneRegistry, from a raw scene resource, a scene
 * stream or an already built root node.
 */
public class SceneCreatorImpl implements ISceneCreatorFactory {

    @Override
    public Scene createFromResourceId(Context context, Integer id) {
        return Scene.createFromResource(context, id, SceneRegistry.getInstance());
    }

    public Scene createFromStream(Context context, InputStream inputStream) {
        return Scene.createFromStream(context, inputStream, SceneRegistry.getInstance());
    }

    public Scene createFromSceneNode(Context context, SceneNode root) {
        final Scene scene = new Scene(context, SceneRegistry.getInstance());
        scene.setRoot(root);
        return scene;
    }
}
