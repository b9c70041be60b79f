/*
 * Debug dialog for one comrade, whose partner id arrives as the "provider" argument. onStart looks
 * the comrade up through ComradeManager, labels the dialog with the id, and wires two buttons. For
 * a ThirdPartyComrade, one opens a single-field form whose submitted value is passed to
 * getNewIntent and started as an activity; the other opens the app store page for the partner id
 * for any comrade type. The form is hosted in the comrade_ipc container captured during onStart.
 */
package com.amazon.tv.launcher.content;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.view.inputmethod.WizardField;
import com.amazon.tv.view.inputmethod.WizardForm;
import com.amazon.tv.view.inputmethod.WizardListener;

public class ComradeDebugDetailsFragment extends DialogFragment {

    /**
     * Set in onStart and read when the IPC button's form is built; null until then.
     */
    @Nullable
    private ViewGroup mContainer;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        // No title bar and a transparent window background, so only the inflated layout is drawn.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comrade_details, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        View view = getView();
        // Wiring needs the inflated layout; with no view there is nothing to bind, so the method
        // exits.
        if (view == null) {
            return;
        }
        mContainer = (ViewGroup) view.findViewById(R.id.comrade_ipc);

        final String providerId = getArguments().getString("provider");

        ComradeManager comradeManager = Dependencies.get().getComradeManager();
        // getComrade never returns null: for an id the manager doesn't know it creates and stores
        // an UnknownComrade, so opening this dialog can add such an entry.
        final IComrade comrade = comradeManager.getComrade(providerId);

        final String providerString = getString(R.string.provider_id_header, providerId);
        TextView providerLabel = (TextView) view.findViewById(R.id.provider_text);
        providerLabel.setText(providerString);

        Button ipcButton = (Button) view.findViewById(R.id.ipc_button);
        // Only a ThirdPartyComrade can build the intent used below, so the related view is shown
        // for it and hidden for every other type.
        if (comrade instanceof ThirdPartyComrade) {
            view.findViewById(2131427903).setVisibility(View.VISIBLE);
            ipcButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WizardForm activityForm = new WizardForm(mContainer, getActivity());
                    // Empty input is allowed and validateField accepts every value, so submit
                    // always proceeds with whatever text was typed.
                    final WizardField inputId = new WizardField(0);
                    inputId.setHint("Input an ID to send to provider");
                    inputId.setLabel("Provider Id");
                    inputId.setAllowEmpty(true);
                    activityForm.setFirstField(inputId);
                    activityForm.setWizardListener(new WizardListener() {
                        @Override
                        public boolean validateField(WizardField field) {
                            return true;
                        }

                        @Override
                        public void cancelForm() {

                        }

                        @Override
                        public boolean submitForm() {
                            // The cast holds because this listener is only installed inside the
                            // instanceof ThirdPartyComrade branch.
                            ThirdPartyComrade comrade3p = (ThirdPartyComrade) comrade;
                            startActivity(comrade3p.getNewIntent(inputId.getValue(), VideoActionContext.ContentDiscoveryType.DEBUG.getName()));
                            return true;
                        }

                        @Override
                        public String getValidateErrorMessage(WizardField field) {
                            return null;
                        }

                        @Override
                        public WizardField getSubmitErrorField() {
                            return null;
                        }

                        @Override
                        public String getSubmitErrorMessage() {
                            return null;
                        }
                    });
                    activityForm.showWizard();
                }
            });
        } else {
            view.findViewById(2131427903).setVisibility(View.GONE);
        }

        Button launchButton = (Button) view.findViewById(R.id.launch_prod_button);
        launchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs for every comrade type, including placeholders, passing a fixed tag string
                // and null for the two last arguments.
                Util.launchAppStoreToComradeApp(getActivity(), comrade.getPartnerId(), "ktb_debug_ignore", null, null);
            }
        });
    }
}
