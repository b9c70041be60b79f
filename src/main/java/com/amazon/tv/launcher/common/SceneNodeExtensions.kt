package com.amazon.tv.launcher.common

import com.amazon.tv.sceneflow.scene.SceneNode
import java.util.Locale

object SceneNodeExtensions {
    /**
     * @return whether or not this node is the FR scene node
     */
    @JvmStatic
    fun SceneNode.isFRNode(): Boolean {
        return isNodeWithLabel(SceneNodeLabel.FR)
    }

    /**
     * @return whether or not this node is the Home scene node
     */
    @JvmStatic
    fun SceneNode.isHomeNode(): Boolean {
        return isNodeWithLabel(SceneNodeLabel.HOME)
    }

    /**
     * Determines whether or not this node has the requested [SceneNodeLabel].
     *
     * @param label True is returned if this node's [SceneNodeLabel] matches.
     */
    @JvmStatic
    fun SceneNode.isNodeWithLabel(label: SceneNodeLabel): Boolean {
        // Upper-casing with Locale.ROOT keeps the match independent of the device locale. The
        // result is compared to label.toString(), and a null node label gives false.
        return (this.label?.uppercase(Locale.ROOT))?.equals(label.toString()) == true
    }
}
