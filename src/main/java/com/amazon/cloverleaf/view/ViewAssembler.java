/*
 * Keeps the state that a rebuild needs: the loader, the source name and the animation context of
 * the last build, plus maps of what the program attached, keyed by layer name. instanceScene has
 * to run before inflateScene or inflateDynamicNode, because both read the resource cache through
 * the loader it stores. Each attach method updates the live node and also records the value, and
 * inflateScene replays those records onto the new graph. The records are never removed here, so
 * they carry across any number of reloads.
 */
package com.amazon.cloverleaf.view;

import Cloverleaf.Data.Content;
import Cloverleaf.Data.Scene;
import Cloverleaf.Data.SceneNode;

import android.view.View;

import com.amazon.cloverleaf.animation.eval.AnimationContext;
import com.amazon.cloverleaf.effect.CachedLayer;
import com.amazon.cloverleaf.effect.Effect;
import com.amazon.cloverleaf.effect.Event;
import com.amazon.cloverleaf.effect.ToggleVisibility;
import com.amazon.cloverleaf.loader.SceneLoader;
import com.amazon.cloverleaf.resource.ResourceCache;
import com.amazon.cloverleaf.scene.AttachNode;
import com.amazon.cloverleaf.scene.AudioNode;
import com.amazon.cloverleaf.scene.GroupNode;
import com.amazon.cloverleaf.scene.LayerController;
import com.amazon.cloverleaf.scene.ListNode;
import com.amazon.cloverleaf.scene.Node;
import com.amazon.cloverleaf.scene.RootNode;
import com.amazon.cloverleaf.scene.SubSceneNode;
import com.amazon.cloverleaf.scene.TextNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds a SceneView's node graph from scene data: one node per scene node, its kind taken from
 * the node's content type, each added to its parent node. The views, controllers and texts the
 * program attached to layers are kept and put on the new nodes when the scene is built again
 * (a reload).
 */
public class ViewAssembler {

    /** Content types of the scene nodes. */
    public static final byte CONTENT_GROUP = 0;
    public static final byte CONTENT_TEXT = 1;
    public static final byte CONTENT_ATTACH = 2;
    public static final byte CONTENT_SUB_SCENE = 3;
    public static final byte CONTENT_LIST = 4;
    public static final byte CONTENT_AUDIO = 5;

    /** The effects scene nodes refer to by index. */
    private static final List<Effect> EFFECTS = Arrays.asList(
            ToggleVisibility.Instance, Event.Instance, CachedLayer.Instance);

    /**
     * Set only in instanceScene; a reload through inflateScene alone keeps the loader from the
     * first build.
     */
    private SceneLoader mLoader;
    private String mSourceName;
    private String mSceneName;
    /**
     * Replaced on each build, so nodes from one build share a context, and inflateDynamicNode
     * nodes join the latest one.
     */
    private AnimationContext mAnimationContext;
    /**
     * Passed to every SubSceneNode built and exposed through getSubScenes; it is never cleared
     * here, so it outlives reloads.
     */
    private final HashMap<String, SceneView> mSubScenes = new HashMap<>();
    /**
     * Insertion-ordered maps, so restores replay in first-attach order; attaching to the same
     * layer again replaces the value but keeps its place.
     */
    private final Map<String, View> mAttachedViews = new LinkedHashMap<>();
    private final Map<String, LayerController> mControllers = new LinkedHashMap<>();
    private final Map<String, CharSequence> mTexts = new LinkedHashMap<>();

    public SceneLoader getLoader() {
        return mLoader;
    }

    public String getSceneName() {
        return mSceneName;
    }

    public HashMap<String, SceneView> getSubScenes() {
        return mSubScenes;
    }

    /**
     * Builds scene into view for the first time, from the loader's source sourceName.
     */
    public void instanceScene(Scene scene, SceneLoader loader, String sourceName, SceneView view) {
        mLoader = loader;
        inflateScene(scene, sourceName, view);
    }

    /**
     * (Re)builds the node graph of view from scene, then restores what the program attached and
     * binds the view's data source to the new nodes.
     */
    public void inflateScene(Scene scene, String sourceName, SceneView view) {
        mSourceName = sourceName;
        mSceneName = scene.name();
        view.setScene(scene);
        // A fresh context for each build; nodes of an earlier graph keep the context they were
        // built with.
        mAnimationContext = new AnimationContext(EFFECTS);
        ResourceCache cache = mLoader.getResourceCache(sourceName);

        ArrayList<Node> nodes = new ArrayList<>();
        // Data node 0 is always taken as the root, and the loop below starts at 1.
        SceneNode rootData = scene.nodes(0);
        RootNode root = new RootNode(rootData, mAnimationContext, view);
        nodes.add(root);
        view.setNodes(nodes);
        for (int i = 1; i < scene.nodesLength(); i++) {
            SceneNode data = scene.nodes(i);
            int parentIndex = data.parent();
            // The parent index must point to an earlier node that is a group; a forward, negative
            // or non-group index falls back to the root. For example, node 5 with parent 7 finds
            // nodes.size() of 5, so it is placed under the root.
            GroupNode parent = parentIndex >= 0 && parentIndex < nodes.size()
                    && nodes.get(parentIndex) instanceof GroupNode ? (GroupNode) nodes.get(parentIndex) : root;
            Node node = createNode(data, parent, cache);
            parent.addChild(node);
            nodes.add(node);
        }
        // postInflate runs only after every node has been built and added, so it runs on the
        // complete tree.
        for (Node node : nodes) {
            node.postInflate();
        }
        root.evaluateInitialValues();

        // Each remembered controller, view and text goes to the layer of the same name in the new
        // graph. Entries whose layer is missing or of another kind are skipped but kept, so a
        // later reload can place them again.
        for (Map.Entry<String, LayerController> entry : mControllers.entrySet()) {
            Node node = view.findLayer(entry.getKey());
            if (node != null) {
                node.setController(entry.getValue());
                entry.getValue().onReload();
            }
        }
        for (Map.Entry<String, View> entry : mAttachedViews.entrySet()) {
            Node node = view.findLayer(entry.getKey());
            if (node instanceof AttachNode) {
                ((AttachNode) node).attachView(entry.getValue());
            }
        }
        for (Map.Entry<String, CharSequence> entry : mTexts.entrySet()) {
            Node node = view.findLayer(entry.getKey());
            if (node instanceof TextNode) {
                ((TextNode) node).setText(entry.getValue());
            }
        }
        // Without a data source nothing is bound here; binding runs after the restores.
        if (view.getDataSource() != null) {
            root.bindDataSource(view.getDataSource());
        }
    }

    private Node createNode(SceneNode data, GroupNode parent, ResourceCache cache) {
        Content content = data.content();
        byte type = content == null ? CONTENT_GROUP : content.type();
        switch (type) {
            case CONTENT_TEXT:
                return new TextNode(data, parent, mAnimationContext, cache);
            case CONTENT_ATTACH:
                return new AttachNode(data, parent, mAnimationContext);
            case CONTENT_SUB_SCENE:
                return new SubSceneNode(data, parent, mAnimationContext, mLoader, mSubScenes);
            case CONTENT_LIST:
                return new ListNode(data, parent, mAnimationContext);
            case CONTENT_AUDIO:
                return new AudioNode(data, parent, mAnimationContext, cache);
            case CONTENT_GROUP:
            // Any type byte not listed above, and a node with no content, builds a plain group
            // node.
            default:
                return new GroupNode(data, parent, mAnimationContext);
        }
    }

    /**
     * A node made at run time (a list item's holder), added to parent.
     */
    public Node inflateDynamicNode(SceneNode data, GroupNode parent) {
        // Uses the loader and source name of the last build.
        Node node = createNode(data, parent, mLoader.getResourceCache(mSourceName));
        parent.addChild(node);
        node.postInflate();
        return node;
    }

    /**
     * Returns false and remembers nothing when the layer is missing or is not an attach layer. A
     * null view is remembered too, so later reloads also leave that layer empty.
     */
    public boolean attachView(View view, String attachLayer, SceneView sceneView) {
        Node node = sceneView.findLayer(attachLayer);
        if (!(node instanceof AttachNode)) {
            return false;
        }
        ((AttachNode) node).attachView(view);
        mAttachedViews.put(attachLayer, view);
        return true;
    }

    /**
     * Reads the live node, not the remembered map, so it gives null when the current graph lacks
     * the layer.
     */
    public View getAttachedView(String attachLayer, SceneView sceneView) {
        Node node = sceneView.findLayer(attachLayer);
        return node instanceof AttachNode ? ((AttachNode) node).getAttachedView() : null;
    }

    /**
     * Only text layers accept text; on success the text is remembered and set again after every
     * reload.
     */
    public boolean attachText(CharSequence content, String attachLayer, SceneView sceneView) {
        Node node = sceneView.findLayer(attachLayer);
        if (!(node instanceof TextNode)) {
            return false;
        }
        ((TextNode) node).setText(content);
        mTexts.put(attachLayer, content);
        return true;
    }

    /**
     * Any kind of node can take a controller, so false means only that no layer has this name.
     */
    public boolean attachController(LayerController controller, String attachLayer, SceneView sceneView) {
        Node node = sceneView.findLayer(attachLayer);
        if (node == null) {
            return false;
        }
        node.setController(controller);
        mControllers.put(attachLayer, controller);
        return true;
    }
}
