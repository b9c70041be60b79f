/*
 * Stand-in for the Cloverleaf support library's SceneViewUtils (outside code, no registry serves
 * it): hands a scene layer to the controller that drives its view.
 */
package com.amazon.cloverleafsupportlibrary.utils;

import com.amazon.cloverleaf.scene.LayerController;
import com.amazon.cloverleaf.scene.Node;

public final class SceneViewUtils {

    private SceneViewUtils() {
    }

    public static void AddLayerController(Node node, LayerController controller) {
        node.setController(controller);
    }
}
