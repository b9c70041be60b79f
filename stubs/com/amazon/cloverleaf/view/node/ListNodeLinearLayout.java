// Stand-in for the Cloverleaf runtime's com.amazon.cloverleaf.view.node.ListNodeLinearLayout
// (outside code no registry serves): the view of a list node that does not scroll: its items in a
// row or column.
package com.amazon.cloverleaf.view.node;

import android.content.Context;
import android.widget.LinearLayout;

import com.amazon.cloverleaf.scene.ListNode;
import com.amazon.cloverleaf.scene.Node;

public class ListNodeLinearLayout extends LinearLayout implements INodeView {

    private final ListNode mNode;

    public ListNodeLinearLayout(Context context, ListNode node) {
        super(context);
        mNode = node;
        setClipChildren(false);
    }

    @Override
    public Node getNode() {
        return mNode;
    }
}
