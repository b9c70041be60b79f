// Stand-in for the Cloverleaf runtime's com.amazon.cloverleaf.view.node.TextNodeParagraphView
// (outside code no registry serves): the view of a paragraph text node, wrapped in the node's text
// bounds.
package com.amazon.cloverleaf.view.node;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.amazon.cloverleaf.scene.TextNode;

public class TextNodeParagraphView extends TextNodeView {

    public TextNodeParagraphView(Context context, TextNode node) {
        super(context, node);
        setSingleLine(false);
    }

    @Override
    public void measureText(Rect rect) {
        Rect bounds = mNode.getTextBounds();
        if (bounds != null) {
            rect.set(bounds);
        } else {
            super.measureText(rect);
        }
    }

    /**
     * A paragraph that matters to accessibility is read as a whole, so its contents are not.
     */
    public void updateImportantForAccessibility(int importance) {
        setImportantForAccessibility(importance);
        if (importance == View.IMPORTANT_FOR_ACCESSIBILITY_YES) {
            setFocusable(true);
        }
    }
}
