/*
 * Shown when a section is unavailable offline. Its title names the section, and its button opens
 * the system Wi-Fi network picker. onCreateView reads the section id from the host intent's
 * navigator extra, wires the button, sets the title, and last lets SimpleConfigMgr adjust the view
 * and button for the device configuration. requestFocus moves focus to that button, which exists
 * only once onCreateView has run.
 */
package com.amazon.tv.launcher.ui.fragments;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.amazon.tv.launcher.LauncherMenuFragment;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.util.MgrFactory;
import com.amazon.tv.launcher.util.config.SimpleConfigMgr;

/**
 * The fragment to be shown when the user is offline.
 */
public final class OfflineFragment extends LauncherMenuFragment {

    private Button mSettingsButton;
    private String mFragmentId;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
        final Bundle savedInstanceState) {

        // Null if the launching intent has no navigator extra; getFragmentId returns this value.
        mFragmentId =
            getActivity().getIntent().getStringExtra("com.amazon.device.navigator.extras.NAVIGATOR_MENU");
        View view = inflater.inflate(R.layout.fragment_offline, container, false);

        // Take care of the Wifi Settings button
        mSettingsButton = (Button) view.findViewById(R.id.go_to_wifi_settings);

        mSettingsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                final Intent i = new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK);
                startActivityForResult(i, 1);
            }
        });

        updateText(view);

        SimpleConfigMgr config = MgrFactory.getInstance().getSimpleConfigMgr();
        // This runs after the title and click listener are set, so any change the configuration
        // makes to the view or button is not overwritten by them.
        config.updateOfflineFragmentForConfig(view, mSettingsButton);

        return view;
    }

    @Override
    public String getFragmentId() {
        return mFragmentId;
    }

    @Override
    public void requestFocus() {
        // mSettingsButton is null until onCreateView has run, so this call needs the view to be
        // created first.
        mSettingsButton.requestFocus();
    }

    private void updateText(final View view) {
        String menuTitle = getFragmentName();

        TextView titleView = (TextView) view.findViewById(R.id.offline_title);

        if (menuTitle != null) {
            // The section name is inserted into the unavailable-title format; without a name, a
            // default text is shown.
            String title = String.format(getString(R.string.section_unavailable_format), menuTitle);
            titleView.setText(title);
        } else {
            Log.e(TAG, "No title for this fragment, this is not supposed to happen.");
            titleView.setText(getString(R.string.section_unavailable_default));
        }
    }

}
