package com.amazon.tv.sceneflow.scene;

import android.content.Context;
import android.os.Bundle;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.lang3.StringUtils;

@JsonTypeInfo(use=JsonTypeInfo.Id.NAME, include=JsonTypeInfo.As.PROPERTY, property="@type")
@JsonPropertyOrder(alphabetic = true)
public class SceneNode
{
    /** The name of the tag */
    private static final String TAG                                 = "SceneNode";

    /** Saved instance bundle key */
    static final String         TAG_BUNDLE_SCENE_NODE_ID            = "nodeId";

    /**
     * List of node tags which can be dynamically added in/out of the scene tree.
     */
    static final Set<String>    DYNAMIC_NODE_TAG_LIST               = new HashSet<>(
                                                                                Arrays.asList(
                                                                                        "context_menu_hint",
                                                                                        "alexa_nav_hint",
                                                                                        "hero",
                                                                                        "full_screen_mini_details"
                                                                                )
                                                                        );

    /**
     * The JsonIgnore fields are runtime tree state and are never read from JSON. initialize sets
     * context, parent, level and index. updateState and onPresenterCreate set the state, and
     * setTrace sets the trace.
     */
    @JsonIgnore
    private Context             mContext;

    @JsonIgnore
    private String              mCustomState;

    /**
     * Bounds
     */
    @JsonIgnore
    private int                 mIndex;
    @JsonIgnore
    private boolean             mIsAttached;
    @JsonIgnore
    private int                 mLevel;

    @JsonIgnore
    private ArrayList<OnInvalidateListener> mOnInvalidateListeners;

    /**
     * Parent
     */
    @JsonIgnore
    private SceneNode           mParent;

    @JsonIgnore
    private long                mTrace;

    /* refers to the unique id of this scene node instance */
    @JsonProperty("id")
    private String              mId;

    /* refers to the label of this scene node instance */
    @JsonProperty("label")
    private String              mLabel;

    /* refers to the tag of this scene node instance */
    @JsonProperty("tag")
    private String              mTag;

    /* refers to the name or id of the template that this scene node instance is using */
    @JsonProperty("ref")
    private String              mRef;

    @JsonProperty("cont-desc")
    private String mContDesc;

    /**
     * States
     */
    @JsonIgnore
    private State               mState                              = State.HIDDEN;

    /* refers to the list of child scene nodes for this scene node instance */
    @JsonProperty("children")
    private CopyOnWriteArrayList<SceneNode> mChildren                           = new CopyOnWriteArrayList<>();

    /**
     * JSON keys with no matching field arrive here through setAdditionalProperty.
     */
    @JsonProperty("additionalProperties")
    private final Map<String, Object> mAdditionalProperties               = new HashMap<>();

    public SceneNode()
    {
    }

    /**
     * Builder-made nodes have no parent, level, index or context until initialize or reinitialize
     * runs.
     */
    protected <T extends Builder<T>> SceneNode(Builder<T> builder)
    {
        mId = builder.mId;
        mLabel = builder.mLabel;
        mTag = builder.mTag;
        mRef = builder.mRef;
        // The node keeps the builder's own list rather than a copy, so children added through that
        // builder after build() also appear here.
        mChildren = builder.mChildren;
    }

    /**
     * @param ref
     * @param tag
     * @param label
     * @param id
     */
    public SceneNode(String id, String label, String tag, String ref)
    {
        mId = id;
        mLabel = label;
        mTag = tag;
        mRef = ref;
    }

    /**
     * @return a new {@link Builder} for scene nodes
     */
    public static Builder<?> builder()
    {
        return new Builder<>();
    }

    /**
     * Retrieves the scene node from the given saved instance state
     *
     * @param savedInstanceState
     * @return the scene node if available; otherwise, null.
     */
    static SceneNode findSceneNodeFromSavedState(Bundle savedInstanceState)
    {
        SceneNode result = null;
        final String sceneId = savedInstanceState.getString(TAG_BUNDLE_SCENE_NODE_ID);
        if(sceneId != null)
        {
            final SceneRegistry sceneRegistry = SceneRegistry.getInstance();
            result = sceneRegistry.getSceneNode(sceneId);
        }

        return result;
    }

    /**
     * @param ref
     * @param tag
     * @param label
     * @param id
     * @param contentDescription
     */
    public SceneNode(String id, String label, String tag, String ref, String contentDescription) {
        mId = id;
        mLabel = label;
        mTag = tag;
        mRef = ref;
        mContDesc = contentDescription;
    }


    /**
     * Adds the key/value pairs from the provided dictionary into this templates dictionary.
     * This operation does not clear out any existing entries.
     *
     * @param additionalProperties
     */
    public void addAdditionalProperties(Map<String, Object> additionalProperties)
    {
        // A key that already exists is overwritten by the incoming value.
        mAdditionalProperties.putAll(additionalProperties);
    }

    /**
     * Adds a child scene node to this parent scene node
     *
     * @param child
     */
    public void addChild(int i, SceneNode child)
    {
        mChildren.add(i, child);

        // Re-running initialize over the subtree gives the new child its parent and level, and
        // shifts sibling indices. Inserting at 0 moves the former index 0 to 1. This runs before
        // dispatch so listeners see the updated indices.
        reinitialize();

        dispatchChildInvalidation(this);
    }

    /**
     * Adds a child scene node to this parent scene node
     *
     * @param child
     */
    public void addChild(SceneNode child)
    {
        addChild(mChildren.size(), child);
    }

    /**
     * Adds a list of children scene nodes to this parent scene node
     *
     * @param children
     */
    public void addChildren(List<SceneNode> children)
    {
        // Appended after the existing children, then indexed by reinitialize.
        mChildren.addAll(children);

        reinitialize();

        dispatchChildInvalidation(this);
    }

    /**
     * Adds a {@link OnInvalidateListener} to this scene node.
     *
     * @param l
     */
    public void addOnInvalidateListener(OnInvalidateListener l)
    {
        // The list is created lazily. Duplicates are not filtered, so a listener added twice is
        // called twice.
        if(mOnInvalidateListeners == null)
        {
            mOnInvalidateListeners = new ArrayList<>();
        }

        mOnInvalidateListeners.add(l);
    }

    /**
     * Attaches this {@link SceneNode} with the provided observable life cycle object.
     *
     * @param observable
     */
    void attach(SceneNodeLifecycleObservable observable)
    {
        if(!mIsAttached)
        {
            onAttach(observable);
            mIsAttached = true;
        }
    }

    /**
     * Removes all of the child scene nodes from this parent scene node
     *
     */
    public void clearChildren()
    {
        // Detach and clear the parent
        for(final SceneNode child : mChildren)
        {
            child.detach();
            child.setParent(null);
        }

        mChildren.clear();

        dispatchChildInvalidation(this);
    }

    /**
     * @return a deep copy of this node
     */
    public SceneNode copy() {
        SceneNode result = new SceneNode(this.getId(), this.getLabel(), this.getTag(), this.getRef(), this.getContentDescription());

        List<SceneNode> copiedChildren = new ArrayList<>(this.getChildren().size());
        for(SceneNode child : this.getChildren()) {
            copiedChildren.add(child.copy());
        }

        result.addChildren(copiedChildren);
        result.addAdditionalProperties(this.getAdditionalProperties());

        return result;
    }

    /**
     * @return Returns the description of the scene node in special format.
     */
    public String description()
    {
        // Null fields are printed as "null".
        return(String.format("node: id:%s, tag:%s, label:\"%s\", level:%d, index:%d, content-description:\"%s\"",
                             mId,
                             mTag,
                             mLabel,
                             mLevel,
                             mIndex,
                             mContDesc)
                      );
    }

    /**
     * Detaches this {@link SceneNode} from its lifecycle observable
     */
    void detach()
    {
        if(mIsAttached)
        {
            mIsAttached = false;

            for(SceneNode child : mChildren)
            {
                child.detach();
            }

            onDetach();
        }
    }

    /**
     * @param child
     */
    protected void dispatchChildInvalidation(SceneNode child)
    {
        if(mOnInvalidateListeners != null)
        {
            for(OnInvalidateListener l : mOnInvalidateListeners)
            {
                l.onInvalidateChildren(child);
            }
        }

        if(mParent != null)
        {
            mParent.dispatchChildInvalidation(child);
        }
    }

    @Override
    public boolean equals(Object other) {
        if(!(other instanceof SceneNode)) {
            return false;
        }

        SceneNode otherNode = (SceneNode) other;

        if(!isStructuctuallyEqual(otherNode)) {
            return false;
        }

        final List<SceneNode> otherChildren = otherNode.getChildren();
        // When the counts differ, the nodes still compare equal if every child of both nodes
        // carries a tag from DYNAMIC_NODE_TAG_LIST. A childless node therefore matches only a
        // node whose children are all dynamic.
        if(otherChildren.size() != this.getChildren().size()){
            if(IsOnlyDynamicNodesAdded(this.getChildren()) && IsOnlyDynamicNodesAdded(otherChildren)) {
                return true;
            }

            return false;
        }

        for(int i = 0; i < otherChildren.size(); i++) {
            SceneNode otherChild = otherChildren.get(i);
            SceneNode thisChild = this.getChildren().get(i);

            if(!thisChild.equals(otherChild)) {
                return false;
            }
        }

        return true;
    }

    private boolean IsOnlyDynamicNodesAdded(List<SceneNode> childrenNode) {
        for (final SceneNode child : childrenNode){
            final String tag = child.getTag();
            if(!DYNAMIC_NODE_TAG_LIST.contains(tag)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Acquires the ref of this scene node. If this scene node has no ref, it follows up the hierarchy to return either the first
     * non-empty ref found, or the own ref;
     *
     * @return the ref
     */
    @JsonIgnore
    public String getActiveRef()
    {
        String result = mRef;

        if(StringUtils.isEmpty(result) && mParent != null)
        {
            result = mParent.getActiveRef();
        }

        return result;
    }

    /**
     * @return the root node of this scene tree
     */
    @JsonIgnore
    public SceneNode getActiveRoot()
    {
        SceneNode result = this;
        if(mParent != null)
        {
            result = mParent.getActiveRoot();
        }

        return result;
    }

    /**
     * @return the dictionary of properties provided by the template file
     */
    @JsonIgnore
    protected Map<String, Object> getAdditionalProperties()
    {
        return mAdditionalProperties;
    }

    /**
     * Retrieves the value for the given key from the list of additional properties
     *
     * @param key
     * @return the matching property, or null
     */
    @JsonIgnore
    public Object getAdditionalProperty(String key)
    {
        return mAdditionalProperties.get(key);
    }

    /**
     * Retrieves a list of children scene nodes for this parent scene node
     *
     * @return a list of children scene nodes
     */
    public List<SceneNode> getChildren()
    {
        return mChildren;
    }

    /**
     * Retrieves content description string
     *
     * @return a content description string
     */
    public String getContentDescription() {
        return mContDesc;
    }

    /**
     * @return the Android context associated with this scene node
     */
    @JsonIgnore
    public Context getContext()
    {
        return mContext;
    }

    /**
     * @return the custom state of this scene node instance
     */
    @JsonIgnore
    public String getCustomState()
    {
        return mCustomState;
    }

    /**
     * Retrieve the unique id of the scene node
     *
     * @return the unique id (name) of the scene node
     */
    public String getId()
    {
        return mId;
    }

    /**
     * @return the index of this scene node relative to its siblings
     */
    @JsonIgnore
    public int getIndex()
    {
        return mIndex;
    }

    /**
     * @param key
     * @return the inherited additional property of this scene node instance
     */
    public Object getInheritedAdditionalProperty(String key)
    {
        Object result = mAdditionalProperties.get(key);
        SceneNode parent = mParent;
        // A key mapped to a null value counts as absent, and the search continues upward.
        while(parent != null && result == null)
        {
            result = parent.getAdditionalProperty(key);
            parent = parent.getParent();
        }

        return result;
    }

    /**
     * Acquires the inherited label of this scene node. If this scene node has no label, it follows up the hierarchy to return either the first
     * non-null label found, or null;
     *
     * @return the inherited label of this scene node instance
     */
    @JsonIgnore
    public String getInheritedLabel()
    {
        // Unlike getActiveRef, only null falls through, so an empty label stops the search.
        String result = mLabel;
        SceneNode parent = mParent;
        while(parent != null && result == null)
        {
            result = parent.getLabel();
            parent = parent.getParent();
        }

        return result;
    }

    /**
     * Retrieves the label of this scene node
     *
     * @return the mLabel
     */
    public String getLabel()
    {
        return mLabel;
    }

    /**
     * @return the level of this scene node relative to the root of the scene tree
     */
    @JsonIgnore
    public int getLevel()
    {
        return mLevel;
    }

    /**
     * @return the immediate parent of this scene node instance
     */
    @JsonIgnore
    public SceneNode getParent()
    {
        return mParent;
    }

    /**
     * @return the ref of this scene node instance
     */
    public String getRef()
    {
        return mRef;
    }

    /**
     * @return the active state of this scene node instance
     */
    @JsonIgnore
    public State getState()
    {
        return mState;
    }

    /**
     * Retrieves the tag for the scene node. The tag may be null
     *
     * @return the tag
     */
    public String getTag()
    {
        return mTag;
    }

    /**
     * Retrieves the trace id of a scene node
     *
     * @return the trace id
     */
    @JsonIgnore
    public long getTrace()
    {
        return mTrace;
    }

    /**
     * Initializes the bounds of this scene node relative to the root node of the scene tree.
     *
     * @param parent
     * @param level
     * @param index
     * @param context
     */
    public void initialize(SceneNode parent, int level, int index, Context context)
    {
        mParent = parent;
        mLevel = level;
        mIndex = index;
        mContext = context;

        for(int i = 0; i < mChildren.size(); i++)
        {
            final SceneNode child = mChildren.get(i);
            child.initialize(this, level + 1, i, context);
        }
    }

    /**
     * @param child
     */
    protected void invalidate(SceneNode child)
    {
        if(mOnInvalidateListeners != null)
        {
            for(OnInvalidateListener l : mOnInvalidateListeners)
            {
                l.onInvalidate(child);
            }
        }

        if(mParent != null)
        {
            mParent.invalidate(child);
        }
    }

    /**
     * Compares only this node's own fields with null-safe string equality, ignoring children.
     */
    public boolean isStructuctuallyEqual(SceneNode otherNode) {
        return StringUtils.equals(this.getContentDescription(), otherNode.getContentDescription()) &&
                StringUtils.equals(this.getId(), otherNode.getId()) &&
                StringUtils.equals(this.getRef(), otherNode.getRef()) &&
                StringUtils.equals(this.getTag(), otherNode.getTag()) &&
                StringUtils.equals(this.getLabel(), otherNode.getLabel());
    }

    /**
     * Called when this scene node instance is accessed. The default implementation
     * does nothing.
     *
     */
    public void onAccess()
    {
    }

    /**
     * Called from {@link #attach(SceneNodeLifecycleObservable)} to allow subclasses to attach
     * life cycle observers. The default implementation does nothing.
     *
     * @param observable
     */
    public void onAttach(SceneNodeLifecycleObservable observable)
    {
    }

    /**
     * Called from {@link #detach()} to allow subclasses to detach life cycle observers.
     * The default implementation does nothing.
     *
     */
    public void onDetach()
    {
    }

    /**
     * Called from the Android activity lifecycle to restore the id state of the scene node.
     *
     * @param savedInstanceState
     */
    void onPresenterCreate(Bundle savedInstanceState)
    {
        // With no saved state this is a fresh creation, and the id and state are left unchanged.
        if(savedInstanceState == null)
        {
            return;
        }

        // A bundle without the key sets the id to null. The restored node is marked UNBOUND.
        mId = savedInstanceState.getString(TAG_BUNDLE_SCENE_NODE_ID);
        mState = State.UNBOUND;
    }

    /**
     * Called from the Android activity lifecycle to save the id state of the scene node.
     *
     * @param outState
     */
    void onPresenterSaveInstanceState(Bundle outState)
    {
        // With no id nothing is written, so findSceneNodeFromSavedState later finds no node.
        if(mId == null)
        {
            return;
        }

        outState.putString(TAG_BUNDLE_SCENE_NODE_ID, mId);
    }

    /**
     * Reinitializes this scene node and its children
     *
     */
    protected void reinitialize()
    {
        // Re-applies this node's current position to itself and the whole subtree, which
        // re-indexes children after any change.
        initialize(mParent, mLevel, mIndex, mContext);
    }

    /**
     * Removes a child scene node from this parent scene node
     *
     * @param child
     */
    public void removeChild(SceneNode child)
    {
        // The child is detached before removal. A node that is not a child is still detached and
        // unparented, and listeners still fire.
        child.detach();
        mChildren.remove(child);
        child.setParent(null);

        reinitialize();

        dispatchChildInvalidation(this);
    }

    /**
     * Removes a {@link OnInvalidateListener} from this scene node.
     *
     * @param l
     */
    public void removeOnInvalidateListener(OnInvalidateListener l)
    {
        if(mOnInvalidateListeners != null)
        {
            mOnInvalidateListeners.remove(l);
        }
    }

    /**
     * @param toReplace
     * @param replacing
     * @param replaceChildren
     */
    public void replaceChild(SceneNode toReplace, SceneNode replacing, boolean replaceChildren)
    {
        // indexOf and remove both use the overridden equals, so the first child that is
        // structurally equal to toReplace is the one matched and removed.
        int replacedAt = mChildren.indexOf(toReplace);
        if (replacedAt >= 0) {

            toReplace.detach();
            mChildren.remove(toReplace);
            toReplace.setParent(null);

            if (replaceChildren) {
                // The grandchildren are appended after replacing's own children. clearChildren
                // then detaches them and sets their parent to null, and addChild re-parents them
                // to replacing through reinitialize.
                replacing.getChildren().addAll(toReplace.getChildren());
                toReplace.clearChildren();
            }

            // The replacement takes the same position, so the siblings keep their indices.
            addChild(replacedAt, replacing);
        }
    }

    /**
     * Sets the value to the given key in the list of additional properties
     *
     * @param key
     * @param value
     */
    @JsonAnySetter
    public void setAdditionalProperty(String key, Object value)
    {
        mAdditionalProperties.put(key, value);
    }

    /**
     * Sets a content description string
     *
     * @param contDesc
     */
    public void setContentDescription(String contDesc) {
        mContDesc = contDesc;
    }

    /**
     * Sets the context of the scene node. Context may be null
     *
     * @param context
     */
    public void setContext(Context context)
    {
        mContext = context;
    }

    /**
     * Sets the unique id (name) of the scene node
     *
     * @param id
     */
    public void setId(String id)
    {
        mId = id;
    }

    /**
     * @param index the index to set
     */
    @JsonIgnore
    protected void setIndex(int index)
    {
        this.mIndex = index;
    }

    /**
     * Sets the label of this scene node. The label may be null.
     *
     * @param label
     */
    public void setLabel(String label)
    {
        mLabel = label;
    }

    /**
     * @param level the level to set
     */
    @JsonIgnore
    protected void setLevel(int level)
    {
        this.mLevel = level;
    }

    /**
     * @param parent the parent to set
     */
    @JsonIgnore
    protected void setParent(SceneNode parent)
    {
        this.mParent = parent;
    }

    /**
     * Sets the ref of this scene node instance
     *
     * @param ref
     */
    public void setRef(String ref)
    {
        mRef = ref;
    }

    /**
     * Sets the tag of this scene node instance
     *
     * @param tag
     */
    public void setTag(String tag)
    {
        mTag = tag;
    }

    /**
     * Sets the trace id of a scene node
     *
     * @param trace
     */
    @JsonIgnore
    void setTrace(long trace)
    {
        this.mTrace = trace;
    }

    /**
     * Updates the state of this scene node with the specified state and custom state.
     *
     * NOTE: If the state is hidden, the custom state will be ignored.
     *
     * @param state
     * @param customState
     * @return true, if the state and/or custom state has been modified; otherwise, false.
     */
    public boolean updateState(State state, String customState)
    {
        // With HIDDEN the stored custom state becomes null, and the comparison uses that value.
        final String newCustomState = (state == State.HIDDEN)? null : customState;
        boolean result = (mState != state || !StringUtils.equals(mCustomState, newCustomState));
        if(result)
        {
            mCustomState = newCustomState;
            mState = state;
        }

        return result;
    }

    /**
     * Observes the ability to handle or influence a change to the arrangement of child scene nodes.
     *
     */
    public interface OnInvalidateListener
    {
        /**
         * Invoked when this or a child node of this {@link SceneNode} is invalidated. Child nodes may
         * be further down the scene tree than immediate children.
         *
         * @param child
         */
        public void onInvalidate(SceneNode child);

        /**
         * Invoked when an immediate child scene node is removed or added
         *
         * @param child
         */
        public void onInvalidateChildren(SceneNode child);
    }

    /**
     * Builder base class for {@link SceneNode}.
     *
     * @param <T>
     */
    public static class Builder<T extends Builder<T>>
    {
        private String                      mId;
        private String                      mLabel;
        private String                      mRef;
        private String                      mTag;

        /**
         * Children
         */
        private final CopyOnWriteArrayList<SceneNode> mChildren                                        = new CopyOnWriteArrayList<>();

        /**
         * Builds a {@link SceneNode} instance
         *
         * @return a scene node
         */
        public SceneNode build()
        {
            // Always builds a plain SceneNode. Subclass builders must override this to produce
            // their own type.
            return(new SceneNode(this));
        }

        /**
         * This method is used as a trick to allow a correct generic reference to subclasses of {@link Builder} when
         * returning the class from a fluent API.
         *
         * @return an instance of the embedded generic type in the current class.
         */
        @SuppressWarnings("unchecked")
        protected T self()
        {
            // The unchecked cast holds when a subclass declares itself as T, as in Sub extends
            // Builder<Sub>.
            return (T) this;
        }

        /**
         * Adds a child scene node
         *
         * @param child
         * @return
         */
        public T withChild(SceneNode child)
        {
            mChildren.add(child);

            return self();
        }

        /**
         * Sets the id of the scene node
         *
         * @param id
         * @return
         */
        public T withId(String id)
        {
            mId = id;

            return self();
        }

        /**
         * Sets the label of the scene node
         *
         * @param label
         * @return
         */
        public T withLabel(String label)
        {
            mLabel = label;

            return self();
        }

        /**
         * Sets the resource reference name/id
         *
         * @param ref
         * @return
         */
        public T withRef(String ref)
        {
            mRef = ref;

            return self();
        }

        /**
         * Sets the scene node tag
         *
         * @param name
         * @return
         */
        public T withTag(String name)
        {
            mTag = name;

            return self();
        }
    }

    /**
     * Each state carries the bits of the state it builds on. VISIBLE is 0x02, ACTIVE is 0x02|0x04
     * = 0x06, SELECTED is 0x06|0x08 = 0x0E, and UNBOUND is 0x02|0x10 = 0x12. ACTIVE, SELECTED and
     * UNBOUND read earlier constants' masks, so the declaration order must stay.
     */
    public enum State
    {
        HIDDEN(0x01,
               "hidden"),

        VISIBLE(0x02,
                "visible"),

        ACTIVE((VISIBLE.mask | 0x04),
               "active"),

        SELECTED((ACTIVE.mask | 0x08),
                 "selected"),

        UNBOUND((VISIBLE.mask | 0x10),
                "unbound");

        public final int     mask;
        public final String  name;

        /**
         * Initializes this enumeration with a mask and name.
         *
         * @param mask
         * @param name
         */
        private State(int mask, String name)
        {
            this.mask = mask;
            this.name = name;
        }

        /**
         * @return true, if this state represents being active on the presentation; otherwise, false.
         */
        public boolean isActive()
        {
            return(isVisible() && (mask & ACTIVE.mask) == ACTIVE.mask);
        }

        /**
         * @return true, if this state represents having been selected; otherwise, false.
         */
        public boolean isSelected()
        {
            // An exact match, so only SELECTED qualifies.
            return(mask == SELECTED.mask);
        }

        /**
         * @return true, if this state represents being unbound on the presentation; otherwise, false.
         */
        public boolean isUnbound()
        {
            return((mask & UNBOUND.mask) == UNBOUND.mask);
        }

        /**
         * @return true, if this state represents being visible on the presentation; otherwise, false.
         */
        public boolean isVisible()
        {
            // True for every state except HIDDEN, whose 0x01 bit is outside VISIBLE's 0x02.
            return((mask & VISIBLE.mask) != 0);
        }
    }
}
