/*
 * Builds a CDA scene node whose children form a sub-navigation. The base DynamicCdaSceneNode calls
 * onCardsFetched with the first or replacing batch of rows. This class then adds a multi-row grid
 * child, two mini-details children and an Alexa hint node. Later appended rows and clear events
 * are forwarded to the grid child it created.
 */
package com.amazon.tv.launcher.ui.sceneflow.data;

import com.amazon.firecard.card.CardTarget;
import com.amazon.tv.cardflow.CdaLog;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.sceneflow.farfield.data.AlexaNavHintNode;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.util.Utils;

import java.util.List;

import javax.inject.Inject;

/**
 * A DynamicCdaSceneNode that supports subnav views (i.e. cda_multi_row nodes).
 */
public class DynamicCDASubNavNode extends DynamicCdaSceneNode {
    private static final String TAG = Utils.safeTag(DynamicCDASubNavNode.class.getSimpleName());
    /**
     * This is set only when onCardsFetched gets a non-empty batch. Until then, onCardsAdded and
     * onChildrenCleared do nothing.
     */
    private CdaMultiRowNode mCdaMultiRowNode;

    protected RemoteSettings mRemoteSettings;

    public DynamicCDASubNavNode() {
        Dependencies.get().getSceneNodeComponentBuilder().build().inject(this);
    }

    /**
     * The generated factory calls this constructor and then runs setter injection on the new node.
     */
    @Inject
    public DynamicCDASubNavNode(String id, String label, String tag, String ref) {
        super(id, label, tag, ref, Dependencies.get().getDataControllerFactory());
        Dependencies.get().getSceneNodeComponentBuilder().build().inject(this);
    }

    public DynamicCDASubNavNode(String id, String label, String tag, String ref, String filter) {
        super(id, label, tag, ref, Dependencies.get().getDataControllerFactory(), filter);
        Dependencies.get().getSceneNodeComponentBuilder().build().inject(this);
    }

    @Override
    protected void onCardsAdded(List rows) {
        if (mCdaMultiRowNode != null) {
            mCdaMultiRowNode.onCardsFetched(rows);
        }
    }

    @Override
    protected void onCardsFetched(List rows) {
        // An empty batch adds no children. Each replace from the base class clears the children
        // first, so a fresh grid node is created on every refresh.
        if (!rows.isEmpty()) {
            CdaLog.i(TAG, "Populating children in " + getLabel());
            // The grid child's path is built from this node's id and "grid".
            String multiRowPath = CardTarget.createTargetPath(getId(), "grid");
            // This passes the lifecycle observable stored by the base class in onAttach, so rows
            // are expected only after attach.
            mCdaMultiRowNode = new CdaMultiRowNode(multiRowPath, getLabel(), "cda_multi_row", getRef(), getSceneNodeLifecycleObservable());
            addChild(mCdaMultiRowNode);

            addMiniDetailsNodes();
            // The hint node uses mRemoteSettings, so injection must be done before cards arrive.
            AlexaNavHintNode alexaNavHintNode = new AlexaNavHintNode(mRemoteSettings);
            alexaNavHintNode.addHintNode(this);
        }
    }

    @Override
    protected void onChildrenCleared() {
        if (mCdaMultiRowNode != null) {
            mCdaMultiRowNode.onChildrenCleared();
        }
    }

    /**
     * Both mini-details children get the hasNavBar property set to true.
     */
    private void addMiniDetailsNodes() {
        SceneNode cdaMiniDetailsNode = new SceneNode("cda_mini_details", "CDA Mini Details", "minidetails", null);
        cdaMiniDetailsNode.setAdditionalProperty("hasNavBar", Boolean.TRUE);
        addChild(cdaMiniDetailsNode);

        SceneNode cdaMiniDetailsBackgroundImage = new SceneNode("cda_mini_details_background_image", "CDA Mini Details Background Image", "backgroundimage", null);
        cdaMiniDetailsBackgroundImage.setAdditionalProperty("hasNavBar", Boolean.TRUE);
        addChild(cdaMiniDetailsBackgroundImage);
    }

    /**
     * The generated factory and members injector call this setter to supply RemoteSettings.
     */
    @Inject
    public void setmRemoteSettings(RemoteSettings mRemoteSettings) {
        this.mRemoteSettings = mRemoteSettings;
    }
}
