/*
 * Tracks the one VideoItem whose resource is held and leaves acquiring and freeing that resource
 * to subclasses, driven by activity lifecycle callbacks registered on the application. Caching
 * starts only while an activity is resumed. A pause releases the cache unless
 * passControlToNextActivity has set the pass flag, which the next resume clears.
 * releaseControlForPlayback forgets the item without calling releaseVideoResource, leaving cleanup
 * to the onReleaseControlForPlayback hook.
 */
package com.amazon.tv.launcher.content;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.util.ObjectCallback;
import com.amazon.tv.util.Utils;

/**
 * Content caching that holds a video resource for one item and releases it when an activity pauses, unless control
 * is being passed to the next activity.
 */
public abstract class VideoResourceContentCaching implements IContentCaching<VideoItem> {
  /**
   * While set, an activity pause keeps the cache. It is cleared by the next resume, by either
   * release path, or when the pass ends.
   */
  private boolean mPassActivity;
  /**
   * Callbacks arrive from every activity of the application, so this reflects the last resume or
   * pause seen, whichever activity sent it.
   */
  private boolean mIsResumed = false;
  /**
   * Compared by reference in startCachingItem, so an equal but distinct item counts as new and is
   * acquired again.
   */
  private VideoItem mCurrentlyCachedItem;

  private final Application.ActivityLifecycleCallbacks mLifecycleCallbacks =
      new Application.ActivityLifecycleCallbacks() {

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
      mIsResumed = true;

      if (mPassActivity) {
        Log.i(getLogTag(), "Pass control to activity");
        mPassActivity = false;
      }
    }

    @Override
    public void onActivityPaused(Activity activity) {
      mIsResumed = false;

      if (mPassActivity) {
        Log.i(getLogTag(), "Allowing control pass pause");
      } else if (mCurrentlyCachedItem != null) {
        Log.i(getLogTag(), "Releasing cache due to Activity Pause");
        releaseControl();
      }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }
  };

  protected VideoResourceContentCaching(BuellerApplication app) {
    // The flag starts false, so an instance built while an activity is already resumed rejects
    // caching until the next resume callback arrives.
    app.registerActivityLifecycleCallbacks(mLifecycleCallbacks);
    mPassActivity = false;
    mIsResumed = false;
  }

  protected abstract String getLogTag();

  protected abstract void acquireVideoResource(VideoItem item, ObjectCallback<Boolean> onStartCaching);

  protected abstract void releaseVideoResource(ObjectCallback<Boolean> onReleaseControl);

  protected void onStartCachingItem() {

  }

  protected void onReleaseControlForPlayback() {

  }

  @Override
  public final void startCachingItem(VideoItem item) {
    startCachingItem(item, null);
  }

  @Override
  public final void startCachingItem(VideoItem item, ObjectCallback<Boolean> onStartCaching) {
    // A rejected request never calls acquireVideoResource or the callback.
    if (!mIsResumed) {
      Log.w(getLogTag(),
          "Cannot start caching if no activity is resumed, ignore request for " + item);
      return;
    }

    // For the same item, neither acquireVideoResource nor onStartCaching runs.
    if (mCurrentlyCachedItem != item) {
      onStartCachingItem();

      Log.i(getLogTag(), "Start caching " + item);
      mCurrentlyCachedItem = item;
      acquireVideoResource(item, onStartCaching);
    } else {
      if (Utils.isSafeLoggable(getLogTag(), Log.DEBUG)) {
        Log.d(getLogTag(), "Avoiding duplicate cache " + item);
      }
    }
  }

  @Override
  public final void releaseControl() {
    releaseControl(null);
  }

  @Override
  public final void releaseControl(ObjectCallback<Boolean> onReleaseControl) {
    Log.i(getLogTag(), "Release control");
    // With nothing cached, the callback is answered true at once and null is handed on, so
    // releaseVideoResource still runs but never sees the callback.
    if (mCurrentlyCachedItem == null && onReleaseControl != null) {
      onReleaseControl.onCallback(true);
      onReleaseControl = null;
    }
    releaseVideoResource(onReleaseControl);

    // Clearing the item afterwards stops a later pause from releasing again.
    mPassActivity = false;
    mCurrentlyCachedItem = null;
  }

  @Override
  public final void releaseControlForPlayback() {
    // With nothing cached this does nothing, and the hook is not run.
    if (mCurrentlyCachedItem != null) {
      onReleaseControlForPlayback();

      Log.i(getLogTag(), "Release control for playback " + mCurrentlyCachedItem);
      mPassActivity = false;
      mCurrentlyCachedItem = null;
    }
  }

  @Override
  public Class<?> getItemClass() {
    return VideoItem.class;
  }

  @Override
  public void transitionToApplication() {
    releaseControlForPlayback();
  }

  /**
   * Moving within the launcher keeps the cache across the coming pause, while
   * transitionToApplication drops the item for playback.
   */
  @Override
  public void transitionWithinLauncher() {
    passControlToNextActivity();
  }

  public final void passControlToNextActivity() {
    Log.i(getLogTag(), "Pass control to next Activity");
    mPassActivity = true;
  }
}
