/*
 * Pairs a display name with an integer id; the id is the value reported back through
 * onMenuOptionSelected.
 */
package com.amazon.tv.jarvisuilibrary.widget.contextmenu;

public class ContextMenuOption {
    private final int mId;
    private final String mName;

    public ContextMenuOption(String name, int id) {
        mName = name;
        mId = id;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }
}
