package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails;

import android.view.View;
import android.view.ViewGroup;

import com.amazon.tv.leanback.widget.Presenter;

/**
 * Default mini detail presenter that simply shows an empty View.
 */
public class MBDefaultMiniDetailsPresenter extends Presenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Placeholder view with no content. Bind and unbind do nothing, so there is no state to
        // reset.
        return new ViewHolder(new View(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // no op
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        // no op
    }
}
