/*
 * Confirmation dialog for a recording that is not airing now. newInstance stores a launch intent
 * and a completed flag in the fragment arguments. onCreateDialog picks the title from that flag.
 * The positive button starts the stored intent and then dismisses.
 */
package com.amazon.tv.launcher.ui.live;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.amazon.tv.launcher.R;

import dagger.android.AndroidInjection;

public class NotAiringDialogFragmentDI extends DialogFragment {

  public static NotAiringDialogFragmentDI newInstance(Intent sourceId, boolean completed) {
    final NotAiringDialogFragmentDI dialog = new NotAiringDialogFragmentDI();

    final Bundle args = new Bundle();
    args.putParcelable("sourceId", sourceId);
    args.putBoolean("completed", completed);

    dialog.setArguments(args);

    return dialog;
  }

  @Override
  public void onAttach(final Context context) {
    // Dagger injection happens before super.onAttach runs.
    AndroidInjection.inject(this);

    super.onAttach(context);
  }

  @Override
  public Dialog onCreateDialog(final Bundle savedInstanceState) {
    // True selects the finished text and false the on-later text; a missing key reads as false.
    int notAiringTextRes = getArguments().getBoolean("completed")
        ? R.string.recording_finished_text
        : R.string.recording_onlater_text;
    final String notAiringText = getActivity().getString(notAiringTextRes);

    return new AlertDialog.Builder(getActivity())
        .setTitle(notAiringText)
        .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dismiss();
          }
        })
        .setPositiveButton(R.string.restaurants_dialog_navigate, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // With a null intent the button only dismisses the dialog.
            final Intent sourceId = getArguments().getParcelable("sourceId");
            if (sourceId != null) {
              startActivity(sourceId);
            }
            dismiss();
          }
        })
        .setMessage(R.string.recordings_dialog_not_airing)
        .create();
  }
}
