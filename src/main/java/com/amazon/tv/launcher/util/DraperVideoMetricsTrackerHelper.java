/*
 * Schedules tracking requests for preview video playback events. A map from event key to request
 * string, parsed from an item's draperTrackingEvents metadata, is stored by setTrackingEvents,
 * either on the caller's thread or on the injected executor. Player state and error callbacks then
 * look up event keys in that map. trackEvent turns each found string into a GetRequestRunnable
 * through the injected Function and posts it to the Handler, which hands it to the executor after
 * the given delay.
 */
package com.amazon.tv.launcher.util;

import android.os.Handler;
import android.util.Log;

import com.amazon.tv.cardflow.db.MapTypeConverter;
import com.amazon.tv.launcher.metrics.GetRequestRunnable;
import com.amazon.tv.launcher.metrics.VideoItemMiniDetailVideoMetricsTracker;
import com.amazon.tv.launcher.ui.video.MediaPlayerError;
import com.amazon.tv.launcher.ui.video.MediaPlayerMetadata;
import com.amazon.tv.launcher.ui.video.PlayerState;
import com.amazon.tv.mediabrowse.model.FeaturedItem;
import com.amazon.tv.util.Utils;
import com.google.common.base.Function;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;
import javax.inject.Named;

public class DraperVideoMetricsTrackerHelper {

  private static final String TAG = Utils.safeTag(DraperVideoMetricsTrackerHelper.class.getSimpleName());
  /**
   * Maps an event string to a GetRequestRunnable; a null result means that event is skipped.
   */
  private Function mGetRequestFactory;
  private ExecutorService mExecutorService;
  /**
   * Stays null until setTrackingEvents stores a map, and until then every trackEvent call does
   * nothing.
   */
  private Map mTrackingEvents;
  private Handler mHandler;

  @Inject
  public DraperVideoMetricsTrackerHelper(Function getRequestFactory,
      @Named("LongLivedSerial") ExecutorService executorService,
      Handler handler) {
    mGetRequestFactory = getRequestFactory;
    mExecutorService = executorService;
    mHandler = handler;
  }

  private void reportVideoPause() {
    trackEvent(VideoItemMiniDetailVideoMetricsTracker.EventType.PAUSE.getEventKey(), 0);
  }

  private void reportVideoResume() {
    trackEvent(VideoItemMiniDetailVideoMetricsTracker.EventType.RESUME.getEventKey(), 0);
  }

  /**
   * Schedules PLAY at once and the rest at fractions of videoDuration, which postDelayed treats as
   * milliseconds: a 20000 ms video gives the first quartile at 5000, midpoint at 10000, third
   * quartile at 15000 and complete at 20000.
   */
  private void reportVideoStart(int videoDuration) {
      trackEvent(VideoItemMiniDetailVideoMetricsTracker.EventType.PLAY.getEventKey(), 0);
      // Post delayed callbacks for quartile events.
      trackEvent(VideoItemMiniDetailVideoMetricsTracker.EventType.FIRST_QUARTILE.getEventKey(), (long) (videoDuration * 0.25));
      trackEvent(VideoItemMiniDetailVideoMetricsTracker.EventType.MIDPOINT.getEventKey(), (long) (videoDuration * 0.50));
      trackEvent(VideoItemMiniDetailVideoMetricsTracker.EventType.THIRD_QUARTILE.getEventKey(), (long) (videoDuration * 0.75));
      trackEvent(VideoItemMiniDetailVideoMetricsTracker.EventType.COMPLETE.getEventKey(), videoDuration);
  }

  /**
   * When the item lacks draperTrackingEvents, the previously stored map is kept.
   */
  private void setItem(FeaturedItem featuredItem) {
    if (featuredItem != null && featuredItem.getMetaData() != null && featuredItem.getMetaData().containsKey("draperTrackingEvents")){
      setTrackingEvents(MapTypeConverter.stringToMap((String) featuredItem.getMetaData().get("draperTrackingEvents")));
    }
  }

  /**
   * Same parse as setItem, but run on the executor; without the key, an already completed future
   * is returned, so the caller's follow-up runs without waiting.
   */
  private CompletableFuture setItemFuture(FeaturedItem featuredItem) {
    if (featuredItem != null && featuredItem.getMetaData() != null && featuredItem.getMetaData().containsKey("draperTrackingEvents")){
      String trackingEvents = (String) featuredItem.getMetaData().get("draperTrackingEvents");
      return CompletableFuture.runAsync(()-> setTrackingEvents(MapTypeConverter.stringToMap(trackingEvents)), mExecutorService);
    } else {
      return CompletableFuture.completedFuture(null);
    }
  }

  private void trackEvent(String eventName, long delay) {
    if (mTrackingEvents != null && mTrackingEvents.containsKey(eventName)) {
      String event = (String) mTrackingEvents.get(eventName);
      GetRequestRunnable getRequestRunnable = (GetRequestRunnable) mGetRequestFactory.apply(event);
      if (getRequestRunnable != null) {
        // The Handler supplies the delay and the executor runs the request, so the request itself
        // never runs on the Handler's thread.
        mHandler.postDelayed(new Runnable() {
          public void run() {
            mExecutorService.execute(getRequestRunnable);
          }
        }, delay);
      }
      // Logged whenever the key is present, even if the factory returned null and nothing was
      // posted.
      Log.d(TAG, "Scheduling tracking " + eventName + " event");
    }
  }

  public void reportOnPlayerError(MediaPlayerError mediaPlayerError) {
    trackEvent(VideoItemMiniDetailVideoMetricsTracker.EventType.ERROR.getEventKey(), 0);
    if (mediaPlayerError != null) {
      String type = mediaPlayerError.getType().toString();
      Log.e(TAG, "reportOnPlayerError: Preview video player error: " + type);
    }
  }

  public void reportOnPlayerStateChanged(PlayerState.State state, MediaPlayerMetadata metadata) {
    int duration = 0;
    int currentPosition = 0;
    if (metadata != null) {
      duration = metadata.getDuration();
      currentPosition = metadata.getCurrentPosition();
    }
    Log.d(TAG, "reportOnPlayerStateChanged: state: " + state.name());

    switch (state) {
      case PAUSED:
        reportVideoPause();
        break;
      case RESUMING:
        reportVideoResume();
        break;
      case PLAYING:
        // Only a PLAYING state at position 0 counts as a start, so PLAYING mid-video does not
        // reschedule quartiles; with null metadata both values stay 0 and every event is posted
        // with no delay.
        if (currentPosition == 0) {
          reportVideoStart(duration);
        }
        break;
    }
  }

  /**
   * In the async case the runnable runs after the map is stored, on whichever thread completes the
   * future; in the sync case both happen on the caller's thread.
   */
  public void setItemThenReport(FeaturedItem item, boolean async, Runnable runnable) {
    if(async) {
      setItemFuture(item).thenRun(runnable);
    } else {
      setItem(item);
      runnable.run();
    }
  }

  public void setTrackingEvents(Map trackingEvents) {
    if (trackingEvents == null) {
      Log.e(TAG,"Tracking events map is null");
      return;
    }
    // An empty map is still stored and replaces any earlier one, so later events find no keys; a
    // null map leaves the earlier one in place.
    if (trackingEvents.isEmpty()) {
      Log.e(TAG,"Tracking events map is empty");
    }
    mTrackingEvents = trackingEvents;
  }
}
