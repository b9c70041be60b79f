/*
 * A final Action subtype that passes its title and description unchanged to the Action
 * constructor.
 */
package com.amazon.tv.launcher.contextmenu.action;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action;

public final class ChannelGuideActionWrapper extends Action {

    public ChannelGuideActionWrapper(String title, String description) {
        super(title, description);
    }
}
