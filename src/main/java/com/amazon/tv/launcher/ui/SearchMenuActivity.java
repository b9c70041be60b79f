/*
 * Hosts the search menu page with one SearchFragment, built for voice or text search depending on
 * whether a voice controller is paired. A new intent may carry a voice-support extra. When that
 * differs from what the current fragment supports, the fragment is replaced and switched to.
 * Stopping resets the fragment.
 */
package com.amazon.tv.launcher.ui;

import android.content.Intent;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.launcher.LauncherMenuFragment;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ui.fragments.SearchFragment;
import com.amazon.tv.launcher.util.VoiceRemoteHelper;

import org.apache.commons.lang.mutable.MutableBoolean;

public final class SearchMenuActivity extends MenuActivity {

    /**
     * Reused for each intent; holds the voice support asked for by the latest one.
     */
    private final MutableBoolean mShouldSupportVoice = new MutableBoolean(false);

    @Override
    protected String getMenuId() {
        return getString(R.string.menu_id_search);
    }

    @Override
    public String getMenuLabel() {
        return getString(R.string.menu_search);
    }

    @Override
    protected void onPopulateFragments() {
        addFragment(getMenuId(), SearchFragment.newInstance(VoiceRemoteHelper.isVoiceControllerPaired()));
    }

    /**
     * Resets the search fragment when the page is left.
     */
    @Override
    public void onStop() {
        super.onStop();
        final LauncherMenuFragment fragment = getFragment();
        fragment.onFragmentReset();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        try {
            // Without the extra, the current pairing state decides; for example, no extra with a
            // paired controller gives true.
            mShouldSupportVoice.setValue(intent.getBooleanExtra("com.amazon.device.navigator.extras.DEVICE_SUPPORTS_VOICE", VoiceRemoteHelper.isVoiceControllerPaired()));

            final SearchFragment fragment = (SearchFragment) getFragment();
            final String menuId = getMenuId();

            // Example: a text-only fragment and an intent asking for voice leads to a rebuild;
            // when the values match, the fragment and its state are kept.
            if (mShouldSupportVoice.booleanValue() != fragment.supportsVoiceSearch()) {
                // If the voice support of the current fragment differs from the expected
                // one for this intent, we remove and recreate the fragment instance.
                removeFragment(fragment);
                addFragment(menuId, SearchFragment.newInstance(mShouldSupportVoice.booleanValue()));
                // Switching to the id brings the newly added instance on screen.
                switchFragment(menuId);
            }

            super.onNewIntent(intent);
        } catch (Throwable t) {
            // On failure the exception is reported and super.onNewIntent is not reached.
            UnhandledException.onException(TAG, t);
        }
    }

}
