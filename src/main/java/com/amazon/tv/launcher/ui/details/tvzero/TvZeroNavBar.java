/*
 * Builds the top tab bar of the details screen, one text button per DetailsTabInfo, kept in
 * insertion order in a map from tab to button. Focusing a button selects it, activates the bar and
 * notifies the listener; switchTab makes the same selection without moving focus. Enter or center,
 * and left on the first tab when a setting allows it, move focus down into the details and
 * deactivate the bar. Up can finish the activity under another setting. addFocusables steers focus
 * entering the bar to the selected button.
 */
package com.amazon.tv.launcher.ui.details.tvzero;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.amazon.tv.LauncherLibrarySettings;
import com.amazon.tv.details.DetailsTabInfo;
import com.amazon.tv.launcher.R;
import com.amazon.tv.view.GradientTextView;
import com.amazon.tv.view.LinearLayoutLTR;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * View that displays the top navigation bar in the TvZeroDetails screen
 *
 */
public class TvZeroNavBar extends LinearLayoutLTR {

    private static final String TAG = TvZeroNavBar.class.getSimpleName();

    //the top nav button which is currently selected
    private View mSelectedButton;

    private OnSelectedDetailChangedListener mChangeListener;

    /**
     * Its insertion order is the tab order that getCurrentNavOptions reports.
     */
    private LinkedHashMap<DetailsTabInfo,View> mDetailsTabInfoToView;

    public TvZeroNavBar(Context context) {
        super(context);
        init();
    }

    public TvZeroNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mDetailsTabInfoToView = new LinkedHashMap<DetailsTabInfo, View>();
    }

    /*
    * Listener that is fired every time the selected tab changes.
    */
    interface OnSelectedDetailChangedListener {
        public void onSelectedDetailChange(DetailsTabInfo switchTo);
    }
    /**
     * @param listener Sets the listener which is called when switching tabs
     */
    void setOnSelectedDetailChangedListener(OnSelectedDetailChangedListener listener) {
        mChangeListener = listener;
    }

    /** Helper method to setup menu items
     *
     * @param navOptions The set of menu options to setup in the navbar.
     * @param switchTo The option to give focus to.
     */
    void setMenuOptions(LinkedHashSet<DetailsTabInfo> navOptions, DetailsTabInfo switchTo) {
        // Everything is cleared first so buttons and selection from an earlier set of options do
        // not linger.
        mDetailsTabInfoToView.clear();
        removeAllViews();
        mSelectedButton = null;

        for (final DetailsTabInfo detailsTabInfo : navOptions) {
            View newNavTab = addMenuOption(detailsTabInfo);

            // Matched by identity; if the focus request succeeds, the focus listener selects this
            // tab and activates the bar, and the next line clears the activation again.
            if (detailsTabInfo == switchTo) {
                newNavTab.requestFocus();
                this.setActivated(false);
            }
        }
    }

    View addMenuOption(final DetailsTabInfo detailsTabInfo) {
        // Adding a tab always leaves the bar deactivated until one of its buttons gains focus.
        this.setActivated(false);
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        final GradientTextView newNavTab = (GradientTextView) layoutInflater.inflate(
                R.layout.tv_zero_navbar_button, this, false);
        addView(newNavTab);

        newNavTab.setText(detailsTabInfo.getTabName());
        newNavTab.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus leaves the selection in place, so the bar keeps marking the last
                // tab used.
                if (hasFocus) {
                    if (mSelectedButton != null) {
                        mSelectedButton.setSelected(false);
                    }
                    mSelectedButton = newNavTab;
                    mSelectedButton.setSelected(true);
                    TvZeroNavBar.this.setActivated(true);
                    if (mChangeListener != null) {
                        mChangeListener.onSelectedDetailChange(detailsTabInfo);
                    }
                    Log.i(TAG, "Selected tab " + detailsTabInfo.getTabName());
                }
            }
        });
        newNavTab.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    {
                        // Left only moves into the details from the first tab when
                        // nav-left is configured to behave as back
                        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                                && (event.getAction() != KeyEvent.ACTION_DOWN
                                || event.getRepeatCount() != 0
                                || getChildAt(0) != mSelectedButton
                                || !LauncherLibrarySettings.getInstance().getNavLeftBehaviorIsBack())) {
                            // Returning false here leaves the left key to the default focus
                            // handling, for example moving to the previous tab.
                            break;
                        }
                        // The key is consumed whether or not a view below was found.
                        View nextFocus = v.focusSearch(View.FOCUS_DOWN);
                        if (nextFocus != null) {
                            nextFocus.requestFocus(View.FOCUS_DOWN);
                        }
                        TvZeroNavBar.this.setActivated(false);
                        return true;
                    }
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Not consumed, so normal focus movement still carries focus down.
                    TvZeroNavBar.this.setActivated(false);

                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Only the first down event of an up press, with the setting on, finishes the
                    // activity; repeats and releases fall through.
                    if (event.getAction() == KeyEvent.ACTION_DOWN
                            && event.getRepeatCount() == 0
                            && LauncherLibrarySettings.getInstance().isUpButtonGoingBackIn1d()
                            && getContext() != null) {
                        ((Activity) getContext()).finish();
                        return true;
                    }
                    break;
                }
                return false;
            }
        });
        mDetailsTabInfoToView.put(detailsTabInfo, newNavTab);
        return newNavTab;
    }

    Set<DetailsTabInfo> getCurrentNavOptions() {
        // A live view of the map's keys in tab order, not a copy.
        return mDetailsTabInfoToView.keySet();
    }

    /**
     * Swaps the currently visible tab to the tab that is passed in
     *
     * @param switchTo The tab to switch to
     */
    public void switchTab(DetailsTabInfo switchTo) {
        // Tabs not in the map are ignored; bar activation and focus are left unchanged.
        View newTab = mDetailsTabInfoToView.get(switchTo);
        if (newTab != null) {
            if (mSelectedButton != null) {
                mSelectedButton.setSelected(false);
            }
            mSelectedButton = newTab;
            mSelectedButton.setSelected(true);
            if (mChangeListener != null) {
                mChangeListener.onSelectedDetailChange(switchTo);
            }
        }
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        // While a tab is selected but not focused, only that button is offered as a focus target,
        // so focus coming up from the details lands on the current tab.
        if (mSelectedButton != null && !mSelectedButton.hasFocus()) {
            mSelectedButton.addFocusables(views, direction, focusableMode);
        } else {
            super.addFocusables(views, direction, focusableMode);
        }
    }
}
