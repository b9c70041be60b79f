// Stand-in for the Cloverleaf runtime's com.amazon.cloverleaf.view.node.ListNodeRecyclerView
// (outside code no registry serves): the view of a scrolling list node: a RecyclerView in the
// list's orientation whose items all have the item scene's size; with end alignment, padding lets
// the last items scroll up to the start.
package com.amazon.cloverleaf.view.node;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.cloverleaf.scene.ListNode;
import com.amazon.cloverleaf.scene.Node;

public class ListNodeRecyclerView extends RecyclerView implements INodeView {

    private final ListNode mNode;
    private int mItemWidth;
    private int mItemHeight;

    public ListNodeRecyclerView(Context context, ListNode node) {
        super(context);
        mNode = node;
        setLayoutManager(new LinearLayoutManager(context,
                node.getOrientation() == ListNode.Orientation.Horizontal ? HORIZONTAL : VERTICAL, false));
        setClipChildren(false);
    }

    @Override
    public Node getNode() {
        return mNode;
    }

    public void setListItemDimension(int width, int height) {
        mItemWidth = width;
        mItemHeight = height;
    }

    public int getListItemWidth() {
        return mItemWidth;
    }

    public int getListItemHeight() {
        return mItemHeight;
    }

    /**
     * Pads the end so that, with at least the list's minimum of items, the last one can scroll
     * to the start.
     */
    public void setEndAlignPadding(int itemCount) {
        boolean horizontal = mNode.getOrientation() == ListNode.Orientation.Horizontal;
        int itemSize = horizontal ? mItemWidth : mItemHeight;
        int viewSize = horizontal ? mNode.getContentWidth() : mNode.getContentHeight();
        int padding = itemCount >= mNode.getEndAlignMinItems() ? Math.max(0, viewSize - itemSize) : 0;
        setClipToPadding(false);
        if (horizontal) {
            setPadding(getPaddingLeft(), getPaddingTop(), padding, getPaddingBottom());
        } else {
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), padding);
        }
    }
}
