/*
 * ListView that moves its selection one row at a time on D-pad up and down and keeps the selected
 * row a fixed distance from the top. Other keys are passed to the parent class unchanged.
 */
package com.amazon.tv.launcher.ui.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.SoundEffectConstants;

import com.amazon.tv.view.ListViewPlus;

public class DisambiguationListView extends ListViewPlus {

    /**
     * Pixel offset from the top given to each new selection. It defaults to 0, which puts the
     * selected row at the top.
     */
    private int mSelectedPositionFromTop;

    public DisambiguationListView(Context context) {
        super(context);
    }

    public DisambiguationListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisambiguationListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // D-pad up and down always report handled, even at either end of the list or while
        // disabled, so those presses stop here.
        boolean keyHandled = true;

        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            // Clicks only on the first press, not on auto-repeat while the key is held.
            if (event.getRepeatCount() == 0) {
                playSoundEffect(SoundEffectConstants.CLICK);
            }

            int nextPosition = getSelectedItemPosition() + 1;
            // Stops at the last row. setSelectionFromTop then scrolls so the new row sits
            // mSelectedPositionFromTop pixels below the top.
            if (isEnabled() && nextPosition < getCount()) {
                setSelectionFromTop(nextPosition, mSelectedPositionFromTop);
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            if (event.getRepeatCount() == 0) {
                playSoundEffect(SoundEffectConstants.CLICK);
            }

            int nextPosition = getSelectedItemPosition() - 1;
            // Stops at the first row.
            if (isEnabled() && nextPosition >= 0) {
                setSelectionFromTop(nextPosition, mSelectedPositionFromTop);
            }
        } else {
            keyHandled = super.onKeyDown(keyCode, event);
        }
        return keyHandled;
    }

    /**
     * Sets the desired offset from the top of the ListView for the selected item.
     *
     * @param selectedPositionFromTop How far from the top of the ListView the selected item should be. 0 is the top of
     *                                the ListView.
     */
    public void setSelectedPositionFromTop(int selectedPositionFromTop) {
        mSelectedPositionFromTop = selectedPositionFromTop;
    }
}
