package com.amazon.tv.launcher.ui.carousel.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.amazon.bueller.launcher.ui.view.SimpleMiniDetailsView;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.carousel.fragment.CarouselFragment1D;
import com.amazon.tv.carousel.minidetails.MiniDetailsContainer;
import com.amazon.tv.carousel.minidetails.MiniDetailsManager;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.Navigator;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.launcher.ui.SettingsActivity;
import com.amazon.tv.launcher.ui.carousel.adapter.SettingsAdapter;
import com.amazon.tv.launcher.ui.list.SettingsItemView;
import com.amazon.tv.launcher.ui.list.adapter.SettingsItem;
import com.amazon.tv.launcher.util.MgrFactory;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.launcher.util.config.SettingsMgr;
import com.amazon.tv.util.Utils;
import com.amazon.tv.view.ViewState;

import java.util.ArrayList;
import java.util.List;

/** Settings screen fragment (1D) */
public class SettingsFragment extends CarouselFragment1D {
    /**
     * Prefix for the saved-state key, so the key stays unique to this class.
     */
    private static final String TAG = SettingsFragment.class.getSimpleName();

    private ParentalControlsManager mParentalControlsManager;
    private List<Integer> mItemIds = null;
    private List<SettingsItem> mItems = null;
    private MiniDetailsManager<SimpleMiniDetailsView> mMiniDetailsManager = null;

    /**
     * Bundle key for mCardExpanded; written in onSavedInstanceState and read in
     * onRestoredInstanceState.
     */
    private static final String SAVE_CARD_EXPANDED = TAG + "_CARD_EXPANDED";

    /** Settings request code for Parental Controls child activities */
    private static final int REQUEST_CODE_ACTIVITY_PCONS = 1;
    /**
     * The card request code is 0 and the Parental Controls codes start at 1
     * (REQUEST_CODE_ACTIVITY_PCONS + item id), so onActivityResult can tell the two apart by
     * range.
     */
    public static final int REQUEST_CODE_ACTIVITY_CARD = 0;

    /** Tracks whether or not the card is expanded */
    private boolean mCardExpanded = false;

    /** Tracks whether the PCON Pin has been unlocked */
    private boolean mPassedParentalControls = false;

    /** Expiration of parental control pass - 15 minutes */
    private static final int PCON_PASSWORD_EXPIRE_MSECS = 15*60*1000;

    /** Reloads the settings list when the launcher configuration changes */
    private final BroadcastReceiver mConfigReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // May run at any time while registered, so configChanged itself checks isFinishing.
            configChanged();
        }
    };

    public SettingsFragment() {
        super(R.id.title_ribbon_layout, R.layout.carousel_settings_fragment, R.id.content_container);
    }

    private void configChanged() {
        // Clearing both the adapter and mItems is required: loadServiceData only builds when the
        // adapter is null, and populateList only reloads when mItems is null.
        if (!isFinishing()) {
            CarouselView<?> carousel = getCarousel();
            carousel.setAdapter(null);
            mItems = null;
            loadServiceData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregisterReceiver in onDestroy; the receiver is bound to the activity, not
        // the fragment.
        getActivity().registerReceiver(mConfigReceiver, new IntentFilter("com.amazon.tv.launcher.CONFIG_CHANGED"));
    }

    @Override
    public void onDestroy() {
        try {
            // Unregister before super.onDestroy so the receiver cannot call configChanged on a
            // destroyed fragment.
            getActivity().unregisterReceiver(mConfigReceiver);
            super.onDestroy();
        } catch (Throwable t) {
            UnhandledException.onException(TAG, t);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        try {
            super.onActivityCreated(savedInstanceState);
            mParentalControlsManager = new ParentalControlsManager(getActivity().getApplicationContext());
            // Created here, not in the constructor, because it needs the inflated view;
            // onFragmentEntered, onFragmentLeave and setCardExpanded all assume this already ran.
            mMiniDetailsManager = new MiniDetailsManager<>(
                    (MiniDetailsContainer) getView().findViewById(R.id.mini_details_container),
                    SimpleMiniDetailsView.getLayoutId(), true);
            // Stays hidden until onFragmentEntered makes it visible.
            mMiniDetailsManager.setIsVisible(false);

            SettingsActivity settingsActivity = (SettingsActivity) getActivity();
            if (settingsActivity.isStandalone()) {
                // No parent fragment drives the lifecycle, so show and enter directly
                onFragmentShow();
                onFragmentEntered();
                requestFocus();
            }
        } catch (Throwable t) {
            UnhandledException.onException(TAG, t);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only trims at TRIM_MEMORY_RUNNING_LOW or more severe levels; milder levels keep the
        // cached drawables.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            SettingsAdapter adapter = (SettingsAdapter) getCarousel().getAdapter();
            if (adapter != null) {
                adapter.trimCachedDrawables();
            }
        }
    }

    @Override
    public String getFragmentId() {
        return getString(R.string.menu_id_settings);
    }

    @Override
    public void onFragmentShow() {
        super.onFragmentShow();

        Activity activity = getActivity();

        if (mCardExpanded && activity != null) {
            // If this fragment is responsible for showing an expanded card, ensure the navbar remains hidden.
            Log.i(TAG, "onFragmentShow: while card is expanded; sync the navbar to ensure it is hidden");
            // Keeps the navbar hidden while the expanded card covers the screen.
            Navigator.hide(activity);
        }
    }

    @Override
    public void onFragmentEntered() {
        super.onFragmentEntered();

        if (getCarousel() != null) {
            // Paired with the reset to false in onFragmentLeave and onFragmentReset.
            getCarousel().setIgnoreWindowFocusForScale(true);
        }

        mMiniDetailsManager.setIsVisible(true);
        mMiniDetailsManager.clearMiniDetails();
    }

    @Override
    public void onFragmentLeave() {
        super.onFragmentLeave();

        // Leaving the fragment always asks for the PIN again on the next protected item, even
        // inside the 15-minute window.
        mPassedParentalControls = false; // reset Parental Controls pass/fail

        mMiniDetailsManager.setIsVisible(false);

        if (getCarousel() != null) {
            getCarousel().setIgnoreWindowFocusForScale(false);
        }
    }

    /**
     * Sets Settings fragment into a known default state.
     */
    @Override
    public void onFragmentReset() {
        super.onFragmentReset();

        CarouselView<?> carousel = getCarousel();

        if (carousel != null) {
            // collapse the current element
            SettingsItemView selectedItem = (SettingsItemView) carousel.getSelectedView();
            if (selectedItem != null) {
                selectedItem.setViewState(ViewState.COLLAPSED, false);
            }

            // mCardExpanded is cleared without collapsing through setCardExpanded, so the mini
            // details stay hidden after a reset.
            carousel.setIgnoreWindowFocusForScale(false);
        }

        mMiniDetailsManager.setIsVisible(false);
        mPassedParentalControls = false;
        mCardExpanded = false;
    }

    /**
     * Handles KeyEvent dispatches regardless of focus.
     *
     * <p>While a card is expanded, repeated key events mean the card lost focus; the card is then
     * collapsed and focus is returned to the carousel.
     *
     * @param event The event to handle.
     *
     * @return true if the card is expanded and the event is not a repeat; false otherwise.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = false;

        try {
            // Differs from handleKeyDown in that we handle KeyEvents regardless of focus
            if (mCardExpanded) {
                int repeatCount = event.getRepeatCount();
                // The first press (repeat count 0) while the card is expanded is consumed. A
                // repeat means the card never took focus, so the state is undone below.
                if (repeatCount <= 0) {
                    return true;
                }

                // here we know having card expanded is no longer valid; so attempt to reset
                Log.e(TAG, "dispatchKeyEvent: focus lost, attempting to fix");
                CarouselView<?> carousel = getCarousel();
                if (carousel != null) {
                    SettingsItemView settingsItemView = (SettingsItemView) carousel.getSelectedView();
                    if (settingsItemView != null) {
                        settingsItemView.setViewState(ViewState.COLLAPSED, false);
                    }

                    carousel.requestFocus();
                }

                // ret stays false here, so the repeated event keeps dispatching normally once the
                // expanded state is cleared.
                mCardExpanded = false;
            }

        } catch (Throwable t) {
            UnhandledException.onException(TAG, t);
        }

        return ret;
    }

    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        if (mCardExpanded) {
            // Start tracking so the key is consumed here while the card is expanded
            Log.e(TAG, "handleKeyDown: ignoring key while card is expanded");
            // Tracking the down event keeps it with this fragment, so the matching key up also
            // comes here and is consumed in handleKeyUp.
            event.startTracking();
            return true;
        }

        return super.handleKeyDown(keyCode, event);
    }

    @Override
    public boolean handleKeyUp(int keyCode, KeyEvent event) {
        // Same as handleKeyDown
        if (mCardExpanded) {
            return true;
        }

        return super.handleKeyUp(keyCode, event);
    }

    @Override
    protected void loadServiceData() {
        CarouselView<?> carousel = getCarousel();
        // A non-null adapter means the list is already built, so repeat calls do nothing until
        // configChanged clears it.
        if (carousel.getAdapter() == null) {
            populateList();
            Util.applyItemCarouselStyle(carousel);
            SettingsAdapter adapter = new SettingsAdapter(getActivity(), mItemIds, mItems, getImageManager());
            adapter.addListener(mMiniDetailsManager); // The adapter notifies the manager of selection changes
            carousel.setAdapter(adapter);
            onListLoaded(getResources().getString(R.string.menu_settings));
        }
    }

    @Override
    protected void onSavedInstanceState(Bundle outState) {
        super.onSavedInstanceState(outState);
        outState.putBoolean(SAVE_CARD_EXPANDED, mCardExpanded);
    }

    @Override
    protected void onRestoredInstanceState(Bundle savedInstanceState) {
        super.onRestoredInstanceState(savedInstanceState);
        SettingsItemView settingsItemView = (SettingsItemView) getCarousel().getSelectedView();
        if (settingsItemView == null) {
            Log.w(TAG, "onRestoredInstanceState: null view");

        } else if (savedInstanceState.getBoolean(SAVE_CARD_EXPANDED, false)) {
            if (Utils.isSafeLoggable(TAG, Log.VERBOSE)) {
                Log.v(TAG, "onRestoredInstanceState: expanding card");
            }
            settingsItemView.setViewState(ViewState.EXPANDED, false);
        }
    }

    /**
     * Populates mItems and mItemIds from the settings manager. This is used to populate
     * the adapter in loadServiceData.
     */
    private void populateList() {
        if (mItems == null) {
            SettingsMgr settingsMgr = MgrFactory.getInstance().getSettingsMgr();
            // mItemIds is built in the same order as mItems, so index i in both lists is the same
            // setting.
            mItems = settingsMgr.getSettingsItems(BuellerApplication.getApplication());
            int itemCount = mItems.size();
            mItemIds = new ArrayList<>(itemCount);
            for (int i = 0; i < itemCount; i++) {
                mItemIds.add(mItems.get(i).getId());
            }
        }
    }

    public void onItemClick(SettingsItemView item) {
        // getItemId() is used as an index into mItems here, so an item's id must equal its list
        // position. The PIN is asked for only when Parental Controls is on, no pass is active, and
        // the item requires it.
        if (mParentalControlsManager.isParentalControlsOn()
                && !mPassedParentalControls
                && mItems.get(item.getItemId()).requiresPin()) {
            // The user hasn't passed PCon settings yet, request presentation of interstitial parental controls UI
            final Intent pcIntent = new Intent("com.amazon.settings.CHECK_PARENTAL_PASSWORD")
                    .setPackage("com.amazon.parentalcontrols");
            // Encodes the item in the request code. For example, item 3 gives request code 4, and
            // onActivityResult subtracts 1 to get 3 back.
            startActivityForResult(pcIntent, REQUEST_CODE_ACTIVITY_PCONS + item.getItemId());

        } else {
            // open the popup window
            item.setViewState(ViewState.EXPANDED, true);
        }
    }

    /**
     * Once the Parental Controls activity has returned, updates
     * the <i>mPassedParentalControls</i> flag to remain true, until the internal handler
     * expires it upon elapsing <i>PCON_PASSWORD_EXPIRE_MSECS</i>.
     */
    private void unlockPconPin() {
        mPassedParentalControls = true;

        // Each unlock posts its own expiry; 15*60*1000 = 900,000 ms. onFragmentLeave and
        // onFragmentReset can clear the pass before that.
        getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag is left alone once the fragment is finishing.
                if (!isFinishing()) {
                    Log.i(TAG, "onActivityResult handler: Parental Controls pass expired");
                    mPassedParentalControls = false;
                }
            }
        }, PCON_PASSWORD_EXPIRE_MSECS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Utils.isSafeLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, "onActivityResult: " + requestCode + " " + resultCode);
        }

        // ensures we ignore requests initiated from other contexts
        if (!hasControl()) {
            Log.w(TAG, "onActivityResult: ignoring stale requestCode " + requestCode);
            return;
        }

        SettingsItemView settingsItemView = (SettingsItemView) getCarousel().getSelectedView();
        if (settingsItemView == null) {
            Log.w(TAG, "onActivityResult: null selected item view");
            return;
        }

        // Any code of 1 or more is a Parental Controls result, since card results use 0.
        if (requestCode >= REQUEST_CODE_ACTIVITY_PCONS) {
            final int showIndex = requestCode - REQUEST_CODE_ACTIVITY_PCONS;

            // make sure the currently selected item requested the parental control activity
            if (settingsItemView.getItemId() != showIndex) {
                Log.w(TAG, "onActivityResult: sel changed.");
                return;

            } else { // the selected item requested the parental controls activity
                ViewState viewState = ViewState.COLLAPSED; // by default collapsed

                // Any other result, including cancel, collapses the item and leaves the pass
                // unset.
                if (resultCode == Activity.RESULT_OK) { // user entered correct PIN
                    unlockPconPin();
                    viewState = ViewState.EXPANDED;
                }

                // expand or collapse depending on the viewState calculated before
                settingsItemView.setViewState(viewState, true);
            }

        } else if (requestCode == REQUEST_CODE_ACTIVITY_CARD) { // SettingsItem card
            if (!mCardExpanded) {
                Log.w(TAG, "onActivityResult: card not expanded");
            }

            final SettingsActivity settingsActivity = (SettingsActivity) getActivity();
            settingsActivity.onReturnFromCard();

            // The card returns the key code that closed it, offset by RESULT_FIRST_USER
            final int keyCode = resultCode - Activity.RESULT_FIRST_USER;
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // We only care about left/right as well as the back button to set a collapsed state
                    break;

                default:
                    Log.w(TAG, "onActivityResult: unhandled keyCode " + keyCode);
            }

            // The item collapses for every key code; the switch above only decides whether to log.
            settingsItemView.setViewState(ViewState.COLLAPSED, true);

        } else {
            Log.w(TAG, "onActivityResult: unexpected requestCode " + requestCode);
        }
    }

    public void setCardExpanded(boolean expanded) {
        mCardExpanded = expanded;
        if (mCardExpanded) {
            // The mini details are hidden while a card is expanded, and cleared when they are
            // shown again so stale details do not flash.
            mMiniDetailsManager.setIsVisible(false);
        } else {
            mMiniDetailsManager.setIsVisible(true);
            mMiniDetailsManager.clearMiniDetails();
        }
    }
}
