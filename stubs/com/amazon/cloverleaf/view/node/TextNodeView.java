// Stand-in for the Cloverleaf runtime's com.amazon.cloverleaf.view.node.TextNodeView (outside code
// no registry serves): the view of a one-line text node: a TextView showing the node's text in its
// color, size, typeface and alignment, sized to the text.
package com.amazon.cloverleaf.view.node;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.amazon.cloverleaf.scene.Node;
import com.amazon.cloverleaf.scene.TextNode;
import com.amazon.cloverleaf.scene.ViewNode;

public class TextNodeView extends TextView implements ITextView, INodeView {

    protected final TextNode mNode;

    public TextNodeView(Context context, TextNode node) {
        super(context);
        mNode = node;
        setIncludeFontPadding(false);
        setSingleLine(!node.isParagraphText());
    }

    @Override
    public Node getNode() {
        return mNode;
    }

    @Override
    public void notifyTextAppearanceChanged() {
        setText(mNode.getText());
        setTextColor(mNode.getColor());
        if (mNode.getTypeface() != null) {
            setTypeface(mNode.getTypeface());
        }
        if (mNode.isEllipsed()) {
            setEllipsize(TextUtils.TruncateAt.END);
        } else if (mNode.isMarqueed()) {
            setEllipsize(TextUtils.TruncateAt.MARQUEE);
            setMarqueeRepeatLimit(mNode.getMarqueeRepeat());
        }
        int horizontal;
        switch (mNode.getHAlign()) {
            case Center:
                horizontal = Gravity.CENTER_HORIZONTAL;
                break;
            case Right:
                horizontal = Gravity.RIGHT;
                break;
            default:
                horizontal = Gravity.LEFT;
                break;
        }
        setGravity(horizontal | Gravity.TOP);
        invalidate();
    }

    @Override
    public void notifyTextSizingChanged() {
        // A sizing change may carry new text (setText) or end an update that dropped appearance changes.
        notifyTextAppearanceChanged();
        if (mNode.getFontSize() > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, mNode.getFontSize());
        }
        if (mNode.getMaxLines() > 0) {
            setMaxLines(mNode.getMaxLines());
        }
        requestLayout();
    }

    @Override
    public float getPivotOffsetX() {
        return 0;
    }

    @Override
    public void measureText(Rect rect) {
        CharSequence text = mNode.getText();
        Paint paint = getPaint();
        int width = text == null ? 0 : (int) Math.ceil(paint.measureText(text, 0, text.length()));
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        rect.set(0, 0, width, metrics.descent - metrics.ascent);
    }

    @Override
    public int getTextWidth() {
        Rect rect = new Rect();
        measureText(rect);
        return rect.width();
    }

    @Override
    public int getTextHeight() {
        Rect rect = new Rect();
        measureText(rect);
        return rect.height();
    }

    /**
     * Draws the text with a blend mode (its own layer), or normally for Default.
     */
    public void setBlendMode(ViewNode.BlendMode blendMode) {
        Paint paint = new Paint();
        switch (blendMode) {
            case Add:
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
                break;
            case Multiply:
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
                break;
            case Screen:
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
                break;
            default:
                setLayerType(View.LAYER_TYPE_NONE, null);
                return;
        }
        setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }
}
