/*
 * Extends the scene navigator so the back key and the jump to the root node behave the launcher's
 * way. Back presses are swallowed when the focus feature manager says so. navigateToRoot finds the
 * child with id "root" under the app root once, and the child with id "KT_NAV_MENU_HOME" under it.
 * It posts a HomeButtonClickedEvent when their traces differ, then focuses and navigates to that
 * nav root node.
 */
package com.amazon.tv.launcher.ui.sceneflow.navigators;

import android.util.Log;

import com.amazon.tv.launcher.metrics.clickstream.eventbasedattribution.HomeButtonClickedEvent;
import com.amazon.tv.launcher.util.FRFocusFeatureManager;
import com.amazon.tv.sceneflow.scene.Scene;
import com.amazon.tv.sceneflow.scene.SceneFlowActivity;
import com.amazon.tv.sceneflow.scene.SceneNavigator;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodeFrameLayout;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.ScenePresenter;
import com.amazon.tv.utils.Utils;

import org.greenrobot.eventbus.EventBus;

public class LauncherSceneNavigator extends SceneNavigator {

    private static final String TAG = Utils.safeTag(LauncherSceneNavigator.class.getSimpleName());

    private final EventBus mEventBus;

    private final FRFocusFeatureManager mFRFocusFeatureManager;

    private SceneNode mNavRootNode;

    private SceneNode mHomeNode;

    public LauncherSceneNavigator(Scene rootScene, ScenePresenter rootPresenter, SceneFlowActivity activity,
                                  SceneNodeFrameLayout rootContainer, EventBus eventBus,
                                  SceneNodeLifecycleObservable lifecycleObservable,
                                  FRFocusFeatureManager frFocusFeatureManager) {
        super(rootScene, rootPresenter, activity, rootContainer, lifecycleObservable);
        mEventBus = eventBus;
        mFRFocusFeatureManager = frFocusFeatureManager;
    }

    /**
     * Scans only the direct children of the app root. Returns null when the app root is missing or
     * no child has the id "root", so callers must handle null.
     */
    private SceneNode getNavRootNode() {
        SceneNode appRoot = super.getRootNode();
        if (appRoot != null) {
            for (SceneNode child : appRoot.getChildren()) {
                if ("root".equals(child.getId())) {
                    return child;
                }
            }
        }
        return null;
    }

    @Override
    public boolean handleBackPressed() {
        // Returning true marks the press as handled, so the base navigator never sees it and no
        // back navigation happens.
        if (mFRFocusFeatureManager.shouldBlockBackToHome()) {
            return true;
        }
        return super.handleBackPressed();
    }

    @Override
    public void navigateToRoot() {
        navigateToRoot(false);
    }

    @Override
    public void navigateToRoot(boolean navigateToLastBranchIfAny) {
        // Both nodes are looked up once and cached. A null result is looked up again on the next
        // call because the field stays null.
        if (mNavRootNode == null) {
            mNavRootNode = getNavRootNode();
        }
        if (mNavRootNode == null) {
            Log.wtf(TAG, "Nav root node is null!!");
        } else {
            if (mHomeNode == null) {
                for (SceneNode child : mNavRootNode.getChildren()) {
                    if ("KT_NAV_MENU_HOME".equals(child.getId())) {
                        mHomeNode = child;
                        break;
                    }
                }
            }

            // True when the home node was not found or its trace object is not the same reference
            // as the nav root's trace. Identical traces mean no event is posted.
            boolean notifyCourierOfNavRootClicked = mNavRootNode == null
                    || mHomeNode == null
                    || mNavRootNode.getTrace() != mHomeNode.getTrace();

            if (notifyCourierOfNavRootClicked) {
                mEventBus.post(new HomeButtonClickedEvent("KT_NAV_MENU_HOME"));
            }

            // Navigation is skipped only when the current node is already the nav root and no
            // event was posted. The flag goes in negated in one argument and as is in the next, so
            // exactly one of those two options is on.
            if (getCurrentNode() != mNavRootNode || notifyCourierOfNavRootClicked) {
                requestPresenterFocus(mNavRootNode);
                navigateToNode(mNavRootNode, NavigationDirection.UNKNOWN, false, !navigateToLastBranchIfAny, navigateToLastBranchIfAny);
            }
        }
    }
}
