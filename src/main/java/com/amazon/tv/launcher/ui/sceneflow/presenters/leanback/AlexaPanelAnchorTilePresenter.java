/*
 * Binds reference items as its base presenter does, then gives each tile a fixed width and height
 * taken from two dimension resources.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.view.ViewGroup;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

public class AlexaPanelAnchorTilePresenter extends ReferenceItemPresenter {
    public AlexaPanelAnchorTilePresenter(SceneNodeLifecycleObservable sceneNodeLifecycleObservable, RemoteSettings remoteSettings) {
        super(sceneNodeLifecycleObservable, remoteSettings);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        super.onBindViewHolder(viewHolder, item);
        // The base bind runs first, so these layout params replace any set earlier; the float
        // dimensions are cut down to whole pixels.
        viewHolder.view.setLayoutParams(new ViewGroup.LayoutParams((int) viewHolder.view.getContext().getResources().getDimension(2131166371), (int) viewHolder.view.getContext().getResources().getDimension(2131166370)));
    }
}
