/*
 * Fills one live-TV card view with an item's current program and keeps it refreshed. refreshCard
 * starts a RefreshTask on the given executor and arms a delayed fallback on the handler. The task
 * reads program data off the main thread from a cached wrapper. onPostExecute then sets badges,
 * callsign and progress bar, and starts the image load. If the task is still pending when the
 * fallback fires and no image is shown, the fallback shows a placeholder and the callsign instead.
 * invalidate stops later refreshes from touching the view and cancels the pending task, while
 * hideCard only clears the view.
 */
package com.amazon.tv.launcher.ui.live;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.tv.caltrain.images.DrawableTarget;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.LiveItemCardCache;
import com.amazon.tv.cardflow.model.LiveItemCardWrapper;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.jarvisuilibrary.cards.BadgedView;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.images.cache.CachedDrawable;
import com.amazon.tv.launcher.images.cache.TileImageAutoCacheStrategy;
import com.amazon.tv.launcher.images.cache.WrappedCachedDrawable;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.util.ImageUrlFragmentCodec;
import com.amazon.tv.launcher.util.LiveCardItemLoadListener;
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrationEventFactory;
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrator;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;

import java.util.Collections;
import java.util.concurrent.ExecutorService;

public class LiveCachedCard {

  private static final String TAG = LiveCachedCard.class.getSimpleName();
  private final LiveCardDataAdapter mAdapter;
  private final ExecutorService mPool;
  private final SceneNodeLifecycleObservable mLifecycleObservable;
  private final ImageLoader mImageLoader;
  private final LiveItemCardCache mLiveItemCardCache;
  private final IMetricsReporter mMetricsReporter;
  private final Handler mHandler;
  /**
   * URL last applied to the image view; onPostExecute skips a reload when the new URL equals it,
   * and hideCard and invalidate null it so the next refresh always loads.
   */
  private String mImageUrl;
  /**
   * Starts true and is only ever set false, by invalidate; volatile makes that write visible to
   * the pool thread reading it in doInBackground.
   */
  private volatile boolean mIsValid = true;
  /**
   * Task from the latest refreshCard; invalidate cancels it, and the fallback runnable checks its
   * state before acting.
   */
  private AsyncTask mRefreshTask;
  /**
   * Created anew on each refreshCard(), so it holds that call's refresh task and item.
   */
  private Runnable mFallbackRunnable;
  private LiveItemCardWrapper mliveItemCard;
  private RemoteSettings mRemoteSettings;
  private LiveCardItemLoadListener mLiveCardItemLoadListener;
  /**
   * Program times from the latest doInBackground, read by updateProgressBar and
   * getLastNotedProgramEndTime; both stay 0 until a refresh has run.
   */
  private long mLastNotedProgramEndTime;
  private long mLastNotedProgramStartTime;

  LiveCachedCard(final LiveCardDataAdapter adapter,
      final ExecutorService pool,
      final SceneNodeLifecycleObservable lifecycleObservable,
      final ImageLoader imageLoader,
      final LiveItemCardCache liveItemCardCache,
      final IMetricsReporter metricsReporter,
      final Handler handler,
      final RemoteSettings remoteSettings,
      LiveCardItemLoadListener liveCardItemLoadListener) {
    mAdapter = adapter;
    mPool = pool;
    mLifecycleObservable = lifecycleObservable;
    mImageLoader = imageLoader;
    mLiveItemCardCache = liveItemCardCache;
    mMetricsReporter = metricsReporter;
    mHandler = handler;
    mRemoteSettings = remoteSettings;
    mLiveCardItemLoadListener = liveCardItemLoadListener;
  }

  /**
   * new Handler() binds to the looper of the constructing thread, so this must run on a thread
   * with a looper, and the fallback runnable later runs on that thread.
   */
  public LiveCachedCard(final LiveCardDataAdapter adapter,
      final ExecutorService pool,
      final SceneNodeLifecycleObservable lifecycleObservable,
      RemoteSettings remoteSettings,
      LiveCardItemLoadListener liveCardItemLoadListener) {
    this(adapter, pool, lifecycleObservable, Dependencies.get().getImageLoader(),
        new LiveItemCardCache(), Dependencies.get().getMetrics(),
        new Handler(), remoteSettings, liveCardItemLoadListener);
  }

  RefreshTask newRefreshTask(final BadgedView cardView, final Object item) {
    return new RefreshTask(cardView, item);
  }

  /**
   * Builds the timeout action for one refresh. It acts only when that refresh's task is neither
   * cancelled nor finished and the image view is still empty, so a completed task or a view
   * already showing an image is left alone.
   */
  private Runnable createFallbackRunnable(final BadgedView cardView, final Object item,
      final AsyncTask refreshTask) {
    return new Runnable() {
      @Override
      public void run() {
        if (refreshTask != null && !refreshTask.isCancelled()
            && refreshTask.getStatus() != AsyncTask.Status.FINISHED) {
          mMetricsReporter
              .recordCounterMetric(LauncherMetrics.LiveOnNowCard.LiveOnNowCardLoadingFallback);
          ImageView imageView = cardView.getMainImageView();
          if (imageView.getDrawable() == null) {
            Log.i(TAG, "fallback to default image");
            cardView.setBackgroundColor(cardView.getContext().getResources().getColor(
                R.color.card_background_color));
            imageView.setImageDrawable(cardView.getContext().getDrawable(R.drawable.placeholder_hero));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            imageView.setLayoutParams(layoutParams);
            cardView.hideGradient();
            // This convert call runs on the handler thread. The wrapper for this item is taken
            // from the cache.
            final ItemCard itemCard = mAdapter.convert(item).getItemCard();
            final LiveItemCardWrapper liveItemCard = mLiveItemCardCache
                .getInstance(cardView.getContext(), itemCard);
            // The callsign is the only text the fallback sets; the other badges and the progress
            // bar keep their current state.
            final String stationCallsign = liveItemCard.getDisplayName();
            final TextView brandView = cardView
                .getBadgeTextView(BadgedView.BadgedViewTextPosition.BOTTOM_LEFT);
            brandView.setText(stationCallsign);
            brandView.setVisibility(View.VISIBLE);
          }
        }
      }
    };
  }

  /**
   * Shrinks the image URL before loading. URLs without that host substring go through
   * ImageUrlFragmentCodec.maxWidthTile; others get a fixed size token swapped, and one lacking
   * that exact token is returned unchanged.
   */
  private static String fixImageCardSize(final String url) {
    if (!url.contains("amazon.com")) {
      return ImageUrlFragmentCodec.maxWidthTile(url);
    }
    // Amazon-hosted images: request a 336x189 crop instead of 960x540.
    return url.replace("._UX1600_UY1100_SR960,540_BG10,10,10_.", "._UX1600_UY1100_SR336,189_BG10,10,10_.");
  }

  public long getLastNotedProgramEndTime() {
    return mLastNotedProgramEndTime;
  }

  /**
   * Clears image, background, badges and progress bar without touching mIsValid or the refresh
   * task, so a later refreshCard still repaints the card.
   */
  public void hideCard(final BadgedView cardView) {
    final ImageView imageView = cardView.getMainImageView();
    final ImageView favoritesView = cardView.getBadgeView(BadgedView.BadgeViewPosition.BOTTOM_LEFT_SECOND);
    final TextView timeView = cardView.getBadgeTextView(BadgedView.BadgedViewTextPosition.TOP_LEFT);
    final TextView ratingBrandView = cardView.getBadgeTextView(BadgedView.BadgedViewTextPosition.BOTTOM_LEFT);
    final TextView newView = cardView.getBadgeTextView(BadgedView.BadgedViewTextPosition.TOP_RIGHT);

    cardView.setBackground(null);
    imageView.setImageDrawable(null);
    cardView.hideGradient();
    cardView.hideProgressBar();
    mImageUrl = null;
    ratingBrandView.setText(null);
    newView.setVisibility(View.GONE);
    favoritesView.setVisibility(View.GONE);
    timeView.setVisibility(View.GONE);
  }

  /**
   * Marks the card invalid for good, since nothing shown resets mIsValid: every later RefreshTask
   * returns false from doInBackground, and onPostExecute leaves the view alone. Unlike hideCard,
   * it leaves the TOP_RIGHT badge as it is.
   */
  public void invalidate(final BadgedView cardView) {
    mIsValid = false;
    final ImageView imageView = cardView.getMainImageView();
    final ImageView favoritesView = cardView.getBadgeView(BadgedView.BadgeViewPosition.BOTTOM_LEFT_SECOND);
    final TextView timeView = cardView.getBadgeTextView(BadgedView.BadgedViewTextPosition.TOP_LEFT);
    final TextView ratingBrandView = cardView.getBadgeTextView(BadgedView.BadgedViewTextPosition.BOTTOM_LEFT);
    cardView.setBackground(null);
    imageView.setImageDrawable(null);
    mImageUrl = null;
    ratingBrandView.setText(null);
    cardView.hideGradient();
    favoritesView.setVisibility(View.GONE);
    timeView.setVisibility(View.GONE);
    cardView.hideProgressBar();

    // Cancellation also makes the pending fallback runnable a no-op, because it checks
    // isCancelled.
    if (mRefreshTask != null && !mRefreshTask.isCancelled()) {
      mRefreshTask.cancel(true);
    }
  }

  /**
   * Each call starts a new task without cancelling an earlier one. The earlier fallback is removed
   * before the new one is posted, so at most one fallback is pending per card.
   */
  public void refreshCard(final BadgedView cardView, final Object item) {
    mRefreshTask = newRefreshTask(cardView, item)
        .executeOnExecutor(mPool);

    if (mFallbackRunnable != null) {
      mHandler.removeCallbacks(mFallbackRunnable);
    }
    mFallbackRunnable = createFallbackRunnable(cardView, item, mRefreshTask);
    // The delay comes from the remote fallback timeout setting; doInBackground and onPostExecute
    // remove the runnable once data arrives.
    mHandler.postDelayed(mFallbackRunnable, mRemoteSettings.getLIVE_ONNOWCARD_FALLBACK_TIMEOUT().getValue());
  }

  /**
   * Progress is the percentage of elapsed program time, using the current wall clock and the last
   * noted times. Example: start 1000, end 5000, now 2000 gives duration 4000 and 1000*100/4000 =
   * 25. A zero or negative duration gives 0. Outside the program window the value falls below 0 or
   * above 100, and showViews hides the bar there.
   */
  public void updateProgressBar(final BadgedView cardView) {
    final long currentTime = System.currentTimeMillis();
    final long endTime = mLastNotedProgramEndTime;
    final long startTime = mLastNotedProgramStartTime;
    final long duration = endTime - startTime;
    int progress = 0;
    if (duration > 0) {
      // Multiplying in long before dividing keeps the fraction; dividing first would truncate to
      // 0.
      progress = (int)((currentTime - startTime)*100/duration);
    }

    cardView.setProgress(progress);
  }

  /**
   * Gathers one item's program data on the pool thread and applies it to the card on the main
   * thread; its fields carry the values between the two phases.
   */
  class RefreshTask extends AsyncTask<Void, Void, Boolean> {

    private final BadgedView mCardView;
    private final Object mItem;
    private LiveItemCardWrapper.LiveItemCardObservable mItemCardObservable;
    private String mStationCallsign;
    private String mTitle;
    private long mStartTime;
    private long mEndTime;
    private boolean mIsLive;
    private boolean mIsNew;
    private boolean mIsRecording;
    private boolean mIsScheduledRecording;
    private boolean mIsFavorite;
    private long mCurrentTime;
    private String mNewImageUrl;
    private long mDuration;

    RefreshTask(final BadgedView cardView, final Object item) {
      mCardView = cardView;
      mItem = item;
    }

    @Override
    public Boolean doInBackground(final Void... voids) {
      // A card invalidated before the task ran skips all work, and FALSE makes onPostExecute
      // return at once.
      if (!mIsValid) {
        return Boolean.FALSE;
      }
      mItemCardObservable = mAdapter.convert(mItem);
      mliveItemCard = getLiveItemCardWrapper(mItemCardObservable.getItemCard());
      // Drops cached values in the wrapper so the getters below read current data; index 0 is used
      // for every per-program field.
      mliveItemCard.invalidateCache();
      mNewImageUrl = mliveItemCard.getImageUrl(0);
      // Reports the card's image URL as resolved before any load; the load listener later posts
      // resolved or failed for the same URL.
      VisibilityOrchestrator.INSTANCE.postEvent(VisibilityOrchestrationEventFactory.resolved(
          mItemCardObservable.getItemCard().getCard().getCardId(),
          Collections.singletonList(mNewImageUrl)));
      mStationCallsign = mliveItemCard.getDisplayName();
      mTitle = mliveItemCard.getTitle(0);
      mStartTime = mliveItemCard.getProgramStartTime(0);
      mEndTime = mliveItemCard.getProgramEndTime(0);
      // Written to the outer card so updateProgressBar can recompute progress later without
      // another refresh.
      mLastNotedProgramEndTime = mEndTime;
      mLastNotedProgramStartTime = mStartTime;
      mIsLive = mliveItemCard.isLive(0);
      mIsNew = mliveItemCard.isNew(0);
      mIsFavorite = mliveItemCard.isFavorite();
      mIsRecording = mliveItemCard.shouldShowRecordingBadge(0);
      mIsScheduledRecording = mliveItemCard.shouldShowScheduledRecordingBadge(0);

      mDuration = mEndTime - mStartTime;
      mCurrentTime = System.currentTimeMillis();

      // The data is ready, so the pending fallback is dropped; Handler.removeCallbacks may be
      // called from this pool thread.
      mHandler.removeCallbacks(mFallbackRunnable);
      return Boolean.TRUE;
    }

    LiveItemCardWrapper getLiveItemCardWrapper(final ItemCard itemCard) {
      return mLiveItemCardCache.getInstance(this.mCardView.getContext(), itemCard);
    }

    @Override
    public void onPostExecute(final Boolean result) {
      // Do not bother updating the view if the item is now invalid or we failed to update it.
      if (!result || !mIsValid) {
        return;
      }
      final BadgedView cardView = mCardView;
      final Context context = cardView.getContext();
      final ImageView imageView = cardView.getMainImageView();
      final ImageView favoritesView = cardView
          .getBadgeView(BadgedView.BadgeViewPosition.BOTTOM_LEFT_SECOND);

      // This is used as a fallback image (if the real image fails to
      // load).
      final Drawable defaultDrawable = mCardView.getContext().getDrawable(R.drawable.placeholder_hero);

      imageView.setContentDescription(mTitle);
      final TextView newView = cardView
          .getBadgeTextView(BadgedView.BadgedViewTextPosition.TOP_LEFT);
      // Icon and padding are set on every refresh; only visibility depends on mIsFavorite.
      favoritesView.setImageResource(R.drawable.ic_favorite_small);
      favoritesView.setPadding(4, 4, 4, 4);
      if (mIsFavorite) {
        favoritesView.setVisibility(View.VISIBLE);
      } else {
        favoritesView.setVisibility(View.GONE);
      }
      // A current recording takes priority over a scheduled one. Both use the TOP_LEFT badge with
      // the same text and differ only in background and description.
      if (mIsRecording) {
        newView.setText(R.string.live_status_recording);
        newView.setBackgroundResource(R.drawable.badge_now_recording);
        newView.setVisibility(View.VISIBLE);
        newView.setContentDescription(context.getString(R.string.now_recording_badge));
        Log.d(TAG,"Recording badge is visible");
      } else if (mIsScheduledRecording) {
        newView.setText(R.string.live_status_recording);
        newView.setBackgroundResource(R.drawable.badge_schedule_recording);
        newView.setVisibility(View.VISIBLE);
        newView.setContentDescription(context.getString(R.string.scheduled_recording_badge));
        Log.d(TAG,"Scheduled Recording badge is visible");
      } else {
        newView.setVisibility(View.GONE);
        Log.d(TAG,"Recording badge is hidden");
      }
      if (mIsFavorite) {
        favoritesView.setContentDescription(context.getString(R.string.watchlist_badge));
      }

      if (mIsRecording) {
        newView.setContentDescription(context.getString(R.string.now_recording_badge));
      }

      // Three cases follow. No URL shows the placeholder centred and reports load complete at
      // once. A changed URL starts a load. An unchanged URL leaves the image alone and reports
      // nothing.
      if (mNewImageUrl == null) {
        Log.d(TAG,"Image url is null");
        imageView.setImageDrawable(defaultDrawable);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(layoutParams);
        mCardView.showGradient();
        mLiveCardItemLoadListener.onLiveItemLoadComplete();
      } else if (!mNewImageUrl.equals(mImageUrl)) {
        DrawableTarget target = new DrawableTarget() {

          @Override
          public Long getId() {
            // Ties the request to the image view's hashCode rather than to the URL.
            return (long) imageView.hashCode();
          }

          @Override
          public void onLoadStarted(Drawable placeholder) {
            imageView.setImageDrawable(placeholder);
          }

          @Override
          public void onLoadFailed(Drawable errorPlaceholder) {
            imageView.setImageDrawable(errorPlaceholder);
            Log.e(TAG,"Error when load image.");
          }

          @Override
          public void onResourceReady(Drawable resource) {
            // A cached drawable that carries a lifecycle observable is wrapped before display;
            // other drawables are shown as they are.
            if (resource instanceof CachedDrawable) {
              CachedDrawable result = (CachedDrawable) resource;
              if (result.isLifeCycleObservablePresent()) {
                resource = new WrappedCachedDrawable(result);
              }
            }

            imageView.setImageDrawable(resource);
            // The loaded image fills the card, replacing the centred wrap-content layout set while
            // it loads.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(layoutParams);
            mCardView.showGradient();
            // The load listener hears of completion only here on success or on the null-URL path;
            // onLoadFailed does not call it.
            mLiveCardItemLoadListener.onLiveItemLoadComplete();
          }

          @Override
          public void onResourceReady(Drawable resource, String url) {
          }

          @Override
          public Drawable getResource() {
            return null;
          }

          @Override
          public void onClear() {

          }
        };

        mImageLoader.with(mCardView.getContext())
            .load(fixImageCardSize(mNewImageUrl))
            .fadeIn(0)
            .placeholder(defaultDrawable)
            .error(defaultDrawable)
            .cacheStrategy(new TileImageAutoCacheStrategy(imageView, null, mNewImageUrl))
            .listener(new ImageRequest.OnImageLoadedListener() {
              @Override
              public void onImageLoadFailed() {
                VisibilityOrchestrator.INSTANCE.postEvent(VisibilityOrchestrationEventFactory.failed(mNewImageUrl));
              }

              @Override
              public void onImageLoaded() {
                VisibilityOrchestrator.INSTANCE.postEvent(VisibilityOrchestrationEventFactory.resolved(mNewImageUrl));
              }
            })
            .usingLifecycleObservable(mLifecycleObservable)
            .into(target);

        // Until onResourceReady replaces it, the placeholder is shown centred at its own size.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(layoutParams);
        mCardView.showGradient();
        // Tags the view with the raw URL as a transition element, then tells observers of the item
        // card that its data changed.
        SceneNodePresenter.tagTransitionElement(imageView, mNewImageUrl, null);
        imageView.invalidate();
        mItemCardObservable.notifyDataChanged();
      }

      // Runs for all three image cases. Storing mImageUrl afterwards lets the next refresh skip
      // reloading the same URL.
      showViews();
      mImageUrl = mNewImageUrl;
      if (mFallbackRunnable != null) {
        mHandler.removeCallbacks(mFallbackRunnable);
      }
    }

    private void showViews() {
      final BadgedView cardView = mCardView;
      final TextView newView = cardView
          .getBadgeTextView(BadgedView.BadgedViewTextPosition.TOP_RIGHT);
      final TextView ratingBrandView = cardView
          .getBadgeTextView(BadgedView.BadgedViewTextPosition.BOTTOM_LEFT);
      final Context context = mCardView.getContext();
      final Resources res = mCardView.getContext().getResources();
      cardView.setBackgroundColor(res.getColor(R.color.card_background_color));
      // The bar shows only when the time captured in doInBackground lies within start to end and
      // the duration is nonzero. Example: start 1000 and end 5000 with 6000 captured hides it,
      // while 3000 shows it, and updateProgressBar recomputes with the current time.
      if (mCurrentTime > mEndTime || mCurrentTime < mStartTime || mDuration == 0) {
        cardView.hideProgressBar();
      } else {
        cardView.showProgressBar(false);
        cardView.setProgressBarDrawable(R.drawable.scrub_bar);
        updateProgressBar(cardView);
      }
      // The live badge sits at TOP_RIGHT, apart from the recording badge at TOP_LEFT, so both can
      // show at once.
      if (mIsLive) {
        newView.setBackgroundResource(R.drawable.tag_card_background);
        newView.setText(R.string.on_live);
        newView.setVisibility(View.VISIBLE);
        newView.setContentDescription(context.getString(R.string.on_live));
        newView.setTextColor(res.getColor(R.color.live_txt_color));
      } else {
        newView.setVisibility(View.GONE);
      }

      ratingBrandView.setText(mStationCallsign);
      ratingBrandView.setVisibility(View.VISIBLE);
    }
  }
}
