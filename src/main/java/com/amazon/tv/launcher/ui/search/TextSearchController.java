/*
 * Turns letter-picker and remote key presses into an edited search string and drives text
 * suggestions for it. onKey maps keys to processLetter, which edits the string, capitalizes each
 * word, cancels the pending request, puts the typed string at the top of the disambiguation list
 * and asks SearchController for suggestions with this object as the callback. onSearchStarted
 * starts a timer that onSearchCompleted stops and records, and completion rebuilds the list with
 * the typed string first unless the top result already matches it ignoring case. onSearchFailed
 * shows a connection error only for timeouts or connection errors and records failure counters for
 * every code.
 */
package com.amazon.tv.launcher.ui.search;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.amazon.client.metrics.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.MetricEvent;
import com.amazon.client.metrics.MetricsFactory;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.SearchCallback;
import com.amazon.tv.launcher.search.SearchController;
import com.amazon.tv.mediabrowse.model.Suggestion;
import com.amazon.tv.launcher.metrics.MetricsUtil;

import java.util.List;

import org.apache.commons.lang.WordUtils;

public class TextSearchController implements SearchCallback, View.OnKeyListener {

    /**
     * Once the string reaches 35 characters further letters are dropped, but backspace still
     * shortens it.
     */
    private static final int MAX_TEXT_SEARCH_LENGTH = 35;
    private static final String TAG = TextSearchController.class.getSimpleName();
    private String mSearchString = "";
    private MetricsFactory mMetricsFactory;
    private BaseSearchView mSearchView;
    private Disambiguation mDisambiguation;
    private SearchController mSearchController;
    private MetricEvent mTextSearchTimeMetric;
    /**
     * Static, so it is shared by every instance and overwritten by each constructor call; onKey
     * matches physical keys against it.
     */
    private static char[] mLetters;
    private LetterPickerCarousel mLetterPickerCarousel;

    public TextSearchController(BaseSearchView baseSearchView, Disambiguation disambiguation,
            SearchController searchController, LetterPickerCarousel letterPickerCarousel) {
        mSearchView = baseSearchView;
        mDisambiguation = disambiguation;
        mSearchController = searchController;

        mMetricsFactory = AndroidMetricsFactoryImpl.getInstance(baseSearchView.getContext());
        mLetterPickerCarousel = letterPickerCarousel;
        // A single event is reused for every search: onSearchStarted starts its timer and
        // onSearchCompleted stops and records it.
        mTextSearchTimeMetric = mMetricsFactory.createMetricEvent("VVoiceWaitingResultsTime", TAG);
        mLetters = mLetterPickerCarousel.getLettersArray();
    }

    public void clearSearchString() {
        mSearchString = "";
    }

    /**
     * Called when the user selects a letter to use in the search
     * query, or by the event handler to handle physical keys.
     * If the user selects the delete key (character == 0x08), this
     * method will delete the last character of the search text.
     * @param character the character corresponding to the letter
     *         pressed by the user.
     */
    private void processLetter(Character character) {
        if (((int) '\b' == (int) character && mSearchString.isEmpty())
                || ((int) ' ' == (int) character
                        && (mSearchString.isEmpty() || mSearchString.endsWith(" ")))) {
            // Do not process a backspace on an empty search string,
            // a leading space or a duplicate space.
            return;
        }

        // Voice results are cleared before switching to text mode so that typed suggestions are
        // not mixed with them.
        if ((mDisambiguation.getDisambiguationType() == BaseSearchView.Type.TYPE_VOICE)) {
            mDisambiguation.clear();
        }
        mDisambiguation.setDisambiguationType(BaseSearchView.Type.TYPE_TEXT);
        mDisambiguation.setFocusable(false);
        mSearchView.onTextEntryBeginning();

        // removing the first item as we will have the search string as responsiveSuggestion
        if (!mDisambiguation.isEmpty()) {
            mDisambiguation.remove(0);
        }

        if ((int) '\b' == (int) character) {
            if (mSearchString.length() > 0) {
                mSearchString = mSearchString.substring(0, mSearchString.length() - 1);
            }
        } else {
            if (mSearchString.length() < MAX_TEXT_SEARCH_LENGTH) {
                mSearchString = mSearchString + character.toString();
            }
        }
        // capitalizeFully also lowercases the rest of each word, so "sTAR w" becomes "Star W";
        // every edit passes through here, so the stored string is always in this form.
        mSearchString = WordUtils.capitalizeFully(mSearchString);

        // The request issued for the previous string is cancelled before a request for the new
        // string is sent.
        mSearchController.cancelTextSuggestions(this);

        if (mSearchString.isEmpty()) {
            mDisambiguation.clear();
            mSearchView.onTextEntryCleared();
        } else {
            mDisambiguation.showDisambiguation(false);
            // The typed string sits at index 0 while suggestions are pending, which is the entry
            // removed at the start of the next edit.
            mDisambiguation.insert(new DisambiguationSuggestion(mSearchString, mSearchString, null), 0);
            mSearchController.textSuggestions(mSearchString, this);
        }
    }

    @Override
    public void onSearchCompleted(List<Suggestion> searchResults) {
        mTextSearchTimeMetric.stopTimer("VTextWaitingResultsTime");
        mMetricsFactory.record(mTextSearchTimeMetric);
        mSearchView.hideTextConnectionError();

        mDisambiguation.clear();
        mDisambiguation.setDisambiguationType(BaseSearchView.Type.TYPE_TEXT);
        List<Suggestion> filteredResults = mDisambiguation.filterSuggestions(searchResults);

        // The list was just cleared, so this add puts the typed string first; for example, typing
        // "Star" with a top result of "star" adds nothing, while a top result of "Stargate" gets
        // "Star" placed above it.
        if (filteredResults == null || filteredResults.isEmpty() ||
                !mSearchString.equalsIgnoreCase(filteredResults.get(0).getText())) {
            mDisambiguation.add(
                    new DisambiguationSuggestion(mSearchString, mSearchString, null));
        }
        if (filteredResults == null || filteredResults.isEmpty()) {
            Log.i(TAG, "Text Search empty result");
        } else {
            Log.i(TAG, "Text Search received results");
            mDisambiguation.addSuggestionsToDisambiguationAdapter(filteredResults,
                  true);
        }
        mDisambiguation.showDisambiguation(false);
        // processLetter makes the list unfocusable while typing; it becomes focusable again only
        // once results have arrived.
        mDisambiguation.setFocusable(true);
    }

    @Override
    public void onSearchFailed(MediaBrowseResultCode resultCode) {
        // Other codes get no on-screen error and are only logged and counted.
        if (resultCode == MediaBrowseResultCode.CODE_TIMEOUT
                || resultCode == MediaBrowseResultCode.CODE_CONNECTION_ERROR) {
            mSearchView.showTextConnectionError();
        }
        Log.e(TAG, "Text search error code " + resultCode);
        MetricsUtil.getMetrics()
                .recordCounterMetric(MetricsUtil.TextSearch.REQUEST_FAILURE_COUNT);
        MetricsUtil.getMetrics().recordCounterMetric(
                MetricsUtil.TextSearch.REQUEST_COUNT_BY_RETURN_CODE.get(resultCode));
    }

    @Override
    public void onSearchStarted() {
        mTextSearchTimeMetric.startTimer("VTextWaitingResultsTime");
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Keys are handled only while the carousel has focus; otherwise false is returned so other
        // handlers can take the key.
        if (mLetterPickerCarousel.isFocused()) {
            if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {  //  for space
                // Requiring a repeat count of zero stops a held key from inserting many spaces,
                // while the backspace branch accepts repeats so holding it keeps deleting.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    processLetter(' ');
                }
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND || keyCode == KeyEvent.KEYCODE_DEL) { // for backspace
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    processLetter('\b');
                }
            } else if (keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                    || keyCode == KeyEvent.KEYCODE_ENTER) {
                // The select and enter buttons pick the highlighted character.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    processLetter(mLetterPickerCarousel.getSelectedItem());
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP
                    || keyCode == KeyEvent.KEYCODE_BACK) {
                // Down events go to the view's onKeyDown and every other action to its onKeyUp,
                // and the view's result decides whether the key is consumed.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    return mSearchView.onKeyDown(keyCode, event);
                }
                return mSearchView.onKeyUp(keyCode, event);
            } else {
                // getMatch returns the carousel letter this key can produce, or 0 when none
                // matches, in which case the key is left unconsumed.
                char match = event.getMatch(mLetters);
                if (match != 0) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                        processLetter(match);
                    }
                } else {
                    return false;
                }
            }
            // Every branch that recognised the key consumes it, including key-up and repeat events
            // that were otherwise ignored.
            return true;
        }
        return false;
    }
}
