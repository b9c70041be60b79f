/*
 * Stand-in for the Cloverleaf support library's DataProviderUtils (outside code, no registry
 * serves it): builds a styled text from a scene layer whose child text layers each name a field
 * of the data provider; each field's text is drawn in its layer's color.
 */
package com.amazon.cloverleafsupportlibrary.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.amazon.cloverleaf.datasource.DataProviderV3;
import com.amazon.cloverleaf.scene.GroupNode;
import com.amazon.cloverleaf.scene.Node;
import com.amazon.cloverleaf.scene.TextNode;

public final class DataProviderUtils {

    private DataProviderUtils() {
    }

    public static CharSequence GetStyledSpannable(Node node, DataProviderV3 provider) {
        final SpannableStringBuilder text = new SpannableStringBuilder();
        if (!(node instanceof GroupNode)) {
            return text;
        }
        final GroupNode group = (GroupNode) node;
        for (int i = 0; i < group.getChildCount(); i++) {
            final Node child = group.getChild(i);
            final CharSequence part = provider.getTextSpan(child.getName(), null, child);
            if (part == null || part.length() == 0) {
                continue;
            }
            final int start = text.length();
            text.append(part);
            if (child instanceof TextNode) {
                text.setSpan(new ForegroundColorSpan(((TextNode) child).getColor()), start, text.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }
}
