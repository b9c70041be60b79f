/*
 * Favorite toggle action whose primary text depends on whether the item is currently a favorite.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data;

import android.content.res.Resources;

public class LiveItemCardToggleFavoriteAction extends Action {
    private final boolean mIsFavorite;

    public LiveItemCardToggleFavoriteAction(Resources resources, boolean isFavorite) {
        // isFavorite picks one of two string resources for the label, and resources must be
        // non-null here.
        super(resources.getString(isFavorite ? 2131820691 : 2131820682), null);
        this.mIsFavorite = isFavorite;
    }

    public boolean getIsFavorite() {
        return this.mIsFavorite;
    }
}
