/*
 * A final Action holding a title and description, plus an item object stored once in a private
 * final field.
 */
package com.amazon.tv.launcher.contextmenu.action;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action;

public final class ThirdPartyCWRemovalAction extends Action {

    private final Object item;

    public ThirdPartyCWRemovalAction(String title, String description, Object item) {
        super(title, description);
        this.item = item;
    }

}
