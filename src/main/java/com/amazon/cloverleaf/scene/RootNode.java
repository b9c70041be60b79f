/*
 * RootNode is the top node of one SceneView's tree. It has no parent and keeps only a weak
 * reference to its view, which every descendant reaches through getOwner. It hands animation
 * evaluation and frame queuing to the shared animation context. When its view is a sub-scene, it
 * also owns the SubSceneBinding that is filled from the instancing node, then attached to and
 * detached from a data provider.
 */
package com.amazon.cloverleaf.scene;

import Cloverleaf.Data.SceneNode;

import com.amazon.cloverleaf.animation.eval.AnimationContext;
import com.amazon.cloverleaf.datasource.DataProviderBase;
import com.amazon.cloverleaf.datasource.SubSceneBinding;
import com.amazon.cloverleaf.view.SceneView;

import java.lang.ref.WeakReference;

/**
 * Its owner is held weakly, so the tree does not keep its view alive on its own.
 */
public class RootNode extends GroupNode {

    public RootNode(SceneNode dataNode, AnimationContext animationContext, SceneView sceneView) {
        super(dataNode, null, animationContext, sceneView.getContext());
        mOwner = new WeakReference<>(sceneView);
    }

    @Override
    public void applyDataSourceForSubScene(DataProviderBase dataManager) {
        super.applyDataSourceForSubScene(dataManager);

        dataManager.bind(m_subSubSceneBinding);
    }

    public void evaluateAnimations() {
        getAnimContext().evaluate();
    }

    public void evaluateInitialValues() {
        getAnimContext().evaluateInitialValues();
    }

    /**
     * Searches only the children, so the root itself is never matched by name.
     */
    @Override
    public Node findLayer(String name) {
        int childrenLen = getChildCount();

        Node result;
        for (int child_i = 0; child_i < childrenLen; ++child_i) {
            result = getChild(child_i).findLayer(name);
            if (result != null) {
                return result;
            }
        }

        return null;
    }

    @Override
    public WeakReference<SceneView> getOwner() {
        return mOwner;
    }

    SubSceneBinding getSubSceneBinding() {
        return m_subSubSceneBinding;
    }

    public void queueFrame(float prevTime, float curTime) {
        getAnimContext().queueFrame(prevTime, curTime);
    }

    /**
     * Does nothing unless the owner is still alive and is a sub-scene. The binding object is
     * reused across calls, and its old bindings are cleared before it is filled from the new
     * instancing node. Descendants are then bound with no outer scope.
     */
    public void setInstancingNode(SceneNode instancingNode) {
        SceneView owner = getOwner().get();

        if (owner == null || !owner.isSubScene()) {
            return;
        }

        if (m_subSubSceneBinding == null) {
            m_subSubSceneBinding = new SubSceneBinding();
        } else {
            m_subSubSceneBinding.clearBindings();
        }

        SubSceneBinding.PopulateSubSceneBindings(m_subSubSceneBinding, instancingNode);

        bindSubSceneVars(m_subSubSceneBinding, null);
    }

    public void unbindDataSource(DataProviderBase dataManager) {
        dataManager.unbind(m_subSubSceneBinding);
    }

    private SubSceneBinding m_subSubSceneBinding;
    private final WeakReference<SceneView> mOwner;
}
