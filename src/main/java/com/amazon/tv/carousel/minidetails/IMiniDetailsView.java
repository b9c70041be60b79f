package com.amazon.tv.carousel.minidetails;

import android.content.Context;
import android.view.KeyEvent;

/**
 * A view that shows the mini details of the selected carousel item.
 */
public interface IMiniDetailsView {

    /** Returns true when the key was consumed; clicks and focus changes go to the listener. */
    boolean handleKeyDown(Context context, int keyCode, KeyEvent event, IMiniDetailsListener listener);

    /** Called once a provider has configured the view successfully. */
    void onConfigured();
}
