/*
 * Shown in place of a section that parental controls block. Its title names the section, and it
 * sends the user to the parental-controls password check. The section id comes from the navigator
 * extra of the host activity's intent; it serves as the fragment id and as the key for asking
 * ParentalControlsManager which content type the check should unlock. The check starts when the
 * fragment is entered, but only if parental controls are on. It also starts on any select-key
 * press. When the check returns either OK or cancelled, the navigator is restarted.
 */
package com.amazon.tv.launcher.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.tv.audio.LauncherAudioManager;
import com.amazon.tv.launcher.LauncherMenuFragment;
import com.amazon.tv.launcher.Navigator;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.util.Utils;

/**
 * The fragment shown when the user tries to access a blocked section.
 */
public final class BlockedFragment extends LauncherMenuFragment {
    private String mFragmentId;
    private static final String PC_CONTENT_TYPE = "com.amazon.parentalcontrols.ENABLE_CONTENT_LIBRARY";

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
        final Bundle savedInstanceState) {

        // Null if the launching intent has no navigator extra; the same value is returned by
        // getFragmentId and used for the content-type lookup.
        mFragmentId =
            getActivity().getIntent().getStringExtra("com.amazon.device.navigator.extras.NAVIGATOR_MENU");
        final View view = inflater.inflate(R.layout.fragment_blocked, container, false);
        updateText(view);
        view.requestFocus();
        return view;
    }

    @Override
    public String getFragmentId() {
        return mFragmentId;
    }

    private void updateText(final View view) {
        String menuTitle = getFragmentName();

        TextView titleView = (TextView) view.findViewById(R.id.blocked_title);

        if (menuTitle != null) {
            // The section name is inserted into the blocked-title format; without a name, a
            // default "unavailable" text is shown instead.
            String title =
                String.format(getString(R.string.section_is_blocked_title_format), menuTitle);
            titleView.setText(title);
        } else {
            Log.e(TAG, "No title for this fragment, this is not supposed to happen.");
            titleView.setText(getString(R.string.section_unavailable_default));
        }
    }

    @Override
    public void onFragmentEntered() {
        super.onFragmentEntered();
        final ParentalControlsManager pcm = new ParentalControlsManager(getActivity());
        // On entering, the check starts only while parental controls are on.
        if (pcm.isParentalControlsOn()) {
            final Intent authActivity =
                new Intent("com.amazon.settings.CHECK_PARENTAL_PASSWORD").putExtra(PC_CONTENT_TYPE,
                    pcm.getContentType(mFragmentId)).setPackage("com.amazon.parentalcontrols");
            // Request code 0 is the one onActivityResult acts on.
            startActivityForResult(authActivity, 0);
        }

    }

    @Override
    public boolean handleKeyDown(final int keyCode, final KeyEvent event) {
        boolean ret = false;
        // Any of the three select keys (numpad enter, D-pad center, enter) opens the password
        // check.
        if (keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
            || keyCode == KeyEvent.KEYCODE_ENTER) {

            // The select sound plays only on the first press, not on key repeats; the check below
            // starts on every call, repeats included.
            if (event.getRepeatCount() == 0) {
                LauncherAudioManager audioManager = getAudioManager();
                if (audioManager != null) {
                    audioManager.playNavSelectSound();
                }
            }
            // Unlike onFragmentEntered, this path does not check isParentalControlsOn before
            // starting the check.
            final ParentalControlsManager pcm = new ParentalControlsManager(getActivity());
            final Intent authActivity =
                new Intent("com.amazon.settings.CHECK_PARENTAL_PASSWORD").putExtra(PC_CONTENT_TYPE,
                    pcm.getContentType(mFragmentId)).setPackage("com.amazon.parentalcontrols");
            startActivityForResult(authActivity, 0);
            ret = true;
        }
        return ret;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "onActivityResult requestCode: " + requestCode + " resultCode: "
                + resultCode);
        }

        // Both a successful and a cancelled check restart navigation; other request or result
        // codes are ignored.
        if (requestCode == 0
            && (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED)) {
            final Activity activity = getActivity();
            // Restarting needs a live activity, so a detached or finishing one is skipped.
            if (activity != null && !activity.isFinishing()) {
                Navigator.restart(activity);
            }
        }
    }
}
