package com.amazon.tv.jarvisuilibrary.cards;

/**
 * List of operations that the border-drawing logic needs to work with a view.
 */
public interface IBorderedView {

    int getBorderStyle();

    float getClickLevel();

    void setSelectionLevel(float selectionLevel);

    void setClickLevel(float clickLevel);

    /**
     * Same signature as View.setTag(int, Object) and getTag(int), so View subclasses already
     * provide them.
     */
    void setTag(int key, Object tag);

    Object getTag(int key);
}
