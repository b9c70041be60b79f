/*
 * Layout state that also carries a command mode, starting at 1; the transforms apply selection
 * highlighting only when the mode is 0.
 */
package com.amazon.tv.caltrain.widget;

import com.amazon.tv.leanback.scrolling.LayoutState;

class CaltrainLayoutState extends LayoutState {

    private int mCommandMode;

    public CaltrainLayoutState() {
        mCommandMode = 1;
    }

    public int getCommandMode() {
        return mCommandMode;
    }

    public void setCommandMode(int commandMode) {
        this.mCommandMode = commandMode;
    }
}
