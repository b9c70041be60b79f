package com.amazon.cloverleaf.view;

/**
 * Hears that a selectable layer of a scene was selected (clicked).
 */
public interface ISelectionHandler {
    /**
     * @param sender the scene the selection started in
     * @param targetNodeLayer the selection event of the layer
     * @return true when handled; otherwise the owning scene is asked
     */
    boolean onEvent(SceneView sender, String targetNodeLayer);
}
