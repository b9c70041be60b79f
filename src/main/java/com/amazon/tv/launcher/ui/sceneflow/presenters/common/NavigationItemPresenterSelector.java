/*
 * Chooses the leanback presenter for each navigation bar item, where every item is a SceneNode.
 * The constructor builds one instance of each presenter, so all items of a kind share it. It
 * passes the key listener, image loader, lifecycle observable, metrics and remote settings on to
 * the app item presenter. getPresenter tests the node's id, then its sceneNodeType property, then
 * whether it is an icon, and falls back to the plain menu item presenter.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.common;

import android.content.Context;

import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuKeyListener;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.NavigationAppItemPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.NavigationAppOverflowPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.NavigationMenuItemIconPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.NavigationMenuItemPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.SettingsNavigationItemPresenter;
import com.amazon.tv.launcher.util.MsaInstructionHelper;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

class NavigationItemPresenterSelector extends PresenterSelector {

    private final NavigationMenuItemPresenter mMenuItemPresenter;
    private final NavigationMenuItemIconPresenter mNavigationMenuItemIconPresenter;
    private final SettingsNavigationItemPresenter mSettingsPresenter;
    /**
     * Fixed array returned by getPresenters, built once in the constructor.
     */
    private final Presenter[] mPresenters;
    private final NavigationAppOverflowPresenter mAppOverflowPresenter;
    private final NavigationAppItemPresenter mAppItemPresenter;
    private IMetricsReporter mMetrics;
    private final RemoteSettings mRemoteSettings;

    public NavigationItemPresenterSelector(final SceneNodePresenterStyles styles, final Context context,
                                           final ContextMenuKeyListener keyListener,
                                           final ImageLoader imageLoader, final SceneNodeLifecycleObservable lifecycleObservable,
                                           final MsaInstructionHelper msaInstructionHelper, final IMetricsReporter metricsReporter,
                                           final NavigationNodePresenterDI.AppItemsOnNavBarLoadedListener appItemsOnNavBarLoadedListener,
                                           final RemoteSettings remoteSettings) {
        mMetrics = metricsReporter;
        mRemoteSettings = remoteSettings;

        mSettingsPresenter = new SettingsNavigationItemPresenter(styles, context);
        mMenuItemPresenter = new NavigationMenuItemPresenter(styles, context);
        mAppItemPresenter = new NavigationAppItemPresenter(
                keyListener, imageLoader, lifecycleObservable, msaInstructionHelper,
                mMetrics, appItemsOnNavBarLoadedListener, mRemoteSettings);
        mAppOverflowPresenter = new NavigationAppOverflowPresenter();
        mNavigationMenuItemIconPresenter = new NavigationMenuItemIconPresenter(context);
        mPresenters = new Presenter[]{mMenuItemPresenter, mSettingsPresenter, mAppItemPresenter,
                mNavigationMenuItemIconPresenter};
    }

    /**
     * Order matters: the id checks come first, so a settings or overflow node is matched by id
     * even if it also carries the appItem type. For example, a node with neither special id, no
     * appItem type and for which Util.isNodeIcon is false gets mMenuItemPresenter. An item that is
     * not a SceneNode fails the cast.
     */
    public Presenter getPresenter(final Object item) {

        SceneNode node = (SceneNode) item;

        if ("l_settings".equals(node.getId())){
            return mSettingsPresenter;
        }

        if ("l_app_overflow_nav_scenenode_id".equals(node.getId())) {
            return mAppOverflowPresenter;
        }

        // With the constant on the left, a property that comes back null simply fails the check.
        if ("appItem".equals((String) node.getAdditionalProperty("sceneNodeType"))){
            return mAppItemPresenter;
        }

        if (Util.isNodeIcon(node)) {
            return mNavigationMenuItemIconPresenter;
        }

        return mMenuItemPresenter;
    }

    public Presenter[] getPresenters() {
        return mPresenters;
    }

}
