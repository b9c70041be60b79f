/*
 * SubSceneNode embeds another SceneView inside a scene tree, hosted in an AttachmentNodeView that
 * serves as both its container and its visual. The embedded view is created through the loader or
 * reused from a cache keyed by this node's path. It is told which node owns it, which lets
 * getNodePath cross the boundary. Data-source binding, sub-scene variable binding, layer and
 * sub-scene lookup by dotted name, resource precaching and resource visiting all pass on into the
 * embedded scene.
 */
package com.amazon.cloverleaf.scene;

import Cloverleaf.Data.SceneNode;

import android.view.ViewGroup;

import com.amazon.cloverleaf.animation.eval.AnimationContext;
import com.amazon.cloverleaf.datasource.DataProviderBase;
import com.amazon.cloverleaf.datasource.SubSceneBinding;
import com.amazon.cloverleaf.loader.SceneLoader;
import com.amazon.cloverleaf.util.ResourceVisitor;
import com.amazon.cloverleaf.view.SceneView;
import com.amazon.cloverleaf.view.node.AttachmentNodeView;

import java.util.HashMap;

public class SubSceneNode extends ViewNode {

    public SubSceneNode(SceneNode sceneData, GroupNode parent, AnimationContext animationContext,
                        SceneLoader loader, HashMap<String, SceneView> subSceneCache) {
        super(sceneData, parent, animationContext);

        inflate(loader, subSceneCache);
    }

    /**
     * The content value names the scene to instance. A cached view found under the same node path
     * is reused, but first it is removed from its current parent, because an Android View can have
     * only one parent and addView would otherwise fail.
     */
    private void inflate(SceneLoader sceneLoader, HashMap<String, SceneView> subSceneCache) {
        mVisual = new AttachmentNodeView(getParent().getContainer().getContext(), this);

        String content = getDataNode().content(Node.sCachedContent).value();
        SceneView owner = getParent().getOwner().get();

        String nodePath = getNodePath(owner);
        mSubScene = subSceneCache.get(nodePath);

        if (mSubScene == null) {
            mSubScene = sceneLoader.instanceView(content, getParent().getContainer().getContext());
            subSceneCache.put(nodePath, mSubScene);
        } else {
            if (mSubScene.getParent() != null) {
                ((ViewGroup)mSubScene.getParent()).removeView(mSubScene);
            }
        }

        // Registering this node as the owner lets getNodePath inside the sub-scene continue up
        // through this node into the outer scene.
        mSubScene.setOwningSubSceneNode(this);
        mVisual.addView(mSubScene);
    }

    @Override
    void applyDataSourceForSubScene(DataProviderBase dataManager) {
        getSubScene().getRootNode().applyDataSourceForSubScene(dataManager);
    }

    @Override
    public void bindDataSource(DataProviderBase dataManager) {
        super.bindDataSource(dataManager);

        getSubScene().getRootNode().applyDataSourceForSubScene(dataManager);
    }

    @Override
    void bindSubSceneVars(SubSceneBinding binding, SubSceneBinding.Context scopedVariable) {
        super.bindSubSceneVars(binding, scopedVariable);

        SubSceneBinding currentSubSceneVars = getSubScene().getRootNode().getSubSceneBinding();

        if (currentSubSceneVars != null) {
            if (scopedVariable == null) {
                scopedVariable = new SubSceneBinding.Context();
            }
            scopedVariable = scopedVariable.extend(currentSubSceneVars);
        }

        getSubScene().getRootNode().bindSubSceneVars(binding, scopedVariable);
    }

    /**
     * Tries this node's own name first, then a name prefixed with this node's name and a dot. For
     * example, "card.title" on node "card" searches the sub-scene for "title". If neither finds a
     * layer, the full name is searched in the sub-scene unchanged.
     */
    @Override
    public Node findLayer(String name) {
        Node node = super.findLayer(name);
        if (node != null) {
            return node;
        }

        if (name.startsWith(getName()) && name.length() > getName().length() && name.charAt(getName().length()) == '.') {
            name = name.substring(getName().length() + 1);
            node = getSubScene().findLayer(name);
            if (node != null) {
                return node;
            }
        }

        return getSubScene().findLayer(name);
    }

    @Override
    public AttachmentNodeView getContainer() {
        return mVisual;
    }

    @Override
    public SceneView getInputTarget() {
        return mSubScene;
    }

    public SceneView getSubScene() {
        return mSubScene;
    }

    @Override
    public SceneView getSubScene(String name) {
        if (getName().equals(name)) {
            return getSubScene();
        }

        if (name.startsWith(getName()) && name.charAt(getName().length()) == '.') {
            String newName = name.substring(getName().length() + 1);
            return getSubScene().getSubScene(newName);
        }

        return null;
    }

    @Override
    public AttachmentNodeView getVisual() {
        return mVisual;
    }

    @Override
    public void precacheResources() {
        super.precacheResources();

        mSubScene.precacheResources();
    }

    /**
     * The nested scene's resources are visited only if the visitor asks for sub-scenes. They are
     * framed by begin and end calls that carry this node's name.
     */
    @Override
    public void visitResources(ResourceVisitor visitor) {
        super.visitResources(visitor);

        if (visitor.visitSubScenes()) {
            visitor.onBeginSubscene(getName());
            mSubScene.visitResources(visitor);
            visitor.onEndSubscene(getName());
        }
    }

    private AttachmentNodeView mVisual;
    private SceneView mSubScene;
}
