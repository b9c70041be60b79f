/*
 * Presents ref items as covers that show no image and cannot take focus. Binding runs the normal
 * cover bind and then clears the ImageView's drawable.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.VisibilityAwarePresenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

public class RefItemPresenter extends DefaultCoverPresenter {
    public RefItemPresenter(SceneNodeLifecycleObservable lifecycleObservable, RemoteSettings remoteSettings) {
        super(lifecycleObservable, remoteSettings);
    }

    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        super.onBindViewHolder(viewHolder, item);
        ((ImageView) viewHolder.view).setImageDrawable(null);
    }

    public VisibilityAwarePresenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        VisibilityAwarePresenter.ViewHolder holder = super.onCreateViewHolder(parent);
        // A view that is not focusable cannot take focus, so D-pad navigation passes over these
        // items.
        holder.view.setFocusable(false);
        return holder;
    }
}
