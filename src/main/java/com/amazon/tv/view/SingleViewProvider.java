package com.amazon.tv.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds one content view on demand, for a dialog or container that asks for it when it is shown.
 */
public interface SingleViewProvider {
    View getView(Context context, LayoutInflater layoutInflater, ViewGroup parent);
}
