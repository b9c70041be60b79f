/*
 * A screen-less activity that puts the parental-controls password check in front of launching
 * third-party content. In onCreate it keeps the content id, viewing option and ref marker from its
 * launch intent, then asks the parental controls package to check the password. Its own
 * onActivityResult closes the activity, and only on RESULT_OK for request 0 does it look up the
 * comrade for the stored viewing option and start the third-party app.
 */
package com.amazon.tv.launcher.parentalcontrols;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.amazon.tv.launcher.content.IComrade;
import com.amazon.tv.launcher.content.ThirdPartyComrade;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.mediabrowse.model.ViewingOption;

/**
 * No-UI wrapper that calls into parental controls and launches a third-party comrade.
 */
public class ParentalControlsLauncher extends Activity {

    /** Tag for Logging */
    private static final String TAG = ParentalControlsLauncher.class.getSimpleName();

    /**
     * CS ref marker argument.
     */
    public static final String CS_REF_MARKER_EXTRA = "refmarker";

    /** ContentId argument. */
    public static final String CONTENT_ID_EXTRA = "contentId";

    /** ViewingOption argument. */
    public static final String VIEWING_OPTION_EXTRA = "viewingOption";

    /** Content id */
    private String mContentId;

    /** Viewing option */
    private ViewingOption mViewingOption;

    /** Cs ref marker */
    private String mRefMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContentId = getIntent().getStringExtra(CONTENT_ID_EXTRA);
        mViewingOption = getIntent().getParcelableExtra(VIEWING_OPTION_EXTRA);
        mRefMarker = getIntent().getStringExtra(CS_REF_MARKER_EXTRA);
        if (mRefMarker != null) {
            // The suffix marks launches that went through the PIN, so "home" becomes "home_pin"; a
            // missing marker stays null.
            mRefMarker += "_pin";
        }

        Intent pcIntent = new Intent("com.amazon.settings.CHECK_PARENTAL_PASSWORD")
                .setPackage("com.amazon.parentalcontrols");
        // Request code 0 is the one onActivityResult checks; any other code never leads to a
        // launch.
        startActivityForResult(pcIntent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The activity finishes before the check, so it closes on success, cancel or failure
        // alike; the launch below still works from the fields saved in onCreate.
        finish();
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // Launch app
            IComrade comrade = UserAccountManager.getInstance().getComrade(mViewingOption);
            // Comrades that are not third-party launch nothing here.
            if (comrade.isThirdParty()) {
                ((ThirdPartyComrade) comrade)
                    .launchThirdPartyApp(this, mContentId, mViewingOption, mRefMarker);
            }
        }
    }
}
