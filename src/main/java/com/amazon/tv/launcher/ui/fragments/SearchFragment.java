/*
 * Hosts the launcher's search view: a voice-capable SearchView in preview mode, or a text-only
 * view, chosen by the argument set in newInstance. Lifecycle and menu callbacks are forwarded to
 * the view. The view starts disabled, is enabled when focused, entered or when the search key goes
 * down, and is disabled on leave. With voice search, the fragment registers with
 * SearchButtonReceiver on show and resume, and unregisters on hide, pause and reset, so hardware
 * search-key down and up events reach the view. When the view reports user interaction, the menu
 * is hidden.
 */
package com.amazon.tv.launcher.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.android.trapz.TLogger;
import com.amazon.android.trapz.TLoggerFactory;
import com.amazon.tv.audio.LauncherAudioManager;
import com.amazon.tv.launcher.LauncherMenuActivity;
import com.amazon.tv.launcher.LauncherMenuFragment;
import com.amazon.tv.launcher.MenuState;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ui.search.BaseSearchView;
import com.amazon.tv.launcher.ui.search.SearchView;
import com.amazon.tv.launcher.ui.search.TextOnlySearchView;
import com.amazon.tv.launcher.util.SearchButtonReceiver;

/**
 * Fragment for displaying Search.
 */
public final class SearchFragment extends LauncherMenuFragment implements
        BaseSearchView.OnUserInteractingChangedListener, SearchButtonReceiver.SearchEventListener {

    private static final TLogger TLOG = TLoggerFactory.getLogger("BuellerLauncher");
    private static final int TLOG_SEARCH_BUTTON_DOWN = TLOG.getTraceId("SearchButtonDown");
    private static final int TLOG_SEARCH_BUTTON_UP = TLOG.getTraceId("SearchButtonUp");
    /**
     * Bundle key for the voice-search flag stored in the fragment arguments.
     */
    private static final String BUNDLE_SUPPORT_VOICE_SEARCH = "bsvp";

    private boolean mSupportsVoiceSearch;
    private BaseSearchView mSearchView;

    /**
     * Returns a new instance of {@code SearchFragment} whether it supports voice search or not.
     * @param supportsVoiceSearch whether the fragment should offer voice search
     * @return the new instance of {@code SearchFragment}.
     */
    public static SearchFragment newInstance(final boolean supportsVoiceSearch) {
        final SearchFragment fragment = new SearchFragment();
        final Bundle args = new Bundle();
        args.putBoolean(BUNDLE_SUPPORT_VOICE_SEARCH, supportsVoiceSearch);
        // The flag is kept in the arguments rather than a field so that it survives the fragment
        // being recreated.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // Relies on the fragment having been built by newInstance; otherwise getArguments returns
        // null.
        mSupportsVoiceSearch = getArguments().getBoolean(BUNDLE_SUPPORT_VOICE_SEARCH);
        if (mSupportsVoiceSearch) {
            final SearchView fullSearchView = new SearchView(container.getContext());
            fullSearchView.setPreviewMode(true);
            mSearchView = fullSearchView;
        } else {
            mSearchView = new TextOnlySearchView(container.getContext(), getActivity());
        }

        // Starts disabled; requestFocus, onFragmentEntered or a search-key press enables it.
        mSearchView.setEnabled(false);
        return mSearchView;
    }

    @Override
    public void requestFocus() {
        mSearchView.setEnabled(true);
        mSearchView.requestFocus();
    }

    @Override
    public String getFragmentId() {
        return getString(R.string.menu_id_search);
    }

    @Override
    public void onFragmentShow() {
        super.onFragmentShow();

        if (mSupportsVoiceSearch) {
            SearchButtonReceiver.registerSearchEventListener(this);
        }

        if (mSearchView != null) {
            mSearchView.addOnUserInteractingChangedListener(this);
            mSearchView.onShow();
        }
    }

    @Override
    public void onFragmentHide() {
        super.onFragmentHide();

        // An IllegalArgumentException from unregistering or from the view's hide calls is caught
        // and logged, so hiding twice does not crash.
        try {
            if (mSupportsVoiceSearch) {
                SearchButtonReceiver.unregisterSearchEventListener();
            }

            if (mSearchView != null) {
                mSearchView.removeOnUserInteractingChangedListener(this);
                mSearchView.onHide();
            }
        } catch (final IllegalArgumentException e) {
            Log.e(TAG, "Search receiver has already been unregistered");
        }
    }

    @Override
    public boolean handleKeyDown(final int keyCode, final KeyEvent event) {
        boolean ret;

        // While the user is interacting with search, D-pad left is consumed with a back sound, and
        // returning true keeps super.handleKeyDown from handling it.
        if (mSearchView != null && keyCode == KeyEvent.KEYCODE_DPAD_LEFT
            && mSearchView.isUserInteracting()) {
            LauncherAudioManager audioManager = getAudioManager();
            if (audioManager != null) {
                audioManager.playBackNavigationSound();
            }

            ret = true;
        } else {
            ret = super.handleKeyDown(keyCode, event);
        }

        return ret;
    }

    @Override
    public void onSearchKeyDown(final Context context, final long keyDownTime,
            final InputDevice device) {
        TLOG.h(TLOG_SEARCH_BUTTON_DOWN);
        Log.i(TAG, "Search fragment received search key DOWN");

        // The search key can arrive while the view is hidden or disabled, so it is shown and
        // enabled before the key-down, with its time and device, is passed on.
        mSearchView.onShow();
        mSearchView.setEnabled(true);
        mSearchView.onSearchKeyDown(keyDownTime, device);
    }

    @Override
    public void onSearchKeyUp() {
        TLOG.h(TLOG_SEARCH_BUTTON_UP);
        Log.i(TAG, "Search fragment received search key UP");

        mSearchView.onSearchKeyUp();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Paired with the registration in onResume, so no search-key events are delivered while
        // the fragment is paused.
        if (mSupportsVoiceSearch) {
            SearchButtonReceiver.unregisterSearchEventListener();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mSupportsVoiceSearch) {
            SearchButtonReceiver.registerSearchEventListener(this);
        }

        if (mSearchView != null) {
            mSearchView.onResume();
        }
    }

    /**
     * Returns if this fragment supports voice search or not.
     * @return {@code true} if voice search is supported.
     */
    public boolean supportsVoiceSearch() {
        return mSupportsVoiceSearch;
    }

    /**
     * Passes the request code of a finished activity on to the search view.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mSearchView != null) {
            // Only the request code is passed on; the result code and data are not used.
            mSearchView.onActivityResult(requestCode);
        }
    }

    @Override
    public void onUserInteractingChanged(boolean userInteracting) {
        if (userInteracting) {
            // Assumes the host activity is a LauncherMenuActivity; any other host would throw a
            // ClassCastException here.
            LauncherMenuActivity activity = (LauncherMenuActivity) getActivity();
            // Only the start of interaction hides the menu; a change back to false does nothing.
            activity.changeMenuState(MenuState.HIDDEN_WAS_EXPANDED);
        }
    }

    @Override
    public void onFragmentLeave() {
        super.onFragmentLeave();

        if (mSearchView != null){
            mSearchView.setEnabled(false);
        }
    }

    @Override
    public void onFragmentReset() {
        super.onFragmentReset();
        // Resetting unregisters voice search and clears the view; registration comes back with the
        // next onFragmentShow or onResume.
        if (mSupportsVoiceSearch) {
            SearchButtonReceiver.unregisterSearchEventListener();
        }

        if (mSearchView != null) {
            mSearchView.resetSearchView();
        }
    }

    @Override
    public void onFragmentEntered() {
        super.onFragmentEntered();
        if (mSearchView != null) {
            // Re-enables the view that onFragmentLeave disabled.
            mSearchView.setEnabled(true);
        }
    }
}
