package com.amazon.tv.leanback.widget;

/**
 * The header of a row: an id and a name. Hands on to the served leanback HeaderItem.
 */
public class HeaderItem extends androidx.leanback.widget.HeaderItem {

    public HeaderItem(long id, String name) {
        super(id, name);
    }

    public HeaderItem(String name) {
        super(name);
    }
}
