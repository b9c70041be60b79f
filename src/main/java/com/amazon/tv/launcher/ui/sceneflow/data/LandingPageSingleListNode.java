/*
 * Scene node for a single-list landing page that wraps a List1DModel and uses its description as
 * the label. It adds mini-details and background-image children when accessed.
 */
package com.amazon.tv.launcher.ui.sceneflow.data;

import com.amazon.tv.sceneflow.scene.SceneNode;

public class LandingPageSingleListNode extends SceneNode {
    private final List1DModel mList1DModel;

    public LandingPageSingleListNode(List1DModel list1DModel) {
        super("landing_page_single_list", list1DModel.getDescription(), "landing_page_single_list", null);
        this.mList1DModel = list1DModel;
    }

    public List1DModel getList1DModel() {
        return this.mList1DModel;
    }

    public void onAccess() {
        super.onAccess();
        // Children are added in onAccess rather than at construction, and both copy this node's
        // additional properties.
        SceneNode miniDetailsNode = new SceneNode("landing_page_single_list_minidetails", "label", "landing_page_single_list_minidetails", null);
        miniDetailsNode.addAdditionalProperties(getAdditionalProperties());
        addChild(miniDetailsNode);
        SceneNode backgroundImageNode = new SceneNode("landing_page_single_list_minidetails_bgimage", "label", "backgroundimage", null);
        backgroundImageNode.addAdditionalProperties(getAdditionalProperties());
        addChild(backgroundImageNode);
    }
}
