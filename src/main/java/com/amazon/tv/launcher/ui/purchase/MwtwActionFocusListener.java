package com.amazon.tv.launcher.ui.purchase;

import com.amazon.tv.mediabrowse.model.presentation.Action;

/**
 * Method signature for a class that will receive callback for focus change on MWTW view
 * buttons.
 *
 */
public interface MwtwActionFocusListener {

    /**
     * Method to be called on a focus change for change in focus on MwtwActionGroup
     * @param action Action associated with the view button
     * @param focused New value on whether the views focus has changed
     */
    void onFocusChanged(Action action, boolean focused);
}
