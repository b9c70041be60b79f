/*
 * A settings mini-details view with no behaviour beyond its frame layout base: it meets the
 * mini-details view interface with a key handler that consumes nothing and an empty configuration
 * callback.
 */
package com.amazon.tv.launcher.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.amazon.tv.carousel.minidetails.IMiniDetailsListener;
import com.amazon.tv.carousel.minidetails.IMiniDetailsView;
import com.amazon.tv.view.FrameLayoutLTR;

public class SettingsMiniDetailsView extends FrameLayoutLTR implements IMiniDetailsView {

    public SettingsMiniDetailsView(final Context context) {
        super(context);
    }

    public SettingsMiniDetailsView(final Context context, final AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SettingsMiniDetailsView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean handleKeyDown(Context context, int keyCode, KeyEvent event, IMiniDetailsListener listener) {
        // Always false, whatever the key code, event or listener.
        return false;
    }

    @Override
    public void onConfigured() {
    }
}
