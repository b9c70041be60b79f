/*
 * Decorates each navigation menu item view made by the base presenter with a settings badge
 * drawable on the view's overlay, sized to the menu icon and shifted by offsets read once at
 * construction.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.amazon.tv.launcher.R;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

public class SettingsNavigationItemPresenter extends NavigationMenuItemPresenter {

	private final int mBadgeOffsetDx;
	private final int mBadgeOffsetDy;
	private final Context mContext;


	public SettingsNavigationItemPresenter(SceneNodePresenterStyles styles, Context context) {
		super(styles, context);
		mContext = context;

		// The horizontal offset is fixed at zero; only the vertical shift comes from a dimension
		// resource.
		mBadgeOffsetDx = 0;
		mBadgeOffsetDy = context.getResources().getDimensionPixelOffset(R.dimen.navigation_menu_item_settings_badge_offset_dy);
	}

	@Override
	public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
		Presenter.ViewHolder viewHolder = super.onCreateViewHolder(parent);

		Drawable available = mContext.getDrawable(R.drawable.settings_available_badge);
		int dimSize = mContext.getResources().getDimensionPixelSize(R.dimen.navigation_menu_list_item_icon_size);
		Rect bounds = new Rect(0, 0, dimSize, dimSize);
		// Example: with a 48 px icon size and a 6 px dy, the badge bounds become (0, 6, 48, 54) in
		// view coordinates.
		bounds.offset(mBadgeOffsetDx, mBadgeOffsetDy);
		available.setBounds(bounds);
		viewHolder.view.getOverlay().add(available);

		return viewHolder;
	}
}
