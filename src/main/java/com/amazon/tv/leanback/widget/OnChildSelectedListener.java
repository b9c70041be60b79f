/*
 * Callback that receives the parent, the selected child view, its position and its id.
 */
package com.amazon.tv.leanback.widget;

import android.view.View;
import android.view.ViewGroup;

public interface OnChildSelectedListener {

    public void onChildSelected(ViewGroup parent, View view, int position, long id);

}
