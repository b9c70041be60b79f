/*
 * Turns key events at the focused letter picker carousel into edits of the search string held by
 * the base controller. Fast-forward and space add a space, rewind and delete remove the last
 * character, and the select keys add the highlighted item. Up, down and back go to the search
 * view, and a hardware key that can produce one of the carousel's letters types that letter. Every
 * edit runs through processLetter, which reads the string, applies the change and writes it back
 * with setSearchString.
 */
package com.amazon.tv.launcher.ui.search;

import android.view.KeyEvent;
import android.view.View;

import com.amazon.tv.launcher.search.SearchController;

/**
 * Controller for the search view to handle all user interactions.
 */
public class LetterPickerTextSearchController extends BaseTextSearchController implements
        View.OnKeyListener {
    /**
     * The carousel's trailing items; processLetter treats them as edit commands, not as text.
     */
    private static final Character BACKSPACE_CHAR = '\b';
    private static final Character SPACE_CHAR = ' ';
    private final BaseSearchView mSearchView;
    private final LetterPickerCarousel mLetterPickerCarousel;
    /**
     * Shared by all instances and overwritten by each constructor; KeyEvent.getMatch uses it to
     * choose a letter the pressed key can produce.
     */
    private static char[] mLetters;

    public LetterPickerTextSearchController(BaseSearchView searchView,
            Disambiguation disambiguation, SearchController searchController,
            LetterPickerCarousel letterPickerCarousel) {
        super(searchView, disambiguation, searchController);
        mSearchView = searchView;
        mLetterPickerCarousel = letterPickerCarousel;
        mLetters = mLetterPickerCarousel.getLettersArray();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Keys are consumed only while the carousel itself has focus; otherwise false lets normal
        // dispatch handle them.
        if (mLetterPickerCarousel.isFocused()) {
            if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD
                    || keyCode == KeyEvent.KEYCODE_SPACE) {
                // Adding only on the first down event means holding space adds one space, while
                // holding delete below repeats and erases several characters.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0) {
                    processLetter(SPACE_CHAR);
                }
                // Fast forward and spacebar
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND
                    || keyCode == KeyEvent.KEYCODE_DEL) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    processLetter(BACKSPACE_CHAR); // Rewind and backspace
                }
            } else if (keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER
                    || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                    || keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0) {
                    processLetter(mLetterPickerCarousel.getSelectedItem());
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                    || keyCode == KeyEvent.KEYCODE_DPAD_UP
                    || keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // The search view gets the matching down or up callback, and its return value
                    // decides whether the key is consumed.
                    return mSearchView.onKeyDown(keyCode, event);
                } else {
                    return mSearchView.onKeyUp(keyCode, event);
                }
            } else if (event.getMatch(mLetters) != '\0') {
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0) {
                    processLetter(event.getMatch(mLetters));
                }
            } else {
                // Unmatched keys are left for other handlers.
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    private void processLetter(Character letter) {
        String searchString = getSearchString();
        // Backspace on an empty string changes nothing and skips setSearchString.
        if (BACKSPACE_CHAR == letter) {
            if (searchString.isEmpty()) {
                return;
            }
            searchString = searchString.substring(0, searchString.length() - 1);
        } else {
            boolean isSpace = (SPACE_CHAR == letter);
            // A space is dropped at the start or after another space, so typing a, space, space
            // leaves "a " rather than "a  ".
            if (isSpace && (searchString.isEmpty() || searchString.endsWith(" "))) {
                return;
            }

            // Guard to prevent a string longer than 35 chars
            if (searchString.length() < 35) {
                searchString += letter.toString();
            }
        }

        setSearchString(searchString);
    }
}
