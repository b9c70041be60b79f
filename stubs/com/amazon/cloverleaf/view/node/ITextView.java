// Stand-in for the Cloverleaf runtime's com.amazon.cloverleaf.view.node.ITextView (outside code no
// registry serves): what a text node asks of the view that draws it.
package com.amazon.cloverleaf.view.node;

import android.graphics.Rect;

public interface ITextView {
    void notifyTextAppearanceChanged();

    void notifyTextSizingChanged();

    float getPivotOffsetX();

    /**
     * The bounds of the text as laid out, into rect.
     */
    void measureText(Rect rect);

    int getTextWidth();

    int getTextHeight();

    void setContentDescription(CharSequence contentDescription);
}
