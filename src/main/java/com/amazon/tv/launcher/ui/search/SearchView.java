/*
 * Runs a search overlay that switches between a voice panel and a letter-picker text panel, with
 * switchPage as the single state machine that decides what each page shows. Holding the search key
 * calls onSearchKeyDown, which shows INIT, binds VoiceSearchManager and starts a 3000 ms timeout.
 * onInputStreamReady then hands the stream to SearchController through startSearch.
 * mVoiceSearchCallback turns the outcome into WAITING, RESULTS or an error page, or opens the
 * results activity directly. setType moves between voice and text by running the flip animations
 * that are built after the first slide ends, and slideDialog moves both panels on and off screen.
 * The Handler created in init carries the rotating hint cycle and the input timeout, and icon
 * updates read drawables from the static futures that initDrawables fills.
 */
package com.amazon.tv.launcher.ui.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.android.trapz.TLogger;
import com.amazon.android.trapz.TLoggerFactory;
import com.amazon.client.metrics.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.MetricEvent;
import com.amazon.client.metrics.MetricsFactory;
import com.amazon.tv.BuellerSettings;
import com.amazon.tv.LauncherLibrarySettings;
import com.amazon.tv.audio.VoiceSearchAudioManager;
import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.Metrics;
import com.amazon.tv.launcher.search.SearchController;
import com.amazon.tv.launcher.search.voice.VoiceSearchManager;
import com.amazon.tv.launcher.ui.SearchActivity;
import com.amazon.tv.launcher.ui.SearchResultsActivity;
import com.amazon.tv.launcher.ui.view.VoiceSearchCallback;
import com.amazon.tv.launcher.ui.view.WaveformView;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.model.Suggestion;
import com.amazon.tv.mediabrowse.voice.VoiceSearchInputSource;
import com.amazon.tv.util.DefaultInterpolator;
import com.amazon.tv.util.ResourceMgr;
import com.amazon.tv.util.Utils;
import com.amazon.tv.view.GradientTextView;
import com.amazon.tv.view.inputmethod.LayoutType;
import com.amazon.tv.view.inputmethod.KeyboardView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.apache.commons.io.IOUtils;

public class SearchView
  extends BaseSearchView
  implements View.OnKeyListener, VoiceSearchInputSource.InputStreamReadyCallback
{
  private static final float ALPHA_FULL = 1.0F;
  private static final float ALPHA_HALF = 0.5F;
  private static final float ALPHA_NONE = 0.0F;
  /**
   * Input device names that recordInputFailureMetric compares against, using equal string
   * literals, to choose a device-specific error code.
   */
  private static final String FIRE_TV_APP = "lightning-device";
  private static final String FIRE_TV_REMOTE = "Amazon Fire TV Remote";
  /**
   * The timeout that onSearchKeyDown schedules and that mInputSourceTimeoutCheck reports in its
   * log is written as a 3000 ms literal of the same value.
   */
  private static final int INPUT_STREAM_REDY_TIMEOUT_MS = 3000;
  /**
   * Bundle key that onSaveInstanceState writes and onRestoreInstanceState reads; both use the
   * literal "cancel".
   */
  private static final String INSTANCE_CANCEL_SEARCH = "cancel";
  private static final float SCALE_FULL = 1.0F;
  /**
   * Scale of whichever panel icon is inactive; the flip animations use the same 0.72 as a literal.
   */
  private static final float SCALE_ICON_MINI = 0.72F;
  private static final float SCALE_NONE = 0.0F;
  private static final String TAG = SearchView.class.getSimpleName();
  /**
   * Trace logger; the four trace ids below are resolved once in the static block and emitted with
   * TLOG.h at page changes and voice outcomes.
   */
  private static final TLogger TLOG;
  private static final int TLOG_RECEIVED_FAILURE;
  private static final int TLOG_RECEIVED_RESULTS;
  private static final int TLOG_SHOW_INIT;
  private static final int TLOG_SHOW_LISTENING;
  private static final String UNKNOWN_DEVICE = "Unknown";
  /**
   * Drawable futures are static, so all instances share them; initDrawables assigns them once and
   * icon updates unwrap them with Utils.getFromFuture.
   */
  private static Future<Drawable> sIconTextActiveFuture;
  private static Future<Drawable> sIconTextDefaultLargeDrawableFuture;
  private static Future<Drawable> sIconVoiceActiveFuture;
  private static Future<Drawable> sIconVoiceDefaultLargeDrawableFuture;
  private static Future<Drawable> sIconVoiceListeningFuture;
  private static Future<Drawable> sIconVoiceMicTextFocusedFuture;
  private static Future<Drawable> sIconVoiceMicTextUnfocusedFuture;
  private static Future<Drawable> sIconVoiceSelectedFuture;
  private static Future<Drawable> sIconVoiceSpinnerFuture;
  /**
   * Pixel heights read from dimension resources in the constructor; the flip, slide and height
   * animations all use them as targets.
   */
  private final int BOTTOM_PANEL_HEIGHT_VOICE;
  private final Context mContext;
  private final int TOP_PANEL_HEIGHT;
  /**
   * Distance the voice panel travels between its slid-up and slid-down positions, equal to two top
   * panels plus the voice bottom panel.
   */
  private final int VOICE_ABOVE_TO_BELOW_SCREEN_TRANSLATION;
  private VoiceSearchAudioManager mAudioManager;
  /**
   * Both flip sets start empty; createFlipAnimations fills them, and the slide listener uses the
   * empty child list to tell that this has not happened yet.
   */
  private final AnimatorSet mFlipToTextAnimation = new AnimatorSet();
  private final AnimatorSet mFlipToVoiceAnimation = new AnimatorSet();
  /**
   * Starts as INVALID so that the first switchPage(INSTRUCTIONS) in init is never dropped by
   * switchPage's same-page guard.
   */
  private SearchPage mCurrentPage = SearchPage.INVALID;
  /**
   * Device from the latest accepted search key press; it selects device-specific failure codes,
   * and when it is null the timeout log prints "Unknown".
   */
  private InputDevice mDevice;
  private Disambiguation mDisambiguation;
  private Handler mHandler;
  /**
   * Hint categories filled in init; only categories with at least one value are added, and
   * mNextHintInfo walks through them round robin.
   */
  private final ArrayList<HintInfo> mHintInfos = new ArrayList<>();
  private Runnable mInputSourceTimeoutCheck;
  /**
   * Stream handed over by onInputStreamReady; startSearch closes it and sets it to null when the
   * search cannot start.
   */
  private InputStream mInputStream;
  /**
   * Set by showResults. resetSearchView reads it to decide between returning to INSTRUCTIONS and
   * sliding the panel away, then clears it, and isShowingResultsActivity exposes it.
   */
  private boolean mJustEnteredResult = false;
  private final int ICON_MARGIN_DELTA;
  private VoiceIcon mIconState;
  private LetterPickerCarousel mLetterPickerCarousel;
  private LetterPickerTextSearchController mLetterPickerTextSearchController;
  private MetricsFactory mMetricsFactory;
  private int mNextHintInfo;
  private boolean mPreviewMode;
  private final Resources mResources;
  private final Random mRandom;
  private SearchController mSearchController;
  /**
   * Key-down time of the search press, where -1 means no press has been recorded; the LISTEN page
   * and onShow subtract it from the current millisecond clock for duration metrics.
   */
  private long mSearchButtonDownTime = -1L;
  /**
   * True between onSearchKeyDown and onSearchKeyUp; the voice callbacks check it to tell an input
   * that ended while the key was still held.
   */
  private boolean mSearchKeyDown;
  private TextView mSearchHintAnimation;
  private TextView mSearchHintStatic;
  private GradientTextView mSearchInstructionsEnd;
  private int mSearchInstructionsFocusedColorBottom;
  private int mSearchInstructionsFocusedColorTop;
  private ImageView mSearchInstructionsIcon;
  private GradientTextView mSearchInstructionsStart;
  private int mSearchInstructionsUnfocused;
  private TextView mSearchSubtitle;
  private Runnable mShowHint;
  /**
   * Current slide animation, kept so that a new slide can cancel one that is still running.
   */
  private AnimatorSet mSlideAnimatorSet;
  private ImageView mTextIcon;
  private View mTextPressUpHintBold;
  private View mTextPressUpHintEnd;
  private View mTextPressUpHintStart;
  private TextView mTextSearchError;
  private GradientTextView mTextSearchTitle;
  /**
   * True from showResults until its slide finishes; while set, BACK and the DPAD type switches in
   * onKeyDown are ignored.
   */
  private boolean mTransitioningToResults = false;
  private View mTextSearchView;
  private ImageView mTextSeparator;
  private ImageView mVoiceSearchIcon;
  private ImageView mVoiceSearchInnerIcon;
  private GradientTextView mVoiceSearchTitle;
  private View mVoiceSearchView;
  private ImageView mVoiceSeparator;
  private WaveformView mWaveform;
  private VoiceSearchInputSource mActiveInputSource = null;
  /**
   * Set when the voice input produced zero bytes or ended while the key was still down;
   * onSearchKeyUp turns it into the ERROR page and clears it.
   */
  private boolean mVoiceInputIncomplete = false;
  /**
   * Times the wait between the end of voice input and the results; onInputComplete starts it and
   * onSearchCompleted stops and records it.
   */
  private MetricEvent mVoiceSearchTimeMetric;
  /**
   * True from startSearch until the callback reports completion or failure, or until
   * cancelVoiceSearch; it blocks a second concurrent voice search.
   */
  private boolean mVoiceSearchStarted;
  /**
   * Receives voice search progress from SearchController and translates each stage into page
   * changes, metrics and sounds.
   */
  private final VoiceSearchCallback mVoiceSearchCallback = new VoiceSearchCallback()
  {
    // Starts the wait timer on the calling thread, then posts the page decision to mHandler so
    // that the view state is changed on the Handler's thread.
    public void onInputComplete(final long totalBytesRead)
    {
      SearchView.this.mVoiceSearchTimeMetric.startTimer("VVoiceWaitingResultsTime");
      SearchView.this.mHandler.post(new Runnable()
      {
        public void run()
        {
          // An empty input is counted as a failure but does not move to WAITING, so a later key
          // release can show ERROR through mVoiceInputIncomplete.
          if (totalBytesRead == 0L)
          {
            SearchView.this.recordInputFailureMetric(SearchView.VoiceSearchErrorCode.ZERO_BYTE_PACKET);
            SearchView.this.mVoiceInputIncomplete = true;
          }
          // Input that ends while the key is still held counts as interrupted; returning here
          // keeps the view out of WAITING even when bytes were read.
          if (SearchView.this.mSearchKeyDown)
          {
            SearchView.this.recordInputFailureMetric(SearchView.VoiceSearchErrorCode.INPUT_INTERRUPTED);
            SearchView.this.mVoiceInputIncomplete = true;
            return;
          }
          // Only a non-empty input with the key already released advances to WAITING and clears a
          // flag that an earlier call may have set.
          if (totalBytesRead != 0L)
          {
            SearchView.this.mVoiceInputIncomplete = false;
            SearchView.this.switchPage(SearchView.SearchPage.WAITING);
          }
        }
      });
    }
    
    // Filters the suggestions through Disambiguation, then chooses among three outcomes: error on
    // no matches, direct results for a single match when the setting allows it, and otherwise a
    // suggestion list.
    public void onSearchCompleted(List<Suggestion> results)
    {
      SearchView.this.mVoiceSearchTimeMetric.stopTimer("VVoiceWaitingResultsTime");
      SearchView.this.mMetricsFactory.record(SearchView.this.mVoiceSearchTimeMetric);
      SearchView.TLOG.h(SearchView.TLOG_RECEIVED_RESULTS);
      Log.i(SearchView.TAG, "Received voice results");
      SearchView.this.mVoiceSearchStarted = false;
      SearchView.this.mVoiceInputIncomplete = false;
      SearchView.this.mDisambiguation.setDisambiguationType(BaseSearchView.Type.TYPE_VOICE);
      List<Suggestion> filteredResults = SearchView.this.mDisambiguation.filterSuggestions(results);
      if (filteredResults.isEmpty())
      {
        Log.i(SearchView.TAG, "Voice results empty");
        SearchView.this.switchPage(SearchView.SearchPage.ERROR);
        // The please-repeat hint is queued to keep cycling, which replaces the generic hint
        // rotation until the next page change.
        SearchView.this.switchToHint(SearchView.this.mResources.getString(R.string.please_repeat), true);
        Metrics.getMetrics().recordCounterMetric(LauncherMetrics.SuggestSearch.NoSuggestionsCount);
        return;
      }
      // The empty case has already returned, so size <= 1 here means exactly one suggestion.
      if ((filteredResults.size() <= 1) && (BuellerSettings.getInstance().isSingleSuggestionGoesToResults()))
      {
        Suggestion result = filteredResults.get(0);
        SearchView.this.showResults(result.getResultRef(), SearchResultsActivity.SearchSource.VOICE, result.getText(), result.getDisplayName());
        return;
      }
      // Clears the letter picker's search string as well, so a stale text query does not remain
      // beside voice suggestions.
      SearchView.this.clearSearchDisambiguation(true);
      SearchView.this.mDisambiguation.addSuggestionsToDisambiguationAdapter(filteredResults, false);
      SearchView.this.playAudio(SearchView.SoundType.VOICE_SUCCESS);
      SearchView.this.switchPage(SearchView.SearchPage.RESULTS);
      Metrics.getMetrics().recordCounterMetric(LauncherMetrics.SuggestSearch.RequestCount);
    }
    
    // Clears the started flag in every case, but changes the page only when the search key is up,
    // so a press that is still being held keeps its current page.
    public void onSearchFailed(MediaBrowseResultCode resultCode)
    {
      SearchView.TLOG.h(SearchView.TLOG_RECEIVED_FAILURE);
      if (Utils.isSafeLoggable(SearchView.TAG, Log.DEBUG)) {
        Log.d(SearchView.TAG, "Voice search failed with return code " + resultCode);
      }
      SearchView.this.mVoiceSearchStarted = false;
      if (!SearchView.this.mSearchKeyDown)
      {
        // Timeouts and connection errors show the connectivity hint; every other result code shows
        // the generic please-repeat error.
        if ((resultCode != MediaBrowseResultCode.CODE_TIMEOUT) && (resultCode != MediaBrowseResultCode.CODE_CONNECTION_ERROR)) {
          SearchView.this.switchPage(SearchView.SearchPage.ERROR);
        } else {
          SearchView.this.switchPage(SearchView.SearchPage.ERROR_CONNECTIVITY);
        }
      }
    }
    
    public void onSearchStarted() {}
  };
  
  static
  {
    TLOG = TLoggerFactory.getLogger("BuellerLauncher");
    TLOG_SHOW_LISTENING = TLOG.getTraceId("ShowListening");
    TLOG_SHOW_INIT = TLOG.getTraceId("ShowInitPage");
    TLOG_RECEIVED_RESULTS = TLOG.getTraceId("SearchViewResults");
    TLOG_RECEIVED_FAILURE = TLOG.getTraceId("SearchViewFailure");
  }
  
  /**
   * The resource, random and context fields are assigned before init, because init and the
   * HintInfo constructor read them. Example: with a top panel of 100 px and a voice panel of 300
   * px, the voice translation becomes 100 * 2 + 300 = 500.
   */
  public SearchView(Context context)
  {
    super(context);
    this.mResources = getResources();
    this.TOP_PANEL_HEIGHT = ((int)this.mResources.getDimension(R.dimen.search_top_panel_height));
    this.BOTTOM_PANEL_HEIGHT_VOICE = ((int)this.mResources.getDimension(R.dimen.search_bottom_panel_height_voice));
    this.VOICE_ABOVE_TO_BELOW_SCREEN_TRANSLATION = (this.TOP_PANEL_HEIGHT * 2 + this.BOTTOM_PANEL_HEIGHT_VOICE);
    // Difference between the small-icon and large-icon left margins; the flips shift the shrinking
    // icon by its negative to line it up with the smaller margin.
    this.ICON_MARGIN_DELTA = ((int)getResources().getDimension(R.dimen.search_left_margin_small_icon) - (int)getResources().getDimension(R.dimen.search_left_margin_large_icon));
    this.mIconState = VoiceIcon.FOCUSED;
    this.mSearchKeyDown = false;
    this.mRandom = new Random();
    this.mVoiceSearchStarted = false;
    this.mContext = context;
    // VOICE_NONE reaches the default branch of playAudio, so this call only creates the audio
    // manager and plays nothing.
    playAudio(SoundType.VOICE_NONE);
    init();
  }
  
  /**
   * Skips null or empty arrays, so every HintInfo gets at least one value and its
   * Random.nextInt(length) is never called with zero.
   */
  private void addHintStrings(List<HintInfo> hintInfos, int templateId, String[] values)
  {
    if ((values != null) && (values.length > 0)) {
      hintInfos.add(new HintInfo(templateId, values));
    }
  }
  
  /**
   * Stops any ViewPropertyAnimator running on the view and does nothing for a null view.
   */
  private void cancelAnimation(View view)
  {
    if ((view == null) || (view.animate() == null)) {
      return;
    }
    view.animate().cancel();
  }
  
  /**
   * Resets both voice flags together with the controller cancel, so a stale incomplete flag cannot
   * raise ERROR on the next key release.
   */
  private void cancelVoiceSearch()
  {
    this.mSearchController.cancelVoiceSearch();
    this.mVoiceSearchStarted = false;
    this.mVoiceInputIncomplete = false;
  }
  
  /**
   * Swaps in an empty hint without queueing another one; switchToHint also removes any pending
   * mShowHint.
   */
  private void clearHint()
  {
    switchToHint("", false);
  }
  
  private void clearSearchDisambiguation(boolean clearSearchString)
  {
    this.mDisambiguation.clear();
    if (clearSearchString) {
      this.mLetterPickerTextSearchController.clearSearchString();
    }
  }
  
  /**
   * Builds both flip sets from the current panel state. Each single-value ObjectAnimator animates
   * from the property's present value, so a flip can start from wherever the other flip left off.
   * Icons rescale between 1.0 and 0.72, panels translate, HeightEvaluator swaps panel heights, and
   * the backgrounds cross-fade through ArgbEvaluator.
   */
  private void createFlipAnimations()
  {
    this.mFlipToVoiceAnimation.setDuration(this.mResources.getInteger(R.integer.search_panel_flip_ms));
    this.mFlipToVoiceAnimation.setInterpolator(new DefaultInterpolator());
    this.mFlipToVoiceAnimation.addListener(new AnimatorListenerAdapter()
    {
      // If voice suggestions are still loaded and the page is INSTRUCTIONS when the flip back to
      // voice ends, the list is shown again through RESULTS.
      public void onAnimationEnd(Animator animation)
      {
        if ((animation.isRunning()) && (SearchView.this.mDisambiguation.getDisambiguationType() == BaseSearchView.Type.TYPE_VOICE) && (!SearchView.this.mDisambiguation.isEmpty()) && (SearchView.this.mCurrentPage == SearchView.SearchPage.INSTRUCTIONS)) {
          SearchView.this.switchPage(SearchView.SearchPage.RESULTS);
        }
        super.onAnimationEnd(animation);
      }
      
      // Swaps separators, icons and title colours at the start of the flip, and brings the voice
      // panel to the front so that it draws above the text panel while they cross.
      public void onAnimationStart(Animator animation)
      {
        SearchView.this.mTextSeparator.setVisibility(View.GONE);
        SearchView.this.mVoiceSeparator.setVisibility(View.VISIBLE);
        SearchView.this.setVoiceIcon(SearchView.VoiceIcon.FOCUSED);
        SearchView.this.mTextIcon.setImageDrawable((Drawable)Utils.getFromFuture(SearchView.sIconTextDefaultLargeDrawableFuture));
        SearchView.this.setGradient(SearchView.this.mTextSearchTitle, false);
        SearchView.this.setGradient(SearchView.this.mVoiceSearchTitle, true);
        SearchView.this.mVoiceSearchView.bringToFront();
        super.onAnimationStart(animation);
      }
    });
    // The HeightEvaluator entries have no target; each frame's evaluate call writes the
    // interpolated height straight into the panel's layout params.
    this.mFlipToVoiceAnimation.playTogether(new Animator[] { ObjectAnimator.ofFloat(this.mTextIcon, "scaleX", new float[] { 0.72F }), ObjectAnimator.ofFloat(this.mTextIcon, "scaleY", new float[] { 0.72F }), ObjectAnimator.ofFloat(this.mVoiceSearchIcon, "scaleX", new float[] { 1.0F }), ObjectAnimator.ofFloat(this.mVoiceSearchIcon, "scaleY", new float[] { 1.0F }), ObjectAnimator.ofFloat(this.mVoiceSearchInnerIcon, "scaleX", new float[] { 1.0F }), ObjectAnimator.ofFloat(this.mVoiceSearchInnerIcon, "scaleY", new float[] { 1.0F }), ObjectAnimator.ofFloat(this.mTextIcon, "translationY", new float[] { -this.ICON_MARGIN_DELTA }), ObjectAnimator.ofFloat(this.mVoiceSearchIcon, "translationY", new float[] { 0.0F }), ObjectAnimator.ofFloat(this.mVoiceSearchInnerIcon, "translationY", new float[] { 0.0F }), ObjectAnimator.ofFloat(this.mVoiceSearchView, "translationY", new float[] { this.VOICE_ABOVE_TO_BELOW_SCREEN_TRANSLATION }), ObjectAnimator.ofFloat(this.mTextSearchView, "translationY", new float[] { this.TOP_PANEL_HEIGHT }), ValueAnimator.ofObject(new HeightEvaluator(this.mVoiceSearchView), new Object[] { Integer.valueOf(this.TOP_PANEL_HEIGHT), Integer.valueOf(this.BOTTOM_PANEL_HEIGHT_VOICE) }), ValueAnimator.ofObject(new HeightEvaluator(this.mTextSearchView), new Object[] { Integer.valueOf((int)this.mResources.getDimension(R.dimen.search_bottom_panel_height_text)), Integer.valueOf(this.TOP_PANEL_HEIGHT) }), ObjectAnimator.ofObject(this.mTextSearchView, "backgroundColor", new ArgbEvaluator(), new Object[] { Integer.valueOf(this.mResources.getColor(R.color.ux_background_search)), Integer.valueOf(this.mResources.getColor(R.color.tv_details_background)) }), ObjectAnimator.ofObject(this.mVoiceSearchView, "backgroundColor", new ArgbEvaluator(), new Object[] { Integer.valueOf(this.mResources.getColor(R.color.tv_details_background)), Integer.valueOf(this.mResources.getColor(R.color.ux_background_search)) }), ObjectAnimator.ofObject(this.mVoiceSeparator, "backgroundColor", new ArgbEvaluator(), new Object[] { Integer.valueOf(this.mResources.getColor(R.color.tv_details_background)), Integer.valueOf(this.mResources.getColor(R.color.search_panel_separator)) }) });
    this.mFlipToTextAnimation.setDuration(this.mResources.getInteger(R.integer.search_panel_flip_ms));
    this.mFlipToTextAnimation.setInterpolator(new DefaultInterpolator());
    this.mFlipToTextAnimation.addListener(new AnimatorListenerAdapter()
    {
      public void onAnimationEnd(Animator animation)
      {
        // A text list that is still populated is shown again when the flip ends; mCurrentPage is
        // set directly, which skips the resets that switchPage would run.
        if ((animation.isRunning()) && (SearchView.this.mDisambiguation.getDisambiguationType() == BaseSearchView.Type.TYPE_TEXT) && (!SearchView.this.mDisambiguation.isEmpty()))
        {
          SearchView.this.mDisambiguation.showDisambiguation(false);
          SearchView.this.mCurrentPage = SearchView.SearchPage.TEXT_ENTRY;
        }
        super.onAnimationEnd(animation);
      }
      
      public void onAnimationStart(Animator animation)
      {
        SearchView.this.mVoiceSeparator.setVisibility(View.GONE);
        SearchView.this.mTextSeparator.setVisibility(View.VISIBLE);
        SearchView.this.setVoiceIcon(SearchView.VoiceIcon.UNFOCUSED);
        // The text icon is set to 0.72 at the start so that the animators grow it from mini to
        // full size.
        SearchView.this.mTextIcon.setScaleX(0.72F);
        SearchView.this.mTextIcon.setScaleY(0.72F);
        SearchView.this.mTextIcon.setImageDrawable((Drawable)Utils.getFromFuture(SearchView.sIconTextActiveFuture));
        SearchView.this.setGradient(SearchView.this.mTextSearchTitle, true);
        SearchView.this.setGradient(SearchView.this.mVoiceSearchTitle, false);
        SearchView.this.mTextSearchView.bringToFront();
        super.onAnimationStart(animation);
      }
    });
    // Voice panel goes to BOTTOM_PANEL_HEIGHT_VOICE + TOP_PANEL_HEIGHT and text panel to
    // TOP_PANEL_HEIGHT * 2; the text icon also shifts on X here, where the voice flip shifts it on
    // Y.
    this.mFlipToTextAnimation.playTogether(new Animator[] { ObjectAnimator.ofFloat(this.mTextIcon, "scaleX", new float[] { 1.0F }), ObjectAnimator.ofFloat(this.mTextIcon, "scaleY", new float[] { 1.0F }), ObjectAnimator.ofFloat(this.mVoiceSearchIcon, "scaleX", new float[] { 0.72F }), ObjectAnimator.ofFloat(this.mVoiceSearchIcon, "scaleY", new float[] { 0.72F }), ObjectAnimator.ofFloat(this.mVoiceSearchInnerIcon, "scaleX", new float[] { 0.72F }), ObjectAnimator.ofFloat(this.mVoiceSearchInnerIcon, "scaleY", new float[] { 0.72F }), ObjectAnimator.ofFloat(this.mTextIcon, "translationX", new float[] { -this.ICON_MARGIN_DELTA }), ObjectAnimator.ofFloat(this.mTextIcon, "translationY", new float[] { 0.0F }), ObjectAnimator.ofFloat(this.mVoiceSearchIcon, "translationY", new float[] { -this.ICON_MARGIN_DELTA }), ObjectAnimator.ofFloat(this.mVoiceSearchInnerIcon, "translationY", new float[] { -this.ICON_MARGIN_DELTA }), ObjectAnimator.ofFloat(this.mVoiceSearchView, "translationY", new float[] { this.BOTTOM_PANEL_HEIGHT_VOICE + this.TOP_PANEL_HEIGHT }), ObjectAnimator.ofFloat(this.mTextSearchView, "translationY", new float[] { this.TOP_PANEL_HEIGHT * 2 }), ValueAnimator.ofObject(new HeightEvaluator(this.mTextSearchView), new Object[] { Integer.valueOf(this.TOP_PANEL_HEIGHT), Integer.valueOf((int)this.mResources.getDimension(R.dimen.search_bottom_panel_height_text)) }), ValueAnimator.ofObject(new HeightEvaluator(this.mVoiceSearchView), new Object[] { Integer.valueOf(this.BOTTOM_PANEL_HEIGHT_VOICE), Integer.valueOf(this.TOP_PANEL_HEIGHT) }), ObjectAnimator.ofObject(this.mVoiceSearchView, "backgroundColor", new ArgbEvaluator(), new Object[] { Integer.valueOf(this.mResources.getColor(R.color.ux_background_search)), Integer.valueOf(this.mResources.getColor(R.color.tv_details_background)) }), ObjectAnimator.ofObject(this.mTextSearchView, "backgroundColor", new ArgbEvaluator(), new Object[] { Integer.valueOf(this.mResources.getColor(R.color.tv_details_background)), Integer.valueOf(this.mResources.getColor(R.color.ux_background_search)) }), ObjectAnimator.ofObject(this.mTextSeparator, "backgroundColor", new ArgbEvaluator(), new Object[] { Integer.valueOf(this.mResources.getColor(R.color.tv_details_background)), Integer.valueOf(this.mResources.getColor(R.color.search_panel_separator)) }) });
  }
  
  /**
   * Main-thread only, so that the null check and the assignments below cannot race. The first
   * future acts as the marker for all nine, so later calls in the process do nothing, and the
   * drawables load in parallel on the short-lived executor.
   */
  public static void initDrawables(Context context)
  {
    if (Looper.getMainLooper() != Looper.myLooper()) {
      throw new RuntimeException("Preloading must be triggered from the main thread to prevent race conditions.");
    }
    if (sIconVoiceDefaultLargeDrawableFuture == null)
    {
      ExecutorService executorService = AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED);
      Resources resources = context.getResources();
      sIconVoiceDefaultLargeDrawableFuture = createFuturesForDrawable(executorService, resources, R.drawable.voice_search_icon_default_large);
      sIconTextDefaultLargeDrawableFuture = createFuturesForDrawable(executorService, resources, R.drawable.text_search_icon_default_large);
      sIconVoiceActiveFuture = createFuturesForDrawable(executorService, resources, R.drawable.voice_search_icon_only_active);
      sIconVoiceListeningFuture = createFuturesForDrawable(executorService, resources, R.drawable.voice_search_icon_only_listening);
      sIconVoiceSelectedFuture = createFuturesForDrawable(executorService, resources, R.drawable.voice_search_icon_only_selected);
      sIconVoiceSpinnerFuture = createFuturesForDrawable(executorService, resources, R.drawable.voice_search_icon_bg_large_spinner);
      sIconVoiceMicTextFocusedFuture = createFuturesForDrawable(executorService, resources, R.drawable.hurley_hint_voice_focused);
      sIconVoiceMicTextUnfocusedFuture = createFuturesForDrawable(executorService, resources, R.drawable.hurley_hint_voice);
      sIconTextActiveFuture = createFuturesForDrawable(executorService, resources, R.drawable.text_search_icon_active);
    }
  }
  
  /**
   * Wraps Resources.getDrawable for a single resource id in a Callable submitted to the given
   * executor; callers block on the future only when they unwrap it.
   */
  private static Future<Drawable> createFuturesForDrawable(ExecutorService executorService, final Resources resources, final int drawable)
  {
    return executorService.submit(new Callable<Drawable>()
    {
      public Drawable call()
      {
        return resources.getDrawable(drawable);
      }
    });
  }
  
  /**
   * Removes a pending hint before posting, so repeated calls leave exactly one pending mShowHint
   * from here.
   */
  private void enterVoiceSearch()
  {
    this.mHandler.removeCallbacks(this.mShowHint);
    this.mHandler.postDelayed(this.mShowHint, this.mResources.getInteger(R.integer.search_hint_delay_ms));
  }
  
  /**
   * The opposite flip is cancelled first so that two sets never animate the same properties at
   * once; the search keyboard layout is announced only when a context exists.
   */
  private void flipToTextPanel()
  {
    this.mFlipToVoiceAnimation.cancel();
    this.mTextSearchView.clearAnimation();
    this.mVoiceSearchView.clearAnimation();
    Context context = getContext();
    if (context != null)
    {
      this.mFlipToTextAnimation.start();
      KeyboardView.onKeyboardShow(context, LayoutType.SEARCH);
    }
  }
  
  /**
   * Mirrors flipToTextPanel but hides the keyboard, and logs an error with a stack trace when the
   * view has no context.
   */
  private void flipToVoicePanel()
  {
    this.mFlipToTextAnimation.cancel();
    this.mTextSearchView.clearAnimation();
    this.mVoiceSearchView.clearAnimation();
    Context context = getContext();
    if (context != null)
    {
      this.mFlipToVoiceAnimation.start();
      KeyboardView.onKeyboardHide(context);
      return;
    }
    Log.e(TAG, "Unable to get context", new RuntimeException());
  }
  
  /**
   * Takes the next string from the current category, then advances to the next category. Example:
   * with three categories and mNextHintInfo 2, this returns category 2's current hint and sets
   * mNextHintInfo to 0.
   */
  private String generateHintText()
  {
    HintInfo hintInfo = this.mHintInfos.get(this.mNextHintInfo);
    String result = hintInfo.next();
    this.mNextHintInfo = ((this.mNextHintInfo + 1) % this.mHintInfos.size());
    return result;
  }
  
  /**
   * Assumes the view's context is an Activity; startSearch relies on this to check isFinishing.
   */
  private Activity getActivity()
  {
    return (Activity)getContext();
  }
  
  /**
   * Hides the whole instruction row and the subtitle, and swaps in an empty hint without queueing
   * the next one.
   */
  private void hideAllSearchInstructions()
  {
    stopInstructionAnimations();
    clearHint();
    this.mSearchInstructionsStart.setVisibility(View.GONE);
    this.mSearchInstructionsIcon.setVisibility(View.GONE);
    this.mSearchInstructionsEnd.setVisibility(View.GONE);
    this.mSearchSubtitle.setVisibility(View.GONE);
  }
  
  /**
   * Inflates the layout, collects child views, wires the letter picker and disambiguation helpers
   * to SearchController, and creates the Handler runnables. It then enters INSTRUCTIONS and loads
   * the hint categories.
   */
  private void init()
  {
    LayoutInflater.from(getContext()).inflate(R.layout.search_dialog, this, true);
    Log.i(TAG, "SearchView inflated");
    setFocusable(true);
    Context context = this.mContext;
    this.mMetricsFactory = AndroidMetricsFactoryImpl.getInstance(context);
    this.mVoiceSearchTimeMetric = this.mMetricsFactory.createMetricEvent("VVoiceWaitingResultsTime", TAG);
    // Requires the context to be an Activity whose Application is a BuellerApplication, since both
    // casts fail otherwise.
    this.mSearchController = ((BuellerApplication)((Activity)context).getApplication()).getSearchController();
    this.mSearchSubtitle = ((TextView)findViewById(R.id.search_subtitle));
    this.mSearchInstructionsStart = ((GradientTextView)findViewById(R.id.search_instructions_start));
    this.mSearchInstructionsIcon = ((ImageView)findViewById(R.id.search_instructions_icon));
    this.mSearchInstructionsEnd = ((GradientTextView)findViewById(R.id.search_instructions_end));
    this.mVoiceSearchTitle = ((GradientTextView)findViewById(R.id.search_title));
    this.mVoiceSearchIcon = ((ImageView)findViewById(R.id.search_icon));
    this.mVoiceSearchInnerIcon = ((ImageView)findViewById(R.id.search_icon_inner));
    this.mTextIcon = ((ImageView)findViewById(R.id.search_inactive_icon));
    this.mSearchHintAnimation = ((TextView)findViewById(R.id.search_swapable_hint_temp));
    this.mSearchHintStatic = ((TextView)findViewById(R.id.search_swapable_hint_static));
    this.mTextSearchError = ((TextView)findViewById(R.id.search_top_error));
    this.mTextSearchTitle = ((GradientTextView)findViewById(R.id.search_inactive_title));
    setGradient(this.mTextSearchTitle, false);
    setGradient(this.mVoiceSearchTitle, true);
    this.mTextPressUpHintStart = findViewById(R.id.search_up_to_speak_hint_start);
    this.mTextPressUpHintBold = findViewById(R.id.search_up_to_speak_hint_bold);
    this.mTextPressUpHintEnd = findViewById(R.id.search_up_to_speak_hint_end);
    this.mWaveform = ((WaveformView)findViewById(R.id.search_waveform));
    // Disambiguation must exist before LetterPickerTextSearchController, which takes it together
    // with the carousel and routes the carousel's key events.
    this.mLetterPickerCarousel = new LetterPickerCarousel(this);
    this.mDisambiguation = new Disambiguation(this, this);
    this.mLetterPickerTextSearchController = new LetterPickerTextSearchController(this, this.mDisambiguation, this.mSearchController, this.mLetterPickerCarousel);
    this.mLetterPickerCarousel.setOnKeyListener(this.mLetterPickerTextSearchController);
    this.mTextSearchView = findViewById(R.id.text_search);
    this.mVoiceSearchView = findViewById(R.id.voice_search);
    this.mTextSeparator = ((ImageView)findViewById(R.id.text_top_separator));
    this.mVoiceSeparator = ((ImageView)findViewById(R.id.voice_top_separator));
    // Created on the constructing thread, so every posted hint, timeout and callback runnable runs
    // on that thread's looper.
    this.mHandler = new Handler();
    this.mShowHint = new Runnable()
    {
      public void run()
      {
        SearchView.this.showHint();
      }
    };
    // Posted only by onSearchKeyDown; onInputStreamReady (through startSearch), key release,
    // onHide, stopRecording and switching to text mode remove it before it fires.
    this.mInputSourceTimeoutCheck = new Runnable()
    {
      public void run()
      {
        SearchView.this.recordInputFailureMetric(SearchView.VoiceSearchErrorCode.INPUT_SOURCE_TIMEOUT);
        String deviceName = SearchView.this.mDevice == null ? "Unknown" : SearchView.this.mDevice.getName();
        Log.e(SearchView.TAG, deviceName + " inputStream was not ready within 3000 ms. Cancelling search.");
        SearchView.this.switchPage(SearchView.SearchPage.ERROR);
      }
    };
    // The hint that INSTRUCTIONS posts runs after a delay, by which time mHintInfos below is
    // filled.
    switchPage(SearchPage.INSTRUCTIONS);
    this.mSearchInstructionsUnfocused = this.mResources.getColor(R.color.search_instructions_color_unfocused);
    this.mSearchInstructionsFocusedColorTop = this.mResources.getColor(R.color.search_instructions_color_focused_top);
    this.mSearchInstructionsFocusedColorBottom = this.mResources.getColor(R.color.search_instructions_color_focused_bottom);
    ResourceMgr resourceMgr = ResourceMgr.getInstance(this.mContext);
    addHintStrings(this.mHintInfos, R.string.search_hint_app, resourceMgr.getStringArray(ResourceMgr.Resource.APP_NAMES_HINT));
    addHintStrings(this.mHintInfos, R.string.search_hint_artist, resourceMgr.getStringArray(ResourceMgr.Resource.ARTIST_NAMES_HINT));
    addHintStrings(this.mHintInfos, R.string.search_hint_game, resourceMgr.getStringArray(ResourceMgr.Resource.GAME_NAMES_HINT));
    addHintStrings(this.mHintInfos, R.string.search_hint_movie, resourceMgr.getStringArray(ResourceMgr.Resource.MOVIE_TITLES_HINT));
    addHintStrings(this.mHintInfos, R.string.search_hint_band, resourceMgr.getStringArray(ResourceMgr.Resource.BAND_NAMES_HINT));
    addHintStrings(this.mHintInfos, R.string.search_hint_tv, resourceMgr.getStringArray(ResourceMgr.Resource.TV_TITLES_HINT));
    // Random starting category, so successive views do not all open with the same hint type; this
    // requires at least one category to have values.
    this.mNextHintInfo = this.mRandom.nextInt(this.mHintInfos.size());
  }
  
  /**
   * Applies the unfocused look: instruction text goes flat, the unfocused mic hint shows, the
   * large default icon shows and the inner icon is hidden.
   */
  private void onUnfocus()
  {
    setInstructionsGradient(false);
    this.mSearchInstructionsIcon.setImageDrawable((Drawable)Utils.getFromFuture(sIconVoiceMicTextUnfocusedFuture));
    this.mVoiceSearchIcon.setImageDrawable((Drawable)Utils.getFromFuture(sIconVoiceDefaultLargeDrawableFuture));
    this.mVoiceSearchInnerIcon.setVisibility(View.GONE);
  }
  
  /**
   * Creates the audio manager on first use; VOICE_NONE and any other unlisted type play nothing.
   */
  private void playAudio(SoundType type)
  {
    if (this.mAudioManager == null) {
      this.mAudioManager = new VoiceSearchAudioManager(this.mContext);
    }
    switch (type)
    {
    case VOICE_ON: 
      this.mAudioManager.playVoiceOnSound();
      break;
    case VOICE_OFF: 
      this.mAudioManager.playVoiceOffSound();
      break;
    case VOICE_SUCCESS: 
      this.mAudioManager.playVoiceResultsSound();
      break;
    case VOICE_ERROR: 
      this.mAudioManager.playVoiceErrorSound();
      break;
    default: 
      break;
    }
  }
  
  /**
   * Maps a generic failure to a device-specific code when the pressing device's name matches one
   * of the two known device names, otherwise keeps the generic code. Nothing is recorded when no
   * device is known. Example: INPUT_INTERRUPTED from a device named like the first constant is
   * counted as HURLEY_INPUT_INTERRUPTED.
   */
  private void recordInputFailureMetric(VoiceSearchErrorCode error)
  {
    VoiceSearchErrorCode deviceError = error;
    if (this.mDevice != null)
    {
      String deviceName = this.mDevice.getName();
      switch (error)
      {
      case INPUT_SOURCE_TIMEOUT: 
        if (deviceName.equals("Amazon Fire TV Remote")) {
          deviceError = VoiceSearchErrorCode.HURLEY_SCO_TIMEOUT;
        } else if (deviceName.equals("lightning-device")) {
          deviceError = VoiceSearchErrorCode.LIGHNING_DEVICE_TIMEOUT;
        }
        break;
      case INPUT_INTERRUPTED: 
        if (deviceName.equals("Amazon Fire TV Remote")) {
          deviceError = VoiceSearchErrorCode.HURLEY_INPUT_INTERRUPTED;
        } else if (deviceName.equals("lightning-device")) {
          deviceError = VoiceSearchErrorCode.LIGHTNING_DEVICE_INPUT_INTERRUPTED;
        }
        break;
      case INPUT_SOURCE_INACTIVE: 
        if (deviceName.equals("Amazon Fire TV Remote")) {
          deviceError = VoiceSearchErrorCode.HURLEY_INACTIVE;
        } else if (deviceName.equals("lightning-device")) {
          deviceError = VoiceSearchErrorCode.LIGHTNING_DEVICE_INACTIVE;
        }
        break;
      case ZERO_BYTE_PACKET: 
        if (deviceName.equals("Amazon Fire TV Remote")) {
          deviceError = VoiceSearchErrorCode.HURLEY_ZERO_BYTE_PACKET;
        } else if (deviceName.equals("lightning-device")) {
          deviceError = VoiceSearchErrorCode.LIGHTNING_DEVICE_ZERO_BYTE_PACKET;
        }
        break;
      default: 
        break;
      }
      // The counter is looked up by the enum constant's name, so renaming a constant changes which
      // metric is recorded.
      Metrics.getMetrics().recordCounterMetric(LauncherMetrics.VoiceSearch.INPUT_FAILURE_BY_TYPE.get(deviceError.toString()));
    }
  }
  
  private void refreshVoiceIconOnEnabledChanged()
  {
    updateVoiceIcon(this.mIconState, true);
  }
  
  /**
   * Enabled titles use one active colour for both gradient ends, giving flat text; disabled titles
   * get the inactive top and bottom gradient colours.
   */
  private void setGradient(GradientTextView view, boolean enabled)
  {
    if (enabled)
    {
      view.setTextColor(this.mResources.getColor(R.color.search_active_color));
      view.setBottomColor(this.mResources.getColor(R.color.search_active_color));
      return;
    }
    view.setTextColor(this.mResources.getColor(R.color.ux_inactive_grad_top));
    view.setBottomColor(this.mResources.getColor(R.color.ux_inactive_grad_bottom));
  }
  
  /**
   * Focused instructions use gradient style 2 with separate top and bottom colours; unfocused ones
   * use style 1 with a single colour, so no bottom colour is set.
   */
  private void setInstructionsGradient(boolean enabled)
  {
    if (enabled)
    {
      this.mSearchInstructionsStart.setGradientStyle(2);
      this.mSearchInstructionsStart.setTextColor(this.mSearchInstructionsFocusedColorTop);
      this.mSearchInstructionsStart.setBottomColor(this.mSearchInstructionsFocusedColorBottom);
      this.mSearchInstructionsEnd.setGradientStyle(2);
      this.mSearchInstructionsEnd.setTextColor(this.mSearchInstructionsFocusedColorTop);
      this.mSearchInstructionsEnd.setBottomColor(this.mSearchInstructionsFocusedColorBottom);
      return;
    }
    this.mSearchInstructionsStart.setGradientStyle(1);
    this.mSearchInstructionsStart.setTextColor(this.mSearchInstructionsUnfocused);
    this.mSearchInstructionsEnd.setGradientStyle(1);
    this.mSearchInstructionsEnd.setTextColor(this.mSearchInstructionsUnfocused);
  }
  
  /**
   * Shows the instruction row and hides the subtitle. All alphas are reset because showSubtitle
   * and the subtitle fade can leave them at other values.
   */
  private void setSearchInstructions(int start, int end)
  {
    stopInstructionAnimations();
    this.mSearchInstructionsStart.setVisibility(View.VISIBLE);
    this.mSearchInstructionsIcon.setVisibility(View.VISIBLE);
    this.mSearchInstructionsEnd.setVisibility(View.VISIBLE);
    this.mSearchSubtitle.setVisibility(View.GONE);
    this.mSearchSubtitle.setAlpha(0.0F);
    this.mSearchInstructionsStart.setAlpha(1.0F);
    this.mSearchInstructionsIcon.setAlpha(1.0F);
    this.mSearchInstructionsEnd.setAlpha(1.0F);
    this.mSearchInstructionsStart.setText(start);
    this.mSearchInstructionsEnd.setText(end);
  }
  
  private void setVoiceIcon(VoiceIcon iconState)
  {
    updateVoiceIcon(iconState, false);
  }
  
  /**
   * Because the hint is queued again, the hints keep rotating every search_hint_delay_ms until
   * something removes mShowHint.
   */
  private void showHint()
  {
    switchToHint(generateHintText(), true);
  }
  
  /**
   * Builds the results intent first, then clears the suggestion state and slides the panels up
   * before launching. The activity is started with request code 1 only after the slide finishes,
   * or after it is cancelled.
   */
  private void showResults(String identifier, SearchResultsActivity.SearchSource searchSource, String searchTerm, String searchText)
  {
    this.mTransitioningToResults = true;
    final Context context = getContext();
    final Intent intent = this.mSearchController.createSearchResultsIntent(identifier, searchSource, searchTerm, searchText);
    if (context != null)
    {
      this.mJustEnteredResult = true;
      this.mDisambiguation.hideDisambiguation(false);
      clearSearchDisambiguation(true);
      slideDialog(SlideDirection.UP, new DialogSlideAnimationListener()
      {
        public void onSlideAnimationFinished()
        {
          SearchView.this.mTransitioningToResults = false;
          // Outside preview mode the host SearchActivity's view count is decremented before the
          // results activity starts.
          if (!SearchView.this.isPreviewMode()) {
            ((SearchActivity)context).decrementSearchViewCount(true);
          }
          ((Activity)context).startActivityForResult(intent, 1);
        }
      });
      return;
    }
    // Without a context nothing is launched, and the flag is cleared at once so that key handling
    // is not blocked.
    this.mTransitioningToResults = false;
    Log.e(TAG, "Unable to get context", new RuntimeException());
  }
  
  /**
   * Replaces the instruction row with a single subtitle line; with animate set, it fades in from
   * transparent over search_text_fade_in_ms.
   */
  private void showSubtitle(String subtitleText, boolean animate)
  {
    stopInstructionAnimations();
    this.mSearchInstructionsStart.setVisibility(View.GONE);
    this.mSearchInstructionsIcon.setVisibility(View.GONE);
    this.mSearchInstructionsEnd.setVisibility(View.GONE);
    this.mSearchSubtitle.setVisibility(View.VISIBLE);
    this.mSearchSubtitle.setText(subtitleText);
    if (animate)
    {
      DefaultInterpolator interpolator = new DefaultInterpolator();
      this.mSearchSubtitle.setAlpha(0.0F);
      this.mSearchSubtitle.animate().alpha(1.0F).setInterpolator(interpolator).setDuration(this.mResources.getInteger(R.integer.search_text_fade_in_ms));
      return;
    }
    this.mSearchSubtitle.setAlpha(1.0F);
  }
  
  /**
   * Resets the page first, to LISTEN while a voice search is running and otherwise to
   * INSTRUCTIONS. DOWN moves the text panel to TOP_PANEL_HEIGHT and the voice panel to
   * VOICE_ABOVE_TO_BELOW_SCREEN_TRANSLATION, and UP returns both to 0. Cancelling a running slide
   * notifies its listener through onAnimationCancel, so an earlier finish action still runs.
   */
  private void slideDialog(SlideDirection direction, final DialogSlideAnimationListener listener)
  {
    switchPage(this.mVoiceSearchStarted ? SearchPage.LISTEN : SearchPage.INSTRUCTIONS);
    int textViewTranslation;
    if (direction == SlideDirection.DOWN) {
      textViewTranslation = this.TOP_PANEL_HEIGHT;
    } else {
      textViewTranslation = 0;
    }
    int voiceViewTranslation = direction == SlideDirection.DOWN ? this.VOICE_ABOVE_TO_BELOW_SCREEN_TRANSLATION : 0;
    if ((this.mSlideAnimatorSet != null) && (this.mSlideAnimatorSet.isRunning())) {
      this.mSlideAnimatorSet.cancel();
    }
    this.mSlideAnimatorSet = new AnimatorSet();
    this.mSlideAnimatorSet.setDuration(this.mResources.getInteger(R.integer.search_panel_slide_down_ms));
    this.mSlideAnimatorSet.setInterpolator(new DefaultInterpolator());
    this.mSlideAnimatorSet.playTogether(new Animator[] { ObjectAnimator.ofFloat(this.mTextSearchView, "translationY", new float[] { textViewTranslation }), ObjectAnimator.ofFloat(this.mVoiceSearchView, "translationY", new float[] { voiceViewTranslation }) });
    if (listener != null) {
      this.mSlideAnimatorSet.addListener(new Animator.AnimatorListener()
      {
        // A cancelled slide still counts as finished, so actions such as launching results or
        // calling onBackPressed are not lost.
        public void onAnimationCancel(Animator animation)
        {
          listener.onSlideAnimationFinished();
        }
        
        public void onAnimationEnd(Animator animation)
        {
          // The flip animation sets are built once, after the first slide that ends.
          if (SearchView.this.mFlipToVoiceAnimation.getChildAnimations().isEmpty()) {
            SearchView.this.createFlipAnimations();
          }
          listener.onSlideAnimationFinished();
        }
        
        public void onAnimationRepeat(Animator animation) {}
        
        public void onAnimationStart(Animator animation) {}
      });
    }
    this.mSlideAnimatorSet.start();
  }
  
  /**
   * Starts only while the activity is alive and the key is still held, and only if no voice search
   * is running. The timeout is cleared in every case, and on any refusal the stream is closed
   * quietly and dropped.
   */
  private void startSearch()
  {
    if ((!getActivity().isFinishing()) && (this.mSearchKeyDown))
    {
      this.mHandler.removeCallbacks(this.mInputSourceTimeoutCheck);
      if (!this.mVoiceSearchStarted)
      {
        if (LauncherLibrarySettings.getInstance().isVoiceCueActivated()) {
          playAudio(SoundType.VOICE_ON);
        }
        this.mVoiceSearchStarted = true;
        // The active input source and stream come from onInputStreamReady; LISTEN is shown after
        // the controller call, and that page records the press-to-listen duration.
        this.mSearchController.voiceSearch(this.mVoiceSearchCallback, this.mActiveInputSource, this.mInputStream);
        switchPage(SearchPage.LISTEN);
        return;
      }
      Log.w(TAG, "Search cannot start as old voicesearch is still active");
    }
    else
    {
      Log.w(TAG, "Search cannot start as the activity is finishing or search button up");
    }
    IOUtils.closeQuietly(this.mInputStream);
    this.mInputStream = null;
  }
  
  private void stopInstructionAnimations()
  {
    cancelAnimation(this.mSearchSubtitle);
  }
  
  /**
   * Ends only the input timeout; the waveform is stopped separately by switchPage.
   */
  private void stopRecording()
  {
    this.mHandler.removeCallbacks(this.mInputSourceTimeoutCheck);
  }
  
  private void stopSoundWavePlayback()
  {
    if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "stopSoundWavePlayback()");
    }
    this.mWaveform.stopPlayback();
  }
  
  /**
   * Plays the click effect (0 is SoundEffectConstants.CLICK), then toggles the mode: text goes
   * back to voice INSTRUCTIONS and voice goes to TEXT_SEARCH, both of which change the type
   * through setType.
   */
  private void switchSearchType()
  {
    playSoundEffect(0);
    switch (getType())
    {
    case TYPE_TEXT: 
      switchPage(SearchPage.INSTRUCTIONS);
      break;
    case TYPE_VOICE: 
      switchPage(SearchPage.TEXT_SEARCH);
      break;
    default: 
      break;
    }
  }
  
  /**
   * Two TextViews swap the hint. The new text grows down from the top of the animated view while
   * the static view shrinks toward its bottom; the end action then puts the text in the static
   * view and resets both scales so only it remains visible.
   */
  private void switchToHint(final String hintText, boolean queueNextHint)
  {
    this.mSearchHintAnimation.setScaleY(0.0F);
    this.mSearchHintAnimation.setVisibility(View.VISIBLE);
    this.mSearchHintStatic.setVisibility(View.VISIBLE);
    this.mSearchHintAnimation.setText(hintText);
    DefaultInterpolator interpolator = new DefaultInterpolator();
    int cycleHintDuration = this.mResources.getInteger(R.integer.search_hint_cycle_animation_ms);
    this.mSearchHintAnimation.setPivotY(0.0F);
    // The pivot needs the static view's measured height, which is 0 before the first layout, so
    // the shrink then pivots at the top instead.
    this.mSearchHintStatic.setPivotY(this.mSearchHintStatic.getHeight());
    this.mSearchHintAnimation.animate().setInterpolator(interpolator).setDuration(cycleHintDuration).scaleY(1.0F);
    this.mSearchHintStatic.animate().setInterpolator(interpolator).setDuration(cycleHintDuration).scaleY(0.0F).withEndAction(new Runnable()
    {
      public void run()
      {
        SearchView.this.mSearchHintStatic.setText(hintText);
        SearchView.this.mSearchHintStatic.setScaleY(1.0F);
        SearchView.this.mSearchHintAnimation.setScaleY(0.0F);
      }
    });
    // Any pending hint is always removed here, so at most the one posted below stays queued from
    // this call.
    this.mHandler.removeCallbacks(this.mShowHint);
    if (queueNextHint) {
      this.mHandler.postDelayed(this.mShowHint, this.mResources.getInteger(R.integer.search_hint_delay_ms));
    }
  }
  
  /**
   * Ignores a request for the current page, so repeated requests (for example ERROR twice) play no
   * second sound and post no second hint. Every real change first stops hints and the waveform and
   * hides the press-up text hint, then applies the page's own setup.
   */
  public void switchPage(SearchPage page)
  {
    if (page == this.mCurrentPage) {
      return;
    }
    this.mCurrentPage = page;
    this.mHandler.removeCallbacks(this.mShowHint);
    stopSoundWavePlayback();
    this.mWaveform.setVisibility(View.GONE);
    this.mTextPressUpHintStart.setVisibility(View.GONE);
    this.mTextPressUpHintBold.setVisibility(View.GONE);
    this.mTextPressUpHintEnd.setVisibility(View.GONE);
    switch (page)
    {
    case INSTRUCTIONS: 
    {
      // The focused icon is skipped while the type is still TYPE_INVALID, which is the case during
      // init's first call.
      if (getType() != BaseSearchView.Type.TYPE_INVALID) {
        setVoiceIcon(VoiceIcon.FOCUSED);
      }
      // setType flips to the voice panel only if the type actually changes and the previous type
      // was not TYPE_INVALID.
      setType(BaseSearchView.Type.TYPE_VOICE);
      ViewGroup.LayoutParams layoutParameters = this.mVoiceSearchView.getLayoutParams();
      if (layoutParameters != null)
      {
        layoutParameters.height = ((int)this.mResources.getDimension(R.dimen.search_bottom_panel_height_voice));
        this.mVoiceSearchView.setLayoutParams(layoutParameters);
      }
      else
      {
        Log.e(TAG, "Unable to get params for the voice view");
      }
      // The full instructions are restored only when coming back from results, when the list holds
      // text suggestions, or when it is empty; otherwise the voice suggestion row is left in
      // place.
      if ((this.mJustEnteredResult) || (this.mDisambiguation.getDisambiguationType() == BaseSearchView.Type.TYPE_TEXT) || (this.mDisambiguation.isEmpty())) {
        setSearchInstructions(R.string.search_voice_full_instructions_start, R.string.search_voice_full_instructions_end);
      }
      this.mHandler.postDelayed(this.mShowHint, this.mResources.getInteger(R.integer.search_hint_delay_ms));
      break;
    }
    // Shown on the search key press while the input stream is awaited: the voice panel gets its
    // normal height, the subtitle fades in and the inner icon dims to half alpha.
    case INIT: 
    {
      ViewGroup.LayoutParams params = this.mVoiceSearchView.getLayoutParams();
      if (params != null)
      {
        params.height = ((int)this.mResources.getDimension(R.dimen.search_bottom_panel_height_voice));
        this.mVoiceSearchView.setLayoutParams(params);
      }
      else
      {
        Log.e(TAG, "Unable to get params for the voice view");
      }
      setType(BaseSearchView.Type.TYPE_VOICE);
      setIsUserInteracting(true);
      hideAllSearchInstructions();
      showSubtitle(this.mResources.getString(R.string.search_voice_init), true);
      setVoiceIcon(VoiceIcon.DIMMED);
      TLOG.h(TLOG_SHOW_INIT);
      break;
    }
    case LISTEN: 
      // Records milliseconds from the search key press to the listening page, but only when a
      // press time has been stored.
      if (this.mSearchButtonDownTime != -1L) {
        Metrics.getMetrics().recordDurationMetric(LauncherMetrics.VoiceSearch.BUTTON_PRESS_TO_LISTEN, System.nanoTime() / 1000000L - this.mSearchButtonDownTime);
      }
      this.mHandler.removeCallbacks(this.mShowHint);
      setType(BaseSearchView.Type.TYPE_VOICE);
      setIsUserInteracting(true);
      TLOG.h(TLOG_SHOW_LISTENING);
      showSubtitle(getContext().getString(R.string.search_listening), false);
      setVoiceIcon(VoiceIcon.BRIGHT);
      // Posted rather than run directly, so the waveform appears and starts after this switchPage
      // call returns.
      this.mHandler.post(new Runnable()
      {
        public void run()
        {
          SearchView.this.mWaveform.setVisibility(View.VISIBLE);
          SearchView.this.mWaveform.start();
        }
      });
      break;
    // Input is over: the timeout is dropped, the subtitle fades in and the icon spins until
    // results or a failure arrive.
    case WAITING: 
      stopRecording();
      hideAllSearchInstructions();
      setVoiceIcon(VoiceIcon.SPINNER);
      showSubtitle(getContext().getString(R.string.search_waiting), true);
      break;
    // Unlike ERROR, this keeps the suggestion list and shows the connectivity hint instead of
    // please-repeat.
    case ERROR_CONNECTIVITY: 
      playAudio(SoundType.VOICE_ERROR);
      stopRecording();
      setVoiceIcon(VoiceIcon.FOCUSED);
      setSearchInstructions(R.string.search_voice_full_instructions_start, R.string.search_voice_full_instructions_end);
      switchToHint(this.mResources.getString(R.string.connectivity_issue), true);
      break;
    // Clears any loaded suggestions before showing the instructions, so the list does not come
    // back when the voice flip ends.
    case ERROR: 
      playAudio(SoundType.VOICE_ERROR);
      stopRecording();
      this.mDisambiguation.clear();
      setVoiceIcon(VoiceIcon.FOCUSED);
      setSearchInstructions(R.string.search_voice_full_instructions_start, R.string.search_voice_full_instructions_end);
      switchToHint(this.mResources.getString(R.string.please_repeat), true);
      break;
    // Shows the list, takes focus away from the letter picker, and grows the voice panel to the
    // results height so the list fits.
    case RESULTS: 
    {
      this.mDisambiguation.showDisambiguation(true);
      this.mLetterPickerCarousel.leave();
      ViewGroup.LayoutParams layoutParams = this.mVoiceSearchView.getLayoutParams();
      if (layoutParams != null)
      {
        layoutParams.height = ((int)this.mResources.getDimension(R.dimen.search_panel_height_voice_results));
        this.mVoiceSearchView.setLayoutParams(layoutParams);
      }
      else
      {
        Log.e(TAG, "Unable to get params for the voice view");
      }
      hideAllSearchInstructions();
      showSubtitle(getContext().getString(R.string.search_disambiguation), true);
      setVoiceIcon(VoiceIcon.WHITE);
      break;
    }
    // Switches to text mode, which flips the panels and enters the letter picker, then shows the
    // press-up hint and the active text icon.
    case TEXT_SEARCH: 
      setType(BaseSearchView.Type.TYPE_TEXT);
      this.mTextPressUpHintStart.setVisibility(View.VISIBLE);
      this.mTextPressUpHintBold.setVisibility(View.VISIBLE);
      this.mTextPressUpHintEnd.setVisibility(View.VISIBLE);
      this.mTextIcon.setImageDrawable((Drawable)Utils.getFromFuture(sIconTextActiveFuture));
      this.mDisambiguation.hideDisambiguation(true);
      hideAllSearchInstructions();
      break;
    // Sets only the interaction flag and shows the list; it does not change the type, since the
    // text mode is already active.
    case TEXT_ENTRY: 
      setIsUserInteracting(true);
      this.mDisambiguation.showDisambiguation(false);
      break;
    default: 
      Log.e(TAG, "Invalid page ID " + page + ". Please recheck values.");
      break;
    }
  }
  
  /**
   * Clears the spinner rotation and any inner fade before drawing the new state. When the view is
   * disabled, the unfocused look is applied whatever was requested, but mIconState still stores
   * the request so that refreshVoiceIconOnEnabledChanged can restore it.
   */
  private void updateVoiceIcon(VoiceIcon newIcon, boolean enabledChanged)
  {
    this.mVoiceSearchIcon.clearAnimation();
    this.mVoiceSearchIcon.animate().cancel();
    this.mVoiceSearchInnerIcon.clearAnimation();
    this.mVoiceSearchInnerIcon.animate().cancel();
    this.mVoiceSearchInnerIcon.setAlpha(1.0F);
    if (isEnabled())
    {
      switch (newIcon)
      {
      case UNFOCUSED: 
        onUnfocus();
        break;
      case FOCUSED: 
        setInstructionsGradient(true);
        this.mSearchInstructionsIcon.setImageDrawable((Drawable)Utils.getFromFuture(sIconVoiceMicTextFocusedFuture));
        this.mVoiceSearchIcon.setImageDrawable((Drawable)Utils.getFromFuture(sIconVoiceDefaultLargeDrawableFuture));
        this.mVoiceSearchInnerIcon.setVisibility(View.VISIBLE);
        this.mVoiceSearchInnerIcon.setImageDrawable((Drawable)Utils.getFromFuture(sIconVoiceSelectedFuture));
        // The inner icon fades in unless the previous state was SPINNER or BRIGHT, unless enabling
        // forces it. Example: INSTRUCTIONS after UNFOCUSED fades in, while ERROR after BRIGHT
        // swaps without a fade.
        if (((this.mIconState != VoiceIcon.SPINNER) && (this.mIconState != VoiceIcon.BRIGHT)) || ((enabledChanged) && (isEnabled())))
        {
          this.mVoiceSearchInnerIcon.setAlpha(0.0F);
          this.mVoiceSearchInnerIcon.animate().setInterpolator(new AccelerateInterpolator()).alpha(1.0F).setDuration(this.mResources.getInteger(R.integer.search_icon_focus_ms));
        }
        break;
      case DIMMED: 
        this.mVoiceSearchInnerIcon.setImageDrawable((Drawable)Utils.getFromFuture(sIconVoiceActiveFuture));
        this.mVoiceSearchInnerIcon.animate().setInterpolator(new DefaultInterpolator()).alpha(0.5F).setDuration(this.mResources.getInteger(R.integer.search_icon_dimming_ms));
        break;
      case BRIGHT: 
        this.mVoiceSearchIcon.setImageDrawable((Drawable)Utils.getFromFuture(sIconVoiceDefaultLargeDrawableFuture));
        this.mVoiceSearchInnerIcon.setImageDrawable((Drawable)Utils.getFromFuture(sIconVoiceListeningFuture));
        this.mVoiceSearchInnerIcon.setVisibility(View.VISIBLE);
        break;
      case WHITE: 
        this.mVoiceSearchIcon.setImageDrawable((Drawable)Utils.getFromFuture(sIconVoiceDefaultLargeDrawableFuture));
        this.mVoiceSearchInnerIcon.setImageDrawable((Drawable)Utils.getFromFuture(sIconVoiceSelectedFuture));
        this.mVoiceSearchInnerIcon.setVisibility(View.VISIBLE);
        break;
      case SPINNER: 
        this.mVoiceSearchInnerIcon.setImageDrawable((Drawable)Utils.getFromFuture(sIconVoiceActiveFuture));
        this.mVoiceSearchInnerIcon.setVisibility(View.VISIBLE);
        this.mVoiceSearchIcon.setImageDrawable((Drawable)Utils.getFromFuture(sIconVoiceSpinnerFuture));
        // Rotates around the icon's centre (1 is Animation.RELATIVE_TO_SELF) and repeats without
        // end (-1 is Animation.INFINITE), until the next call clears it.
        RotateAnimation rotation = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
        rotation.setRepeatCount(-1);
        rotation.setDuration(this.mResources.getInteger(R.integer.search_icon_spinning_ms));
        rotation.setInterpolator(new LinearInterpolator());
        this.mVoiceSearchIcon.startAnimation(rotation);
        break;
      default: 
        break;
      }
    }
    else
    {
      onUnfocus();
    }
    this.mIconState = newIcon;
  }
  
  /**
   * A result code of 1 returns focus to the letter picker; any other code releases the audio
   * context and finishes the host activity.
   */
  public void onActivityResult(int resultCode)
  {
    super.onActivityResult(resultCode);
    if (resultCode == 1)
    {
      this.mLetterPickerCarousel.enter();
      return;
    }
    Context context = getContext();
    if (context != null)
    {
      if (this.mAudioManager != null) {
        this.mAudioManager.cleanupAudioContext();
      }
      ((Activity)context).finish();
      return;
    }
    Log.e(TAG, "Unable to get context", new RuntimeException());
  }
  
  /**
   * Stops everything that could fire after hiding: hint and timeout runnables, pending text
   * suggestions, the waveform, the voice binding and any running voice search.
   */
  public void onHide()
  {
    super.onHide();
    this.mHandler.removeCallbacks(this.mShowHint);
    this.mHandler.removeCallbacks(this.mInputSourceTimeoutCheck);
    this.mSearchController.cancelTextSuggestions(this.mLetterPickerTextSearchController);
    this.mTextSearchError.setVisibility(View.GONE);
    stopSoundWavePlayback();
    this.mWaveform.setVisibility(View.GONE);
    VoiceSearchManager.unbind();
    if (this.mVoiceSearchStarted) {
      cancelVoiceSearch();
    }
  }
  
  /**
   * Stores the stream and source before unbinding the manager; startSearch then decides whether to
   * use the stream or to close it.
   */
  public void onInputStreamReady(VoiceSearchInputSource inputSource, InputStream inputStream)
  {
    Log.i(TAG, "Input stream is ready from " + inputSource.getRemoteType());
    this.mInputStream = inputStream;
    this.mActiveInputSource = inputSource;
    VoiceSearchManager.unbind();
    startSearch();
  }
  
  /**
   * Action 1 is KeyEvent.ACTION_UP; every other action, including ACTION_MULTIPLE, goes to
   * onKeyDown.
   */
  public boolean onKey(View view, int keyCode, KeyEvent event)
  {
    if (event.getAction() == 1) {
      return onKeyUp(keyCode, event);
    }
    return onKeyDown(keyCode, event);
  }
  
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean handled = true;
    // The search key is always consumed here and never reaches super.onKeyDown.
    if (keyCode == KeyEvent.KEYCODE_SEARCH)
    {
      onSearchKeyDown(event.getDownTime(), event.getDevice());
    }
    else
    {
      if (keyCode == KeyEvent.KEYCODE_BACK)
      {
        // Repeated BACK events and BACK during the slide to results are consumed and ignored;
        // startTracking lets the later key-up be matched to this press.
        if ((event.getRepeatCount() != 0) || (this.mTransitioningToResults)) {
          return handled;
        }
        event.startTracking();
        switch (this.mCurrentPage)
        {
        // BACK from voice suggestions hides the list with animation and, once it finishes, clears
        // it and returns to the voice instructions.
        case RESULTS: 
          this.mDisambiguation.hideDisambiguation(true, new Disambiguation.OnAnimationEndCallback()
          {
            public void onAnimationEnd()
            {
              SearchView.this.clearSearchDisambiguation(true);
              SearchView.this.switchPage(SearchView.SearchPage.INSTRUCTIONS);
            }
          });
          return handled;
        // BACK from the text list hides it, clears the query and returns focus to the letter
        // picker on TEXT_SEARCH.
        case TEXT_ENTRY: 
          this.mDisambiguation.hideDisambiguation(true, new Disambiguation.OnAnimationEndCallback()
          {
            public void onAnimationEnd()
            {
              SearchView.this.clearSearchDisambiguation(true);
              SearchView.this.mLetterPickerCarousel.enter();
              SearchView.this.switchPage(SearchView.SearchPage.TEXT_SEARCH);
            }
          });
          return handled;
        // Any other page closes the overlay: the search is cancelled, the panels slide up, and the
        // activity gets onBackPressed unless it is already finishing.
        default: 
          clearSearchDisambiguation(true);
          setIsUserInteracting(false);
          if (this.mVoiceSearchStarted) {
            cancelVoiceSearch();
          }
          // In preview mode no slide happens, and the event falls through to super.onKeyDown after
          // cleanup.
          if (!isPreviewMode())
          {
            slideDialog(SlideDirection.UP, new DialogSlideAnimationListener()
            {
              public void onSlideAnimationFinished()
              {
                Context context = SearchView.this.getContext();
                if (context != null)
                {
                  if (!SearchView.this.isPreviewMode()) {
                    ((SearchActivity)context).decrementSearchViewCount(true);
                  }
                  Activity activity = (Activity)context;
                  if (!activity.isFinishing()) {
                    activity.onBackPressed();
                  }
                }
              }
            });
            return handled;
          }
          break;
        }
      }
      else if ((keyCode == KeyEvent.KEYCODE_DPAD_UP) && (event.getRepeatCount() == 0))
      {
        // Up switches the mode when not moving to results and when the picker has focus, no list
        // is showing, or a voice list is at its first item. Example: voice list on item 0 goes to
        // text, while item 2 falls through to super.onKeyDown.
        if ((!this.mTransitioningToResults) && ((this.mLetterPickerCarousel.hasFocus()) || (!this.mDisambiguation.isShowingDisambiguation()) || ((getType() == BaseSearchView.Type.TYPE_VOICE) && (this.mDisambiguation.getSelectedItemPosition() == 0))))
        {
          switchSearchType();
          return handled;
        }
        // Up from the first item of a text list moves focus back to the picker; mCurrentPage is
        // set directly, which skips switchPage's resets.
        if ((!this.mLetterPickerCarousel.hasFocus()) && (getType() == BaseSearchView.Type.TYPE_TEXT) && (this.mDisambiguation.getSelectedItemPosition() == 0))
        {
          this.mCurrentPage = SearchPage.TEXT_SEARCH;
          this.mLetterPickerCarousel.enter();
          return handled;
        }
      }
      else if ((keyCode == KeyEvent.KEYCODE_DPAD_DOWN) && (this.mLetterPickerCarousel.hasFocus()) && (this.mDisambiguation.isShowingDisambiguation()))
      {
        if (event.getRepeatCount() != 0) {
          return handled;
        }
        this.mCurrentPage = SearchPage.TEXT_ENTRY;
        this.mLetterPickerCarousel.leave();
      }
      else if ((keyCode == KeyEvent.KEYCODE_DPAD_DOWN) && (!this.mDisambiguation.isShowingDisambiguation()))
      {
        if (event.getRepeatCount() != 0) {
          return handled;
        }
        if (!this.mTransitioningToResults)
        {
          switchSearchType();
          return handled;
        }
      }
      else if ((this.mDisambiguation.hasFocus()) && ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) || (keyCode == KeyEvent.KEYCODE_ENTER)))
      {
        // Select on a focused suggestion opens results with a source matching the current type;
        // only a suggestion that has a result identifier is counted as a selected-suggestion
        // metric.
        DisambiguationSuggestion disambiguationSuggestion = this.mDisambiguation.getSelectedItem();
        if (disambiguationSuggestion == null)
        {
          Log.e(TAG, "disambiguation item null while focused on the disambiguation list. This shouldn't happen!");
        }
        else
        {
          String identifier = disambiguationSuggestion.getResult();
          SearchResultsActivity.SearchSource source;
          if (getType() == BaseSearchView.Type.TYPE_TEXT) {
            source = SearchResultsActivity.SearchSource.TEXT;
          } else {
            source = SearchResultsActivity.SearchSource.VOICE;
          }
          if (identifier != null)
          {
            showResults(identifier, source, disambiguationSuggestion.getSearchTerm(), disambiguationSuggestion.getText());
            Metrics.getMetrics().recordCounterMetric(LauncherMetrics.SuggestSearch.SuggestionSelectedCount);
          }
          else
          {
            showResults(null, source, disambiguationSuggestion.getSearchTerm(), disambiguationSuggestion.getText());
          }
        }
      }
      else if ((this.mDisambiguation.hasFocus()) && ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT) || (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)))
      {
        return handled;
      }
      // Unmatched keys, and matched branches that did not return, are passed to the base class.
      handled = super.onKeyDown(keyCode, event);
    }
    return handled;
  }
  
  public boolean onKeyUp(int keyCode, KeyEvent event)
  {
    // BACK key-up is consumed because onKeyDown already acted on the press.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      return true;
    }
    return super.onKeyUp(keyCode, event);
  }
  
  public void onResume()
  {
    super.onResume();
    // Slides the panels down without a listener, so no duration metric is recorded on resume.
    slideDialog(SlideDirection.DOWN, null);
  }
  
  public void onRestoreInstanceState(Bundle savedInstanceState)
  {
    // onSaveInstanceState always stores true, so a restored view always returns to INSTRUCTIONS.
    if (savedInstanceState.getBoolean("cancel")) {
      switchPage(SearchPage.INSTRUCTIONS);
    }
  }
  
  public void onSaveInstanceState(Bundle outState)
  {
    outState.putBoolean("cancel", true);
  }
  
  /**
   * Only the first press while no voice search runs shows INIT, hides the list, clears the
   * incomplete flag and starts the 3000 ms timeout. Every call, repeats included, marks the key
   * down and binds VoiceSearchManager again.
   */
  public void onSearchKeyDown(long keyDownTime, InputDevice device)
  {
    if ((!this.mSearchKeyDown) && (!this.mVoiceSearchStarted))
    {
      this.mSearchButtonDownTime = keyDownTime;
      this.mDevice = device;
      this.mDisambiguation.hideDisambiguation(true);
      this.mHandler.postDelayed(this.mInputSourceTimeoutCheck, 3000L);
      this.mVoiceInputIncomplete = false;
      switchPage(SearchPage.INIT);
    }
    this.mSearchKeyDown = true;
    VoiceSearchManager.bind(this);
  }
  
  /**
   * Release ends the press. A running search moves to WAITING unless the controller reports it
   * cancelled; otherwise a release on INIT (no stream yet) returns to INSTRUCTIONS, and a pending
   * incomplete input becomes ERROR.
   */
  public void onSearchKeyUp()
  {
    this.mSearchKeyDown = false;
    this.mHandler.removeCallbacks(this.mInputSourceTimeoutCheck);
    // The off cue plays only when the release ends an active listening page.
    if (this.mCurrentPage == SearchPage.LISTEN) {
      playAudio(SoundType.VOICE_OFF);
    }
    VoiceSearchManager.unbind();
    if (this.mVoiceSearchStarted)
    {
      if (!this.mSearchController.isVoiceSearchCancelled()) {
        switchPage(SearchPage.WAITING);
      }
      return;
    }
    if (this.mCurrentPage == SearchPage.INIT)
    {
      if (this.mVoiceSearchStarted) {
        cancelVoiceSearch();
      }
      switchPage(SearchPage.INSTRUCTIONS);
    }
    if (this.mVoiceInputIncomplete)
    {
      this.mVoiceInputIncomplete = false;
      switchPage(SearchPage.ERROR);
    }
  }
  
  public void onShow()
  {
    super.onShow();
    // The listener records milliseconds from the search key press until the panels have slid down,
    // when a press time exists.
    slideDialog(SlideDirection.DOWN, new DialogSlideAnimationListener()
    {
      public void onSlideAnimationFinished()
      {
        if (SearchView.this.mSearchButtonDownTime != -1L) {
          Metrics.getMetrics().recordDurationMetric(LauncherMetrics.VoiceSearch.BUTTON_PRESS_TO_SLIDE_DOWN, System.nanoTime() / 1000000L - SearchView.this.mSearchButtonDownTime);
        }
      }
    });
    this.mDisambiguation.hideDisambiguation(false);
    this.mLetterPickerCarousel.resetSelection();
    setEnabled(isEnabled());
  }
  
  /**
   * Typing in the picker moves to TEXT_ENTRY, which shows the suggestion list.
   */
  public void onTextEntryBeginning()
  {
    super.onTextEntryBeginning();
    switchPage(SearchPage.TEXT_ENTRY);
  }
  
  /**
   * Clearing the text returns to TEXT_SEARCH, which hides the list and shows the press-up hint.
   */
  public void onTextEntryCleared()
  {
    super.onTextEntryCleared();
    switchPage(SearchPage.TEXT_SEARCH);
  }
  
  /**
   * Focus goes to the suggestion list if it holds focus, then to a visible letter picker, and only
   * then to the default view handling.
   */
  public boolean requestFocus(int direction, Rect previouslyFocusedRect)
  {
    if (this.mDisambiguation.hasFocus()) {
      return this.mDisambiguation.requestFocus();
    }
    if (this.mLetterPickerCarousel.isVisible()) {
      return this.mLetterPickerCarousel.enter();
    }
    return super.requestFocus(direction, previouslyFocusedRect);
  }
  
  /**
   * After a results activity the view returns to the voice instructions and clears the flag.
   * Otherwise it shuts down: it cancels voice, disables itself, slides up with no listener and
   * ends user interaction.
   */
  public void resetSearchView()
  {
    super.resetSearchView();
    clearSearchDisambiguation(true);
    if (!this.mJustEnteredResult)
    {
      cancelVoiceSearch();
      setEnabled(false);
      slideDialog(SlideDirection.UP, null);
      setIsUserInteracting(false);
      return;
    }
    switchPage(SearchPage.INSTRUCTIONS);
    this.mJustEnteredResult = false;
  }
  
  /**
   * Acts only on a real change. In voice mode it refreshes the icon, which fades in the inner icon
   * when enabling, and restarts the hints; in text mode it loads the matching text icon
   * synchronously rather than from a future.
   */
  public void setEnabled(boolean enabled)
  {
    if (isEnabled() != enabled)
    {
      super.setEnabled(enabled);
      if (getType() == BaseSearchView.Type.TYPE_VOICE)
      {
        refreshVoiceIconOnEnabledChanged();
        if (enabled) {
          enterVoiceSearch();
        }
      }
      else if (getType() == BaseSearchView.Type.TYPE_TEXT)
      {
        int iconRes = R.drawable.text_search_icon_default_large;
        if (enabled) {
          iconRes = R.drawable.text_search_icon_active;
        }
        this.mTextIcon.setImageDrawable(this.mResources.getDrawable(iconRes));
      }
    }
  }
  
  public void setPreviewMode(boolean previewMode)
  {
    this.mPreviewMode = previewMode;
  }
  
  public void showTextConnectionError()
  {
    super.showTextConnectionError();
    this.mTextSearchError.setText(R.string.connectivity_issue);
    this.mTextSearchError.setVisibility(View.VISIBLE);
  }
  
  public void hideTextConnectionError()
  {
    super.hideTextConnectionError();
    this.mTextSearchError.setVisibility(View.GONE);
  }
  
  public boolean isPreviewMode()
  {
    return this.mPreviewMode;
  }
  
  public boolean isShowingResultsActivity()
  {
    return this.mJustEnteredResult;
  }
  
  /**
   * Cancels pending text suggestions on every call, even for the current type. A real change hides
   * the list; text mode stops hints and voice and flips to text, while any other type flips to
   * voice (unless coming from TYPE_INVALID) and hides the picker.
   */
  protected void setType(BaseSearchView.Type type)
  {
    this.mSearchController.cancelTextSuggestions(this.mLetterPickerTextSearchController);
    BaseSearchView.Type lastType = getType();
    if (lastType != type)
    {
      super.setType(type);
      this.mDisambiguation.hideDisambiguation(false);
      switch (type)
      {
      case TYPE_TEXT: 
        this.mHandler.removeCallbacks(this.mShowHint);
        this.mHandler.removeCallbacks(this.mInputSourceTimeoutCheck);
        if (this.mVoiceSearchStarted) {
          cancelVoiceSearch();
        }
        flipToTextPanel();
        this.mLetterPickerCarousel.show();
        this.mLetterPickerCarousel.enter();
        break;
      default: 
        if (lastType != BaseSearchView.Type.TYPE_INVALID) {
          flipToVoicePanel();
        }
        this.mTextSearchError.setVisibility(View.GONE);
        this.mLetterPickerCarousel.hide();
        // The hint cycle restarts only when enabled; setEnabled starts it later for a disabled
        // view.
        if (isEnabled()) {
          enterVoiceSearch();
        }
        break;
      }
    }
  }
  
  /**
   * Page states handled by switchPage; INVALID is only the starting value of mCurrentPage, and
   * switchPage has no case for it, so it logs an error.
   */
  public static enum SearchPage
  {
    INVALID,  INSTRUCTIONS,  LISTEN,  WAITING,  ERROR,  RESULTS,  TEXT_SEARCH,  TEXT_ENTRY,  INIT,  ERROR_CONNECTIVITY;
  }
  
  /**
   * Writes the interpolated height into the view's layout params each frame, as a side effect of
   * evaluation. Example: from 300 to 100 at fraction 0.25 it sets a height of 250 and returns 250.
   */
  private class HeightEvaluator
    extends IntEvaluator
  {
    private final View v;
    
    public HeightEvaluator(View view)
    {
      this.v = view;
    }
    
    public Integer evaluate(float fraction, Integer startValue, Integer endValue)
    {
      int height = super.evaluate(fraction, startValue, endValue).intValue();
      ViewGroup.LayoutParams params = this.v.getLayoutParams();
      if (params != null)
      {
        params.height = height;
        this.v.setLayoutParams(params);
        return Integer.valueOf(height);
      }
      Log.e(SearchView.TAG, "Unable to get params for the view to change the height");
      return Integer.valueOf(height);
    }
  }
  
  /**
   * One hint category: each value is formatted once into the template string, and next cycles
   * through the results from a random start.
   */
  private class HintInfo
  {
    private final String[] mHints;
    private int mIndex;
    
    /**
     * hints must be non-empty, which addHintStrings ensures, since nextInt(length) rejects 0.
     */
    HintInfo(int templateId, String[] hints)
    {
      int length = hints.length;
      this.mHints = new String[length];
      int i = 0;
      while (i < length)
      {
        this.mHints[i] = SearchView.this.mContext.getString(templateId, new Object[] { hints[i] });
        i += 1;
      }
      this.mIndex = SearchView.this.mRandom.nextInt(length);
    }
    
    /**
     * Example: with three hints and mIndex 2, this returns the third hint and wraps mIndex to 0.
     */
    String next()
    {
      String result = this.mHints[this.mIndex];
      this.mIndex = ((this.mIndex + 1) % this.mHints.length);
      return result;
    }
  }
  
  /**
   * Callback for the end of slideDialog; it also runs when the slide is cancelled.
   */
  public static interface DialogSlideAnimationListener
  {
    public abstract void onSlideAnimationFinished();
  }
  
  private static enum SlideDirection
  {
    UP,  DOWN;
  }
  
  /**
   * Sound cues for playAudio; VOICE_NONE plays nothing.
   */
  private static enum SoundType
  {
    VOICE_NONE,  VOICE_ON,  VOICE_OFF,  VOICE_SUCCESS,  VOICE_ERROR;
  }
  
  /**
   * Visual states applied by updateVoiceIcon and stored in mIconState.
   */
  private static enum VoiceIcon
  {
    UNFOCUSED,  FOCUSED,  BRIGHT,  WHITE,  DIMMED,  SPINNER;
  }
  
  /**
   * Generic failure codes, each followed by its two device-specific variants that
   * recordInputFailureMetric can substitute.
   */
  private static enum VoiceSearchErrorCode
  {
    INPUT_SOURCE_TIMEOUT,  HURLEY_SCO_TIMEOUT,  LIGHNING_DEVICE_TIMEOUT,  INPUT_INTERRUPTED,  HURLEY_INPUT_INTERRUPTED,  LIGHTNING_DEVICE_INPUT_INTERRUPTED,  INPUT_SOURCE_INACTIVE,  HURLEY_INACTIVE,  LIGHTNING_DEVICE_INACTIVE,  ZERO_BYTE_PACKET,  HURLEY_ZERO_BYTE_PACKET,  LIGHTNING_DEVICE_ZERO_BYTE_PACKET;
  }
}
