/*
 * Builds the nav-bar "all apps" overflow button as a square Icon with the apps drawable, a
 * localized content description and a translucent gray unselected background. All setup happens
 * once per view holder. Binding ignores the item and unbinding does nothing.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.amazon.tv.jarvisuilibrary.buttons.Icon;
import com.amazon.tv.launcher.R;
import com.amazon.tv.leanback.widget.Presenter;

public class NavigationAppOverflowPresenter extends Presenter {
    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        Resources res = parent.getResources();
        Icon overflowButton = new Icon(context);
        Drawable overflow = res.getDrawable(R.drawable.caltrain_ic_apps, null);
        overflowButton.getImageView().setImageDrawable(overflow);
        overflowButton.setContentDescription(res.getString(R.string.nav_all_apps));
        overflowButton.setShape(Icon.Shape.SQUARE);
        overflowButton.setUnselectedBackgroundColor(parent.getContext().getResources().getColor(R.color.caltrain_gray_transparent));

        return new Presenter.ViewHolder(overflowButton);
    }

    /**
     * Clearing the highlight on each bind resets state a recycled button may carry from earlier
     * use.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        ((Icon) viewHolder.view).clearHighlight();
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
