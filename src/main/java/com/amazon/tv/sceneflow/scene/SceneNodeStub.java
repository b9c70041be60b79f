package com.amazon.tv.sceneflow.scene;

import android.content.Context;
import android.util.Log;

import com.amazon.tv.sceneflowlibrary.R;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.IOException;
import java.io.InputStream;

/**
 * The SceneNodeStub allows for dynamically loading {@link SceneNode} elements from a separate
 * JSON file. On initialization a stub replaces itself in its parent with the loaded node.
 */
public class SceneNodeStub extends SceneNode {
    private static final String TAG = SceneNodeStub.class.getSimpleName();

    @JsonIgnore
    private SceneNode mInflatedNode;

    @JsonProperty("stubUrl")
    private String mStubUrl;

    public SceneNodeStub() {
    }

    public SceneNodeStub(String id, String tag, String ref, String type, String stubUrl) {
        super(id, tag, ref, type);

        mStubUrl = stubUrl;
    }

    /**
     * Opens the bundled raw resource mapped to the given stub url.
     */
    private InputStream streamFromUrl(Context context, String url) {
        InputStream in;
        // Only these four fixed names map to bundled raw resources. Switching on a null url throws
        // NullPointerException.
        switch (url) {
            case "details.json":
                in = context.getResources().openRawResource(R.raw.details);
                break;
            case "person_details.json":
                in = context.getResources().openRawResource(R.raw.person_details);
                break;
            case "landing_page_single_channel.json":
                in = context.getResources().openRawResource(R.raw.landing_page_single_channel);
                break;
            case "landing_page_subscription.json":
                in = context.getResources().openRawResource(R.raw.landing_page_subscription);
                break;
            default:
                Log.e(TAG, "mapping not found for: " + url);
                in = null;
                break;
        }
        return in;
    }

    @JsonIgnore
    public SceneNode getInflatedNode() {
        return mInflatedNode;
    }

    /**
     * @return the URL used to load the inflated scene node.
     */
    public String getStubUrl() {
        return mStubUrl;
    }

    /**
     * The initialization of a SceneNodeStub involves the former replacing itself with the
     * newly inflated node. This way it can be dynamically loaded and take its place to update
     * the scene graph.
     *
     * @param parent  the parent scene node of this scene node.
     * @param level   the level of this node in the scene graph heirarchy
     * @param index   the index of this node among its parent's children
     * @param context scene node context
     */
    @Override
    public void initialize(SceneNode parent, int level, int index, Context context) {
        // The position is recorded before loading, so the stub keeps it even when no node can be
        // inflated.
        setParent(parent);
        setLevel(level);
        setIndex(index);

        InputStream in = streamFromUrl(context, mStubUrl);
        // With no mapping, the stub stays in its parent uninflated.
        if (in == null)
            return;
        try {
            // deserialize the loaded stub node
            SceneNode inflatedNode = SceneFlowObjectMapper.getSceneFlowObjectMapper().readValue(in, SceneNode.class);
            // replace the stub node with its newly inflated node
            parent.getChildren().remove(index);

            inflatedNode.setContext(parent.getContext());
            inflatedNode.setParent(parent);
            // The level is derived from the parent rather than the level argument.
            inflatedNode.setLevel(parent.getLevel() + 1);
            inflatedNode.setIndex(index);
            // keep the previously defined scene ref so that it can be found later by scenes
            inflatedNode.setRef(getRef());
            // The stub's extra JSON properties are carried over onto the inflated node.
            inflatedNode.addAdditionalProperties(getAdditionalProperties());

            mInflatedNode = inflatedNode;
            parent.getChildren().add(index, inflatedNode);

            // keep the stub id and tag values so that it is transparent that the node was replaced
            if (getId() != null) {
                inflatedNode.setId(this.getId());
            }
            if (getTag() != null) {
                inflatedNode.setTag(this.getTag());
            }
        } catch (IOException e) {
            // A read failure happens before the removal, leaving the tree unchanged.
            Log.e(TAG, "failed to deserialize stub", e);
        }
    }

    public void setStubUrl(String stubUrl) {
        mStubUrl = stubUrl;
    }
}
