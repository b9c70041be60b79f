// Stand-in for the Cloverleaf runtime's com.amazon.cloverleaf.view.node.ListNodeRecyclerAdapter
// (outside code no registry serves): the adapter of a scrolling list node: one item scene per data
// item, made on demand, each bound to its item of the list's provider.
package com.amazon.cloverleaf.view.node;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.cloverleaf.datasource.IndexedDataProvider;
import com.amazon.cloverleaf.scene.ListNode;
import com.amazon.cloverleaf.view.SceneView;

public class ListNodeRecyclerAdapter extends RecyclerView.Adapter<ListNodeRecyclerAdapter.ItemHolder> {

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ViewGroup mFrame;

        ItemHolder(ViewGroup frame) {
            super(frame);
            mFrame = frame;
        }
    }

    private final ListNode.AdapterAccessor mAccessor;

    public ListNodeRecyclerAdapter(ListNode.AdapterAccessor accessor) {
        mAccessor = accessor;
    }

    @Override
    public int getItemCount() {
        return mAccessor.getDataSourceItemCount();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        android.widget.FrameLayout frame = new android.widget.FrameLayout(parent.getContext());
        if (parent instanceof ListNodeRecyclerView) {
            ListNodeRecyclerView list = (ListNodeRecyclerView) parent;
            frame.setLayoutParams(new RecyclerView.LayoutParams(list.getListItemWidth(), list.getListItemHeight()));
        }
        return new ItemHolder(frame);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        while (mAccessor.getItemScenes().size() <= position) {
            if (mAccessor.inflateListItem() == null) {
                return;
            }
        }
        SceneView item = mAccessor.getItemScenes().get(position);
        if (item.getParent() instanceof ViewGroup && item.getParent() != holder.mFrame) {
            ((ViewGroup) item.getParent()).removeView(item);
        }
        if (item.getParent() == null) {
            holder.mFrame.removeAllViews();
            holder.mFrame.addView(item);
        }
        if (mAccessor.getDataSource() != null) {
            item.getRootNode().applyDataSourceForSubScene(new IndexedDataProvider(mAccessor.getDataSource(), position));
        }
    }
}
