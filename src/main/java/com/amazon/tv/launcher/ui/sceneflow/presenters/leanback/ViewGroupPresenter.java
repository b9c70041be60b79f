package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import com.amazon.tv.leanback.widget.Presenter;

/**
 * Presenter that also provides the view group presenter actions.
 */
public abstract class ViewGroupPresenter extends Presenter implements IViewGroupPresenterActions {
}
