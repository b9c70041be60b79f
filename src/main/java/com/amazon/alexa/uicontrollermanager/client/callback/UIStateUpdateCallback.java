package com.amazon.alexa.uicontrollermanager.client.callback;

import com.amazon.alexa.uicontrollermanager.api.uistate.model.UIStateUpdateResult;

/**
 * Callback that provides the status of a UIState update operation.
 */
public interface UIStateUpdateCallback {
    /**
     * Invoked once the UIState update has been reported.
     *
     * @param uiStateUpdateResult result of the update
     */
    void onReported(UIStateUpdateResult uiStateUpdateResult);

}
