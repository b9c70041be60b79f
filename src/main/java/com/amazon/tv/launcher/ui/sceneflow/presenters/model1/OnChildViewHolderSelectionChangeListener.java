/*
 * An abstract selection listener that adds an empty onChildViewHolderDeselected(RecyclerView)
 * hook, so subclasses override it only when deselection needs handling.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.tv.leanback.widget.OnChildViewHolderSelectedListener;

public abstract class OnChildViewHolderSelectionChangeListener extends OnChildViewHolderSelectedListener {
    public void onChildViewHolderDeselected(RecyclerView parent) {
    }
}
