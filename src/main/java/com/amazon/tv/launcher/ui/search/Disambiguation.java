/*
 * Shows a list of search suggestions under the search panel. The list is built from a view stub on
 * the first show and backed by an array adapter of DisambiguationSuggestion rows.
 * showDisambiguation and hideDisambiguation slide the list in and out, keeping three flags
 * (showing, hiding, visible) so that a show interrupting a hide, or the reverse, first detaches
 * the running animation's end listener. Each result added to the list has its reference queued,
 * and references go to a page preload task in groups of up to five. A row the user selects has its
 * result preloaded by a separate item task. Both tasks run through single-task schedulers on one
 * handler after a delay.
 */
package com.amazon.tv.launcher.ui.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.amazon.tv.caching.ResourceCachingSystem;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.ProviderMetadataController;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.Metrics;
import com.amazon.tv.launcher.search.controller.SearchController;
import com.amazon.tv.launcher.search.models.KeywordSearchQuery;
import com.amazon.tv.launcher.search.models.SearchQuery;
import com.amazon.tv.launcher.search.models.SuggestionSearchQuery;
import com.amazon.tv.launcher.ui.list.ConditionalFocusListView;
import com.amazon.tv.launcher.util.ItemPreloadRunnable;
import com.amazon.tv.launcher.util.PagePreloadRunnable;
import com.amazon.tv.launcher.util.PreloadingCompletedListener;
import com.amazon.tv.launcher.util.config.PresentationConfig;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.Suggestion;
import com.amazon.tv.util.ISingleTaskScheduler;
import com.amazon.tv.util.SingleTaskScheduler;
import com.amazon.tv.util.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.WordUtils;

public class Disambiguation extends ConditionalFocusListView implements AdapterView.OnItemSelectedListener {
    public interface OnAnimationEndCallback {
        void onAnimationEnd();
    }

    /**
     * Told when the suggestions come up and when one of them is chosen as the query to search.
     */
    public interface SuggestionActionListener {
        void onSuggestionClicked(SearchQuery query, String referenceMarker);

        void onSuggestionsAppeared();

        /** A suggestion token whose results may be loaded ahead; the text search presenters load none. */
        default void onSuggestionPreload(String token) {
        }
    }

    private static final String TAG;
    private static final int DWELL_TIME_BEFORE_SEARCH_PAGE_PRELOAD_DELAY_MS = 1000;
    /**
     * Delay in milliseconds between a selection change and the scheduled preload of that row's
     * result.
     */
    private static final long DWELL_TIME_BEFORE_SEL_ITEM_PRELOAD_MS = 100;
    private static final int NUM_ITEMS_TO_PRELOAD = 5;
    private final int TOP_PANEL_HEIGHT = ((int) getResources().getDimension(R.dimen.search_top_panel_height));
    private final int DISAMBIGUATION_LIST_SELECTED_POSITION_FROM_TOP = ((int) getResources().getDimension(R.dimen.search_disambiguation_list_selected_pos_from_top));
    /**
     * Sets the top margins of the list frame by search type. Voice and text add their own panel
     * height below the top panel, and text-only uses its own panel height on its own.
     */
    private final int DISAMBIGUATION_TOP_VOICE = (this.TOP_PANEL_HEIGHT + ((int) getResources().getDimension(R.dimen.search_panel_height_voice_results)));
    private final int DISAMBIGUATION_TOP_TEXT = (this.TOP_PANEL_HEIGHT + ((int) getResources().getDimension(R.dimen.search_bottom_panel_height_text)));
    private final int DISAMBIGUATION_TOP_TEXT_ONLY = ((int) getResources().getDimension(R.dimen.search_text_only_top_panel_height));
    private final Context mContext;
    /**
     * Holds references not yet sent for preloading, in the order they were added. Being a set, it
     * drops repeated references.
     */
    private final Set<String> mSearchRefsToPreLoad = new LinkedHashSet<String>(5);
    private final View.OnKeyListener mOnKeyListener;
    private final ArrayAdapter<DisambiguationSuggestion> mDisambiguationAdapter;
    /**
     * Two separate schedulers let a page preload and a selected-item preload be pending at the
     * same time. Both post to the handler made in the constructor.
     */
    private final ISingleTaskScheduler mSearchPagePreloadScheduler;
    private final ISingleTaskScheduler mCurrentSearchItemPreloadScheduler;
    /**
     * Animator of the latest show or hide. When the other direction interrupts it, its listener is
     * removed so the stale end callback cannot change the flags.
     */
    private ViewPropertyAnimator mDisambiguationAnimation;
    /**
     * Showing and hiding are true only while their slide runs. Visible is true once a show has
     * finished and until hideList runs.
     */
    private boolean mDisambiguationHiding = false;
    private boolean mDisambiguationShowing = false;
    private boolean mDisambiguationVisible;
    /**
     * The list, frame and stub stay null until the first show inflates them from the stub.
     * hasFocus checks for that.
     */
    private ConditionalFocusListView mDisambiguationList;
    private RelativeLayout mDisambiguationFrame;
    private ViewStub mDisambiguationStub;
    private BaseSearchView.Type mDisambiguationType = BaseSearchView.Type.TYPE_INVALID;
    private final BaseSearchView mSearchView;
    private final ItemPreloadRunnable mCurrentSearchItemPreloadTask;
    private final PagePreloadRunnable mSearchPagePreloadTask;
    /**
     * Gives the list the pixel offset from the top for its selected row on each show.
     * setSelectedPositionFromTopPX updates this value rather than any list.
     */
    private int mSelectedPositionFromTop;
    private SuggestionActionListener mSuggestionActionListener;
    /**
     * This listener and the next one only record metrics and logs, for the item and page preload
     * tasks respectively. Debug lines appear only when the tag allows debug logging.
     */
    private final PreloadingCompletedListener mSelectedItemPreLoadCompleteListener = new PreloadingCompletedListener() {
        @Override
        public void onPreloadComplete(long timerStartTime, int requestCount, int cacheHits, int returnCount) {
            Metrics.getMetrics().recordTimerMetric(LauncherMetrics.SearchResults.SelectedSuggestionPreloadTime, timerStartTime);
            if (Utils.isSafeLoggable(Disambiguation.TAG, Log.DEBUG)) {
                Log.d(Disambiguation.TAG, "Preload Complete for Search result for current selected Suggestion.  Requested " + requestCount + " Received " + returnCount + " Cache Hits " + cacheHits);
            }
        }

        @Override
        public void onFatalError() {
            Metrics.getMetrics().recordCounterMetric(LauncherMetrics.SearchResults.SelectedSuggestionPreloadFailure);
            Log.i(Disambiguation.TAG, "Preload fatal error, a Search result screen failed to return from MB");
        }
    };
    private final PreloadingCompletedListener mSearchPagePreLoadCompleteListener = new PreloadingCompletedListener() {
        @Override
        public void onPreloadComplete(long timerStartTime, int requestCount, int cacheHits, int returnCount) {
            Metrics.getMetrics().recordTimerMetric(LauncherMetrics.SearchResults.SuggestionsPreloadTime, timerStartTime);
            if (Utils.isSafeLoggable(Disambiguation.TAG, Log.DEBUG)) {
                Log.d(Disambiguation.TAG, "Preload Complete for Search result for a page of Search suggestions.  Requested " + requestCount + " Received " + returnCount + " Cache Hits " + cacheHits);
            }
        }

        @Override
        public void onFatalError() {
            Metrics.getMetrics().recordCounterMetric(LauncherMetrics.SearchResults.SuggestionsPreloadFailure);
            Log.i(Disambiguation.TAG, "Preload fatal error, a Search result screen failed to return from MB ");
        }
    };

    static {
        TAG = Disambiguation.class.getSimpleName();
    }

    /**
     * Builds the adapter and both preload tasks at once, while the visible list is inflated later
     * on the first show. The context must be an Activity whose application is a
     * BuellerApplication, because the task initializers cast to both.
     */
    public Disambiguation(BaseSearchView searchView, View.OnKeyListener onKeyListener) {
        super(searchView.getContext());
        this.mContext = searchView.getContext();
        this.mDisambiguationAdapter = new DisambiguationAdapter(this.mContext);
        this.mOnKeyListener = onKeyListener;
        this.mSearchView = searchView;
        this.mCurrentSearchItemPreloadTask = initializeItemPreLoadTask();
        this.mSearchPagePreloadTask = initializePagePreLoadTask();
        // The handler is bound to the looper of the thread running the constructor.
        Handler mainLooperHandler = new Handler();
        this.mSearchPagePreloadScheduler = new SingleTaskScheduler(mainLooperHandler);
        this.mCurrentSearchItemPreloadScheduler = new SingleTaskScheduler(mainLooperHandler);
        this.mSelectedPositionFromTop = this.DISAMBIGUATION_LIST_SELECTED_POSITION_FROM_TOP;
    }

    /**
     * The text search view's form: a chosen row goes to the listener as the query to search, and
     * the listener hears when the list comes up. Preloading takes the application's controllers as
     * above.
     */
    public Disambiguation(BaseSearchView searchView, View.OnKeyListener onKeyListener, RemoteSettings remoteSettings,
            ProviderMetadataController metadataController, ResourceCachingSystem videoUrlCache,
            PresentationConfig presentationConfig, SuggestionActionListener suggestionActionListener,
            SearchController searchController, ServiceController serviceController) {
        this(searchView, onKeyListener);
        this.mSuggestionActionListener = suggestionActionListener;
    }

    public RelativeLayout getDisambiguationFrame() {
        return this.mDisambiguationFrame;
    }

    public void hideDisambiguation(boolean animate) {
        hideDisambiguation(animate, null);
    }

    public void hideDisambiguation(boolean animate, final OnAnimationEndCallback animationCallback) {
        // A hide already running is left alone. A show still sliding in is stopped: its end
        // listener is detached so it cannot mark the list visible later, and the list is treated
        // as visible so the hide below goes ahead.
        if (!this.mDisambiguationHiding) {
            if (this.mDisambiguationShowing) {
                this.mDisambiguationList.clearAnimation();
                if (this.mDisambiguationAnimation != null) {
                    this.mDisambiguationAnimation.setListener(null);
                }
                this.mDisambiguationShowing = false;
                this.mDisambiguationVisible = true;
            }
            if (this.mDisambiguationVisible) {
                this.mDisambiguationHiding = true;
                if (animate) {
                    // Slides the list up by its own height. The frame is hidden and the callback
                    // is called only when the slide ends. Without animation the frame is hidden at
                    // once and the callback is not called.
                    this.mDisambiguationAnimation = this.mDisambiguationList.animate().translationY(-this.mDisambiguationList.getHeight()).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            Disambiguation.this.hideList();
                            if (animationCallback != null) {
                                animationCallback.onAnimationEnd();
                            }
                        }
                    });
                    return;
                }
                hideList();
            }
        }
    }

    private void hideList() {
        // Resets the selection to the first row and clears the flags, then hides the whole frame.
        // The list keeps its upward translation, which the next show slides back to 0.
        this.mDisambiguationList.setSelection(0);
        this.mDisambiguationAdapter.notifyDataSetChanged();
        this.mDisambiguationHiding = false;
        this.mDisambiguationFrame.setVisibility(View.GONE);
        this.mDisambiguationVisible = false;
    }

    public void showDisambiguation(boolean takeFocus) {
        showDisambiguation(takeFocus, null);
    }

    private void showDisambiguation(boolean takeFocus, final OnAnimationEndCallback callback) {
        // A show already sliding does nothing. Inflation happens here on first use, before
        // anything touches the list.
        if (!this.mDisambiguationShowing) {
            inflateDisambiguation();
            this.mDisambiguationList.setFocusable(true);
            // When this interrupts a hide, the hide's end listener is detached so hideList cannot
            // later hide the frame being shown. The list is then treated as hidden so that it
            // slides in again.
            if (this.mDisambiguationHiding) {
                this.mDisambiguationList.clearAnimation();
                if (this.mDisambiguationAnimation != null) {
                    this.mDisambiguationAnimation.setListener(null);
                }
                this.mDisambiguationHiding = false;
                this.mDisambiguationVisible = false;
            }
            // A list that is already visible is not animated again; only its focusability is set
            // above.
            if (!this.mDisambiguationVisible) {
                int top;
                this.mDisambiguationShowing = true;
                BaseSearchView.Type searchViewType = this.mSearchView.getType();
                // The margin follows the search view's type, not mDisambiguationType.
                // TYPE_TEXT_ONLY and TYPE_INVALID both fall through to the text-only offset.
                switch (searchViewType) {
                    case TYPE_VOICE:
                        top = this.DISAMBIGUATION_TOP_VOICE;
                        break;
                    case TYPE_TEXT:
                        top = this.DISAMBIGUATION_TOP_TEXT;
                        break;
                    default:
                        top = this.DISAMBIGUATION_TOP_TEXT_ONLY;
                        break;
                }
                FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) this.mDisambiguationFrame.getLayoutParams();
                // When the params are missing, the frame keeps its earlier margin and only an
                // error is logged.
                if (frameLayoutParams != null) {
                    frameLayoutParams.topMargin = top;
                } else {
                    Log.e(TAG, "Unable to get params for the disambiguation frame");
                }
                this.mDisambiguationFrame.setVisibility(View.VISIBLE);
                // The listener hears about the list when the slide starts, not when it ends.
                if (this.mSuggestionActionListener != null) {
                    this.mSuggestionActionListener.onSuggestionsAppeared();
                }
                this.mDisambiguationList.setSelectedPositionFromTopPX(this.mSelectedPositionFromTop);
                if (takeFocus) {
                    moveFocusToDisambiguation();
                }
                // Slides back to an offset of 0. After a hide this drops the list down by its
                // height into place. Only the end of the slide marks the list visible and runs the
                // callback.
                this.mDisambiguationAnimation = this.mDisambiguationList.animate().translationY(0.0f).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        Disambiguation.this.mDisambiguationShowing = false;
                        Disambiguation.this.mDisambiguationVisible = true;
                        if (callback != null) {
                            callback.onAnimationEnd();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void setSelectedPositionFromTopPX(int positionPx) {
        this.mSelectedPositionFromTop = positionPx;
    }

    public void moveFocusToDisambiguation() {
        this.mDisambiguationList.requestFocus();
    }

    @Override
    public DisambiguationSuggestion getSelectedItem() {
        // Selection queries go to the inflated list, which holds the adapter, not to this object.
        return (DisambiguationSuggestion) this.mDisambiguationList.getSelectedItem();
    }

    @Override
    public int getSelectedItemPosition() {
        return this.mDisambiguationList.getSelectedItemPosition();
    }

    public void insert(DisambiguationSuggestion object, int index) {
        this.mDisambiguationAdapter.insert(object, index);
        this.mDisambiguationAdapter.notifyDataSetChanged();
    }

    public void add(DisambiguationSuggestion object) {
        this.mDisambiguationAdapter.add(object);
        this.mDisambiguationAdapter.notifyDataSetChanged();
    }

    /**
     * The position must lie within the adapter's count. setSearchString checks isEmpty before
     * removing position 0.
     */
    public void remove(int position) {
        this.mDisambiguationAdapter.remove(this.mDisambiguationAdapter.getItem(position));
    }

    public boolean isEmpty() {
        return this.mDisambiguationAdapter.isEmpty();
    }

    public void clear() {
        this.mDisambiguationAdapter.clear();
    }

    public BaseSearchView.Type getDisambiguationType() {
        return this.mDisambiguationType;
    }

    public void setDisambiguationType(BaseSearchView.Type disambiguationType) {
        this.mDisambiguationType = disambiguationType;
    }

    public boolean isDisambiguationVisible() {
        return this.mDisambiguationVisible;
    }

    public boolean isShowingDisambiguation() {
        // True from the start of a show until a hide finishes. It stays true during a hide slide
        // because visible is only cleared in hideList.
        return this.mDisambiguationShowing || this.mDisambiguationVisible;
    }

    /**
     * Keeps the first result for each text and drops later repeats, keeping the order, so texts A,
     * B, A, C give A, B, C. The comparison is exact, so case variants both stay. The method always
     * returns a new list, which may be empty.
     */
    public List<Suggestion> filterSuggestions(List<Suggestion> searchResults) {
        Set<String> names = new HashSet<>(searchResults.size());
        List<Suggestion> filteredResults = new ArrayList<>(searchResults.size());
        for (int resultNumber = 0; resultNumber < searchResults.size(); resultNumber++) {
            if (!names.contains(searchResults.get(resultNumber).getText())) {
                names.add(searchResults.get(resultNumber).getText());
                filteredResults.add(searchResults.get(resultNumber));
            }
        }
        return filteredResults;
    }

    public void addSuggestionsToDisambiguationAdapter(List<Suggestion> searchResults, boolean capitalized) {
        // Every result's reference is queued for preloading. Each row keeps the display text,
        // which may be capitalized, next to the result's original text and reference.
        for (Suggestion result : searchResults) {
            this.mSearchRefsToPreLoad.add(result.getResultRef());
            String textToDisplay = result.getText();
            if (capitalized) {
                textToDisplay = WordUtils.capitalizeFully(textToDisplay);
            }
            add(new DisambiguationSuggestion(textToDisplay, result.getText(), result.getResultRef()));
        }
        // After each batch, sends the first group of queued references for preloading.
        preLoadNextAvailableSuggestionsToFetchResults();
    }

    private void inflateDisambiguation() {
        // This block runs once, because later calls find the frame already set. The footer is
        // added before setAdapter, which older Android versions require, and the final false keeps
        // it from being selected.
        if (this.mDisambiguationFrame == null) {
            this.mDisambiguationStub = (ViewStub) this.mSearchView.findViewById(R.id.disambiguation_stub);
            this.mDisambiguationFrame = (RelativeLayout) Utils.getInflatedStub(this.mDisambiguationStub, this.mDisambiguationFrame);
            this.mDisambiguationList = (ConditionalFocusListView) this.mDisambiguationFrame.findViewById(R.id.disambiguation_list);
            this.mDisambiguationList.setFocusable(true);
            this.mDisambiguationList.addFooterView(LayoutInflater.from(this.mContext).inflate(R.layout.disambiguation_list_footer, null, false), null, false);
            this.mDisambiguationList.setAdapter(this.mDisambiguationAdapter);
            this.mDisambiguationList.setOnKeyListener(this.mOnKeyListener);
            this.mDisambiguationList.setOnItemSelectedListener(this);
            if (this.mSuggestionActionListener != null) {
                // A row with a result searches that result; the typed-string row searches its text.
                this.mDisambiguationList.setOnItemClickListener((parent, view, position, id) -> {
                    DisambiguationSuggestion suggestion = (DisambiguationSuggestion) parent.getItemAtPosition(position);
                    this.mSuggestionActionListener.onSuggestionClicked(suggestion.getResult() != null
                            ? new SuggestionSearchQuery(suggestion.getSearchTerm(), SearchQuery.SearchSource.TEXT, suggestion.getText(), suggestion.getResult())
                            : new KeywordSearchQuery(suggestion.getSearchTerm(), SearchQuery.SearchSource.TEXT, suggestion.getText()), null);
                });
            }
        }
    }

    @Override
    public boolean hasFocus() {
        // Reports whether the inflated list has focus, and false before inflation.
        return this.mDisambiguationList != null && this.mDisambiguationList.hasFocus();
    }

    private ItemPreloadRunnable initializeItemPreLoadTask() {
        BuellerApplication app = (BuellerApplication) ((Activity) getContext()).getApplication();
        return new ItemPreloadRunnable(app.getServiceController(), app.getImageManager(), this.mSelectedItemPreLoadCompleteListener);
    }

    private PagePreloadRunnable initializePagePreLoadTask() {
        BuellerApplication app = (BuellerApplication) ((Activity) getContext()).getApplication();
        return new PagePreloadRunnable(app.getServiceController(), app.getImageManager(), this.mSearchPagePreLoadCompleteListener);
    }

    private void preLoadNextAvailableSuggestionsToFetchResults() {
        // Takes up to five references in the order they were added, removes them from the queue
        // and hands them to the page task. For example, 12 queued references give groups of 5, 5
        // and 2 over three calls. The task is scheduled after 1000 ms only when isPending returns
        // true.
        int itemsLeftToPreload = this.mSearchRefsToPreLoad.size();
        int numOfItemsToPreload = itemsLeftToPreload < 5 ? itemsLeftToPreload : 5;
        if (!this.mSearchRefsToPreLoad.isEmpty() && numOfItemsToPreload >= 0) {
            List<String> refsToLoad = new ArrayList<>(numOfItemsToPreload);
            int index = 0;
            for (String suggestionRef : this.mSearchRefsToPreLoad) {
                if (index >= numOfItemsToPreload) {
                    break;
                }
                refsToLoad.add(suggestionRef);
                index++;
            }
            this.mSearchRefsToPreLoad.removeAll(refsToLoad);
            this.mSearchPagePreloadTask.setPage(refsToLoad);
            if (this.mSearchPagePreloadTask.isPending()) {
                this.mSearchPagePreloadScheduler.schedule(this.mSearchPagePreloadTask, 1000, TimeUnit.MILLISECONDS);
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Selections made while the list lacks focus start no preloading.
        if (parent.hasFocus()) {
            DisambiguationSuggestion suggestion = getSelectedItem();
            if (suggestion != null) {
                String currentSuggestionRef = suggestion.getResult();
                // When the selected row's reference has not been sent yet, the next group of
                // queued references is sent for preloading.
                if (this.mSearchRefsToPreLoad.contains(currentSuggestionRef)) {
                    preLoadNextAvailableSuggestionsToFetchResults();
                }
                // The selected reference, which is null for the typed-string row, goes to the item
                // task. The task is scheduled 100 ms after each selection.
                this.mCurrentSearchItemPreloadTask.setSelectedRef(currentSuggestionRef);
                this.mCurrentSearchItemPreloadScheduler.schedule(this.mCurrentSearchItemPreloadTask, DWELL_TIME_BEFORE_SEL_ITEM_PRELOAD_MS, TimeUnit.MILLISECONDS);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
