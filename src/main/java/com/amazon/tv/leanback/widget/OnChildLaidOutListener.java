package com.amazon.tv.leanback.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Hears that a grid has laid out one of its children.
 */
public interface OnChildLaidOutListener {
    void onChildLaidOut(ViewGroup parent, View view, int position, long id);
}
