/*
 * On every bind, after the parent bind runs, sets the view's accessibility delegate to the shared
 * cover delegate taken from the dependency container.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.VisibilityAwarePresenter;

public abstract class CoverPresenter extends VisibilityAwarePresenter
{

    public void onBindViewHolder(Presenter.ViewHolder viewholder, Object item)
    {
        super.onBindViewHolder(viewholder, item);
        viewholder.view.setAccessibilityDelegate(Dependencies.get().getCoverAccessibilityDelegate());
    }
}
