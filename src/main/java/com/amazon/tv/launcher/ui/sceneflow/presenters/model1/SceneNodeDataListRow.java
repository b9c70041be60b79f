/*
 * Binds a SceneNode, a header and an ArrayObjectAdapter into a DataListRow by passing all three
 * straight to the parent constructor.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.HeaderItem;
import com.amazon.tv.sceneflow.scene.SceneNode;

public class SceneNodeDataListRow extends DataListRow<SceneNode> {
    public SceneNodeDataListRow(HeaderItem header, ArrayObjectAdapter adapter, SceneNode dataSource) {
        super(header, adapter, dataSource);
    }
}
