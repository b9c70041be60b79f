/*
 * Keeps live cards on screen current. add() wraps each card view in a CardRefreshWrapper, hides it
 * and triggers a throttled refresh; for live templates it also registers a ContentObserver on a
 * background executor, so provider changes go through the same throttler. The three maps share the
 * ViewHolder as key, and remove() tears down all three entries together. While at least one card
 * is tracked, run() is posted on the handler just after each minute boundary; it fully refreshes a
 * card whose noted program end has passed and otherwise only updates its progress bar. Scene
 * lifecycle callbacks pause the tick on stop, restart and run it at once on start, and remove
 * every card on destroy.
 */
package com.amazon.tv.launcher.ui.live;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import com.amazon.firecard.template.TvItemTemplate;
import com.amazon.firecard.template.TvLiveItemTemplate;
import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.jarvisuilibrary.cards.BadgedView;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.util.LiveCardItemLoadListener;
import com.amazon.tv.launcher.util.Throttler;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.sceneflow.scene.ISceneNodeLifeCycleObserver;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * Manages registration and removal of cards for a scheduled refresh.
 */
public class CardRefreshManager implements Runnable {
    private static final String TAG = CardRefreshWrapper.class.getSimpleName();
    /**
     * Holds one wrapper per bound card view; checkTimer uses whether this map is empty to decide
     * if the minute tick runs. The maps are concurrent because the executor task in
     * registerContentObserver, and its failure cleanup, touch them off the calling thread.
     */
    private final ConcurrentHashMap<Presenter.ViewHolder, CardRefreshWrapper> mActiveCards =
            new ConcurrentHashMap<>();

    /**
     * Holds observers only for live templates. An entry being present is also how the background
     * registration task knows the card is still wanted.
     */
    private final ConcurrentHashMap<Presenter.ViewHolder, ContentObserver> mActiveObservers =
            new ConcurrentHashMap<>();

    private final ConcurrentHashMap<Presenter.ViewHolder, Throttler> mActiveThrottlers =
            new ConcurrentHashMap<>();

    private final SceneNodeLifecycleObservable mLifecycleObservable;
    private final Handler mHandler;
    private final ExecutorService mExecutorService;

    private final LiveCardDataAdapter mAdapter;
    private final ICardWrapperFactory mCardWrapperFactory;

    /**
     * True while a tick of run() is meant to be pending; once this is false, run() does nothing
     * and does not repost.
     */
    private boolean mIsRunning = false;
    /**
     * Set by onStop and cleared by onStart; onStart uses its earlier value to decide whether to
     * run a tick immediately.
     */
    private boolean mIsStopped;

    public CardRefreshManager(
            LiveCardDataAdapter adapter,
            ICardWrapperFactory wrapperFactory,
            SceneNodeLifecycleObservable lifecycleObservable) {
        // Ticks are posted on the main looper; observer registration and the card wrappers' work
        // run on the shared long-lived executor.
        this(
                adapter,
                wrapperFactory,
                lifecycleObservable,
                new Handler(Looper.getMainLooper()),
                AsyncTaskManager.getExecutor(TaskType.LONG_LIVED));
    }

    CardRefreshManager(
            LiveCardDataAdapter adapter,
            ICardWrapperFactory wrapperFactory,
            SceneNodeLifecycleObservable lifecycleObservable,
            Handler handler,
            ExecutorService executorService) {
        mAdapter = adapter;
        mCardWrapperFactory = wrapperFactory;
        mLifecycleObservable = lifecycleObservable;
        mHandler = handler;
        mExecutorService = executorService;

        // Clean up all observers when this CardRefreshManager is destroyed.
        lifecycleObservable.registerObserver(
                new ISceneNodeLifeCycleObserver() {
                    @Override
                    public void onStart() {
                        // The old value is captured before it is cleared, because only a return
                        // from a stop calls for an immediate catch-up run; checkTimer first
                        // re-arms the minute tick if cards exist and the tick was off.
                        boolean isStopped = mIsStopped;
                        mIsStopped = false;
                        checkTimer();
                        if (isStopped) {
                            run();
                        }
                    }

                    @Override
                    public void onResume() {
                    }

                    @Override
                    public void onPause() {
                    }

                    @Override
                    public void onStop() {
                        mIsStopped = true;
                        // With cards present and the tick on, checkTimer's last branch clears
                        // mIsRunning, so the tick that is already posted returns without
                        // reposting.
                        checkTimer();
                    }

                    @Override
                    public void onCreate() {
                    }

                    @Override
                    public void onDestroy() {
                        // Iterates a snapshot of the keys, because remove() deletes from
                        // mActiveCards during the loop.
                        for (Presenter.ViewHolder viewHolder : new HashSet<>(mActiveCards.keySet())) {
                            remove(viewHolder);
                        }
                        mLifecycleObservable.unregisterObserver(this);
                    }
                });
    }

    /**
     * Keeps the tick in step with the card set. It stops and drops the pending callback when no
     * cards remain, schedules the first tick when cards appear, and marks the tick off after
     * onStop. The branches are checked in order, so a stopped manager with no cards still takes
     * the first one.
     */
    private void checkTimer() {
        if (mIsRunning && mActiveCards.isEmpty()) {
            mIsRunning = false;
            mHandler.removeCallbacks(this);
        } else if (!mIsRunning && !mActiveCards.isEmpty()) {
            postForSyncTime();
            mIsRunning = true;
        } else if (mIsStopped && mIsRunning) {
            mIsRunning = false;
        }
    }

    /**
     * Undoes an add whose observer registration threw: it removes all three map entries and
     * invalidates the card. It runs on the executor thread.
     */
    private void cleanupFailedRegistration(Presenter.ViewHolder viewHolder) {
        mActiveObservers.remove(viewHolder);
        mActiveThrottlers.remove(viewHolder);
        CardRefreshWrapper cardWrapper = mActiveCards.remove(viewHolder);
        if (cardWrapper != null) {
            cardWrapper.invalidate();
        }
    }

    /**
     * Called by each card's throttler; a null wrapper is only logged.
     */
    private void clearCacheAndRefresh(CardRefreshWrapper cardWrapper) {
        if (cardWrapper == null) {
            Log.w(TAG, "No card refresh wrapper found to refresh.");
            return;
        }
        Log.i(TAG, "Clear the Cache and Refresh for a card");
        cardWrapper.refresh();
    }

    /**
     * Delays until one second past the next whole minute, so ticks line up with clock minutes.
     * Example: at second 45, 60 - 45 = 15 and (15 + 1) * 1000 gives 16000 ms; at second 0 the
     * delay is 61000 ms.
     */
    private void postForSyncTime() {
        long currentSecond = Calendar.getInstance().get(Calendar.SECOND);
        long numSecondsTillNextMinute = 60 - currentSecond;
        long numMillisTillNextMinute = (numSecondsTillNextMinute + 1) * 1000;
        mHandler.postDelayed(this, numMillisTillNextMinute);
    }

    private void registerContentObserver(Presenter.ViewHolder viewHolder, TvLiveItemTemplate templateData,
            ContentObserver observer, Throttler throttler) {
        final Uri observerUri = templateData.getContentProviderObserverUri();
        final Context context = viewHolder.view.getContext();
        // Entries go in before the async task is submitted, so the task can check them and
        // remove() can find and unregister the observer even before registration has happened.
        mActiveObservers.put(viewHolder, observer);
        mActiveThrottlers.put(viewHolder, throttler);
        // The observer is registered on the executor rather than the calling thread.
        mExecutorService.execute(() -> {
            // If remove() has already taken this card out, there is nothing left to register for.
            if (!mActiveObservers.containsKey(viewHolder)) {
                Logger.i(TAG, () -> "Observer was removed before registration, skipping");
                return;
            }
            try {
                // The true argument also delivers changes to URIs below observerUri.
                context.getContentResolver().registerContentObserver(observerUri, true, observer);
                // remove() may have run between the check above and the registration.
                if (mActiveObservers.get(viewHolder) != observer) {
                    context.getContentResolver().unregisterContentObserver(observer);
                }
            } catch (Exception e) {
                Logger.wtf(TAG, () -> "Error registering content observer: " + e.getMessage());
                cleanupFailedRegistration(viewHolder);
            }
        });
    }

    /**
     * Must be called on a thread with a Looper, because the observer's Handler uses the
     * no-argument constructor and binds to the calling thread; onChange is delivered there and
     * forwarded to this card's throttler.
     */
    public void add(Presenter.ViewHolder viewHolder, Object object, RemoteSettings remoteSettings,
            LiveCardItemLoadListener listener) {
        ViewGroup cardView = (ViewGroup) viewHolder.view;
        CardRefreshWrapper cardPresenterWrapper =
                mCardWrapperFactory.createCardWrapper(
                        cardView, object, mAdapter, mExecutorService, mLifecycleObservable,
                        remoteSettings, listener);
        // Stored before checkTimer runs, so the first card added starts the minute tick.
        mActiveCards.put(viewHolder, cardPresenterWrapper);

        final Throttler throttler = createThrottler(cardPresenterWrapper);
        final ContentObserver observer =
                new ContentObserver(new Handler()) {
                    @Override
                    public void onChange(boolean selfChange) {
                        throttler.call();
                    }
                };
        // The card is hidden first; the throttler then runs its first refresh through the same
        // path that later content changes use.
        cardPresenterWrapper.hide();
        throttler.call();
        checkTimer();

        // Only live templates get a content observer; other items are refreshed on add and by the
        // minute tick.
        TvItemTemplate tvItemTemplate = mAdapter.convert(object).getItemCard().getTemplateData();
        if (tvItemTemplate instanceof TvLiveItemTemplate) {
            registerContentObserver(viewHolder, (TvLiveItemTemplate) tvItemTemplate, observer,
                    throttler);
        }
    }

    /**
     * Each card gets its own Throttler, which wraps clearCacheAndRefresh for that card's wrapper.
     */
    Throttler createThrottler(final CardRefreshWrapper cardRefreshWrapper) {
        return new Throttler(
                500,
                new Runnable() {
                    @Override
                    public void run() {
                        clearCacheAndRefresh(cardRefreshWrapper);
                    }
                });
    }

    /**
     * For a ViewHolder that was never added, every lookup is null and only checkTimer runs. Map
     * entries are removed before unregistering, which lets a registration task that is still
     * pending see the removal and back out.
     */
    public void remove(Presenter.ViewHolder viewHolder) {
        ContentObserver contentObserver = mActiveObservers.remove(viewHolder);
        final Throttler throttler = mActiveThrottlers.remove(viewHolder);
        final CardRefreshWrapper cardRefreshWrapper = mActiveCards.remove(viewHolder);

        if (contentObserver != null) {
            try {
                viewHolder
                        .view
                        .getContext()
                        .getContentResolver()
                        .unregisterContentObserver(contentObserver);
            } catch (Exception e) {
                // A failed unregister is only logged, and teardown of the throttler and card
                // continues.
                Logger.e(TAG, () -> "Error unregistering content observer:" + e.getMessage());
            }
        }

        if (throttler != null) {
            throttler.cancel();
        }

        if (cardRefreshWrapper != null) {
            cardRefreshWrapper.invalidate();
        }
        // Stops the tick when this was the last card.
        checkTimer();
    }

    /**
     * Synchronized refresh of progress bar and cache card based upon time.
     */
    @Override
    public void run() {
        // False after the last card is removed or after onStop; returning without postForSyncTime
        // ends the chain of ticks.
        if (mIsRunning) {
            long now = System.currentTimeMillis();
            for (CardRefreshWrapper wrapper : (Collection<CardRefreshWrapper>) mActiveCards.values()) {
                long cardLastNotedProgramEndTime =
                        wrapper
                                .getCachedCard()
                                .getLastNotedProgramEndTime();
                // Once the program end has passed, the card needs new program data and is fully
                // refreshed; otherwise only its progress bar moves. Example: an end time of
                // 10:30:00 and a tick at 10:30:01 force a refresh.
                if (now >= cardLastNotedProgramEndTime) {
                    wrapper.refresh();
                } else {
                    wrapper.refreshProgressBar();
                }
            }
            postForSyncTime();
        }
    }

    /**
     * Binds one card view and its item to a LiveCachedCard; every operation hands the card's
     * BadgedView, found under R.id.compound_card, to the cached card.
     */
    public static class CardRefreshWrapper {

        private final ViewGroup mCardView;

        private final Object mItem;

        private final LiveCachedCard mCacheCard;

        private final BadgedView mBadgedView;

        CardRefreshWrapper(ViewGroup cardView, Object item, LiveCardDataAdapter liveCardDataAdapter,
                ExecutorService executorService, SceneNodeLifecycleObservable lifecycleObservable,
                RemoteSettings remoteSettings, LiveCardItemLoadListener listener) {
            // Builds its own LiveCachedCard from the adapter, executor, lifecycle, settings and
            // listener.
            this(
                    cardView, item,
                    new LiveCachedCard(liveCardDataAdapter, executorService, lifecycleObservable, remoteSettings, listener));
        }

        CardRefreshWrapper(ViewGroup cardView, Object item, LiveCachedCard liveCachedCard) {
            mCardView = cardView;
            mItem = item;
            mCacheCard = liveCachedCard;
            mBadgedView = mCardView.findViewById(R.id.compound_card);
        }

        public LiveCachedCard getCachedCard() {
            return mCacheCard;
        }

        public void hide() {
            mCacheCard.hideCard(mBadgedView);
        }

        public void invalidate() {
            mCacheCard.invalidate(mBadgedView);
        }

        public void refresh() {
            mCacheCard.refreshCard(mBadgedView, mItem);
        }

        public void refreshProgressBar() {
            mCacheCard.updateProgressBar(mBadgedView);
        }
    }
}
