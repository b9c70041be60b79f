/*
 * A final Action that pairs a title and description with an arbitrary item object, which getItem
 * returns exactly as stored.
 */
package com.amazon.tv.launcher.contextmenu.action;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action;

public final class DefaultAction extends Action {

    /**
     * Set once by the constructor without a null check.
     */
    private final Object item;

    public DefaultAction(String title, String description, Object item) {
        super(title, description);
        this.item = item;
    }

    public final Object getItem() {
        return item;
    }
}
