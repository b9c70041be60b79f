/*
 * Keeps all of ViewingOptionActionButtonPresenter's behavior and replaces only view creation. It
 * inflates the disabled action-button layout and wraps it in a ButtonViewHolder keyed to
 * viewing_option_disabled_action.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.database.Observable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.tv.launcher.R;
import com.amazon.tv.leanback.widget.Presenter;

/**
 * A {@link ViewingOptionActionButtonPresenter} that inflates a non-actionable button layout.
 */
public class NonActionableViewingOptionActionButtonPresenter extends ViewingOptionActionButtonPresenter {

    public NonActionableViewingOptionActionButtonPresenter(Observable ticker) {
        super(ticker);
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because the parent view group adds the view itself; inflating with
        // true would attach it twice.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.caltrain_viewing_option_disabled_action_button, parent, false);
        return new ButtonViewHolder(view, R.id.viewing_option_disabled_action);
    }
}
