package com.amazon.tv.leanback.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * A row header with an icon beside its name. The icon is a drawable resource; 0 means none.
 */
public class IconHeaderItem extends HeaderItem {

    private final int mIconResId;

    public IconHeaderItem(String name) {
        this(name, 0);
    }

    public IconHeaderItem(String name, int iconResId) {
        super(name);
        mIconResId = iconResId;
    }

    /**
     * The icon sized to its intrinsic bounds, ready for a compound drawable; null without one.
     */
    public Drawable getIconDrawable(Context context) {
        if (mIconResId == 0) {
            return null;
        }
        Drawable icon = context.getDrawable(mIconResId);
        if (icon != null) {
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        }
        return icon;
    }
}
