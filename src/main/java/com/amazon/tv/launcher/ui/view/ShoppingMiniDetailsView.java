/*
 * A shopping mini-details view that is an empty frame layout: it meets the mini-details view
 * interface without reacting to keys or configuration. It keeps only the three standard view
 * constructors, and the two-argument one passes -1 as the style argument.
 */
package com.amazon.tv.launcher.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.amazon.tv.carousel.minidetails.IMiniDetailsListener;
import com.amazon.tv.carousel.minidetails.IMiniDetailsView;
import com.amazon.tv.view.FrameLayoutLTR;

public class ShoppingMiniDetailsView extends FrameLayoutLTR implements IMiniDetailsView {

    private static final String TAG = ShoppingMiniDetailsView.class.getSimpleName();
    public ShoppingMiniDetailsView(final Context context) {
        super(context);
    }

    public ShoppingMiniDetailsView(final Context context, final AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ShoppingMiniDetailsView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean handleKeyDown(Context context, int keyCode, KeyEvent event, IMiniDetailsListener listener) {
        // Returns false for every key, so this view consumes none of them.
        return false;
    }

    @Override
    public void onConfigured() {
    }
}
