/*
 * Stand-in for the Cloverleaf support library's TextStyleController (outside code, no registry
 * serves it): names the text node of a scene whose font and color a view copies.
 */
package com.amazon.cloverleafsupportlibrary.controllers;

import com.amazon.cloverleaf.scene.Node;
import com.amazon.cloverleaf.scene.TextNode;

public class TextStyleController {
    private final TextNode mTextNode;

    private TextStyleController(TextNode textNode) {
        mTextNode = textNode;
    }

    /** The style is the text node of that name beside the given node; null when there is none. */
    public static TextStyleController createTextStyleController(Node node, String textStyle) {
        Node styleNode = node.getSibling(textStyle);
        return new TextStyleController(styleNode instanceof TextNode ? (TextNode) styleNode : null);
    }

    public TextNode getTextNode() {
        return mTextNode;
    }

    public int getColorWithAlpha() {
        return mTextNode.getColor();
    }
}
