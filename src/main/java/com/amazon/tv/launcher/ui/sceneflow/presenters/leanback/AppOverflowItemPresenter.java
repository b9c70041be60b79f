/*
 * Presents the overflow button on the navigation bar with the same app-tile behavior as other
 * navigation app items, differing only in that each created tile gets a fixed pixel width and
 * height read from two dimension resources.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.content.res.Resources;
import android.view.ViewGroup;

import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.jarvisuilibrary.buttons.AppTile;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuKeyListener;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.NavigationNodePresenterDI;
import com.amazon.tv.launcher.util.MsaInstructionHelper;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

/**
 * Special presenter for the overflow button on the Nav Bar.
 */
public class AppOverflowItemPresenter extends NavigationAppItemPresenter {
    /**
     * Passes every dependency unchanged to NavigationAppItemPresenter; the overflow presenter
     * keeps no state of its own.
     */
    public AppOverflowItemPresenter(ContextMenuKeyListener contextMenuKeyListener, ImageLoader imageLoader, SceneNodeLifecycleObservable sceneNodeLifecycleObservable, MsaInstructionHelper msaInstructionHelper, IMetricsReporter metricsReporter, NavigationNodePresenterDI.AppItemsOnNavBarLoadedListener appsLoadedListener, RemoteSettings remoteSettings) {
        super(contextMenuKeyListener, imageLoader, sceneNodeLifecycleObservable, msaInstructionHelper, metricsReporter, appsLoadedListener, remoteSettings);
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Presenter.ViewHolder holder = super.onCreateViewHolder(parent);
        // This overflow button is represented by the same AppTile as other app buttons are,
        // so its size is set by force setting new layout params
        AppTile appTile = (AppTile) (holder.view);
        // The view created by the parent presenter must be an AppTile, as the cast above requires.
        Resources resources = appTile.getContext().getResources();
        // getDimensionPixelSize converts each dimension to whole pixels for the current display.
        int width = resources.getDimensionPixelSize(2131165340);
        int height = resources.getDimensionPixelSize(2131165339);
        // Plain ViewGroup.LayoutParams replace whatever params the tile had, so only width and
        // height are carried and any margin values set earlier are dropped.
        appTile.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return holder;
    }
}
