/*
 * Builds a search screen from an on-screen keyboard and a disambiguation list of suggestions,
 * routing keyboard key actions to a KeyboardTextSearchController that edits the search string. Key
 * events move focus between keyboard and list, and choosing a list entry hides the list and, after
 * its animation, starts the results activity for a result. onActivityResult then refocuses the
 * keyboard or finishes the activity. mTransitioningToResults swallows back presses and the
 * list-entering down press during that animation, and mJustEnteredResult keeps the next
 * resetSearchView from disabling the view. The keyboard's default label color marks whether it is
 * active.
 */
package com.amazon.tv.launcher.ui.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.Metrics;
import com.amazon.tv.launcher.search.SearchController;
import com.amazon.tv.launcher.ui.SearchResultsActivity;
import com.amazon.tv.keyboardlibrary.AmazonKeyboard;
import com.amazon.tv.keyboardlibrary.AmazonKeyboardView;

/**
 * Implementation of a text-only search view.
 */
public class TextOnlySearchView extends BaseSearchView {
    private static final String TAG = TextOnlySearchView.class.getSimpleName();

    private final Context mContext;
    private Activity mActivity;
    private Disambiguation mDisambiguation;

    private KeyboardTextSearchController mKeyboardTextSearchController;

    private AmazonKeyboard mKeyboard;
    private AmazonKeyboardView mKeyboardView;

    private TextView mTextSearchError;

    private SearchController mSearchController;
    /**
     * Set when results are launched; resetSearchView consumes it once so the view stays enabled on
     * return.
     */
    private boolean mJustEnteredResult = false;
    /**
     * True from choosing a suggestion until the hide animation ends, or until the context is found
     * missing.
     */
    private boolean mTransitioningToResults = false;

    public TextOnlySearchView(Context context, Activity activity) {
        super(context);
        mContext = context;
        mActivity = activity;
        init();
    }

    /**
     * The layout must be inflated before its views are looked up, and the list and search
     * controller must exist before the keyboard controller that takes them is built.
     */
    private void init() {
        final LayoutInflater inflater = mActivity.getLayoutInflater();
        inflater.inflate(R.layout.search_textonly_dialog, this, true);
        mKeyboardView = findViewById(R.id.keyboardview);
        mKeyboardView.setVisibility(VISIBLE);

        mKeyboard = new AmazonKeyboard(mContext, R.xml.text_search);
        mKeyboardView.setKeyboard(mKeyboard);
        mDisambiguation = new Disambiguation(this, this);
        mDisambiguation.setSelectedPositionFromTopPX((int)getResources().
                        getDimension(R.dimen.search_text_only_disambiguation_list_selected_pos_from_top));
        // Labels start in the inactive color; window focus and onShow switch it later.
        mKeyboard.setDefaultKeyLabelColor(getResources()
                .getColorStateList(R.color.ux_inactive_grad_bottom));

        // The context must be an Activity whose application is a BuellerApplication, or these
        // casts throw ClassCastException.
        mSearchController = ((BuellerApplication) ((Activity) mContext).getApplication())
                .getSearchController();

        mKeyboardTextSearchController = new KeyboardTextSearchController(this, mDisambiguation, mSearchController);
        mKeyboardView.setOnKeyboardActionListener(mKeyboardTextSearchController);

        setType(Type.TYPE_TEXT_ONLY);

        mTextSearchError = findViewById(R.id.search_centered_error);

        // The view itself takes no focus; requestFocus below hands focus to the list or the
        // keyboard.
        this.setFocusable(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Gaining window focus restores the active label color and redraws the first key with it.
        if (hasWindowFocus) {
            mKeyboard.setDefaultKeyLabelColor(getResources().getColorStateList(R.color.search_keyboard_letter));
            mKeyboardView.invalidateKey(mKeyboard.getRowAt(0).getKeyAt(0));
        } else {
            // Losing focus parks the keyboard, inactive, on its first key, stops pending
            // suggestion requests and empties both the list and the search string.
            mKeyboard.setDefaultKeyLabelColor(getResources().getColorStateList(R.color.ux_inactive_grad_bottom));
            mKeyboardView.setFocusedKey(mKeyboard.getRowAt(0).getKeyAt(0).getCodes()[0]);
            setIsUserInteracting(false);
            mSearchController.cancelTextSuggestions(mKeyboardTextSearchController);
            clearSearchDisambiguation(true);
        }
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            final int keyCode = event.getKeyCode();
            // Down from the last keyboard row with suggestions showing moves focus to the list;
            // the event is consumed even when repeated or mid-transition, so the keyboard never
            // acts on it.
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                    && mKeyboard.getFocusedKey().getParentRow() == mKeyboard.getRowLast()
                    && mKeyboardView.hasFocus() && mDisambiguation.isShowingDisambiguation()) {
                if (event.getRepeatCount() == 0 && !mTransitioningToResults) {
                    mKeyboard.setDefaultKeyLabelColor(getResources().getColorStateList(
                                    R.color.ux_inactive_grad_bottom));
                    mKeyboardView.invalidateKey(mKeyboard.getFocusedKey());
                    mDisambiguation.moveFocusToDisambiguation();
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                // Repeats and presses during the results transition are swallowed, so one press
                // cannot both clear the search and leave it.
                if (event.getRepeatCount() != 0 || mTransitioningToResults) {
                    return true;
                }

                // Captured before the list is cleared and hidden below, so the choice reflects the
                // state at the time of the press.
                final boolean disambiguationInFocus = mDisambiguation.hasFocus();
                final boolean isShowingDisambiguation = mDisambiguation.isShowingDisambiguation();

                hideTextConnectionError();
                mSearchController.cancelTextSuggestions(mKeyboardTextSearchController);

                clearSearchDisambiguation(true);

                setIsUserInteracting(false);

                // Without suggestions, back goes to the activity; otherwise the list is hidden,
                // and if it had focus the press is tracked and consumed with focus back on the
                // keyboard's first key.
                if (!isShowingDisambiguation) {
                    return mActivity.onKeyDown(keyCode, event);
                } else {
                    mDisambiguation.hideDisambiguation(true, null);

                    if (disambiguationInFocus) {
                        event.startTracking();
                        mKeyboard.setDefaultKeyLabelColor(getResources().getColorStateList(
                                        R.color.search_keyboard_letter));
                        mKeyboardView.setFocusedKey(mKeyboard.getRowAt(0).getKeyAt(0).getCodes()[0]);
                        return true;
                    }
                }
            }
        }
        return super.dispatchKeyEventPreIme(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Up from the top list entry returns focus to the keyboard and reactivates its labels;
        // from a lower entry it falls through to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getRepeatCount() == 0) {
            if (mDisambiguation.isDisambiguationVisible()) {
                if (mDisambiguation.getSelectedItemPosition() == 0) {
                    mKeyboardView.requestFocus();
                    mKeyboard.setDefaultKeyLabelColor(getResources().getColorStateList(R.color.search_keyboard_letter));
                    mKeyboardView.invalidateKey(mKeyboard.getFocusedKey());
                    return true;
                }
            }
        } else if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN || mDisambiguation.isShowingDisambiguation()) {
            if (mDisambiguation.hasFocus() && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                    || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                // With a result ID the entry opens that result and is counted in metrics; without
                // one the results come from the entry's search term and text.
                final DisambiguationSuggestion disambiguationSuggestion = mDisambiguation.getSelectedItem();
                if (disambiguationSuggestion == null) {
                    Log.e(TAG, "disambiguation item null while focused on the disambiguation list." +
                            " This shouldn't happen!");
                } else {
                    final String identifier = disambiguationSuggestion.getResult();
                    final SearchResultsActivity.SearchSource source = SearchResultsActivity.SearchSource.TEXT;
                    if (identifier != null) {
                        showResults(identifier, source, disambiguationSuggestion.getSearchTerm(),
                                disambiguationSuggestion.getText());
                        Metrics.getMetrics().recordCounterMetric(LauncherMetrics.SuggestSearch.SuggestionSelectedCount);
                    } else {
                        showResults( null, source, disambiguationSuggestion.getSearchTerm(),
                                disambiguationSuggestion.getText());
                    }
                }
            } else if (mDisambiguation.hasFocus() && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                    || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
                return true;
            }
        } else {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Show the search results.
     *
     * @param identifier      USS identifier.
     * @param source          the search source.
     * @param searchTerm      Query string.
     * @param disambiguation Context string - If coming from text with disambiguation this is the user supplied
     *                        search terms.
     */
    private void showResults(String identifier, SearchResultsActivity.SearchSource source,
            String searchTerm, String disambiguation) {
        // Set before hiding so key handlers ignore input during the animation; it is cleared only
        // in the callback or when there is no context.
        mTransitioningToResults = true;
        final Context context = getContext();
        final Intent intent = mSearchController.createSearchResultsIntent(identifier, source, searchTerm,
                disambiguation);
        if (context != null) {
            mJustEnteredResult = true;
            // Cancel async requests.
            mSearchController.cancelTextSuggestions(mKeyboardTextSearchController);

            // The activity starts with request code 1 only after the hide animation ends, once
            // list and search string are cleared.
            mDisambiguation.hideDisambiguation(true, new Disambiguation.OnAnimationEndCallback() {
                @Override
                public void onAnimationEnd() {
                    clearSearchDisambiguation(true);
                    mTransitioningToResults = false;
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });
        } else {
            mTransitioningToResults = false;
            Log.e(TAG, "Unable to get context", new RuntimeException());
        }
    }

    /**
     * Clear the mSearchDisambiguation list of items.
     *
     * @param clearSearchInput clear the search input text.
     */
    private void clearSearchDisambiguation(boolean clearSearchInput) {
        mDisambiguation.clear();
        if (clearSearchInput) {
            // The string lives in the keyboard controller, so clearing goes through it.
            mKeyboardTextSearchController.clearSearchString();
        }
    }

    /**
     * Receive the result from the launched activity.
     *
     * @param resultCode the result code.
     */
    @Override
    public void onActivityResult(int resultCode) {
        super.onActivityResult(resultCode);
        // Result code 1 refocuses the keyboard for a new search; any other code finishes the
        // hosting activity.
        if (resultCode == 1) {
            mKeyboardView.requestFocus();
        } else {
            final Context context = getContext();
            if (context != null) {
                ((Activity) context).finish();
            } else {
                Log.e(TAG, "Unable to get context", new RuntimeException());
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Up events go to onKeyUp; down and any other action go to onKeyDown.
        return (event.getAction() == KeyEvent.ACTION_UP) ? onKeyUp(keyCode, event) : onKeyDown(keyCode, event);
    }

    @Override
    public void resetSearchView() {
        super.resetSearchView();
        clearSearchDisambiguation(true);
        // Right after launching results the reset only clears the flag; otherwise the view is
        // disabled, which hides the keyboard through setEnabled.
        if (!mJustEnteredResult) {
            setEnabled(false);
            setIsUserInteracting(false);
        } else {
            mJustEnteredResult = false;
        }
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Focus goes back to the list if it holds it, else to the keyboard when shown, else to
        // normal view focus.
        if (mDisambiguation.hasFocus()) {
            return mDisambiguation.requestFocus();
        } else if (mKeyboardView.isShown()) {
            return mKeyboardView.requestFocus();
        } else {
            return super.requestFocus(direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onShow() {
        super.onShow();

        // Each show starts inactive on the first key with an empty string and a hidden list.
        mKeyboard.setDefaultKeyLabelColor(getResources().getColorStateList(R.color.ux_inactive_grad_bottom));
        mKeyboardView.setFocusedKey(mKeyboard.getRowAt(0).getKeyAt(0).getCodes()[0]);

        clearSearchDisambiguation(true);
        mDisambiguation.hideDisambiguation(false);

        // Reapplying the current state shows or hides the keyboard to match it.
        setEnabled(isEnabled());
    }

    @Override
    public void onHide() {
        super.onHide();
        // Hiding cancels pending suggestion requests so late replies do not refill the list.
        mSearchController.cancelTextSuggestions(mKeyboardTextSearchController);
        mTextSearchError.setVisibility(GONE);
    }

    @Override
    public void showTextConnectionError() {
        super.showTextConnectionError();

        mTextSearchError.setText(R.string.connectivity_issue);
        mTextSearchError.setVisibility(VISIBLE);
        // The list is hidden so the error text is not covered by stale suggestions.
        mDisambiguation.hideDisambiguation(false);
    }

    @Override
    public void hideTextConnectionError() {
        super.hideTextConnectionError();
        mTextSearchError.setVisibility(GONE);
    }

    @Override
    public void onTextEntryBeginning() {
        super.onTextEntryBeginning();
        hideTextConnectionError();
        // Typing marks the user as interacting and clears any earlier connection error.
        setIsUserInteracting(true);
    }

    @Override
    public void onTextEntryCleared() {
        super.onTextEntryCleared();
        mDisambiguation.hideDisambiguation(false);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The keyboard view is shown or hidden with the enabled state, so disabling the view also
        // hides the keyboard.
        if (enabled) {
            mKeyboardView.onKeyboardShow();
        } else {
            mKeyboardView.onKeyboardHide();
        }
    }
}
