/*
 * Builds a Scene from serialized input: the factory methods parse a stream, a raw resource or a
 * string into a root SceneNode with the shared object mapper, wrap it in a Scene, and install it
 * through setRoot. setRoot swaps the old root for the new one in the registry when a root was
 * already set, then initializes the new tree with the scene's context.
 */
package com.amazon.tv.sceneflow.scene;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class Scene {
    private static final String TAG = "Scene";

    private final Context mContext;
    private final SceneRegistry mRegistry;
    private SceneNode mRoot;

    public Scene(Context context, SceneRegistry registry) {
        mContext = context;
        mRegistry = registry;
    }

    public static Scene createFromResource(Context context, int rawSceneResource, SceneRegistry registry) {
        // Delegates to createFromStream, so a parse failure here also yields null instead of
        // throwing.
        return createFromStream(context, context.getResources().openRawResource(rawSceneResource), registry);
    }

    public static Scene createFromStream(Context context, InputStream inputStream, SceneRegistry registry) {
        try {
            final SceneNode rootSceneNode = SceneFlowObjectMapper.getSceneFlowObjectMapper()
                    .readValue(inputStream, SceneNode.class);
            final Scene scene = new Scene(context, registry);
            scene.setRoot(rootSceneNode);
            return scene;
        } catch (IOException e) {
            Log.e(TAG, "failed to deserialize scene", e);
        }
        // Reached only after an IOException was logged; callers must check for null.
        return null;
    }

    public static Scene createFromString(Context context, String inputString, SceneRegistry registry) {
        try {
            final SceneNode rootSceneNode = SceneFlowObjectMapper.getSceneFlowObjectMapper()
                    .readValue(inputString, SceneNode.class);
            final Scene scene = new Scene(context, registry);
            scene.setRoot(rootSceneNode);
            return scene;
        } catch (IOException e) {
            Log.e(TAG, "failed to deserialize scene", e);
        }
        return null;
    }

    public Context getContext() {
        return mContext;
    }

    public SceneNode getRoot() {
        return mRoot;
    }

    public void setRoot(SceneNode root) {
        if (mRoot != null) {
            // Only replacing an existing root goes through the registry; the first root set here
            // is not passed to replaceRegisteredSceneNode.
            mRegistry.replaceRegisteredSceneNode(mRoot, root);
        }
        mRoot = root;
        root.initialize(null, 0, 0, mContext);
    }
}
