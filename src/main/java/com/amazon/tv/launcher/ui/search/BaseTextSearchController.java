/*
 * Drives text search for a search view. Each typed string is capitalized, shown as the first row
 * of the disambiguation list and sent for suggestions, and the results then refill the list.
 * Requests go either through a SearchController, which calls this object back as its
 * SearchCallback, or through a SearchSuggestionController via a callback made for each string that
 * forwards to the same three callback methods. The first constructor sets the SearchController,
 * while the second leaves it null, and that null check picks the path. setSearchString is the
 * entry point, and the current string is the state that onSearchCompleted compares against the
 * first result.
 */
package com.amazon.tv.launcher.ui.search;

import android.util.Log;

import com.amazon.client.metrics.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.MetricEvent;
import com.amazon.client.metrics.MetricsFactory;
import com.amazon.tv.launcher.metrics.Metrics;
import com.amazon.tv.launcher.search.SearchController;
import com.amazon.tv.launcher.search.controller.SearchSuggestionCallback;
import com.amazon.tv.launcher.search.controller.SearchSuggestionController;
import com.amazon.tv.launcher.ui.search.BaseSearchView.Type;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.SearchCallback;
import com.amazon.tv.mediabrowse.metrics.MBMetrics;
import com.amazon.tv.mediabrowse.model.Suggestion;

import java.util.List;

import org.apache.commons.lang.WordUtils;

abstract class BaseTextSearchController implements SearchCallback {

	private static final String TAG = BaseTextSearchController.class.getSimpleName();
	protected static final int MAX_TEXT_SEARCH_LENGTH = 35;

	private final BaseSearchView mSearchView;
	private final Disambiguation mDisambiguation;
	private final MetricsFactory mMetricsFactory;
	private final MetricEvent mTextSearchTimeMetric;
	private final SearchController mSearchController;
	private SearchSuggestionController mSuggestionController;
	/**
	 * Holds the callback for the latest suggestion request so that cancelTextSuggestions can
	 * cancel it. It is replaced for every new string on the suggestion-controller path.
	 */
	private SearchSuggestionCallback mSuggestionCallback;

	/**
	 * Holds the current capitalized text. It starts empty and is compared, ignoring case, with the
	 * first result.
	 */
	private String mSearchString = "";

	public BaseTextSearchController(final BaseSearchView searchView, final Disambiguation disambiguation,
			final SearchController searchController) {
		mSearchView = searchView;
		mDisambiguation = disambiguation;
		mMetricsFactory = AndroidMetricsFactoryImpl.getInstance(searchView.getContext());
		mSearchController = searchController;
		mTextSearchTimeMetric = mMetricsFactory.createMetricEvent("VTextWaitingResultsTime", TAG);
	}

	/**
	 * Suggestions come from the suggestion controller, through a callback per typed string that
	 * hands them on as the search callbacks below.
	 */
	public BaseTextSearchController(final BaseSearchView searchView, final Disambiguation disambiguation,
			final SearchSuggestionController suggestionController) {
		// The cast is needed because a bare null would match both constructors. It leaves
		// mSearchController null, so textSuggestions and cancelTextSuggestions take the
		// suggestion-controller path.
		this(searchView, disambiguation, (SearchController) null);
		mSuggestionController = suggestionController;
	}

	@Override
	public void onSearchCompleted(List<Suggestion> textSearchResults) {
		// Stops the wait timer that onSearchStarted began and records the elapsed time as a
		// metric.
		mTextSearchTimeMetric.stopTimer("VTextWaitingResultsTime");
		mMetricsFactory.record(mTextSearchTimeMetric);

		mSearchView.hideTextConnectionError();
		// The list is rebuilt from nothing. The typed-string row that setSearchString inserted is
		// cleared here and added back below only when it is needed.
		mDisambiguation.clear();
		mDisambiguation.setDisambiguationType(Type.TYPE_TEXT);
		List<Suggestion> filteredResults = mDisambiguation.filterSuggestions(textSearchResults);

		// The typed text gets its own first row unless the first result already matches it
		// ignoring case. For example, typed "Star Wars" with first result "star wars" adds no
		// extra row, while a first result of "Star Trek" puts "Star Wars" on top. Empty results
		// always get the row.
		if (filteredResults == null || filteredResults.isEmpty()
				|| !mSearchString.equalsIgnoreCase(filteredResults.get(0).getText())) {
			// The null result marks this as the typed-string row, which the list's click handler
			// turns into a keyword search.
			DisambiguationSuggestion exactSearchSuggestion = new DisambiguationSuggestion(mSearchString, mSearchString,
					null);
			mDisambiguation.add(exactSearchSuggestion);
		}

		if (filteredResults != null && !filteredResults.isEmpty()) {
			Log.i(TAG, "Text Search received results");
			mDisambiguation.addSuggestionsToDisambiguationAdapter(filteredResults, true);
		} else {
			Log.i(TAG, "Text Search empty result");
		}
		// Shows the list without taking focus, then makes it focusable again; setSearchString had
		// turned that off while results were pending.
		mDisambiguation.showDisambiguation(false);

		mDisambiguation.setFocusable(true);
	}

	@Override
	public void onSearchFailed(MediaBrowseResultCode resultCode) {
		// Only timeouts and connection errors show the connection error. Every failure is counted,
		// both in total and by its result code.
		if (resultCode == MediaBrowseResultCode.CODE_TIMEOUT || resultCode == MediaBrowseResultCode.CODE_CONNECTION_ERROR) {
			mSearchView.showTextConnectionError();
		}
		Log.e(TAG, "Text search error code " + resultCode);
		Metrics.getMetrics().recordCounterMetric(MBMetrics.TextSearch.REQUEST_FAILURE_COUNT);
		Metrics.getMetrics().recordCounterMetric(MBMetrics.TextSearch.REQUEST_COUNT_BY_RETURN_CODE.get(resultCode));
	}

	@Override
	public void onSearchStarted() {
		mTextSearchTimeMetric.startTimer("VTextWaitingResultsTime");
	}

	/**
	 * Cancels the outstanding request on whichever controller sends requests.
	 */
	void cancelTextSuggestions() {
		if (mSearchController != null) {
			mSearchController.cancelTextSuggestions(this);
		} else {
			mSuggestionController.cancelTextSuggestions(mSuggestionCallback);
		}
	}

	private void textSuggestions(final String searchString) {
		if (mSearchController != null) {
			mSearchController.textSuggestions(searchString, this);
			return;
		}
		// A new callback for each string ties the request to that text. Its results and failures
		// go through the same handlers as on the SearchController path.
		mSuggestionCallback = new SearchSuggestionCallback(searchString) {
			@Override
			protected void onSuggestionsAvailable(List<Suggestion> searchSuggestions) {
				onSearchCompleted(searchSuggestions);
			}

			@Override
			protected void onFailure(MediaBrowseResultCode resultCode) {
				onSearchFailed(resultCode);
			}
		};
		// Starts the wait timer right before the request is sent, so onSearchCompleted has a
		// running timer to stop.
		onSearchStarted();
		mSuggestionController.textSuggestions(searchString, mSuggestionCallback);
	}

	protected void clearSearchString() {
		mSearchString = "";
	}

	protected String getSearchString() {
		return mSearchString;
	}

	protected void setSearchString(final String searchString) {
		// Voice results are dropped once typing starts. The list is then marked as text and made
		// unfocusable while new results are pending.
		if (mDisambiguation.getDisambiguationType() == Type.TYPE_VOICE) {
			mDisambiguation.clear();
		}
		mDisambiguation.setDisambiguationType(Type.TYPE_TEXT);
		mDisambiguation.setFocusable(false);
		mSearchView.onTextEntryBeginning();
		// Removes the current first row, which the new typed text replaces further down.
		if (!mDisambiguation.isEmpty()) {
			mDisambiguation.remove(0);
		}
		// capitalizeFully lowercases each word, then capitalizes its first letter, so "sTAR wars"
		// becomes "Star Wars".
		final String capitalizedSearchString = WordUtils.capitalizeFully(searchString);
		// This runs before mSearchString changes and before textSuggestions replaces
		// mSuggestionCallback, so the cancel reaches the request for the previous text.
		cancelTextSuggestions();
		mSearchString = capitalizedSearchString;
		// Empty text clears the list and tells the view that entry was cleared. No request is
		// sent.
		if (capitalizedSearchString.isEmpty()) {
			mDisambiguation.clear();
			mSearchView.onTextEntryCleared();
		} else {
			mDisambiguation.showDisambiguation(false);
			mDisambiguation.insert(new DisambiguationSuggestion(capitalizedSearchString,
					capitalizedSearchString, null), 0);
			textSuggestions(capitalizedSearchString);
		}
	}
}
