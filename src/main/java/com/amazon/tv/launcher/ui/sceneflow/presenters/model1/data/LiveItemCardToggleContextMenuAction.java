/*
 * Context-menu action whose option string serves both as its primary text and as the value
 * returned by getContextMenuOption.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data;

public class LiveItemCardToggleContextMenuAction extends Action {
    private final String contextMenuOption;

    public LiveItemCardToggleContextMenuAction(String contextMenuOption) {
        super(contextMenuOption, null);
        this.contextMenuOption = contextMenuOption;
    }

    public String getContextMenuOption() {
        return this.contextMenuOption;
    }
}
