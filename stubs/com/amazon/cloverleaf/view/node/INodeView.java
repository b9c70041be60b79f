// Stand-in for the Cloverleaf runtime's com.amazon.cloverleaf.view.node.INodeView (outside code no
// registry serves): a view that draws a scene node (a SceneView adds these directly).
package com.amazon.cloverleaf.view.node;

import com.amazon.cloverleaf.scene.Node;

public interface INodeView {
    Node getNode();
}
