/*
 * Keeps the cards of one row, shows them through the display controller, and drops each card once
 * its expiry time has passed. updateContent replaces the held list and pushes a wrapped copy,
 * capped at the row capacity, to the controller; checkTimer then schedules run() on the main
 * looper. Each run() removes expired cards, re-pushes the remaining ones if any were removed, and
 * reposts itself after the delay from calculateSyncTimeOffSet. The list also serves as the lock
 * for all of this. Lifecycle callbacks stop the timer on stop, restart and run it on start, and
 * empty the list on destroy.
 */
package com.amazon.tv.launcher.ui.live;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amazon.firecard.template.TvItemTemplate;
import com.amazon.firecard.template.TvLiveItemTemplate;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.LauncherCard;
import com.amazon.tv.cardflow.model.LiveItemCardWrapper;
import com.amazon.tv.launcher.ui.datacontroller.IDisplayController;
import com.amazon.tv.sceneflow.scene.ISceneNodeLifeCycleObserver;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Manages the card item expiration of the passed in List. */
public class CdaCardExpirationManager implements Runnable {
    private static final String TAG = Utils.safeTag(CdaCardExpirationManager.class.getSimpleName());

    /**
     * Raw list of LauncherCard that also serves as the monitor for every method; it holds all
     * cards, even when only the first row-capacity ones are shown.
     */
    private final List mActiveCards;

    private final SceneNodeLifecycleObservable mLifecycleObservable;
    private final Handler mHandler;
    private final IDisplayController mDisplayController;
    // Home UI row capacity number.
    private final Integer mRowCapacityNumber;
    /**
     * Minimum delay between ticks; null falls back to DEFAULT_REFRESH_RATE, which is one minute.
     */
    private final Long mRefreshRate;
    private final long DEFAULT_REFRESH_RATE = TimeUnit.MINUTES.toMillis(1);

    private boolean mIsRunning = false;
    private boolean mIsStopped;

    /**
     * @param displayController another interface to communicate with HomeUI or other row layout
     *                          structure
     * @param lifecycleObs      Scenenode Observer
     */
    public CdaCardExpirationManager(
            IDisplayController displayController,
            SceneNodeLifecycleObservable lifecycleObs,
            Integer rowCapacityNumber,
            Long refreshRate) {
        this(
                new Handler(Looper.getMainLooper()),
                lifecycleObs,
                new ArrayList(),
                displayController,
                rowCapacityNumber,
                refreshRate);
    }

    CdaCardExpirationManager(
            Handler handler,
            SceneNodeLifecycleObservable lifecycleObservable,
            List activeCards,
            IDisplayController displayController,
            Integer rowCapacityNumber,
            Long refreshRate) {
        mRefreshRate = refreshRate;
        mHandler = handler;
        mActiveCards = activeCards;
        mRowCapacityNumber = rowCapacityNumber;
        mDisplayController = displayController;
        mLifecycleObservable = lifecycleObservable;

        // Clear the active cards when the scene node is destroyed.
        lifecycleObservable.registerObserver(
                new ISceneNodeLifeCycleObserver() {
                    @Override
                    public void onStart() {
                        // A tick runs immediately only after a stop, so expirations that passed
                        // while stopped are applied at once.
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
                        // With cards present, checkTimer's last branch cancels the pending tick.
                        checkTimer();
                    }

                    @Override
                    public void onCreate() {
                    }

                    @Override
                    public void onDestroy() {
                        synchronized (mActiveCards) {
                            // Clears the list under its own lock, so a tick that is already posted
                            // finds no cards.
                            mActiveCards.clear();
                            mLifecycleObservable.unregisterObserver(this);
                        }
                    }
                });
    }

    /**
     * In order to update the expiring item on home UI in a timely fashion, we need to find the
     * minimal lifespan among the active cards. L_offset = minL_i - now_t
     *
     * @return offset of the item shown on home UI
     */
    private long calculateSyncTimeOffSet() {
        long minTime = Long.MAX_VALUE;
        long offset;
        synchronized (mActiveCards) {
            for (LauncherCard launcherCard : (List<LauncherCard>) mActiveCards) {
                Date newExpiry = launcherCard.getCard().getExpiry();
                if (newExpiry != null) {
                    minTime = Math.min(newExpiry.getTime(), minTime);
                }
            }
        }
        // The delay is the time until the earliest expiry, but never below the refresh rate.
        // Example with a null refresh rate: an earliest expiry 5 minutes away gives 300000 ms, one
        // 10 seconds away gives 60000 ms, and an expiry already past also gives 60000 ms. If no
        // card has an expiry, minTime stays Long.MAX_VALUE and the delay is nearly that large.
        offset = mRefreshRate != null ? mRefreshRate : DEFAULT_REFRESH_RATE;
        offset = Math.max(minTime - System.currentTimeMillis(), offset);
        return offset;
    }

    private void postForSyncTime(Long offset) {
        // Dropping any pending tick first keeps at most one run() queued on this handler.
        mHandler.removeCallbacks(this);
        mHandler.postDelayed(this, offset);
    }

    /**
     * Shows at most rowCapacityNumber cards from the front of the list, and all of them when it is
     * null. Example: capacity 3 with 5 cards gives the first 3, and capacity 10 with 4 cards gives
     * all 4. The wrapped result is a new list.
     */
    private List wrapLauncherCards(final List cards, Integer rowCapacityNumber) {
        Integer capacity =
                rowCapacityNumber != null ? Math.min(rowCapacityNumber, cards.size()) : cards.size();
        List resizeCards = cards.subList(0, capacity);
        List wrapItemList = new ArrayList(resizeCards.size());
        for (LauncherCard launcherCard : (List<LauncherCard>) resizeCards) {
            wrapItemList.add(wrapSingleItem(launcherCard));
        }
        return wrapItemList;
    }

    /**
     * Live templates are wrapped in LiveItemCardObservable; every other card passes through
     * unchanged.
     */
    private Object wrapSingleItem(LauncherCard card) {
        Object item = card;
        if (card instanceof ItemCard) {
            ItemCard itemCard = (ItemCard) card;
            TvItemTemplate tvItemTemplate = itemCard.getTemplateData();
            if (tvItemTemplate instanceof TvLiveItemTemplate) {
                item =
                        new LiveItemCardWrapper.LiveItemCardObservable(itemCard);
            }
        }
        return item;
    }

    @Override
    public void run() {
        synchronized (mActiveCards) {
            // Acts only while the timer is on; otherwise nothing is reposted and the chain stops
            // here.
            if (mIsRunning) {
                this.removeTheExpiredCards(mActiveCards);
                long syncTime = this.calculateSyncTimeOffSet();
                postForSyncTime(syncTime);
            }
        }
    }

    void checkTimer() {
        long offset;
        synchronized (mActiveCards) {
            // Computed before the branches but used only when starting the timer.
            offset = calculateSyncTimeOffSet();
            if (mIsRunning && mActiveCards.isEmpty()) {
                mIsRunning = false;
                mHandler.removeCallbacks(this);
            } else if (!mIsRunning && !mActiveCards.isEmpty() && !mIsStopped) {
                postForSyncTime(offset);
                mIsRunning = true;
            } else if (mIsStopped && mIsRunning) {
                mIsRunning = false;
                mHandler.removeCallbacks(this);
            }
        }
    }

    /**
     * Replaces the held cards with all of the given ones, but only the first rowCapacityNumber
     * reach the controller. This call uses the rowCapacityNumber passed to it, while expiry
     * removals use the one from the constructor.
     */
    public void updateContent(List cards, Integer rowCapacityNumber) {
        synchronized (mActiveCards) {
            mActiveCards.clear();
            mActiveCards.addAll(cards);
            List wrappedCards = wrapLauncherCards(cards, rowCapacityNumber);
            mDisplayController.onItemsReplaced(wrappedCards);
        }
        this.checkTimer();
    }

    /**
     * Called from run() with mActiveCards already locked, so iter.remove() edits the held list
     * directly. A card is expired when now is at or after its expiry; cards without an expiry are
     * kept. target is the first card's target and appears only in the log lines.
     */
    void removeTheExpiredCards(final List cards) {
        Iterator iter = cards.iterator();
        boolean isRemoved = false;
        String target = null;
        LauncherCard launcherCard = null;
        while (iter.hasNext()) {
            launcherCard = (LauncherCard) iter.next();
            Date newExpiry = launcherCard.getCard().getExpiry();
            target = target == null ? launcherCard.getCard().getTarget() : target;
            if (newExpiry != null && System.currentTimeMillis() >= newExpiry.getTime()) {
                iter.remove();
                isRemoved = true;
            }
        }
        if (isRemoved) {
            // Re-pushing takes the lock again, which a Java monitor allows on the same thread;
            // checkTimer then stops the timer if no cards are left.
            this.updateDisplayController(cards, mRowCapacityNumber);
            Log.d(TAG, "Remove Expired Cards from UI" + " with target: " + target);
        } else {
            Log.d(TAG, "None of card is expired with target: " + target);
        }
    }

    public void updateDisplayController(final List cards, Integer rowCapacityNumber) {
        synchronized (mActiveCards) {
            List wrappedCards = wrapLauncherCards(cards, rowCapacityNumber);
            mDisplayController.onItemsReplaced(wrappedCards);
        }
        this.checkTimer();
    }

    /**
     * Emptying the list makes checkTimer stop the timer and drop the pending tick.
     */
    public void clear() {
        synchronized (mActiveCards) {
            mActiveCards.clear();
        }
        this.checkTimer();
    }
}
