package com.amazon.tv.launcher.ui.error;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Public interface for showing an error dialog
 */
public interface IDialogCreator {

    /**
     * Shows a modal error dialog with predefined configurations.
     *
     * @param context the context which needs to show the error dialog
     * @param errorModel the error model to be displayed
     * @param onClickListener the listener which will be called if the displayed error Dialog's
     *        button is clicked.
     *
     * @return the error dialog which is created
     */
    public Dialog showNewErrorDialog(
            Context context,
            ErrorModel errorModel,
            DialogInterface.OnClickListener onClickListener);
}
