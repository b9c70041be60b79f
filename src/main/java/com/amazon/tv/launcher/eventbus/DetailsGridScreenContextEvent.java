/*
 * Pairs a CurrentViewUpdatedEvent with the UIElements for the current screen, so that one post
 * delivers both to FarFieldDetailsPageEventHandler.onReceiveDetailPageBrowseEvent on the posting
 * thread. Both fields are final and keep the references passed in, nulls included.
 */
package com.amazon.tv.launcher.eventbus;

import com.amazon.superbowltypes.context.alexauicontroller.UIElements;
import com.amazon.superbowltypes.events.localvoiceui.CurrentViewUpdatedEvent;

public class DetailsGridScreenContextEvent {
    private final CurrentViewUpdatedEvent mCurrentViewUpdatedEvent;
    private final UIElements mUIElements;

    public DetailsGridScreenContextEvent(CurrentViewUpdatedEvent currentViewUpdatedEvent, UIElements uiElements) {
        this.mCurrentViewUpdatedEvent = currentViewUpdatedEvent;
        this.mUIElements = uiElements;
    }

    public CurrentViewUpdatedEvent getCurrentViewUpdatedEvent() {
        return mCurrentViewUpdatedEvent;
    }

    public UIElements getUIElements() {
        return mUIElements;
    }
}
