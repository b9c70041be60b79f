/*
 * Lays out graph nodes as fixed 30 by 30 views, placed by level and by index, and registers that
 * layout under the name "graph" so those nodes use GraphNodePresenter.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.graph;

import android.widget.FrameLayout;

import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterCriteria;
import com.amazon.tv.sceneflow.scene.ScenePresenter;

public class GraphPresenter extends ScenePresenter {
    private static final int LEVEL_GAP = 100;
    private static final int NODE_GAP = 20;
    private static final int SIZE = 30;
    private final SceneNodePresenterCriteria.Response mGraph;

    public GraphPresenter() {
        SceneNodePresenterCriteria.Response graphResponse = new SceneNodePresenterCriteria.SimpleResponse(GraphNodePresenter.class) {
            @Override
            public FrameLayout.LayoutParams layout(SceneNodePresenter sceneNodePresenter, SceneNode sceneNode, SceneNodePresenter nodePresenter) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(30, 30);
                layoutParams.gravity = 49;
                // Each index step moves a node 50 pixels across, and each level moves it 100 down
                // below a 100 offset; index 2 at level 1 gets leftMargin 100 and topMargin 200.
                layoutParams.leftMargin = sceneNode.getIndex() * 50;
                layoutParams.topMargin = (sceneNode.getLevel() * 100) + 100;
                // With a presenter argument, the run of its node's children is centred. For 3
                // children the span is 3*50-20=130, so 65 is taken off, that presenter's own
                // leftMargin is added when it has a view, and then 15 is added. Index 2 with no
                // view gives 100-65+15=50.
                if (sceneNodePresenter != null) {
                    int size = sceneNodePresenter.getNode().getChildren().size();
                    if (sceneNodePresenter.getView() == null) {
                        layoutParams.leftMargin -= ((size * 50) - 20) / 2;
                    } else {
                        layoutParams.leftMargin += ((FrameLayout.LayoutParams) sceneNodePresenter.getView().getLayoutParams()).leftMargin - (((size * 50) - 20) / 2);
                    }
                    layoutParams.leftMargin += 15;
                }
                return layoutParams;
            }
        };
        this.mGraph = graphResponse;
        registerResponses();
    }

    private void registerResponses() {
        registerResponse("graph", this.mGraph);
    }
}
