package com.amazon.tv.launcher.ui.search;

import com.amazon.tv.launcher.search.SearchController;
import com.amazon.tv.keyboardlibrary.AmazonKeyboardView;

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
     * Called when actual key is released.
     *
     * @param primaryCode The key code being pressed and released.
     * @param keyCodes    The codes for all the possible alternative keys with the primary
     *                    code being the first. If the primary key code is a single
     *                    character such as an alphabet or number or symbol, the alternative
     *                    keys are available through keyCodes[1], keyCodes[2] and so on.
     */
    @Override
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
