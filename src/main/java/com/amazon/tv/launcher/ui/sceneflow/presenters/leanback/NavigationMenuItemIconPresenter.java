/*
 * Shows navigation menu entries as TextIcon buttons. On bind it looks up an icon by the scene
 * node's id in a fixed map, then sets the label from Util and the node's content description.
 * Unbind nulls the icon, text and description, so a recycled view shows no stale values.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.amazon.tv.jarvisuilibrary.buttons.TextIcon;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

public class NavigationMenuItemIconPresenter extends Presenter {
    private final Context mContext;

    /**
     * Both "KT_NAV_MENU_LIBRARY" and "l_live" map to the tvlibrary drawable. ImmutableMap's
     * builder throws at build() if a key is repeated, so new ids must be distinct.
     */
    private static final Map<String, Integer> ICON_RESOURCE_ID_BY_ID = new ImmutableMap.Builder<String, Integer>()
            .put("KT_NAV_MENU_FIND",      R.drawable.caltrain_ic_find)
            .put("KT_NAV_MENU_HOME",      R.drawable.caltrain_ic_home)
            .put("KT_NAV_MENU_LIVE",      R.drawable.caltrain_ic_live)
            .put("KT_NAV_MENU_FREE",      R.drawable.caltrain_ic_free)
            .put("KT_NAV_MENU_GAMES",     R.drawable.caltrain_ic_games)
            .put("KT_NAV_MENU_LIBRARY",   R.drawable.caltrain_ic_tvlibrary)
            .put("l_live",                R.drawable.caltrain_ic_tvlibrary)
            .build();

    public NavigationMenuItemIconPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        SceneNode sceneNode = (SceneNode) item;
        TextIcon button = (TextIcon) viewHolder.view;

        // Ids missing from the map leave the icon unchanged, which is none after
        // onUnbindViewHolder has run.
        if (ICON_RESOURCE_ID_BY_ID.containsKey(sceneNode.getId())) {
            // The drawable is resolved from the constructor's context, not from the view's
            // context.
            Drawable icon = mContext.getDrawable(ICON_RESOURCE_ID_BY_ID.get(sceneNode.getId()));
            button.setIconDrawable(icon);
        }

        button.setText(Util.getLabelFromSceneNode(sceneNode, mContext));
        button.setContentDescription(sceneNode.getContentDescription());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        TextIcon textIconView
                = new TextIcon(context);
        textIconView.setFocusable(true);
        textIconView.setFocusableInTouchMode(true);

        return new ViewHolder(textIconView);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder holder) {
        TextIcon textIconView = (TextIcon) holder.view;
        textIconView.setIconDrawable(null);
        textIconView.setText(null);
        textIconView.setContentDescription(null);
    }
}
