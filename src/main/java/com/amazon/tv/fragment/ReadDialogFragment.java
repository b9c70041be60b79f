/*
 * Inflates the read_dialog layout and adds the content view from its provider to the layout's
 * root. In onStart it resizes the dialog window from the pixel sizes held in its arguments.
 */
package com.amazon.tv.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.tv.launcher.R;
import com.amazon.tv.view.SingleViewProvider;

/**
 * A dialog showing text to read, whose content view comes from a provider. The arguments
 * DIALOG_WIDTH and DIALOG_HEIGHT give its size in pixels.
 */
public class ReadDialogFragment extends DialogFragment {

    public static final String DIALOG_WIDTH = "DIALOG_WIDTH";
    public static final String DIALOG_HEIGHT = "DIALOG_HEIGHT";

    /**
     * Must be set before onCreateView runs; while it is null, the dialog shows the inflated layout
     * with no content view added.
     */
    private SingleViewProvider mContentViewProvider;

    public void setContentViewProvider(final SingleViewProvider contentViewProvider) {
        mContentViewProvider = contentViewProvider;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final ViewGroup root = (ViewGroup) inflater.inflate(R.layout.read_dialog, container, false);
        if (mContentViewProvider != null) {
            root.addView(mContentViewProvider.getView(getActivity(), inflater, root));
        }
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        final Bundle args = getArguments();
        // A size missing from the arguments falls back to WRAP_CONTENT, and with no arguments or
        // no dialog the window keeps its default size.
        if (args != null && getDialog() != null) {
            getDialog().getWindow().setLayout(args.getInt(DIALOG_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT),
                    args.getInt(DIALOG_HEIGHT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
