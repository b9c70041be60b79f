/*
 * Stand-in for the Cloverleaf scene generator's support class LayerHandle (outside code, no
 * registry serves it): names a layer (a node where sub scenes are instanced) of a scene handle.
 */
package com.amazon.cloverleaf.generated.support;

import android.view.View;

public class LayerHandle {
    private final SceneHandle mScene;
    private final String mName;

    public LayerHandle(SceneHandle scene, String name) {
        mScene = scene;
        mName = name;
    }

    public SceneHandle getScene() {
        return mScene;
    }

    public String getName() {
        return mName;
    }

    /**
     * The program's view shown in this layer of the scene's view, or null.
     */
    public View getView() {
        return mScene.getView() == null ? null : mScene.getView().getAttachedView(mName);
    }

    /**
     * Shows view in this layer of the scene's view (null clears the layer).
     */
    public boolean attachView(View view) {
        return mScene.getView() != null && mScene.getView().attachView(view, mName);
    }
}
