package com.amazon.tv.sceneflow.scene;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.amazon.tv.sceneflow.scene.SceneNavigator.NavigationDirection;

import java.util.Map;

/**
 * Provides information for resolving focus within a SceneNodeFrameLayout.
 */
public class SceneFocusResolver implements SceneNodeFrameLayout.FocusSearchHandler {
    private static final String TAG = SceneFocusResolver.class.getSimpleName();

    /**
     * Modes for setCurrentNode: NONE reports at once, IGNORE drops the report, and DEFER posts it
     * to mHandler.
     */
    private static final int FILTER_MODE_NONE = 0;
    private static final int FILTER_MODE_IGNORE = 1;
    private static final int FILTER_MODE_DEFER = 2;

    private final Host mHost;
    private final Handler mHandler;
    private int mFilterMode = FILTER_MODE_NONE;
    /**
     * Recorded in focusSearch and reported in focusSearchResolved. focusChanged always reports
     * UNKNOWN instead.
     */
    private NavigationDirection mLastSearchDirection = NavigationDirection.UNKNOWN;
    private Runnable mDeferredUpdate;

    /**
     * Callbacks for accessing the data structures of the container that is being focused within.
     */
    interface Host {
        public void setCurrentNode(SceneNode node, NavigationDirection direction);
        public Map<SceneNode, SceneNodePresenter> getPresenterMap();
        public SceneNode getNodeForView(View nodeFrameView);
        public NavigationMap getDefaultNavigationMap();
        public NavigationMap getNavigationMapForNode(SceneNode node);
    }

    /**
     * @param host Object that will be queried for data rather than passing the information explicitly.
     */
    public SceneFocusResolver(Host host) {
        this(host, new Handler());
    }

    /**
     * @param host An object that implements the <code>Host</code> interface to abstract away
     *             the specific implementation of the container that's being focused within.
     * @param handler A {@code Handler} that is used for deferring updates.
     */
    public SceneFocusResolver(Host host, Handler handler) {
        mHost = host;
        mHandler = handler;
    }

    /**
     * Determine whether or not the candidate view is a user-specified navigation target.
     * Views can be explicitly set as navigation targets using:
     * <li> {@link android.view.View#setNextFocusForwardId(int)} </li>
     * <li> {@link android.view.View#setNextFocusLeftId(int)} </li>
     * <li> {@link android.view.View#setNextFocusUpId(int)} </li>
     * <li> {@link android.view.View#setNextFocusRightId(int)} </li>
     * <li> {@link android.view.View#setNextFocusDownId(int)} </li>
     * @param sourceView The current focus target.
     * @param searchDirection The search direction as reported to {@link #focusSearch(View, int, View)}.
     * @param candidateView The proposed destination for the next focus change.
     * @return Whether the next focus id of {@code sourceView} for the search direction
     * names {@code candidateView}.
     */
    private static boolean isUserSpecifiedResult(View sourceView, int searchDirection,
            View candidateView) {
        // FOCUS_BACKWARD and any other direction leave NO_ID, so they never count as
        // user-specified.
        int id = View.NO_ID;
        // Get the id for the appropriate view depending on the search direction.
        // NOTE: There is no case for Android standard FOCUS_BACKWARD.
        switch (searchDirection) {
        case View.FOCUS_FORWARD:
            id = sourceView.getNextFocusForwardId();
            break;
        case View.FOCUS_LEFT:
            id = sourceView.getNextFocusLeftId();
            break;
        case View.FOCUS_UP:
            id = sourceView.getNextFocusUpId();
            break;
        case View.FOCUS_RIGHT:
            id = sourceView.getNextFocusRightId();
            break;
        case View.FOCUS_DOWN:
            id = sourceView.getNextFocusDownId();
            break;
        }
        // The NO_ID check keeps a candidate without an id from matching a source that has no
        // next-focus id set, since both would be NO_ID.
        return id != View.NO_ID && id == candidateView.getId();
    }

    /**
     * Tries to set the current {@link SceneNode} based on the value of mFilterMode:
     * <ul>
     *   <li>Updates immediately when mFilterMode is {@value #FILTER_MODE_NONE}</li>
     *   <li>Does nothing when mFilterMode is {@value #FILTER_MODE_IGNORE}</li>
     *   <li>Defers the update with a callback to the {@link Handler} passed in during the constructor</li>
     * </ul>
     * @param node SceneNode to set as the current node.
     * @param direction The navigation direction reported to the host.
     */
    private void setCurrentNode(final SceneNode node, final NavigationDirection direction) {
        if (mFilterMode == FILTER_MODE_NONE) {
            // Immediately notify the host of the next focused node.
            mHost.setCurrentNode(node, direction);

        }
        else if (mFilterMode == FILTER_MODE_DEFER) {
            // When deferring focus updates, we need to make sure that we drop any previously
            // pending calls to the host and then re-post a new runnable to defer the update
            // to the host.
            cancelPendingUpdates();
            // Only the newest deferred update reaches the host; the earlier post was removed just
            // above.
            mDeferredUpdate = new Runnable() {

                @Override
                public void run() {
                  // Cleared before calling the host, so a later cancelPendingUpdates does not try
                  // to remove a callback that has already run.
                  mDeferredUpdate = null;
                  Log.i(TAG, "executing deferred update");
                  mHost.setCurrentNode(node, direction);
                }
            };
            mHandler.post(mDeferredUpdate);
            Log.i(TAG, "deferring update");
        } else {
            Log.i(TAG, "ignoring update");
        }
    }

    /**
     * Removes any pending callback that was posted to execute a deferred update.
     */
    public void cancelPendingUpdates() {
        if (mDeferredUpdate != null) {
            Log.i(TAG, "cancelling pending update");
            mHandler.removeCallbacks(mDeferredUpdate);
            mDeferredUpdate = null;
        }
    }

    /**
     * Call to have further calls to <code>setCurrentNode()</code> deferred. Deferred updates are
     * posted to the handler.
     */
    public void deferUpdates(){
        // Stays in effect until resumeUpdates or ignoreUpdates. Switching mode does not cancel an
        // update already posted; cancelPendingUpdates does that.
        mFilterMode = FILTER_MODE_DEFER;
    }

    @Override
    public void focusChanged(View oldFocus, View newFocus) {
        // A null newFocus, or a view without a node or presenter, reports nothing.
        SceneNode node = (newFocus != null) ? mHost.getNodeForView(newFocus) : null;
        if (node != null) {
            SceneNodePresenter presenter = mHost.getPresenterMap().get(node);
            if (presenter != null) {
                // Reports the presenter's node rather than the node looked up for the view.
                setCurrentNode(presenter.getNode(), NavigationDirection.UNKNOWN);
            }
        }
    }

    @Override
    public View focusSearch(View focused, int direction, View defaultNextFocus) {
        // Save off the last search direction so we can report it out when focus is resolved.
        mLastSearchDirection = NavigationDirection.fromFocusDirection(direction);

        // Check to see if there are any user-defined traversals.
        if (defaultNextFocus != null && isUserSpecifiedResult(focused, direction, defaultNextFocus)) {
            // Returned before any map lookup. The search direction is already saved, so
            // focusSearchResolved still reports it.
            return defaultNextFocus;
        }

        final SceneNode currentNamedNode = mHost.getNodeForView(focused);
        final Map<SceneNode, SceneNodePresenter> presenterMap = mHost.getPresenterMap();
        final SceneNodePresenter currentPresenter = presenterMap.get(currentNamedNode);
        // NOTE: We need to ensure that the node actually has a presenter
        // or else our code below has no way of trying to locate the correct parent.
        if (currentPresenter != null) {
            // Try the current navigation map.
            NavigationMap currentNavigationMap = mHost.getNavigationMapForNode(currentNamedNode);
            SceneNode targetNode = null;
            if (currentNavigationMap != null) {
                // The node's own map is tried first; the default map is used only when this yields
                // no target.
                targetNode = currentNavigationMap.findTargetNode(currentNamedNode, direction,
                        currentPresenter.getInternalId(), presenterMap);
            }

            if (targetNode == null) {
                // Try the default navigation map.
                NavigationMap defaultNavigationMap = mHost.getDefaultNavigationMap();
                if (defaultNavigationMap != null) {
                    targetNode = defaultNavigationMap.findTargetNode(currentNamedNode, direction,
                            currentPresenter.getInternalId(), presenterMap);
                }
            }

            if (targetNode != null) {
                SceneNodePresenter nextPresenter = presenterMap.get(targetNode);
                View nextFocus;
                // A target inside the same presenter keeps focus on the current view rather than
                // moving it. A target without a presenter falls through to defaultNextFocus, which
                // may be null.
                if (currentPresenter == nextPresenter) {
                    return focused;
                }
                else if (nextPresenter != null) {
                    nextFocus =  nextPresenter.getView();
                    return nextFocus;
                }
            }
        }
        // If there were any issues, use the default next focus
        return defaultNextFocus;
    }

    @Override
    public void focusSearchResolved(View newFocus) {
        SceneNode node = mHost.getNodeForView(newFocus);
        if (node != null) {
            SceneNodePresenter presenter = mHost.getPresenterMap().get(node);
            if (presenter != null) {
                setCurrentNode(presenter.getNode(), mLastSearchDirection);
            }
        }
    }
    /**
     * Calls to <code>setCurrentNode</code> will now be ignored.
     */
    public void ignoreUpdates(){
        // Drops every later setCurrentNode. An update already deferred is still delivered unless
        // cancelPendingUpdates is called.
        mFilterMode = FILTER_MODE_IGNORE;
    }

    /**
     * Resumes the normal processing of calls to <code>setCurrentNode</code>.
     */
    public void resumeUpdates(){
        mFilterMode = FILTER_MODE_NONE;
    }
}
