package com.amazon.tv.launcher.ui.search;

import android.view.KeyEvent;

import com.amazon.textinput.engine.DefaultLanguageEngine;
import com.amazon.tv.launcher.metrics.LogWrapper;
import com.amazon.tv.launcher.search.SearchController;
import com.amazon.tv.launcher.search.controller.SearchSuggestionController;
import com.amazon.tv.keyboardlibrary.AmazonKeyboardView;
import com.google.common.base.Function;

/**
 * Controller for the search view to handle all user interactions.
 */
public class KeyboardTextSearchController extends BaseTextSearchController implements
        AmazonKeyboardView.OnKeyboardActionListener {
    private final BaseSearchView mSearchView;

    public KeyboardTextSearchController(BaseSearchView searchView, Disambiguation disambiguation,
            SearchController searchController) {
        super(searchView, disambiguation, searchController);
        mSearchView = searchView;
    }

    /**
     * The text search view's form: suggestions come from the suggestion controller. The string is
     * built from the key codes as above; the plain engine has no composing text or candidates.
     */
    public KeyboardTextSearchController(TextSearchView searchView, Disambiguation disambiguation,
            SearchSuggestionController suggestionController, Function languageEngineFactory,
            DefaultLanguageEngine engine, LogWrapper logWrapper) {
        super(searchView, disambiguation, suggestionController);
        mSearchView = searchView;
    }

    @Override
    public void onKey(int[] codes) {
        onKey(codes[0], codes);
    }

    /**
     * A key the keyboard view did not handle, e.g. from a hardware keyboard: delete or a printable
     * character is typed like its virtual key.
     */
    public boolean onInputEvent(KeyEvent event) {
        int code = event.getKeyCode() == KeyEvent.KEYCODE_DEL ? -5 : event.getUnicodeChar();
        if (code != -5 && (code <= 0 || Character.isISOControl(code))) {
            return false;
        }
        onKey(code, new int[] {code});
        return true;
    }

    /*
     * Input session, composing text and candidates belong to a language engine; this controller
     * builds the string from the key codes itself, so these have nothing to do.
     */
    public void startInput() {
    }

    public void finishInput() {
    }

    public void onKeyboardFocusChanged(boolean hasFocus) {
    }

    @Override
    public void commitText() {
    }

    @Override
    public void moveComposingRegionEnd(boolean moveToLast) {
    }

    @Override
    public void onCandidateSelected(int index) {
    }

    @Override
    public void onKeyUp(KeyEvent keyEvent) {
    }

    /**
     * Called when actual key is released.
     *
     * @param primaryCode The key code being pressed and released.
     * @param keyCodes    The codes for all the possible alternative keys with the primary
     *                    code being the first. If the primary key code is a single
     *                    character such as an alphabet or number or symbol, the alternative
     *                    keys are available through keyCodes[1], keyCodes[2] and so on.
     */
    public void onKey(int primaryCode, int[] keyCodes) {
        String searchString = getSearchString();

        // -5 is the delete key
        if (primaryCode == -5) {
            // Delete on an empty string returns without calling setSearchString.
            if (searchString.isEmpty()) {
                return;
            } else if (searchString.length() > 0) {
                searchString = searchString.substring(0, searchString.length() - 1);
            }
        } else {
            // Codes of zero or below, other than -5, change nothing, but the unchanged string is
            // still passed to setSearchString.
            if (primaryCode > 0) {
                if (!mSearchView.isUserInteracting()) {
                    mSearchView.setIsUserInteracting(true);
                }
                char[] chars = Character.toChars(primaryCode);
                boolean isSpace = (' ' == chars[0]);
                // A space is dropped at the start or after another space, so this path never adds
                // a leading or doubled space.
                if (isSpace && (searchString.isEmpty() || searchString.endsWith(" "))) {
                    return;
                }

                // Guard to prevent a string longer than 35 chars
                if (searchString.length() < 35) {
                    searchString += chars[0];
                }
            }
        }

        setSearchString(searchString);
    }
}
