/*
 * Exposes a view's border style id and a tag object that the helpers check before animating.
 */
package com.amazon.tv.leanback.widget;

public interface IBorderedView {
    int getBorderStyle();

    Object getTag$54cf32c4();
}
