/*
 * Provides a base loading screen that inflates its layout, keeps the shimmering loading text
 * hidden for 2 seconds after onStart and then fades it in over 500 ms. onStart also arms a
 * timeout, whose length comes from the subclass, that calls finishLoading. finishLoading can be
 * reached through that timeout or through the subclass: it cancels the timeout, marks loading as
 * finished and, unless the activity is finishing, calls the subclass's onLoadingFinished. The
 * activity captured in onActivityCreated drives every isActivityFinishing check, which treats a
 * missing activity as finishing.
 */
package com.amazon.tv.launcher.ui.details;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.tv.fragment.FragmentBase;
import com.amazon.tv.launcher.R;
import com.amazon.tv.util.ISingleTaskScheduler;
import com.amazon.tv.util.SingleTaskScheduler;
import com.amazon.tv.util.Utils;
import com.amazon.tv.view.ShimmerTextView;

import java.util.concurrent.TimeUnit;

/**
 * Simple abstract loading screen
 */
public abstract class LoadingFragment extends FragmentBase {
  private static final long MS_DELAY_BEFORE_SHOWING_LOADING_TEXT = 2000;
  private static final long LOADING_TEXT_ANIMATION_DURATION_MS = 500;
  private Activity mActivity;
  private ShimmerTextView mLoadingText;
  private boolean mFinishedLoading = false;
  private static final String FRAGMENT_NAME = "loading";
  private static final String TAG = LoadingFragment.class.getSimpleName();
  /**
   * Holds the pending timeout runnable; finishLoading and onDestroy cancel it through
   * removePendingRunnable.
   */
  private final ISingleTaskScheduler mTimeoutScheduler =
      new SingleTaskScheduler(new Handler());

  @Override
  public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Until this is set, isActivityFinishing returns true, so title updates, the fade-in and
    // onLoadingFinished are all skipped.
    mActivity = getActivity();
    mLoadingText = (ShimmerTextView)getView().findViewById(R.id.loading_text);
    SpannableString initialText = new SpannableString(getResources().getString(R.string.loading_without_title));
    mLoadingText.setText(initialText, TextView.BufferType.SPANNABLE);
    // The text stays hidden until fadeInLoadingText runs, 2 seconds after onStart.
    mLoadingText.setVisibility(View.GONE);
  }

  abstract protected long getMaxLoadingTimeMs();

  public String getFragmentName() {
    return FRAGMENT_NAME;
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                           final Bundle savedInstanceState) {
    return inflater.inflate(R.layout.loading_screen, container, false);
  }

  @Override
  public void onStart() {
    super.onStart();

    long loadingTimeout = getMaxLoadingTimeMs();
    // A timeout of zero or less disables the time limit, and a fragment that has already finished
    // loading does not arm it again when restarted.
    if (loadingTimeout > 0 && !mFinishedLoading) {
      final Runnable cancelLoadingRunnable = new Runnable() {
        @Override
        public void run() {
          Log.w(TAG, "Reached max timeout on loading");
          // Reaching the timeout finishes loading in the same way as success, so the host proceeds
          // even if loading has not completed.
          finishLoading();
        }
      };
      // Post a delayed action to cancel the loading if the timeout is reached.
      mTimeoutScheduler.schedule(cancelLoadingRunnable, loadingTimeout, TimeUnit.MILLISECONDS);
    }

    // Timeout at which we'll start showing the text
    final long timeoutTime = MS_DELAY_BEFORE_SHOWING_LOADING_TEXT;
    // This fade-in post is never cancelled; fadeInLoadingText itself checks whether the activity
    // is finishing before it touches the view.
    Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        fadeInLoadingText();
      }
    }, timeoutTime);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Cancelling here keeps the timeout from calling finishLoading after the fragment is
    // destroyed.
    mTimeoutScheduler.removePendingRunnable();
  }

  public void setLoadingTitle(String title) {
    if (mFinishedLoading || isActivityFinishing()) {
      // If we've already finished loading then we can't update the title
      return;
    }

    // A null title leaves the current text, which starts as the untitled loading string.
    if (title != null) {
      Utils.setLoadingText(mLoadingText, title);
    }
  }

  public boolean isFinishedLoading() {
    return mFinishedLoading;
  }

  abstract protected void onLoadingFinished();

  protected void finishLoading() {
    mTimeoutScheduler.removePendingRunnable();
    // The flag is set even when the activity is finishing, so later title updates and a later
    // onStart timeout are skipped anyway.
    mFinishedLoading = true;
    if (!isActivityFinishing()) {
      onLoadingFinished();
    }
  }

  private void fadeInLoadingText() {
    if (isActivityFinishing()) {
      return;
    }

    mLoadingText.setVisibility(View.VISIBLE);
    // Alpha is reset to zero so that the animation always runs from fully transparent to fully
    // opaque.
    mLoadingText.setAlpha(0.0f);

    mLoadingText.animate().alpha(1.0f).setDuration(LOADING_TEXT_ANIMATION_DURATION_MS);
  }

  protected boolean isActivityFinishing() {
    return mActivity == null || mActivity.isFinishing();
  }

}
