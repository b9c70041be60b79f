/*
 * Drives navigation over a tree of scene nodes. It keeps one current node, stamps that node and
 * its ancestors with a fresh trace number, then walks the tree from the root to bind or reuse a
 * presenter fragment for each node that should show, giving it a VISIBLE, ACTIVE or SELECTED
 * state, and finally hides bound presenters whose nodes were not reached. Navigation can arrive
 * from public calls, focus moves through the focus resolver host, node invalidations, the fragment
 * back stack or messages sent through the hub. State changes become transitions chosen by the
 * scene presenter, which may animate views, delay fragment removal, request focus or broadcast
 * further messages. While frozen, navigations through navigateToNode and invalidations from the
 * tree are stored rather than applied, and thaw replays the latest of each.
 */
package com.amazon.tv.sceneflow.scene;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.amazon.tv.sceneflow.scene.MessageHub.Receiver;
import com.amazon.tv.sceneflow.scene.MessageHub.ReceiverCallback;
import com.amazon.tv.sceneflow.scene.SceneNode.OnInvalidateListener;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import org.apache.commons.lang3.StringUtils;

public class SceneNavigator {

    private static final String TAG = "SceneNavigator";

    private static final boolean LOG_TRANSITIONS = false;

    /**
     * Handed to the debouncer built by the public constructor; the package-private constructor
     * takes a ready debouncer, so there it plays no part.
     */
    private static final int INVALIDATION_DEBOUNCE_PERIOD = 20;

    /**
     * Override key passed to findNextOverrideNode by navigateToNextNode to look up the node that
     * follows a presenter.
     */
    public static final String OVERRIDE_NEXT = "next";

    /**
     * Per-node callbacks stored by setNodePresentationListener: onShow runs after showPresenter
     * adds a presenter's fragment, and onHide after hideNode takes a visible presenter off the
     * visible set.
     */
    public interface NodePresentationListener {
        public void onShow(SceneNode node);
        public void onHide(SceneNode node);
    }

    /**
     * Bit masks let a direction be tested against a set: UP=1, RIGHT=2, DOWN=4, LEFT=8, so ANY=15
     * matches each of them and UNKNOWN=0 matches none.
     */
    public enum NavigationDirection {
        UNKNOWN(0, "unknown"),
        UP(1, "up"), RIGHT(1 << 1, "right"), DOWN(1 << 2, "down"), LEFT(1 << 3, "left"),
        ANY(UP.mask|RIGHT.mask|DOWN.mask|LEFT.mask, "any");

        public final int mask;
        public final String name;

        NavigationDirection(int direction, String name) {
            this.mask = direction;
            this.name = name;
        }

        /**
         * Maps Android focus constants to directions; any other value, including
         * FOCUS_DIRECTION_UNKNOWN (-1) and FOCUS_FORWARD or FOCUS_BACKWARD, gives UNKNOWN.
         */
        public static NavigationDirection fromFocusDirection(int intDirection) {
            switch (intDirection) {
                case View.FOCUS_LEFT: return LEFT;
                case View.FOCUS_UP: return UP;
                case View.FOCUS_RIGHT: return RIGHT;
                case View.FOCUS_DOWN: return DOWN;
                default: return UNKNOWN;
            }
        }
    }

    /**
     * Passed by invalidateNode(SceneNode) to mean no focus direction; fromFocusDirection turns it
     * into UNKNOWN.
     */
    public static final int FOCUS_DIRECTION_UNKNOWN = -1;


    /**
     * Describes one state change of a presenter's node, source and target, along with the
     * direction of the last navigation; getTransition hands it to the scene presenter to pick a
     * SceneTransition. The custom states may be null.
     */
    public static class NavigationContext {
        public final SceneNodePresenter presenter;
        public final SceneNode.State sourceState;
        public final String customSourceState;
        public final SceneNode.State targetState;
        public final String customTargetState;
        public final NavigationDirection direction;

        /**
         * Package-private, so contexts are built only inside this package, as getTransition does.
         */
        NavigationContext(SceneNodePresenter presenter,
                          SceneNode.State sourceState, String customSourceState,
                          SceneNode.State targetState, String customTargetState,
                          NavigationDirection direction) {

            this.presenter = presenter;
            this.sourceState = sourceState;
            this.customSourceState = customSourceState;
            this.targetState = targetState;
            this.customTargetState = customTargetState;
            this.direction = direction;
        }
    }

    // Helpers
    private final SceneFlowActivity mActivity;
    /**
     * Wraps the root view and resolves a transition's target layer to the container whose id
     * fragments are added into.
     */
    private final LayerManager mLayerManager;
    private final SceneNodeFrameLayout mRootView;
    /**
     * Every invalidateNode request goes through this debouncer rather than running at once.
     */
    private final ResumedStateDebouncer mInvalidator;
    /**
     * Each newly expanded or rebound node is attached to this lifecycle.
     */
    private final SceneNodeLifecycleObservable mLifeCycleObservable;

    // Navigation
    private SceneNode mCurrentNode;
    /**
     * Generation counter for expansion passes. Each pass increments it and stamps the active path,
     * and nodes expanded in the pass get the same stamp, so afterwards any bound node with a
     * smaller trace was not reached and is culled. Example: after a pass at 7, a bound node last
     * stamped 6 is hidden.
     */
    private long mTrace;
    /**
     * Used as the direction of every NavigationContext that getTransition builds, so all
     * transitions in one pass see the direction of the navigation that started it.
     */
    private NavigationDirection mLastNavigationDirection = NavigationDirection.UNKNOWN;

    // Presenters
    private final Map<SceneNode, SceneNodePresenter> mPresenterMap = new HashMap<>();
    /**
     * Presenters whose fragments were added or reshown and not hidden since. mPresenterMap holds
     * every bound presenter, including ones the scene presenter gave no layout params, which never
     * enter this set.
     */
    private final Set<SceneNodePresenter> mVisiblePresenters = Sets.newConcurrentHashSet();
    /**
     * Keyed by node, so a listener outlives a change of presenter until it is cleared or torn
     * down.
     */
    private final Map<SceneNode, NodePresentationListener> mPresentationListeners = new HashMap<>();
    /**
     * Caches one presenter per matching criteria for single-instance and omnipresent presenters,
     * so a later node matching the same criteria reuses it through rebindToAvailablePresenter.
     */
    private final Map<SceneNodePresenterCriteria, SceneNodePresenter> mSingleInstancePresenterMap = new HashMap<>();

    // Navigation
    private final Stack<BackStackRecord> mBackStack = new Stack<>();

    // Scene
    private final Scene mScene;
    /**
     * Supplies presenters, criteria, layouts, transitions, receivers and navigation maps; every
     * decision about how a node is shown is delegated to it.
     */
    private final ScenePresenter mScenePresenter;

    // Focus
    private final SceneFocusResolver mFocusResolver;

    // Messaging
    private final MessageHub mMessageHub = new MessageHub();
    /**
     * Keeps the receiver copies registered for each presenter, so detachReceivers can unregister
     * exactly those.
     */
    private final Map<SceneNodePresenter, List<Receiver>> mAttachedReceiversMap = new HashMap<>();

    // Navigation Stack
    private final NavigationStack mNavigationStack = new NavigationStack();

    // Invalidation state tracking
    private boolean mFrozen = false;
    /**
     * Only the latest missed invalidation and navigation are kept; each new one while frozen
     * overwrites the previous one.
     */
    private SceneNode mMissedInvalidationNode = null;
    private SceneNode mMissedNavigationNode = null;
    private NavigationDirection mMissedNavigationNodeDirection = NavigationDirection.UNKNOWN;
    /**
     * Set by the five-argument navigateToNode and by navigateToRoot after a frozen attempt, so
     * thaw also resets the visible presenters.
     */
    private boolean mMissedResetOnNavigation = false;
    /**
     * Defaults to true, the same value thaw restores after a replay; navigateToRoot overwrites it
     * when frozen.
     */
    private boolean mMissedAnimateOnNavigation = true;

    // State
    private boolean mIsAttached;

    /**
     * Wires the focus resolver into the root view's focus search and registers the invalidation
     * and fragment back stack listeners; tearDown removes these registrations. Field initializers,
     * including mFocusResolverHost and mHandler, have already run when this body executes, so
     * handing the host over here sees a built object.
     */
    public SceneNavigator(
            final Scene scene, ScenePresenter presenter, final SceneFlowActivity activity,
            final SceneNodeFrameLayout rootView, final SceneNodeLifecycleObservable lifecycle) {

        mScene = scene;
        mScenePresenter = presenter;
        mRootView = rootView;
        mActivity = activity;

        mFocusResolver = new SceneFocusResolver(mFocusResolverHost);
        rootView.setFocusSearchHandler(mFocusResolver);

        // Listen for invalidations from the scene
        scene.getRoot().addOnInvalidateListener(mNodeInvalidateListener);
        activity.getSupportFragmentManager().addOnBackStackChangedListener(mBackStackListener);

        mLayerManager = new LayerManager(rootView);
        mLifeCycleObservable = lifecycle;
        mInvalidator = new ResumedStateDebouncer(INVALIDATION_DEBOUNCE_PERIOD, lifecycle);
    }

    // Constructor that allows the debouncer to be replaced, e.g. with a mock.
    SceneNavigator(
            final Scene scene, ScenePresenter presenter, final SceneFlowActivity activity,
            final SceneNodeFrameLayout rootView, final SceneNodeLifecycleObservable lifecycle,
            final ResumedStateDebouncer debouncer) {

        mScene = scene;
        mScenePresenter = presenter;
        mRootView = rootView;
        mActivity = activity;

        mFocusResolver = new SceneFocusResolver(mFocusResolverHost);
        rootView.setFocusSearchHandler(mFocusResolver);

        // Listen for invalidations from the scene
        scene.getRoot().addOnInvalidateListener(mNodeInvalidateListener);
        activity.getSupportFragmentManager().addOnBackStackChangedListener(mBackStackListener);

        mLayerManager = new LayerManager(rootView);
        mLifeCycleObservable = lifecycle;
        mInvalidator = debouncer;
    }

    public SceneNode getCurrentNode() {
        return mCurrentNode;
    }

    /**
     * Returns null when no scene was given, which findNodeById and isNodeAttached treat as nothing
     * being attached.
     */
    public SceneNode getRootNode() {
        return mScene != null ? mScene.getRoot() : null;
    }

    /**
     * Replaces the active scene root with the provided node and refreshes the scene.
     *
     * @param root      The new scene root
     */
    public void replaceRoot(SceneNode root) {
        // The invalidation listener follows the root: it is taken off the old root and added to
        // the new one, so only the active tree triggers updates.
        if (mScene.getRoot() != null) {
            mScene.getRoot().removeOnInvalidateListener(mNodeInvalidateListener);
        }
        mScene.setRoot(root);
        mScene.getRoot().addOnInvalidateListener(mNodeInvalidateListener);
        // Forces a new expansion pass: it stays on the current node if that node is still under
        // the new root, and otherwise navigates to the root.
        refreshScene();
    }

    /**
     * Replaces a scene node with another scene node
     *
     * @param oldNode the old node to be replaced
     * @param newNode the new node to take the place of the old
     * @param retainChildren if true, then the new node will automatically be populated with all the children from the
     *               old node, and all the children from the old node will be removed.
     */
    public void replaceNode(SceneNode oldNode, SceneNode newNode, boolean retainChildren) {
        // A root has no parent to call replaceChild on, so its children are moved by hand and the
        // navigator's root is swapped instead.
        if (oldNode == mScene.getRoot()) {
            if (retainChildren) {
                newNode.addChildren(oldNode.getChildren());
                oldNode.clearChildren();
            }
            replaceRoot(newNode);
        } else {
            // A non-root node without a parent is not in the tree; nothing is replaced, but the
            // scene is still refreshed.
            if (oldNode.getParent() != null) {
                oldNode.getParent().replaceChild(oldNode, newNode, retainChildren);
            }
        }
        refreshScene();
    }

    /**
     * Full navigation: moves the current node, optionally resets every visible presenter, focuses
     * the target's presenter and marks the navigator attached, which invalidateNode requires
     * before it acts. When frozen, the inner call has already stored the node, direction and
     * animation, and only the reset flag is added here for thaw.
     */
    protected boolean navigateToNode(SceneNode node, NavigationDirection direction,
                                     boolean force, boolean animate,
                                     boolean reset) {

        if (!navigateToNode(node, direction, force, animate)) {
            mMissedResetOnNavigation = reset;
            return false;
        }

        if (reset) {
            resetVisibleNodes(animate);
        }

        requestPresenterFocus(node);
        mIsAttached = true;
        return true;
    }
    private boolean navigateToNode(SceneNode node, NavigationDirection direction, boolean force, boolean animate) {
        if (mFrozen) {
            mMissedNavigationNode = node;
            mMissedNavigationNodeDirection = direction;
            mMissedAnimateOnNavigation = animate;
            return false;
        }

        // Navigating again to the current node does nothing unless forced, yet still counts as
        // success, so the caller goes on to reset and focus.
        if (mCurrentNode == node && !force) {
            Log.i(TAG, "jumpToNode called on current node. Ignoring.");
        } else {
            updateCurrentNode(node, direction, animate);
        }

        return true;
    }

    /**
     * Searches the whole tree from the root, depth first; returns false when no node has the id.
     */
    public boolean navigateToNodeId(String nodeId) {
        final SceneNode node = findNodeById(nodeId);
        if (node != null) {
            return navigateToNode(node);
        }

        return false;
    }

    /**
     * These public overloads never force, reset or focus, and don't set the attached flag.
     */
    public boolean navigateToNode(SceneNode node) {
        return navigateToNode(node, NavigationDirection.UNKNOWN, false, true);
    }

    public boolean navigateToNode(SceneNode node, int direction) {
        return navigateToNode(node, NavigationDirection.fromFocusDirection(direction), false, true);
    }

    public void navigateToRoot() {
        navigateToRoot(false);
    }

    public void navigateToRoot(boolean reset) {
        // A reset from another node jumps without animation, while staying on the root or not
        // resetting animates. Example: the current node is a child and reset is true, so animate
        // is false.
        boolean animate = getCurrentNode() == getRootNode() || !reset;
        if (!navigateToNode(getRootNode(), NavigationDirection.UNKNOWN, false, animate)) {
            // Repeats the animate value the inner call stored and adds the reset flag, so thaw
            // replays both.
            mMissedResetOnNavigation = reset;
            mMissedAnimateOnNavigation = animate;
            return;
        }

        if (reset) {
            resetVisibleNodes(animate);
        }

        requestPresenterFocus(getRootNode());
        mIsAttached = true;
    }

    /**
     * Asks the navigation stack where back leads from the current node's presenter. It returns
     * true when a destination exists: if the destination belongs to another node, that presenter
     * is focused and its node made current; if it is the current node's own presenter, nothing
     * moves. It returns false when the current node has no presenter or the stack has no
     * destination.
     */
    public boolean handleBackPressed() {
        SceneNodePresenter presenter = mPresenterMap.get(mCurrentNode);
        SceneNodePresenter destination = presenter != null ? mNavigationStack.pop(presenter) : null;
        if (destination != null && destination.getNode() != mCurrentNode) {
            destination.requestFocus();
            navigateToNode(destination.getNode());
            return true;
        }

        return destination != null;
    }

    /**
     * While frozen, navigateToNode and the invalidation listener record their request instead of
     * applying it; updateCurrentNode calls reached by other paths still run.
     */
    void freeze() {
        mFrozen = true;
    }

    void thaw() {
        if (mFrozen) {
            mFrozen = false;

            // A stored invalidation is dropped if its node no longer sits under the current root.
            // Otherwise it is replayed through the listener, which posts it to the handler, so it
            // runs after the navigation replayed below.
            if (mMissedInvalidationNode != null && mMissedInvalidationNode.getActiveRoot() == getRootNode()) {
                mNodeInvalidateListener.onInvalidate(mMissedInvalidationNode);
                mMissedInvalidationNode = null;
            }

            if (mMissedNavigationNode != null) {
                // Replays the stored navigation directly, skipping the same-node check, then
                // applies the stored reset and focus and restores each missed field to its
                // default.
                updateCurrentNode(mMissedNavigationNode, mMissedNavigationNodeDirection, mMissedAnimateOnNavigation);
                if (mMissedResetOnNavigation) {
                    resetVisibleNodes(mMissedAnimateOnNavigation);
                }
                requestPresenterFocus(mMissedNavigationNode);
                mMissedNavigationNode = null;
                mMissedNavigationNodeDirection = NavigationDirection.UNKNOWN;
                mMissedResetOnNavigation = false;
                mMissedAnimateOnNavigation = true;
            }
        }
    }

    public void invalidateNode(SceneNode node) {
        invalidateNode(node, FOCUS_DIRECTION_UNKNOWN);
    }
    /**
     * Debounced, so the conditions are checked when the runnable runs, not when it is queued. The
     * node must still be under the root, an attaching navigation (the five-argument navigateToNode
     * or navigateToRoot) must have happened since the last teardown, and the node's state must
     * carry the VISIBLE bit. Then the node becomes current with animation, even if it already is.
     */
    public void invalidateNode(final SceneNode node, final int focusDirection) {
        mInvalidator.call(new Runnable() {
            @Override
            public void run() {
                if (isNodeAttached(node) &&
                        mIsAttached &&
                        (node.getState().mask & SceneNode.State.VISIBLE.mask) != 0) {

                    updateCurrentNode(
                            node, NavigationDirection.fromFocusDirection(focusDirection), true);
                }
            }
        });
    }

    /**
     * Makes the presenter's node the current node, then follows the "next" navigation override of its criteria,
     * if one is defined.
     *
     * @param presenter the presenter requesting the navigation change
     */
    public void navigateToNextNode(SceneNodePresenter presenter) {
        // The presenter's own node becomes current first, so the override lookup starts from it.
        final SceneNode node = presenter.getNode();
        updateCurrentNode(node, NavigationDirection.UNKNOWN, true);

        SceneNodePresenterCriteria criteria = mScenePresenter.findMatchingCriteria(node);
        // Without matching criteria or a navigation map there is no override, and navigation stops
        // at the presenter's node.
        if (criteria == null || criteria.navigation == null) {
            return;
        }

        // Looks up the "next" override for this node using the presenter's internal id and the
        // live presenter map.
        SceneNode nodeFromBuilder = criteria.navigation.findNextOverrideNode(
                node, OVERRIDE_NEXT, presenter.getInternalId(), mPresenterMap);
        // A second pass runs only for a different node, and that node's presenter is focused if
        // the pass bound one.
        if (nodeFromBuilder != null && mCurrentNode != nodeFromBuilder) {
            updateCurrentNode(nodeFromBuilder, NavigationDirection.UNKNOWN, true);

            SceneNodePresenter presenterToFocus = mPresenterMap.get(nodeFromBuilder);
            if (presenterToFocus != null) {
                presenterToFocus.requestFocus();
            }
        }
    }

    /**
     * Dispatched to the receivers registered in the hub; attached receivers may change node custom
     * states and queue the message on their presenters.
     */
    public void broadcastMessage(String message, Object sourceTag, Object payload) {
        mMessageHub.dispatchMessage(message, sourceTag, payload);
    }

    /**
     * Changes only the custom state and passes the main state back unchanged. A transition runs
     * only if updateState reports a change and the node has a bound presenter, and it is given the
     * custom state the node holds afterwards.
     */
    public void updateCustomNodeState(SceneNode node, String customState, boolean animate) {
        SceneNode.State nodeState = node.getState();
        String oldCustomState = node.getCustomState();
        if (node.updateState(nodeState, customState)) {
            SceneNodePresenter presenter = mPresenterMap.get(node);
            if (presenter != null) {
                applyStateTransition(
                        presenter, nodeState, oldCustomState, nodeState, node.getCustomState(), animate);
            }
        }
    }


    /**
     * One listener per node; a later call replaces the earlier one.
     */
    public void setNodePresentationListener(SceneNode node, NodePresentationListener listener) {
        mPresentationListeners.put(node, listener);
    }

    public void clearNodePresentationListener(SceneNode node) {
        mPresentationListeners.remove(node);
    }

    /**
     * Detaches every visible presenter from this navigator and, if destroyDisplay is set, removes
     * their fragments in one transaction committed allowing state loss. It then clears the
     * presenter bookkeeping, stops focus and debounced updates, and removes the listeners the
     * constructor added. Afterwards invalidateNode does nothing until an attaching navigation.
     */
    public void tearDown(boolean destroyDisplay) {
        FragmentTransaction transaction = destroyDisplay ? mActivity.getSupportFragmentManager().beginTransaction() : null;
        for (SceneNodePresenter presenter : mVisiblePresenters) {
            presenter.setNavigator(null);
            if (transaction != null) {
                transaction.remove(presenter);
            }
        }
        if (transaction != null) {
            transaction.commitAllowingStateLoss();
        }

        mVisiblePresenters.clear();
        mPresenterMap.clear();
        mPresentationListeners.clear();
        mSingleInstancePresenterMap.clear();

        // The handler is built with the no-argument constructor, so it runs on the looper of the
        // thread that created this navigator; a null token removes all of its pending work,
        // including posted invalidations, delayed animations and delayed fragment commits.
        mHandler.removeCallbacksAndMessages(null);

        mFocusResolver.cancelPendingUpdates();
        mInvalidator.cleanup();
        mMissedInvalidationNode = null;
        mMissedNavigationNode = null;

        SceneNode rootNode = getRootNode();
        if (rootNode != null) {
            rootNode.removeOnInvalidateListener(mNodeInvalidateListener);
        }

        if (mRootView != null) {
            mRootView.setFocusSearchHandler(null);
        }
        mActivity.getSupportFragmentManager().removeOnBackStackChangedListener(mBackStackListener);

        mIsAttached = false;
    }

    //region Presenter Management

    protected void hideNode(final SceneNode node, boolean animate) {
        // Nodes without a bound presenter are ignored.
        final SceneNodePresenter presenter = mPresenterMap.get(node);
        if (presenter != null) {
            // Only a visible presenter gets a hide transition and a fragment change; a bound but
            // never shown presenter goes straight to the cleanup below.
            if (mVisiblePresenters.contains(presenter)) {
                SceneNode.State oldState = node.getState();
                String oldCustomState = node.getCustomState();
                SceneNode.State toHidden = SceneNode.State.HIDDEN;

                // The delay is the transition's minimum duration when animating, and 0 when there
                // is no transition, no animation or the state was already HIDDEN, so the fragment
                // leaves only after the state animation has had time to play. Example: a minimum
                // duration of 300 makes the removal commit 300 ms later.
                long animationDelay =
                    node.updateState(toHidden, null) ?
                        applyStateTransition(presenter, oldState, oldCustomState, toHidden, null, animate) : 0;

                final FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
                if (Build.VERSION.SDK_INT >= 26) {
                    transaction.setReorderingAllowed(false);
                }

                // Looked up again, apart from the lookup inside applyStateTransition, to take its
                // transition id as the exit animation.
                final SceneTransition transition = getTransition(presenter, oldState, oldCustomState, toHidden, null);

                Runnable animationRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // No enter animation; the exit animation comes from the transition, or
                        // there is none.
                        transaction.setCustomAnimations(0, transition != null ? transition.getTransitionId() : 0);

                        // Omnipresent presenters are only hidden, keeping the fragment for
                        // expandVisibleNodes to reshow; all others are removed.
                        if (presenter.isOmnipresent()) {
                            transaction.hide(presenter);
                        } else {
                            transaction.remove(presenter);
                        }

                        transaction.commitAllowingStateLoss();
                    }
                };

                if (animationDelay == 0) {
                    animationRunnable.run();
                } else {
                    mHandler.postDelayed(animationRunnable, animationDelay);
                }

                // Leaves the visible set at once, before any delayed commit runs.
                mVisiblePresenters.remove(presenter);

                if (mPresentationListeners.get(node) != null) {
                    mPresentationListeners.get(node).onHide(node);
                }
            }

            // This cleanup runs whether or not the presenter was visible: receivers are
            // unregistered and the node is unbound.
            detachReceivers(presenter);
            mPresenterMap.remove(node);

            // Only single-instance entries leave the cache; an omnipresent presenter stays cached,
            // so a later matching node can rebind and reshow it.
            if (presenter.isSingleInstance()) {
                mSingleInstancePresenterMap.remove(mScenePresenter.findMatchingCriteria(node));
            }
        }
    }

    /**
     * Binds a presenter to its node and, if the scene presenter gives layout params, adds or
     * reshows its fragment with the transition from HIDDEN to the given state. Without layout
     * params the presenter stays bound and registered, but it is not added, not marked visible and
     * not announced.
     */
    void showPresenter(SceneNodePresenter presenter, SceneNode.State state, boolean animate) {
        final SceneNode node = presenter.getNode();
        presenter.setNavigator(this);
        mPresenterMap.put(node, presenter);

        // Attach any message receivers declared to this node
        attachReceivers(presenter);

        // Cached by matching criteria; a second presenter for the same criteria replaces the
        // earlier entry.
        if (presenter.isSingleInstance() || presenter.isOmnipresent()) {
            SceneNodePresenterCriteria match = mScenePresenter.findMatchingCriteria(node);
            mSingleInstancePresenterMap.put(match, presenter);
        }

        // Layout is chosen relative to the parent node's presenter, which is null for the root or
        // for an unbound parent.
        FrameLayout.LayoutParams layoutParams =
            mScenePresenter.specifyChildLayout(
                    mActivity, mPresenterMap.get(node.getParent()), node, presenter);

        if(layoutParams != null) {
            presenter.specifyLayout(layoutParams);

            FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();

            if (Build.VERSION.SDK_INT >= 26) {
                transaction.setReorderingAllowed(false);
            }

            SceneNodePresenter currentPresenter = mPresenterMap.get(mCurrentNode);
            SceneTransition transition = getTransition(presenter, SceneNode.State.HIDDEN, null, state, node.getCustomState());
            // Without a matching transition the presenter is still added, on the default layer.
            if (transition == null) {
                transition = new SceneTransition();
            }

            // Added into the container of the transition's target layer; the last flag tells the
            // transition whether this is the root node.
            transition.appendToTransaction(transaction, currentPresenter, presenter,
                    mLayerManager.getLayerContainer(transition.getTargetLayer()).getId(),
                    node.getParent() == null);

            // Root presenters are never recorded. Each record pairs the new presenter with the
            // current node's presenter, so the back stack listener can return to it when the
            // fragment back stack shrinks.
            if (transition.shouldAddToBackStack() && node.getParent() != null) {
                mBackStack.push(new BackStackRecord(presenter, currentPresenter));
            }

            if (transition.shouldRequestFocus()) {
                presenter.requestFocus();
            }

            // Committed allowing state loss, so showing after the activity has saved its state
            // does not throw.
            transaction.commitAllowingStateLoss();

            mVisiblePresenters.add(presenter);

            if (mPresentationListeners.get(node) != null) {
                mPresentationListeners.get(node).onShow(node);
            }
        }
    }

    /**
     * Each receiver declared for the node is copied before it is registered, giving each presenter
     * its own instances in the hub, so detachReceivers can unregister them without touching other
     * presenters' receivers. The presenter is told in every case, with null when no receivers are
     * declared.
     */
    private void attachReceivers(SceneNodePresenter presenter) {
        List<Receiver> receivers = mScenePresenter.getReceivers(presenter.getNode());
        List<Receiver> copiedReceivers = null;
        if (receivers != null && receivers.size() > 0) {
            copiedReceivers = new ArrayList<>();
            for (Receiver receiver : receivers) {
                copiedReceivers.add(new Receiver(receiver));
            }

            for (Receiver copiedReceiver : copiedReceivers) {
                mMessageHub.registerReceiver(copiedReceiver, new ReceiverCallback() {
                    @Override
                    public void onReceive(final Receiver receiver, Object sourceTag, Object payload) {
                        // A receiver may first move the node to its target custom state, with
                        // animation, before the message is queued on the presenter.
                        if (receiver.shouldApplyTargetState()) {
                            updateCustomNodeState(presenter.getNode(), receiver.getTargetState(), true);
                        }

                        presenter.queueMessage(receiver.getActiveMessage(), sourceTag, payload);
                    }
                });
            }

            mAttachedReceiversMap.put(presenter, copiedReceivers);
        }

        presenter.onAttachReceivers(mMessageHub, copiedReceivers);
    }

    /**
     * For a presenter with no registered receivers only onDetachReceivers runs.
     */
    private void detachReceivers(SceneNodePresenter presenter) {
        List<Receiver> receivers = mAttachedReceiversMap.get(presenter);
        if (receivers != null) {
            for (Receiver receiver : receivers) {
                mMessageHub.unregisterReceiver(receiver);
            }

            mAttachedReceiversMap.remove(presenter);
        }

        presenter.onDetachReceivers();
    }

    /**
     * Recursive pass from a node downward. The state is VISIBLE by default, while a node on the
     * active path is SELECTED at the current node's level and ACTIVE elsewhere. A node keeps its
     * bound presenter, or takes a cached single-instance or omnipresent one, or gets a new one
     * from the scene presenter. Children are expanded when they are on the active path or not
     * filtered by the presenter.
     */
    private void expandVisibleNodes(SceneNode currentNode, boolean animate) {

        SceneNode.State nodeState = SceneNode.State.VISIBLE;
        SceneNode.State oldState = currentNode.getState();
        String oldCustomState = currentNode.getCustomState();

        // see if the node has been bound before
        SceneNodePresenter presenter = mPresenterMap.get(currentNode);
        // Records whether a presenter had to be found in this pass; for such presenters the state
        // transition is posted rather than run at once.
        boolean isNew = presenter == null;

        // route traces
        if (currentNode.getTrace() == mTrace) {
            // Example: with the current node at level 2, its parent at level 1 and the root at
            // level 0, the current node becomes SELECTED, the parent and root ACTIVE, and off-path
            // nodes VISIBLE.
            nodeState =
                mCurrentNode.getLevel() == currentNode.getLevel() ?
                    SceneNode.State.SELECTED :
                    SceneNode.State.ACTIVE;
        }

        // Handle single instance / omnipresent node
        if (presenter == null) {
            presenter = rebindToAvailablePresenter(currentNode);

            // A rebound omnipresent presenter that hideNode only hid is shown again with this
            // pass's state.
            if (presenter != null && presenter.isOmnipresent() && presenter.isHidden()) {
                showPresenter(presenter, nodeState, animate);
            }
        }

        // if a presenter hasn't been bound yet, create a new one
        if (presenter == null) {
            // When the scene presenter gives no presenter, this node and its subtree stay
            // unexpanded; if it was the current node, updateCurrentNode then retargets to its
            // parent.
            presenter = mScenePresenter.map(currentNode);
            if (presenter == null) {
                Log.d(TAG, "scene presenter returned a null presenter for node: " + currentNode.description());
                return;
            }

            // Retrieve the appropriate transition and figure out if the node needs to open another activity, or whether
            // it can be shown locally.
            SceneTransition transition = getTransition(presenter, oldState, oldCustomState, nodeState, currentNode.getCustomState());
            // A non-root node whose transition targets NEW_ACTIVITY is moved out: an intent is
            // built for it, it is removed from its parent and the activity is started. Its subtree
            // is not expanded here, and because it has no presenter, updateCurrentNode sends
            // navigation on to the parent.
            if (transition != null &&
                    transition.getTargetLayer() == SceneTransition.TargetLayer.NEW_ACTIVITY &&
                    currentNode.getParent() != null) {

                Intent intent = newActivityIntentForNode(currentNode, transition, presenter.usesSurfaceViews());
                currentNode.getParent().removeChild(currentNode);
                mActivity.startActivity(intent);

                return;
            }

            // Only new nodes are attached to the lifecycle and accessed here; rebound nodes were
            // handled in rebindToAvailablePresenter.
            currentNode.attach(mLifeCycleObservable);
            currentNode.onAccess();

            showPresenter(presenter, nodeState, animate);
        }

        // Keeps the node's existing custom state while changing the main state.
        boolean stateUpdated = currentNode.updateState(nodeState, oldCustomState);
        if (stateUpdated) {
            applyStateTransition(
                presenter, oldState, oldCustomState, nodeState, currentNode.getCustomState(), isNew, animate);
        }

        // Called on every pass for each expanded presenter, with the current node.
        presenter.onExpand(mCurrentNode);

        for (SceneNode node : currentNode.getChildren()) {
            // nodes in the active path should always be expanded. The mTrace check is done to minimize
            // the number of calls made against the presenter before issuing the expansion.
            if (node.getTrace() == mTrace || !presenter.shouldFilterChild(mCurrentNode, node)) {
                expandVisibleNodes(node, animate);
                // Stamped after its subtree is expanded, so the child counts as reached and
                // escapes the cull.
                node.setTrace(mTrace);
            }
        }
    }

    private SceneNodePresenter rebindToAvailablePresenter(SceneNode node) {
        // Reuses a cached single-instance presenter, detaching it from its previous node first.
        SceneNodePresenter presenter = null;
        // Criteria come from the new node. On a cache hit the presenter moves over: its receivers
        // and old node mapping are removed, the new node is attached, accessed and bound with the
        // criteria styles, and receivers are attached again for it.
        SceneNodePresenterCriteria criteria = mScenePresenter.findMatchingCriteria(node);
        SceneNodePresenter cachedPresenter = mSingleInstancePresenterMap.get(criteria);
        if (cachedPresenter != null) {
            presenter = cachedPresenter;
            detachReceivers(presenter);
            mPresenterMap.remove(presenter.getNode());

            node.attach(mLifeCycleObservable);
            node.onAccess();
            cachedPresenter.bind(node, criteria.styles);
            mPresenterMap.put(node, presenter);

            attachReceivers(presenter);
        }

        return presenter;
    }

    /**
     * Collects first and hides afterwards, because hideNode removes entries from mPresenterMap
     * while this loop reads its values.
     */
    private void cullInvisibleNodes(boolean animate) {
        List<SceneNodePresenter> presentersToRemove = new ArrayList<>();
        for (SceneNodePresenter presenter : mPresenterMap.values()) {
            // Selects any bound node not stamped in the latest pass; the active path and every
            // expanded node carry mTrace.
            if (presenter.mNode.getTrace() < mTrace) {
                presentersToRemove.add(presenter);
            }
        }

        for (SceneNodePresenter presenter : presentersToRemove) {
            hideNode(presenter.mNode, animate);
        }
    }

    /**
     * Pairs a presenter shown with a back stack transition with the presenter that was current at
     * that moment; the back stack listener pops these records.
     */
    static class BackStackRecord {
        final SceneNodePresenter nextPresenter;
        final SceneNodePresenter previousPresenter;

        BackStackRecord(SceneNodePresenter nextPresenter, SceneNodePresenter previousPresenter) {
            this.nextPresenter = nextPresenter;
            this.previousPresenter = previousPresenter;
        }
    }
    //endregion

    //region Scene Navigation

    private void updateNode(SceneNode node) {
        // Redraw pass after an invalidation: it keeps the current node and direction, restamps the
        // active path and re-expands from the root with animation. Unlike updateCurrentNode, it
        // does not touch the focus resolver or the navigation stack.
        mTrace++;

        traceActivePath(mCurrentNode, mTrace);
        expandVisibleNodes(mScene.getRoot(), true);
        cullInvisibleNodes(true);
    }

    // Changes the current node and re-expands the scene around it.
    private void updateCurrentNode(SceneNode node, NavigationDirection direction, boolean animate) {
        // Order matters: pending focus updates are cancelled before the node changes, the resolver
        // is put in deferring mode while presenters are expanded and in ignoring mode while they
        // are culled, and it is resumed before the navigation stack is updated.
        mFocusResolver.cancelPendingUpdates();

        SceneNode oldNode = mCurrentNode;
        mCurrentNode = node;
        mLastNavigationDirection = direction;
        // A new trace number, so nodes stamped by the previous pass can be told apart.
        mTrace++;

        traceActivePath(node, mTrace);

        mFocusResolver.deferUpdates();

        expandVisibleNodes(mScene.getRoot(), animate);

        mFocusResolver.ignoreUpdates();

        cullInvisibleNodes(animate);


        mFocusResolver.resumeUpdates();

        // The navigation stack, which handleBackPressed reads, is updated from the current
        // presenter and the visible set after the cull.
        mNavigationStack.update(mPresenterMap.get(mCurrentNode), mVisiblePresenters);

        // The scene presenter can reject a navigation request for a node that doesn't have a presenter at the moment
        // of navigating. Log a message to help guide implementation in these cases.
        if (mCurrentNode != oldNode && mPresenterMap.get(mCurrentNode) == null) {
            Log.e(TAG, "Presenter for the target navigation node was not found - retargeting to parent node. This " +
                "either means that the request was invalid or the ScenePresenter implementation is missing a response.");

            // Retargets to the parent without forcing; this repeats upward while each parent also
            // lacks a presenter.
            navigateToNode(mCurrentNode.getParent(), direction, false, animate);
        }
    }

    /**
     * Every visible presenter is reset, with animation as the flag says; used after reset
     * navigations.
     */
    private void resetVisibleNodes(boolean animate) {
        for (SceneNodePresenter presenter : mVisiblePresenters) {
            presenter.reset(animate);
        }
    }

    /**
     * Stamps the node and every ancestor up to the top of its tree.
     */
    private void traceActivePath(SceneNode node, long trace) {
        node.setTrace(trace);

        if (node.getParent() != null) {
            traceActivePath(node.getParent(), trace);
        }
    }

    private void refreshScene() {
        // Stay on the current node if it still belongs to the scene root; otherwise go to the root.
        SceneNode target = mCurrentNode.getActiveRoot() == mScene.getRoot() ? mCurrentNode : mScene.getRoot();
        // Forced, so that staying on the same node still runs a full pass.
        navigateToNode(target, NavigationDirection.UNKNOWN, true, true);
    }

    //endregion

    //region Helpers

    protected void requestPresenterFocus(SceneNode node) {
        // Nodes without a bound presenter are skipped.
        SceneNodePresenter presenter = mPresenterMap.get(node);
        if (presenter != null) {
            presenter.requestFocus();
        }
    }

    private SceneTransition getTransition(
            SceneNodePresenter presenter,
            SceneNode.State oldState, String oldCustomState,
            SceneNode.State newState, String newCustomState) {

        // May return null when the scene presenter has no transition for the context; every caller
        // handles that case.
        return
            mScenePresenter.specifyTransition(new NavigationContext(
                presenter, oldState, oldCustomState, newState, newCustomState, mLastNavigationDirection));
    }

    /**
     * Applies the transition for a state change and returns how long a caller should wait for it
     * to end: the transition's minimum duration when animating, and 0 otherwise or without a
     * transition. The view update runs after the transition's start delay, while focus requests,
     * broadcasts and onNodeStateChange happen at once. Example: a delay of 100 and a minimum
     * duration of 300 post the view update at 100 ms and return 300.
     */
    private long applyStateTransition(
            final SceneNodePresenter presenter,
            final SceneNode.State oldState, final String oldCustomState,
            final SceneNode.State newState, final String newCustomState,
            final boolean animate) {

        long animationDelay = 0;

        final SceneTransition transition = getTransition(presenter, oldState, oldCustomState, newState, newCustomState);
        if (transition != null) {
            animationDelay = animate ? transition.getDelayMs() : 0;

            final View presenterView = presenter.getView();
            // Captured now because a delayed start may set the view to GONE below; the runnable
            // restores this value before applying the transition.
            final int initialVisibility = presenterView != null ? presenterView.getVisibility() : View.GONE;

            final Runnable animationRunnable = new Runnable() {
                @Override
                public void run() {
                    // The view may be gone by the time a delayed runnable runs, and then nothing
                    // is applied.
                    if (presenter.getView() != null) {
                        presenter.getView().setVisibility(initialVisibility);
                        SceneNodePresenterStyles.StyleSelector styleSelector =
                            mScenePresenter != null ? mScenePresenter.getStyleSelector() : null;

                        transition.apply(mActivity, mLayerManager, presenter, animate, styleSelector);
                    }
                }
            };

            if (animationDelay == 0) {
                animationRunnable.run();
            } else {
                // If the presenter is starting out hidden, the animation listeners we're adding to make the view
                // visible won't execute until after the current call stack finishes, and they will execute after
                // this handler. If we don't hide the view we might reveal it for a frame before the animation hits.
                if (presenterView != null && oldState == SceneNode.State.HIDDEN) {
                    presenterView.setVisibility(View.GONE);
                }

                mHandler.postDelayed(animationRunnable, animationDelay);
            }

            // The return value switches from the start delay to the minimum duration, so hideNode
            // waits for the animation to finish and not merely to start.
            animationDelay = animate ? transition.getMinDurationMs(mActivity, mScenePresenter.getStyleSelector()) : 0;

            if (transition.shouldRequestFocus()) {
                presenter.requestFocus();
            }

            // A non-empty broadcast message goes to the hub with the node as source tag and the
            // presenter's data as payload, so one transition can drive others.
            String message = transition.getBroadcastMessage();
            if (!StringUtils.isEmpty(message)) {
                mMessageHub.dispatchMessage(message, presenter.getNode(), presenter.getData());
            }
        }

        // Called in every case, with or without a transition.
        presenter.onNodeStateChange(oldState, oldCustomState, newState, newCustomState);

        return animationDelay;
    }

    /**
     * For new presenters the transition is posted to the handler and runs after the current pass
     * instead of inside it; for others it applies at once. The delay returned by the posted call
     * is discarded.
     */
    private void applyStateTransition(
            final SceneNodePresenter presenter,
            final SceneNode.State oldState, final String oldCustomState,
            final SceneNode.State state, final String customState,
            boolean isNew, final boolean animate) {

        if (isNew) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    applyStateTransition(presenter, oldState, oldCustomState, state, customState, animate);
                }
            });
        } else {
            applyStateTransition(presenter, oldState, oldCustomState, state, customState, animate);
        }
    }

    /**
     * Formats one line as "[label:tag] OLD(custom) -> NEW(custom)", with the label cut to 40
     * characters by abbreviate.
     */
    private void logTransition(SceneNodePresenter presenter, SceneNode.State oldState, String oldCustom, SceneNode.State state, String custom) {
        Log.i(TAG,
            "[" + StringUtils.abbreviate(presenter.getNode().getLabel(), 40) + ":" +
                presenter.getNode().getTag() + "] " +
                oldState + "(" + oldCustom + ") -> " +
                state + "(" + custom + ")");
    }

    /**
     * Depth-first and pre-order: a node is checked before its children, and the first match ends
     * the search.
     */
    private SceneNode findDescendantNodeById(SceneNode node, String id) {
        if (id.equals(node.getId())) {
            return node;
        }

        SceneNode foundNode = null;
        for (SceneNode child: node.getChildren()) {
            foundNode = findDescendantNodeById(child, id);
            if (foundNode != null) {
                break;
            }
        }

        return foundNode;
    }

    private SceneNode findNodeById(String id) {
        SceneNode root = getRootNode();

        if (root == null) {
            return null;
        }

        return findDescendantNodeById(root, id);
    }

    /**
     * Maps a view to the visible presenter whose view is that view or one of its ancestors. With
     * nested presenters, the first one met in the set's iteration order is taken, and the
     * concurrent set defines no such order.
     */
    private SceneNodePresenter findParentPresenter(View view) {
        SceneNodePresenter parent = null;
        for (SceneNodePresenter presenter : mVisiblePresenters) {
            if (presenter.getView() == view || isDescendant(presenter.getView(), view)) {
                parent = presenter;
                break;
            }
        }

        return parent;
    }

    /**
     * Walks parent links up from the node, and the node counts as attached only if the walk
     * reaches the current root. Example: a node whose chain of parents tops out at some other node
     * is not attached.
     */
    private boolean isNodeAttached(SceneNode node) {
        if (getRootNode() == null) {
            return false;
        }

        SceneNode currentNode = node;
        while(currentNode != null && currentNode != getRootNode()) {
            currentNode = currentNode.getParent();
        }

        return currentNode == getRootNode();
    }
    //endregion

    //region Event handlers

    private final FragmentManager.OnBackStackChangedListener mBackStackListener = new FragmentManager.OnBackStackChangedListener() {
        // Runs when the fragment back stack changes. If the stack now has fewer entries than the
        // records here, one record is popped: the node it showed is removed from the tree, the
        // previous presenter's node becomes current, and that presenter is focused if it is still
        // visible. Only one record is handled per callback.
        @Override
        public void onBackStackChanged() {
            if (mActivity.getSupportFragmentManager().getBackStackEntryCount() < mBackStack.size()) {
                // The fragment back stack was popped; drop the matching record
                BackStackRecord record = mBackStack.pop();

                SceneNode focusedNode = record.nextPresenter.getNode();
                focusedNode.getParent().removeChild(focusedNode);

                updateCurrentNode(record.previousPresenter.getNode(), NavigationDirection.UNKNOWN, true);

                if (mVisiblePresenters.contains(record.previousPresenter)) {
                    record.previousPresenter.requestFocus();
                }
            }
        }
    };

    /**
     * Invalidations are posted to the handler and checked when they run. A node no longer under
     * the root is ignored, and while frozen the node is stored for thaw, replacing any earlier
     * one.
     */
    private final OnInvalidateListener mNodeInvalidateListener = new OnInvalidateListener() {
        @Override
        public void onInvalidate(final SceneNode node) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isNodeAttached(node)) {
                        if (!mFrozen) {
                            updateNode(node);
                        } else {
                            mMissedInvalidationNode = node;
                        }
                    }
                }
            });
        }

        @Override
        public void onInvalidateChildren(final SceneNode parentNode) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isNodeAttached(parentNode)) {
                        if (!mFrozen) {
                            updateNode(parentNode);
                        } else {
                            mMissedInvalidationNode = parentNode;
                        }
                    }
                }
            });
        }
    };

    /**
     * Gives the focus resolver navigation maps, a view-to-node lookup through the visible
     * presenters, the live presenter map and a way to move the current node.
     */
    private final SceneFocusResolver.Host mFocusResolverHost = new SceneFocusResolver.Host() {
        @Override
        public NavigationMap getDefaultNavigationMap() {
            return mScenePresenter.getNavigation();
        }

        @Override
        public NavigationMap getNavigationMapForNode(SceneNode node) {
            SceneNodePresenterCriteria criteria = mScenePresenter.findMatchingCriteria(node);
            return criteria != null ? criteria.navigation : null;
        }

        @Override
        public SceneNode getNodeForView(View view) {
            SceneNodePresenter presenter = findParentPresenter(view);
            return presenter != null ? presenter.getNode() : null;
        }

        @Override
        public Map<SceneNode, SceneNodePresenter> getPresenterMap() {
            // The map itself is returned, so the resolver sees later changes to it.
            return mPresenterMap;
        }

        @Override
        public void setCurrentNode(SceneNode node, NavigationDirection direction) {
            // A focus move changes the current node only if the node differs and is under the
            // root; it bypasses the frozen check in navigateToNode.
            if (mCurrentNode != node && isNodeAttached(node)) {
                updateCurrentNode(node, direction, true);
            }
        }
    };

    //endregion

    //region Local object tracking

    private final Handler mHandler = new Handler();

    //endregion


    //region Activity / Presenter attributes tracking

    // Constructs an intent for making the current scene node a new root node, powers the display of a new activity
    // for the current scene node.
    private Intent newActivityIntentForNode(SceneNode node, SceneTransition transition, boolean usesSurfaceViews) {
        // Builds the intent through the activity, passing the platform fade_out animation and
        // whether the presenter uses surface views.
        return mActivity.newIntentForSubNode(node, android.R.anim.fade_out, usesSurfaceViews);
    }

    /**
     * Climbs the parent chain of descendant while the parents are Views and returns true on
     * reaching parent. The view itself doesn't count, which findParentPresenter checks separately.
     */
    private static boolean isDescendant(View parent, View descendant) {
        while(descendant.getParent() instanceof View) {
            descendant = (View) descendant.getParent();
            if (descendant == parent) {
                return true;
            }
        }

        return false;
    }
    //endregion
}
