package com.amazon.tv.jarvisuilibrary.widget.contextmenu;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

/**
 * Key listener that hands the release of the menu key to onMenuButtonUp. Other keys are left
 * unconsumed.
 */
public abstract class ContextMenuKeyListener implements View.OnKeyListener {

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_UP) {
            return onMenuButtonUp(view.getContext());
        }
        return false;
    }

    /**
     * @return true when the menu was shown and the key is consumed
     */
    protected abstract boolean onMenuButtonUp(Context context);
}
