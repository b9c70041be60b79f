/*
 * Stand-in for the Cloverleaf scene generator's support class LayerHandle (outside code, no
 * registry serves it): names a layer (a node where sub scenes are instanced) of a scene handle.
 */
package com.amazon.cloverleaf.generated.support;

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
}
