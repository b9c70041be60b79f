/*
 * Shows the error entry of a profile picker row as a RefreshButton in a visibility-aware view
 * holder, and on unbind calls endLoading on that button after CoverPresenter's own unbind.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.view.ViewGroup;

import com.amazon.tv.launcher.ui.profile.RefreshButton;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.VisibilityAwarePresenter;

public class ProfilePickerRowErrorItemPresenter extends CoverPresenter {

    @Override
    public VisibilityAwarePresenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        RefreshButton refreshButton = new RefreshButton(parent.getContext());
        return new VisibilityAwarePresenter.ViewHolder(refreshButton);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder holder) {
        super.onUnbindViewHolder(holder);

        // The cast holds because onCreateViewHolder here creates only RefreshButton views.
        RefreshButton refreshButton = (RefreshButton) holder.view;
        refreshButton.endLoading();
    }
}
