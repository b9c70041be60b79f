package com.amazon.tv.sceneflow.scene;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.amazon.tv.sceneflowlibrary.R;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Fragment that shows one SceneNode. It holds the node, its styles, pending focus, transition
 * overrides and messages that arrive before its view exists.
 */
public class SceneNodePresenter extends Fragment {
    private static final String TAG = "SceneNodePresenter";

    /**
     * Extra animation-frame attempts for an async focus request, so it makes at most four tries in
     * all.
     */
    private static final int REQUEST_FOCUS_ASYNC_RETRIES = 3;

    /**
     * Style that marks the presented scene as a navigation marker.
     */
    static final String NAVIGATION_MARKER_STYLE = "navigationMarker"; // Boolean(default=false)

    /**
     * Style that specifies if this node should be reset on back navigation.
     */
    static final String RESET_ON_BACK_NAVIGATION_STYLE = "resetOnBackNavigation"; // Boolean(default=false)

    /**
     * Style that specifies if this node should consume the back-navigation when it's reset.  See
     * resetOnBackNavigation.
     */
    static final String RESET_CONSUMES_BACK_NAVIGATION_STYLE = "resetConsumesBackNavigation"; // Boolean(default=false)

    /**
     * Style that specifies if this presenter is a single instance.  A single instance presenter
     * must support rebinding.
     */
    static final String SINGLE_INSTANCE_STYLE = "singleInstance"; // Boolean(default=false)

    /**
     * Style that specifies if this node uses surface views.
     */
    static final String USES_SURFACE_VIEWS_STYLE = "usesSurfaceViews"; // Boolean(default=false)

    /**
     * Bundle key holding the SceneNode class name, used to reload the scene node when the
     * presenter is recreated.
     */
    static final String TAG_BUNDLE_SCENE_NODE_CLASS = "sceneNodeClass";

    /**
     * Bundle key holding the serialized presenter styles.
     */
    static final String TAG_BUNDLE_STYLES = "presenterStyle";

    /**
     * Internal caching of discovering sceneNode classes.
     */
    private static final Map<String, Class<?>> sClassCache = new ConcurrentHashMap<>();

    /**
     * Enables saving and restoring the presenter state through the instance state bundle.
     */
    static boolean SERIALIZATION_ENABLED = false;

    protected int mLayoutId;
    protected FrameLayout.LayoutParams mLayout;

    protected SceneNodePresenterStyles mStyles;

    protected boolean mFocusable = true;

    protected List<View> mOutgoingTransitionElements;

    protected boolean mPendingFocusRequest = false;

    protected SceneTransition mTransitionOverride;
    private boolean mIsNavigationMarker = false;
    private boolean mResetOnBackNavigation = false;
    private boolean mResetConsumesBackNavigation = false;
    private boolean mUsesSurfaceViews = false;
    private boolean mSingleInstance = false;
    public SceneNode mNode;
    protected MessageHub mMessageHub;
    public SceneNavigator mNavigator;
    private boolean mViewCreated = false;
    private final List<Message> mDelayedMessages = new ArrayList<>();
    public final SceneNodeLifecycleObservable mLifecycleObservable;

    /**
     * Public no-arg constructor, which the fragment framework needs to recreate the presenter.
     */
    public SceneNodePresenter() {
        this(new SceneNodeLifecycleObservable());
    }

    /**
     * Lets a caller supply the lifecycle observable instead of a new one.
     */
    @SuppressLint("ValidFragment")
    SceneNodePresenter(SceneNodeLifecycleObservable sceneNodeLifecycleObservable) {
        mLifecycleObservable = sceneNodeLifecycleObservable;
    }

    /**
     * Load the sceneNodePresenterStyles
     *
     * @return An instance of the SceneNodePresenterStyles, a new empty one if none was saved
     */
    private SceneNodePresenterStyles loadPresenterStyles(Bundle instanceState) {
        // Missing bytes give empty styles, so this never returns null. Bytes that fail to parse
        // throw a RuntimeException.
        final byte[] presenterStylesBytes = instanceState.getByteArray(TAG_BUNDLE_STYLES);
        final SceneNodePresenterStyles result;
        if (presenterStylesBytes == null) {
            result = new SceneNodePresenterStyles();
        } else {
            final ObjectMapper objectMapper = SceneFlowObjectMapper.getSceneFlowObjectMapper();
            try {
                result = objectMapper.readValue(presenterStylesBytes, SceneNodePresenterStyles.class);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return result;
    }

    /**
     * Load or generate a sceneNode and restore its saved state.
     *
     * @param context       An instance of the android context
     * @param instanceState The instance of the Android bundle where the state is saved
     * @return The sceneNode if it was restored
     */
    private SceneNode loadSceneNode(Context context, Bundle instanceState) {
        // A node that restores itself from the bundle wins. The class name is only used when that
        // fails.
        SceneNode client = SceneNode.findSceneNodeFromSavedState(instanceState);
        // Verify that the client restored itself properly before continuing.
        if (client != null) {
            return client;
        }

        final String className = instanceState.getString(TAG_BUNDLE_SCENE_NODE_CLASS);
        // When the scene was created, it may have been an empty instance so there is no class to
        // reload
        if (className != null) {
            try {
                // Only classes that passed the SceneNode check reach the cache, so a cached entry
                // needs no recheck.
                Class<?> sceneNodeClass = sClassCache.get(className);
                if (sceneNodeClass == null) {
                    final Class<SceneNode> baseSceneNodeClass = SceneNode.class;
                    sceneNodeClass = context.getClassLoader().loadClass(className);
                    if (!baseSceneNodeClass.isAssignableFrom(sceneNodeClass)) {
                        throw new InstantiationException("Must instantiate derived scene class", new ClassCastException());
                    }
                    sClassCache.put(className, sceneNodeClass);
                }

                // The saved class needs an accessible no-arg constructor. Otherwise the reflective
                // failure is rethrown with the class name.
                client = (SceneNode) sceneNodeClass.newInstance();
            } catch (ClassNotFoundException | java.lang.InstantiationException | IllegalAccessException e) {
                throw new InstantiationException("Unable to instantiate " + className, e);
            }
            client.onPresenterCreate(instanceState);
        }

        // Null only when the bundle holds no class name.
        return client;
    }

    /**
     * The transition name is the element id with a prefix, e.g. "poster" becomes
     * "transition:poster". A null tag leaves any existing transition tag on the view.
     */
    public static void tagTransitionElement(View view, String elementId, String tag) {
        view.setTransitionName("transition:" + elementId);
        view.setTag(R.id.transition_arg, elementId);
        if (tag != null) {
            view.setTag(R.id.transition_tag, tag);
        }
    }

    /**
     * Each failed attempt re-posts itself for the next animation frame until retries reaches 0. It
     * stops early once the pending flag is cleared, by success here or by another caller.
     */
    private void processPendingFocusRequestInternal(final View view, final int retries) {
        if (isPendingFocusRequest()) {
            if (view.requestFocus()) {
                setPendingFocusRequest(false);
            } else if (retries > 0) {
                view.postOnAnimation(new Runnable() {
                    @Override
                    public void run() {
                        processPendingFocusRequestInternal(view, retries - 1);
                    }
                });
            }
        }
    }

    private void restoreSavedState(Context context, Bundle savedInstanceState) {
        // This switch covers every presenter, and onSaveInstanceState checks it too, so saving and
        // restoring stay in step.
        if (!SERIALIZATION_ENABLED) {
            return;
        }

        if (savedInstanceState == null) {
            return;
        }

        // The android context should be available
        if (context == null) {
            Log.w(TAG, "Asked to restore saved bundle state when not bound to an activity");
            return;
        }

        SceneNodePresenterStyles newStyles = loadPresenterStyles(savedInstanceState);

        final SceneNode newSceneNode = loadSceneNode(context, savedInstanceState);
        // With a bundle present, loadSceneNode either returns a node or throws. A null here means
        // no class name was saved.
        Preconditions.checkNotNull(newSceneNode, "If instance state exists should either be an RTE or valid scene node.");

        if (newStyles == null) {
            Log.w(TAG, "Unexpectedly found no styles but did find a node.");
            newStyles = new SceneNodePresenterStyles();
        }
        bind(newSceneNode, newStyles);
    }

    protected void addOutgoingTransitionElement(final View view, final String transitionId) {
        // A null id keeps the view's current transition tag but still adds the view.
        if (transitionId != null) {
            view.setTag(R.id.transition_tag, transitionId);
        }
        // The list is created lazily, so getOutgoingTransitionElements returns null until the
        // first add. Adding the same view twice keeps both entries.
        if (mOutgoingTransitionElements == null) {
            mOutgoingTransitionElements = new ArrayList<>();
        }
        mOutgoingTransitionElements.add(view);
    }

    protected void applyViewStyles(View view) {
        if (mLayout != null) {
            view.setLayoutParams(mLayout);
        }
        if (mStyles != null) {
            final int elevation = mStyles.getDimension("elevation", getActivity(), 0);
            // Elevation is only set when the style gives a non-zero value, so a zero style leaves
            // the view's own elevation alone.
            if (elevation != 0) {
                view.setElevation(elevation);
            }
            // The style falls back to the current value, so a missing key keeps whatever
            // setFocusable set.
            mFocusable = mStyles.getBoolean("focusable", mFocusable);
            if (mFocusable) {
                // A focus request made before the view existed is tried once here, without async
                // retries. If it fails, the flag stays pending.
                if (isPendingFocusRequest()) {
                    if (view.requestFocus()) {
                        setPendingFocusRequest(false);
                    }
                }
            }
        }

        // Runs last, after layout params and elevation are applied.
        SceneTransition.applyTransitionMappings(this, view);
    }

    public void bind(SceneNode sceneNode, SceneNodePresenterStyles styles) {
        // onBeforeRebind runs only when a node was already bound, before the old node is replaced.
        if (mNode != null) {
            onBeforeRebind();
        }

        mNode = sceneNode;
        mStyles = styles;

        // Each flag falls back to its current value, so on rebind a style that lacks a key keeps
        // the earlier setting.
        mIsNavigationMarker = mStyles.getBoolean(NAVIGATION_MARKER_STYLE, mIsNavigationMarker);
        mResetOnBackNavigation = mStyles.getBoolean(RESET_ON_BACK_NAVIGATION_STYLE, mResetOnBackNavigation);
        mResetConsumesBackNavigation = mStyles.getBoolean(RESET_CONSUMES_BACK_NAVIGATION_STYLE, mResetConsumesBackNavigation);
        mUsesSurfaceViews = mStyles.getBoolean(USES_SURFACE_VIEWS_STYLE, mUsesSurfaceViews);
        mSingleInstance = mStyles.getBoolean(SINGLE_INSTANCE_STYLE, mSingleInstance);
        // This runs after the node and styles are assigned, so when it throws the presenter keeps
        // the new binding.
        if (mSingleInstance && !supportsRebinding()) {
            throw new IllegalArgumentException("A single instance SceneNodePresenter must support rebinding");
        }
    }

    public void broadcastMessage(final String message, final Object sender, final Object data) {
        if (mMessageHub != null) {
            mMessageHub.dispatchMessage(message, sender, data);
        } else {
            // Messages sent while there is no hub are dropped, not queued.
            Log.w(TAG, "broadcastMessage called while not attached: " + message);
        }
    }

    protected Animator createAnimatorFromTransitionOverride(boolean enter) {
        Animator animator = null;
        if (mTransitionOverride != null) {
            // With no styles, the override gets a null selector.
            final SceneNodePresenterStyles.StyleSelector styleSelector = mStyles != null ? mStyles.getStyleSelector() : null;
            animator = mTransitionOverride.createAnimator(getActivity(), enter, styleSelector);
        }
        return animator;
    }

    public Object getData() {
        return null;
    }

    public String getInternalId() {
        return null;
    }

    public SceneNavigator getNavigator() {
        return mNavigator;
    }

    public SceneNode getNode() {
        return mNode;
    }

    public List<View> getOutgoingTransitionElements() {
        return mOutgoingTransitionElements;
    }

    protected SceneNodePresenterStyles getStyles() {
        return mStyles;
    }

    protected String getTransitionArg(String transitionId) {
        return SceneTransition.getTransitionArg(this.getArguments(), transitionId);
    }

    /**
     * Lookup a transition alias (if any) for the host fragment view.
     *
     * @param aliasId The id to look up.
     * @return Resource id of the view. -1 if none found.
     */
    public int getTransitionElement(final String aliasId) {
        return -1;
    }

    public boolean isFocusable() {
        return mFocusable;
    }

    /**
     * Called to indicate that the loading is complete for a specific child node.
     * <p>
     * The default behavior is to do nothing.
     *
     * @param sceneNode The node having completed loading.
     */
    public void isLoadingComplete(final SceneNode sceneNode) {
    }

    public boolean isNavigationMarker() {
        return mIsNavigationMarker;
    }

    public boolean isOmnipresent() {
        return false;
    }

    protected boolean isPendingFocusRequest() {
        return mPendingFocusRequest;
    }

    public boolean isSingleInstance() {
        // Also needs supportsRebinding, so a subclass that returns false is never single-instance,
        // whatever its style says.
        return mSingleInstance && supportsRebinding();
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        getArguments();
    }

    public void onAttachReceivers(final MessageHub messageHub, final List<MessageHub.Receiver> receivers) {
        // Only the hub is kept. The receiver list is not stored.
        mMessageHub = messageHub;
    }

    public void onBeforeRebind() {
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Restores before super.onCreate so the node and styles are bound before the framework's
        // create step and before observers hear of it.
        restoreSavedState(getActivity(), savedInstanceState);
        super.onCreate(savedInstanceState);
        mLifecycleObservable.notifyOnCreate();
    }

    @Override
    public Animator onCreateAnimator(final int transit, final boolean enter, final int nextAnim) {
        // Priority order: the transition override, then the framework default, then the nextAnim
        // resource.
        Animator result = createAnimatorFromTransitionOverride(enter);

        if (result == null) {
            result = super.onCreateAnimator(transit, enter, nextAnim);
        }

        if (result == null && nextAnim != 0) {
            result = AnimatorInflater.loadAnimator(getActivity(), nextAnim);
        }

        // Whichever step produced the animator, the override's hardware layer policy applies to
        // it.
        if (result != null && mTransitionOverride != null) {
            mTransitionOverride.applyHardwareLayerPolicy(this, result);
        }
        return result;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Binds the saved node and styles, unless a node is already bound, before the view is
        // inflated and styled from them.
        if (mNode == null) {
            restoreSavedState(getActivity(), savedInstanceState);
        }
        // mLayoutId must be set before the view is created.
        final View result = inflater.inflate(mLayoutId, container, false);
        applyViewStyles(result);
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLifecycleObservable.notifyOnDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Later queueMessage calls buffer again until a new view is created.
        mViewCreated = false;
    }

    public void onDetachReceivers() {
        mMessageHub = null;
    }

    /**
     * Called when the given node is about to be expanded.
     *
     * @param currentNode The SceneNode that is about to be expanded
     */
    public void onExpand(final SceneNode currentNode) {
    }

    /**
     * Subclasses that need to know when their SceneNodes change state can override this method
     * and act appropriately.
     *
     * @param oldState The old SceneNode's state.
     * @param oldTag   The old SceneNode's tag.
     * @param newState The new SceneNode's state.
     * @param newTag   The new SceneNode's tag.
     */
    public void onNodeStateChange(SceneNode.State oldState, String oldTag, SceneNode.State newState, String newTag) {
    }

    @Override
    public void onPause() {
        super.onPause();
        mLifecycleObservable.notifyOnPause();
    }

    public void onReceiveMessage(String message, Object sender, Object data) {
    }

    @Override
    public void onResume() {
        super.onResume();
        mLifecycleObservable.notfiyOnResume();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        if (!SERIALIZATION_ENABLED) {
            return;
        }

        super.onSaveInstanceState(outState);

        // Always keep the presenter styles if they exist
        if (mStyles != null) {
            final ObjectMapper objectMapper = SceneFlowObjectMapper.getSceneFlowObjectMapper();
            final byte[] serializedBytes;
            try {
                serializedBytes = objectMapper.writeValueAsBytes(mStyles);
            } catch (JsonProcessingException e) {
                throw new RuntimeException(e);
            }
            outState.putByteArray(TAG_BUNDLE_STYLES, serializedBytes);
        }

        // Check if we have a node and save its state
        if (mNode != null) {
            outState.putString(TAG_BUNDLE_SCENE_NODE_CLASS, SceneNodePresenter.this.mNode.getClass().getName());
            mNode.onPresenterSaveInstanceState(outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mLifecycleObservable.notifyOnStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Logs the concrete subclass, not this base class.
        Log.i(TAG, "SceneNodePresenter onStop() is called by " + getClass());
        mLifecycleObservable.notifyOnStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewCreated = true;
        // Messages queued before the view existed are handled here, in arrival order.
        if (!mDelayedMessages.isEmpty()) {
            for (Message message : mDelayedMessages) {
                onReceiveMessage(message.getMessage(), message.getSender(), message.getData());
            }
            mDelayedMessages.clear();
        }
    }

    public void playContentTransition(String fromContentTransitionId, boolean reverse) {
    }

    protected void processPendingFocusRequest(boolean async) {
        if (isPendingFocusRequest()) {
            View view = getView();
            // With no view yet, the request stays pending and applyViewStyles tries it when the
            // view is created.
            if (view == null) {
                return;
            }
            // With async false, only one synchronous attempt is made.
            processPendingFocusRequestInternal(view, async ? REQUEST_FOCUS_ASYNC_RETRIES : 0);
        }
    }

    public void queueMessage(String message, Object sender, Object data) {
        // Messages are held until onViewCreated so handlers can rely on the view.
        if (!mViewCreated) {
            mDelayedMessages.add(new Message(message, sender, data));
        } else {
            onReceiveMessage(message, sender, data);
        }
    }

    public void requestFocus() {
        if (isFocusable()) {
            // The flag is set first, so the request survives if no view exists yet.
            setPendingFocusRequest(true);
            processPendingFocusRequest(true);
        }
    }

    public boolean reset(boolean optional) {
        return false;
    }

    public boolean resetConsumesBackNavigation() {
        return mResetConsumesBackNavigation;
    }

    public boolean resetOnBackNavigation() {
        return mResetOnBackNavigation;
    }

    protected void setFocusable(boolean focusable) {
        mFocusable = focusable;
    }

    public void setNavigator(SceneNavigator navigator) {
        mNavigator = navigator;
    }

    protected void setPendingFocusRequest(boolean pendingFocusRequest) {
        mPendingFocusRequest = pendingFocusRequest;
    }

    public void setTransitionOverride(SceneTransition sceneTransition) {
        mTransitionOverride = sceneTransition;
    }

    /**
     * Determines if the node is accepted as a child of the scene tree.  The default
     * implementation always accepts the children.
     *
     * @param sceneNode
     * @param filteredBy
     * @return True if the node should be allowed as a child, false if it should be skipped.
     */
    public boolean shouldFilterChild(final SceneNode sceneNode, final SceneNode filteredBy) {
        // Default behavior is to accept all the children
        return true;
    }

    public void specifyLayout(FrameLayout.LayoutParams layout) {
        mLayout = layout;
    }

    public boolean supportsRebinding() {
        return false;
    }

    public boolean usesSurfaceViews() {
        return mUsesSurfaceViews;
    }

    /**
     * Immutable holder for a message queued before the view was created.
     */
    private class Message {
        private final String message;
        private final Object sender;
        private final Object data;

        public Message(String message, Object sender, Object data) {
            this.message = message;
            this.sender = sender;
            this.data = data;
        }

        public Object getData() {
            return data;
        }

        public String getMessage() {
            return message;
        }

        public Object getSender() {
            return sender;
        }
    }
}
