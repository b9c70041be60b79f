/*
 * Shows a blocking loading screen while the item named by the ref from setData is fetched and
 * preloaded for the details page. When the activity exists, the item is requested and its returned
 * type chosen: episodes and seasons first fetch their series so its title can be shown, while
 * series, movies and person items set the title and preload at once. The preloading utility
 * reports back through onPreloadComplete or onFatalError. Completion hands off to the host
 * activity's ItemLoadingCallback through the base class and records metrics by item type and
 * speed. Each error path shows a dialog whose OK button finishes the activity.
 */
package com.amazon.tv.launcher.ui.details;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.Metrics;
import com.amazon.tv.launcher.ui.error.GenericError;
import com.amazon.tv.launcher.util.DetailsActivityPreloadingUtil;
import com.amazon.tv.launcher.util.IncrementingPriorityProvider;
import com.amazon.tv.launcher.util.PreloadingCompletedListener;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.Movie;
import com.amazon.tv.mediabrowse.model.PersonItem;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.amazon.tv.mediabrowse.model.TvSeries;
import com.amazon.tv.metrics.MetricsUtil;
import com.amazon.tv.sics.ImageManager;
import com.amazon.tv.util.ServiceRequestPriority;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Blocking interstitial fragment used to control loading the other components of the
 * item detail page.
 */
public class ItemLoadingFragment extends LoadingFragment implements PreloadingCompletedListener {
  private static final String TAG = ItemLoadingFragment.class.getSimpleName();
  /**
   * Taken from the host activity in onAttach; onLoadingFinished forwards to it once the base class
   * finishes loading.
   */
  private ItemLoadingCallback mLoadingCallback;
  private DetailsActivityPreloadingUtil mDetailsActivityPreloadingUtil;

  /**
   * Set through setData and read once in onActivityCreated, so it has to be set before then; if it
   * is still null at that point, a non-retryable error is shown and nothing is requested.
   */
  private String mRequestedRef;
  private ServiceController mController;
  private SeriesCallback mSeriesCallback;
  private ItemResultCallback mItemResultCallback;
  /**
   * Set by the first onFatalError so that the failure counter and the error dialog happen only
   * once, and so that a later onPreloadComplete neither finishes loading nor records metrics.
   */
  private boolean mFatalError;
  /**
   * Holds the object from the first service response; SeriesCallback later preloads this object
   * rather than the series, and the metrics use its type name.
   */
  private CacheableObject mLoadingItem;
  /**
   * A preload that completes within 300 ms (300,000,000 ns) is counted in the warm bucket, and a
   * slower one in the cold bucket.
   */
  private static final long WARM_LOAD_THRESHOLD_TIME_NS = TimeUnit.MILLISECONDS.toNanos(300L);
  /**
   * These metric name parts are cleaned once, when the class loads, instead of on every
   * completion.
   */
  private static final String NULL_LOADING_TYPE_FOR_METRIC = MetricsUtil.cleanStringForMetricName("null");
  private static final String WARM_BUCKET_FOR_METRIC = MetricsUtil.cleanStringForMetricName("warm");
  private static final String COLD_BUCKET_FOR_METRIC = MetricsUtil.cleanStringForMetricName("cold");

  /**
   * Callback methods for {@link ItemLoadingFragment}.
   */
  public interface ItemLoadingCallback {
    /**
     * Called when loading completes.
     */
    void onLoadingFinished();
  }

  /**
   * The service callback used to get the Item Id.
   */
  private class ItemResultCallback extends RedirectAwareCallback<CacheableObject> {
    public ItemResultCallback(ServiceController controller) {
      super(controller);
    }

    @Override
    protected void onReceiveSuccessResult(String originalId, CacheableObject resultObject) {
      // Stored before branching because for episodes and seasons the preload only starts later, in
      // SeriesCallback, and it needs this object.
      mLoadingItem = resultObject;
      // Become a good citizen and early abort if we got an invalid item type.
      String type = resultObject.getType();
      if ("com.amazon.mediabrowse.tvepisode@1".equals(type)) {
        final TvEpisode tvEpisode = (TvEpisode) resultObject;
        // The episode's preload is deferred: only the series is requested here, and its response
        // sets the title and then preloads the episode.
        mController.requestCacheableObject(tvEpisode.getSeriesRef(), mSeriesCallback, false);
      } else if ("com.amazon.mediabrowse.tvseason@1".equals(type)) {
        final TvSeason tvSeason = (TvSeason) resultObject;
        mController.requestCacheableObject(tvSeason.getSeriesRef(), mSeriesCallback, false);
      } else if ("com.amazon.mediabrowse.tvseries@1".equals(type)) {
        final TvSeries tvSeries = (TvSeries) resultObject;
        // A series, movie or person item already carries its own title, so the title is shown and
        // preloading starts with no second request.
        setLoadingTitle(tvSeries.getTitle());
        startPreloading(tvSeries);
      } else if ("com.amazon.mediabrowse.movie@1".equals(type)) {
        final Movie movie = (Movie) resultObject;
        setLoadingTitle(movie.getTitle());
        startPreloading(movie);
      } else if ("com.amazon.mediabrowse.personitem@2".equals(type)) {
        final PersonItem person = (PersonItem) resultObject;
        setLoadingTitle(person.getTitle());
        startPreloading(person);
      } else {
        // An unrecognised type gets the non-retryable message, and nothing is preloaded.
        Log.e(TAG, "ItemLoadingFragment trying to load Invalid Type: " + type);
        showErrorMessage(false);
      }
    }

    @Override
    protected final void onReceiveFailureResult(MediaBrowseResultCode result, String originalRef,
                                                String finalRef) {
      Log.e(TAG, "Failed to load Id: " + originalRef + " result code: " + result);
      // A failed item request uses the retryable wording; the OK button still finishes the
      // activity.
      showErrorMessage(true);
    }
  }

  /**
   * The service callback used to get the Series Id.
   */
  private class SeriesCallback extends RedirectAwareCallback<TvSeries> {
    public SeriesCallback(ServiceController controller) {
      super(controller);
    }

    @Override
    protected void onReceiveSuccessResult(String originalId, TvSeries tvSeries) {
      // The series title is shown, but the object preloaded below is still the requested episode
      // or season.
      setLoadingTitle(tvSeries.getTitle());

      String tvItemId = mRequestedRef;
      // If the ref has been cleared through setData since the request, the activity is finished
      // without any error dialog.
      if (tvItemId == null) {
        Log.e(TAG, "No TV id returned, silently killing off details activity");
        ItemLoadingFragment.this.getActivity().finish();
      } else {
        startPreloading(mLoadingItem);
      }
    }

    @Override
    protected final void onReceiveFailureResult(MediaBrowseResultCode resultCode,
                                                String originalRef, String finalRef) {
      Log.e(TAG, "Failed to load Series: " + originalRef + " result code: " + resultCode);
      showErrorMessage(true);
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // The application context must be this application class, or the cast throws; both service
    // callbacks share this controller.
    mController = ((BuellerApplication) getActivity().getApplicationContext()).getServiceController();
    // The callbacks are built here because they need the controller, which exists only once the
    // activity is available.
    mItemResultCallback = new ItemResultCallback(mController);
    mSeriesCallback = new SeriesCallback(mController);
    mFatalError = false;

    if (mRequestedRef != null) {
      // The item request starts here; everything after this is driven by ItemResultCallback.
      mController.requestCacheableObject(mRequestedRef, mItemResultCallback, false);
    } else {
      showErrorMessage(false);
      Log.e(TAG, "missing ref to request for loading");
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      // A callback that is already set is kept and only a warning is logged, so the host activity
      // is not required to be the callback in that case.
      if (mLoadingCallback == null) {
        mLoadingCallback = (ItemLoadingCallback) activity;
      } else {
        Log.w(TAG,
                  "This fragment already has a callback. This should only happen in testing.");
      }
    } catch (ClassCastException e) {
      Log.e(TAG, "Activity must implement ItemLoadingCallback ");
      // Rethrown so that attaching to an activity that lacks ItemLoadingCallback fails at once
      // rather than later in onLoadingFinished.
      throw e;
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    // Both service callbacks are detached from the controller on stop; the fragment issues no new
    // request until onActivityCreated runs again.
    mController.removeCallback(mItemResultCallback);
    mController.removeCallback(mSeriesCallback);
  }

  @Override
  public void onPreloadComplete(long preloadStartTime,
                                int numRequested, int numCacheHits, int numReceived) {
    Log.i(TAG, "DetailsActivityPreload Complete.  " +
                   numRequested + " Requested, " +
                   numReceived + " Received, " +
                   numCacheHits + " Cache Hits ");
    // After a fatal error the completion is ignored, so the error dialog stays on screen and the
    // host is never told that loading finished.
    if (!mFatalError) {
      // This cancels the base-class timeout and notifies the host before the metrics are recorded.
      finishLoading();
      String loadingType = mLoadingItem == null ?
          NULL_LOADING_TYPE_FOR_METRIC : MetricsUtil.cleanStringForMetricName(mLoadingItem.getType());
      // preloadStartTime is compared with System.nanoTime; for example, a start 250 ms ago gives
      // 250,000,000 ns, which is at most the threshold and counts as warm, while 400 ms counts as
      // cold.
      long elapsedTimeNs = System.nanoTime() - preloadStartTime;
      String cacheTemperature = elapsedTimeNs <= WARM_LOAD_THRESHOLD_TIME_NS ?
          WARM_BUCKET_FOR_METRIC : COLD_BUCKET_FOR_METRIC;
      Metrics.getMetrics().recordCounterMetric(
          LauncherMetrics.MB.DetailsActivityPreloadByType.get(loadingType, cacheTemperature));
      // The timer metric is given the raw start time, not the elapsed value computed above.
      Metrics.getMetrics().recordTimerMetric(
          LauncherMetrics.MB.DetailsActivityPreloadTimeByType.get(loadingType), preloadStartTime);
    }
  }

  @Override
  public void onFatalError() {
    if (!mFatalError) {
      mFatalError = true;
      Metrics.getMetrics().recordCounterMetric(LauncherMetrics.MB.DetailsActivityPreloadFailure);
      showErrorMessage(true);
    }
  }

  /**
   * A new preloading utility is built for each call, with HIGH as its request priority and this
   * fragment as its completion listener, and then asked to preload by the item's ref.
   */
  private void startPreloading(CacheableObject item) {
    ImageManager imageManager =
        ((BuellerApplication) getActivity().getApplication()).getImageManager();
    mDetailsActivityPreloadingUtil = new DetailsActivityPreloadingUtil(
        mController, imageManager, true,
        new IncrementingPriorityProvider(mController,
                                         ServiceRequestPriority.HIGH),
                                         this, true);
    mDetailsActivityPreloadingUtil.preloadItem(item.getRef());
  }

  private void showErrorMessage(boolean isRetryable) {
    // No dialog is shown before onActivityCreated has captured the activity, or once the activity
    // is finishing.
    if (isActivityFinishing()) {
      return;
    }

    // The loading text is hidden so that it does not stay visible behind the error dialog.
    getView().findViewById(R.id.loading_text).setVisibility(View.GONE);
    // Only the message changes with isRetryable; in both cases the dialog offers a single OK
    // button.
    int errorResource = isRetryable
                            ? R.string.loading_activity_error
                            : R.string.loading_activity_error_no_retry;
    GenericError error = new GenericError(getResources().getString(errorResource),
        getResources().getString(R.string.error_ok).toUpperCase(Locale.US),
        getResources().getString(R.string.generic_error_title));

    DialogInterface.OnClickListener okListener =
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int id) {
            dialog.cancel();
            // Dismissing the error always ends the details activity.
            ItemLoadingFragment.this.getActivity().finish();
          }
        };
    ((BuellerApplication) getActivity().getApplicationContext()).getDialogCreator()
        .showNewErrorDialog(getActivity(), error, okListener);
  }

  @Override
  protected long getMaxLoadingTimeMs() {
    // The base class schedules its timeout only when this remote value is greater than zero.
    return RemoteSettings.MAX_DETAIL_PAGE_LOADING_MS.getValue();
  }

  @Override
  protected void onLoadingFinished() {
    mLoadingCallback.onLoadingFinished();
  }

  /**
   * Sets the id to be requested for loading.
   *
   * @param data the reference ID to load.
   */
  public void setData(String data) {
    // Only a value set before onActivityCreated leads to a request; a later value is read only by
    // SeriesCallback's null check.
    mRequestedRef = data;
  }
}
