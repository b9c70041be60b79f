/*
 * Builds a non-cancelable Android alert dialog from an ErrorModel's title, message and button
 * text. Its single neutral button runs the caller's listener, or just cancels the dialog when the
 * listener is null.
 */
package com.amazon.tv.launcher.ui.error;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ErrorDialog {
    private ErrorDialog() {
    }

    public static AlertDialog createErrorDialog(Context context, ErrorModel errorInformation, DialogInterface.OnClickListener btnClickHandler) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(errorInformation.getTitle());
        if (btnClickHandler == null) {
            alertDialogBuilder.setMessage(errorInformation.getErrorMessage()).setCancelable(false);
        } else {
            alertDialogBuilder.setMessage(errorInformation.getErrorMessage()).setCancelable(false);
        }

        // A null handler is replaced by one that cancels the dialog, so the button still closes
        // it.
        if (btnClickHandler == null) {
            btnClickHandler = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            };
        }
        alertDialogBuilder.setNeutralButton(errorInformation.getButtonText(), btnClickHandler);
        // The dialog is only built here and not shown; the caller must call show().
        return alertDialogBuilder.create();
    }
}
