/*
 * Stand-in for the Cloverleaf scene generator's support class SceneHandle (outside code, no
 * registry serves it): the base of each generated *Scene handle, holding the SceneView that the
 * handle instanced or wraps.
 */
package com.amazon.cloverleaf.generated.support;

import com.amazon.cloverleaf.animation.ActionSequence;
import com.amazon.cloverleaf.view.SceneView;

public class SceneHandle {
    protected SceneView m_view;

    public SceneView getView() {
        return m_view;
    }

    /**
     * The animations to play on the handle's scene view.
     */
    public ActionSequence actions() {
        return m_view.actions();
    }
}
