/*
 * Scene node that adds its single child on first access: a node targeting a fixed categories-grid
 * fragment class, labelled like this node. At the same time it stores a click-stream context whose
 * ref marker comes from this node; the mSubNavPopulated flag keeps later accesses from adding the
 * child again.
 */
package com.amazon.tv.launcher.ui.sceneflow.data;

import com.amazon.firecard.card.CardTarget;
import com.amazon.tv.cardflow.CdaLog;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.metrics.clickstream.ClickStreamUtils;
import com.amazon.tv.sceneflow.scene.SceneNode;

public class AarSubNavNode extends SceneNode {
    private static final String TAG = AarSubNavNode.class.getSimpleName();

    private boolean mSubNavPopulated = false;

    private static final String SCREEN_FRAGMENT_CLASSNAME =
            "com.amazon.venezia.launcher.ui.grid.CategoriesGridFragment";
    private static final String CUSTOM_FRAGMENT_TAG = "custom_fragment";

    public AarSubNavNode() {
        super();
    }

    private void populateSubNavItems() {
        if (mSubNavPopulated) return;

        CdaLog.i(TAG, "Populating subnav items");

        // add load on activation items
        String targetPath = CardTarget.createTargetPath(getRef(), SCREEN_FRAGMENT_CLASSNAME);

        ClickStreamContext clickStreamContext = new ClickStreamContext();
        clickStreamContext.setRefMarker(ClickStreamUtils.generateRefMarker("nb", ClickStreamUtils.getRefMarkerForNode(this)));
        setAdditionalProperty("ClickStreamContextKey", clickStreamContext);

        // Tagged "custom_fragment", with the fragment class name passed as the child's ref.
        addChild(new SceneNode(targetPath, getLabel(), CUSTOM_FRAGMENT_TAG, SCREEN_FRAGMENT_CLASSNAME));
        mSubNavPopulated = true;
    }

    @Override
    public void onAccess() {
        // The base access handling runs before the child is added.
        super.onAccess();
        populateSubNavItems();
    }
}
