/*
 * Callback for reporting that a child ViewHolder of a RecyclerView became visible, along with its
 * position.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import androidx.recyclerview.widget.RecyclerView;

public interface IOnChildViewHolderVisibilityChangeListener {
    void onChildViewHolderVisible(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int position);
}
