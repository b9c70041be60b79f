package com.amazon.tv.details;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The purchase and watch dialog of an item: its box art on the left, and on the right a banner (title
 * and subtitle) above a container that the presenters fill with the dialog's options.
 */
public class ItemZeroDialog extends LinearLayout {
    private final ImageView mBoxArt;
    private final TextView mBannerTitle;
    private final TextView mBannerSubtitle;
    private final LinearLayout mContainer;

    public ItemZeroDialog(final Context context) {
        this(context, null);
    }

    public ItemZeroDialog(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mBoxArt = new ImageView(context);
        addView(mBoxArt);

        final LinearLayout right = new LinearLayout(context);
        right.setOrientation(VERTICAL);
        mBannerTitle = new TextView(context);
        mBannerSubtitle = new TextView(context);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(VERTICAL);
        right.addView(mBannerTitle);
        right.addView(mBannerSubtitle);
        right.addView(mContainer);
        addView(right);
    }

    public ImageView getBoxArt() {
        return mBoxArt;
    }

    public LinearLayout getContainer() {
        return mContainer;
    }

    /**
     * A null subtitle hides the subtitle line.
     */
    public void setBannerText(final String title, final String subtitle) {
        mBannerTitle.setText(title);
        mBannerSubtitle.setText(subtitle);
        mBannerSubtitle.setVisibility(subtitle == null ? GONE : VISIBLE);
    }
}
