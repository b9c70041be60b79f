package com.amazon.tv.launcher.ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ListView;

import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.launcher.util.Util;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Dialog that lists every FeatureTreatment after a leading "Clear override" entry. The host
 * activity must implement FeatureTreatmentSelectorDialogListener.
 */
public class FeatureTreatmentSelectorDialogFragment extends DialogFragment {

    public interface FeatureTreatmentSelectorDialogListener {

        /**
         * item is the adapter entry at the checked position, either "Clear override" or one of the
         * treatment strings.
         */
        void onDialogClick(DialogFragment dialog, Object item);
    }
    // Use this instance of interface to deliver action events
    private FeatureTreatmentSelectorDialogListener mListener;

    /**
     * Fails at attach time if the host activity does not implement the listener, rather than later
     * on OK.
     */
    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Verify that the host activity implements the callback interface
        try {
            // Keep the host activity as listener so we can send events to it
            mListener = (FeatureTreatmentSelectorDialogListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + "must implement FeatureTreatmentSelectionDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        ArrayList<String> treatments = new ArrayList<>(Arrays.asList(Util.getStringArrayFromEnumValues(FeatureTreatment
                .values())));
        // Index 0 is "Clear override", so every treatment sits one position after its index in
        // values().
        treatments.add(0, "Clear override");
        // A checked index of -1 preselects nothing. The empty item listener only records the
        // choice, which takes effect on OK.
        builder.setTitle("Select treatment").setSingleChoiceItems((CharSequence[]) treatments
                .toArray(new String[treatments.size()]), -1,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                    }
                }).setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        AlertDialog alertDialog = (AlertDialog) dialog;
                        ListView listView = alertDialog.getListView();
                        // Send the positive button event back to the host activity
                        if (listView.getCheckedItemPosition() > -1) {
                            Object item = listView.getAdapter().getItem(listView
                                    .getCheckedItemPosition());
                            mListener.onDialogClick(FeatureTreatmentSelectorDialogFragment.this,
                                    item);
                        }
                    }
                });

        // Create the AlertDialog object and return it
        return builder.create();
    }
}
