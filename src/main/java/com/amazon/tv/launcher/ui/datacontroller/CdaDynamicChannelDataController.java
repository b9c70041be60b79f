/*
 * Feeds one launcher row with cards from CDA: a full load arrives through onSuccess or onFailure
 * once the display is ready for data, and later add and delete events arrive through a listener
 * registered on the row's target. Those events are not applied at once; each is queued as a task,
 * and a runnable on the main handler polls the queue every 100 ms, runs the tasks and groups
 * consecutive adds or deletes into one display call. A two-level producer and card id index tracks
 * what the row holds, so a re-sent card becomes a swap, an in-place update or nothing. For the
 * recently used apps target, cards naming the same channel can be collapsed to one, and the
 * dropped cards are later removed from recents by broadcast. Live item cards reach the display
 * inside cached observable wrappers.
 */
package com.amazon.tv.launcher.ui.datacontroller;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;

import com.amazon.firecard.Card;
import com.amazon.firecard.card.CardTarget;
import com.amazon.firecard.consumer.ConsumerEventListener;
import com.amazon.firecard.template.TvLiveItemTemplate;
import com.amazon.tv.cardflow.CdaLog;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.LauncherCard;
import com.amazon.tv.cardflow.model.LiveItemCardWrapper;
import com.amazon.tv.cardflow.util.CardUtil;
import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.datasource.CdaRequest;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.util.RankComparator;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.launcher.weblab.RecentlyUsedAppsChannelFeature;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;
import com.amazon.weblab.mobile.metrics.ApplicationContextHolder;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CdaDynamicChannelDataController extends SingleRefDataController {
    private static final String TAG = Utils.safeTag(CdaDynamicChannelDataController.class.getSimpleName());
    /**
     * Matches the first run of word characters followed by "--CHANNEL" in a card id: for
     * "news_1--CHANNEL" the whole id matches, while for "a-b--CHANNEL" only "b--CHANNEL" does,
     * because a hyphen is not a word character. Ids with no match count as non-channel cards.
     */
    private static final Pattern CARD_ID_CHANNEL_PATTERN = Pattern.compile("\\w+--CHANNEL");

    private final CdaController mCdaController;

    /**
     * One poll runnable instance, so setup and teardown can cancel its pending post through
     * removeCallbacks.
     */
    private final Runnable mTaskRunnable = new TaskRunnable();

    /**
     * Pending CDA events as Pairs of a Callable and its UpdateStatus, filled by the consumer
     * listener and drained in FIFO order by TaskRunnable.
     */
    private final Queue mTaskQueue = new ConcurrentLinkedQueue();

    /**
     * Cards gathered by add and delete tasks and held until updateUI hands them to the display as
     * one batch and clears the list.
     */
    private final List mCardsToAdd = Collections.synchronizedList(new ArrayList<>());
    private final List mCardsToRemove = Collections.synchronizedList(new ArrayList<>());

    /**
     * Gate for TaskRunnable: the queue is drained only while this is true. It is set by onSuccess,
     * onFailure and each queued event, and cleared by setup and teardown.
     */
    private boolean mComputeQueue = false;
    /**
     * Running count of channel cards dropped as duplicates; it is only incremented and logged.
     */
    private final AtomicInteger mDedupedCards = new AtomicInteger(0);
    /**
     * Kind of batch currently being collected across tasks; a task of another kind flushes this
     * batch first.
     */
    private UpdateStatus mCurrentUpdateStatus = UpdateStatus.NONE;

    /**
     * Merge function for the per-channel map: keeps whichever card compares greater under
     * LauncherCard.compareTo and records the other as a duplicate. For stored X and incoming Y
     * with X.compareTo(Y) < 0, Y is kept and X is recorded; on a tie or when X is greater, X stays
     * and Y is recorded.
     */
    private final BiFunction mergeCards = new BiFunction<LauncherCard, LauncherCard, LauncherCard>() {

        @Override
        public LauncherCard apply(LauncherCard oldCard, LauncherCard newCard) {
            if (oldCard == null) {
                return newCard;
            }

            if (oldCard.compareTo(newCard) < 0) {
                handleDuplicateCard(oldCard);
                return newCard;
            } else {
                handleDuplicateCard(newCard);
                return oldCard;
            }
        }
    };

    /**
     * Index of every card the row currently tracks, producer id to card id to card; it tells new
     * cards from re-sent ones and finds cards by id on delete.
     */
    private final CardsMap mCardsMap = new CardsMap();
    /**
     * Channel name to the single card kept for that channel in the recently used apps row; filled
     * by filterAndDedupeCards and swapChannelCard, and an entry is dropped when its card is
     * deleted.
     */
    private final Map mChannelToMostRecentCard = new ConcurrentHashMap<>();

    /**
     * Channel name to a synchronized list of cards that lost a merge for that channel; they are
     * broadcast for removal from recents once the channel's kept card is deleted.
     */
    private final Map mChannelNameToCardsToDelete = new ConcurrentHashMap<>();

    private final RemoteSettings mRemoteSettings;
    private final RecentlyUsedAppsChannelFeature mRecentlyUsedAppsChannelFeature;

    private final Handler mMainHandler;

    /**
     * Card to live-item observable wrapper, so the display receives the same wrapper object for a
     * card when it is later swapped, updated or deleted. Every access happens in runnables posted
     * to the main handler or on the main thread.
     */
    private final Map mLiveItemCardObservableMap = new HashMap<>();

    //----------------------------------------
    // Constructors
    //----------------------------------------

    /**
     * Creates a new CdaDynamicChannelDataController.
     *
     * @param cdaRequest      request that the display will get data for
     * @param requestListener object that will handle the asynchronous retrieval of data
     * @param displayController display object that will in some way display the data
     * @param consumer main looper's handler
     */
    public CdaDynamicChannelDataController(
        CdaRequest cdaRequest,
        IDataSource requestListener,
        IDisplayController displayController,
        SceneNodeLifecycleObservable sceneNodeLifecycleObservable,
        Handler consumer,
        CdaController cdaController,
        RemoteSettings remoteSettings,
        RecentlyUsedAppsChannelFeature recentlyUsedAppsChannelFeature) {
        super(cdaRequest, requestListener, displayController, sceneNodeLifecycleObservable);
        mCdaController = cdaController;
        mRemoteSettings = remoteSettings;
        mRecentlyUsedAppsChannelFeature = recentlyUsedAppsChannelFeature;

        // Following listener is activated when the display is switching to a displayable state
        IDisplayController.IReadinessListener readinessListener =
            new IDisplayController.IReadinessListener() {

                // Request the data for this row once the display is ready for it
                @Override public void onReadyForData() {
                    // Starts the initial load for this controller's own request with itself as
                    // callback; the result returns through onSuccess or onFailure.
                    requestData(Collections.singletonList((CdaRequest) mRef),
                        CdaDynamicChannelDataController.this);
                }

                @Override public void onClosedForData() {
                }
            };
        mMainHandler = consumer;

        //Initialize the launcher card row with default comparator at the beginning.
        mDisplayController.sortBy(RankComparator.INSTANCE);
        // The rank order set just above stays for every target except the two recents targets,
        // which switch to creation-time order when cards arrive.
        mDisplayController.registerReadinessListener(readinessListener);
    }

    /**
     * Uses the same target and listener instance as registerForUpdates, so the listener stops
     * queueing onAdded and onDeleted tasks.
     */
    private void deregisterForUpdates() {
        mCdaController.removeConsumerEventListener(((CdaRequest) mRef).getTarget(), mConsumerEventListener);
    }

    /**
     * Collapses channel cards to one per channel: cards whose id has no channel part pass straight
     * through, the rest are merged into mChannelToMostRecentCard, and every value of that map is
     * appended. Example: A with no channel, then B1 and B2 both on "news--CHANNEL" with B2
     * comparing greater, gives [A, B2], records B1 for deletion and raises the counter by one. The
     * map is not cleared here, so channel cards kept by earlier calls are appended too.
     */
    private List filterAndDedupeCards(List targetCardList) {
        List dedupedLauncherCards = new ArrayList();

        for (LauncherCard card : (List<LauncherCard>) targetCardList) {
            String channelName = getChannelNameFromCardId(card.getCard().getCardId());
            if (channelName.isEmpty()) {
                dedupedLauncherCards.add(card);
            } else {
                //find the most recent card for a channel and put in the map
                mChannelToMostRecentCard.merge(channelName, card, mergeCards);
            }
        }

        dedupedLauncherCards.addAll(mChannelToMostRecentCard.values());
        Log.i(TAG, "Number of channel cards deduped: " + mDedupedCards);
        return dedupedLauncherCards;
    }

    /**
     * Keeps only cards whose producer id equals, ignoring case, the launcher's own package or one
     * other fixed producer id; cards from any other producer are dropped and the order of the rest
     * is kept.
     */
    private List filterChannelCardsFromExternalSources(List targetCardList) {
        List filteredLauncherCards = new ArrayList<>();
        for (LauncherCard card : (List<LauncherCard>) targetCardList) {
            String producerId = card.getCard().getProducerId();
            boolean isLauncher = producerId.equalsIgnoreCase("com.amazon.tv.launcher");
            boolean isVenezia = producerId.equalsIgnoreCase("com.amazon.venezia");

            if (!isLauncher && !isVenezia) {
                continue;
            } else {
                filteredLauncherCards.add(card);
            }
        }
        return filteredLauncherCards;
    }

    /**
     * Returns the first match of CARD_ID_CHANNEL_PATTERN in the id, or an empty string when there
     * is none; callers treat the empty string as not a channel card.
     */
    private String getChannelNameFromCardId(String cardId) {
        String channelName = "";
        Matcher matcher = CARD_ID_CHANNEL_PATTERN.matcher(cardId);
        if (matcher.find()) {
             channelName = matcher.group();
        }
        return channelName;
    }

    /**
     * Records a duplicate channel card so that it can be removed later.
     */
    private void handleDuplicateCard(LauncherCard card) {
        final String cardId = card.getCard().getCardId();
        final String producerId = card.getCard().getProducerId();
        final String channelName = getChannelNameFromCardId(cardId);
        // computeIfAbsent creates the channel's list on first use and returns the existing one
        // after that, as one atomic step on the concurrent map.
        final List cardsToDelete = (List) mChannelNameToCardsToDelete.computeIfAbsent(channelName,
            (Function<String, List>) (String channelNameKey) -> {
                return Collections.synchronizedList(new ArrayList<LauncherCard>());
            });
        cardsToDelete.add(card);
        mDedupedCards.incrementAndGet();
    }

    /**
     * True only for ItemCard instances whose template data is a TvLiveItemTemplate; only these
     * cards get observable wrappers.
     */
    private boolean isLiveItemCard(Object cardContent) {
        if (!(cardContent instanceof ItemCard)) {
            return false;
        }
        return ((ItemCard) cardContent).getTemplateData() instanceof TvLiveItemTemplate;
    }

    /**
     * Case-insensitive check against the library recents target; dedupe, channel swapping and the
     * creation-time comparison in swapOrUpdateOldCard apply only when it holds.
     */
    private boolean isTargetLibraryRecents(String target) {
        return CardTarget.TARGET_LIBRARY_RECENTS.equalsIgnoreCase(target);
    }

    //----------------------------------------
    // Protected Methods of Parent
    //----------------------------------------

    /**
     * Notifies that the data for this row has been retrieved from CDA. The cards are filtered
     * or deduped for the recently used apps row, stored in the cards map and handed to the
     * display controller on the UI thread.
     *
     * @param launcherCardList that is fetched from CDA for this row.
     */
    @Override
    public void onSuccess(final List launcherCardList) {
        // An empty result leaves the row, the index and mComputeQueue as they were; only the log
        // records it.
        if (launcherCardList.isEmpty()) {
            CdaLog.e(TAG,
                "CdaDynamicChannelDataController.onSuccess() passed an empty launcherCardList");
            return;
        }
        CdaLog.i(TAG,
            "CdaDynamicChannelDataController.onSuccess() received " + launcherCardList.size()
                + " card(s)");
        Log.i(TAG, "Number of items in CDA for target " + ((CdaRequest) mRef).getTarget() + " is " + launcherCardList
            .size());
        Dependencies.get()
            .getMetrics()
            .recordCounterMetric(LauncherMetrics.Launcher.NumOfItemInYAC, launcherCardList.size());
        // Three cases for the recents target: setting on with treatment T1 dedupes channel cards;
        // setting off, or treatment C or C_DEFAULT, drops cards from other producers; setting on
        // with any other treatment keeps the list as it is. Lists for other targets are never
        // filtered. Each getTreatmentAndRecordTrigger call records a trigger, so one pass can
        // record it up to three times.
        List deduperLaucherCardList = launcherCardList;
        //Remove duplicates from LauncherCardList Recently UsedA Apps row if Remote settings and
        // weblab is turned on.
       if(mRemoteSettings.getShouldDedupeChannelCardsInRecentlyUsedAppsRow().getValue() &&
           isTargetLibraryRecents(((CdaRequest) mRef).getTarget()) &&
            mRecentlyUsedAppsChannelFeature.getTreatmentAndRecordTrigger() == FeatureTreatment.T1) {
            deduperLaucherCardList = filterAndDedupeCards(launcherCardList);
        } else if(isTargetLibraryRecents(((CdaRequest) mRef).getTarget()) &&
            (!mRemoteSettings.getShouldDedupeChannelCardsInRecentlyUsedAppsRow().getValue() ||
            mRecentlyUsedAppsChannelFeature.getTreatmentAndRecordTrigger() == FeatureTreatment.C ||
            mRecentlyUsedAppsChannelFeature.getTreatmentAndRecordTrigger() == FeatureTreatment.C_DEFAULT)) {
            //Hide cards from external producers when T1 treatment is off
            deduperLaucherCardList = filterChannelCardsFromExternalSources(launcherCardList);
        }
        //Track the received cards in the cards map
        for (LauncherCard card : (List<LauncherCard>) deduperLaucherCardList) {
            // Cards are indexed before the display is told, so a later add event for one of them
            // becomes a swap or update instead of a second entry.
            mCardsMap.put(card);
        }

        // Off the main thread the replace is posted to the main handler with the same list; the
        // index above is already updated either way.
        if (!Util.isOnMainThread()) {
            Log.w(TAG, "onSuccess not triggered on UI thread, posting to UIThread");
            List launcherCards = deduperLaucherCardList;
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataControllerOnCardsReceived(launcherCards);
                }
            });
        } else {
            notifyDataControllerOnCardsReceived(deduperLaucherCardList);
        }
        // Opens the gate so tasks queued since setup are processed from the next poll on.
        mComputeQueue = true;
    }

    /**
     * Replaces the whole row. Both recents targets first switch the display to creation-time
     * order, while other rows keep rank order; live items are wrapped and registered so later
     * swaps reuse the same wrappers.
     */
    private void notifyDataControllerOnCardsReceived(List deduperLaucherCardList) {
        if ((mRef != null) && (CardTarget.TARGET_HOME_RECENTS
            .equalsIgnoreCase(((CdaRequest) mRef).getTarget()) || isTargetLibraryRecents(((CdaRequest) mRef).getTarget()))) {
            mDisplayController.sortBy(LauncherCard.CardCreationTimeComparator.INSTANCE);

        }
        mDisplayController.onItemsReplaced(wrapLiveItems(deduperLaucherCardList, true));
    }

    /**
     * Batch kind of a queued task; NONE means no batch is open.
     */
    private static enum UpdateStatus {
        NONE, ADD, DELETE;
    }

    /**
     * Subscribes the consumer listener to this row's target so CDA changes arrive as onAdded and
     * onDeleted calls.
     */
    private void registerForUpdates() {
        mCdaController.addConsumerEventListener(((CdaRequest) mRef).getTarget(), mConsumerEventListener);
    }

    /**
     * Resets the event pipeline for each data request: cancels the pending poll, closes the gate,
     * discards queued tasks and batch state, then subscribes and starts polling. Cancelling first
     * keeps repeated requests from stacking extra posts of the poll runnable.
     */
    private void setUpQueueingService() {
        mMainHandler.removeCallbacks(mTaskRunnable);
        mComputeQueue = false;
        mTaskQueue.clear();
        mCurrentUpdateStatus = UpdateStatus.NONE;
        registerForUpdates();
        mMainHandler.post(mTaskRunnable);
    }

    /**
     * Unsubscribes first so the listener stops adding tasks, then cancels the poll and resets the
     * same state that setUpQueueingService does.
     */
    private void tearDownQueueingService() {
        deregisterForUpdates();
        mMainHandler.removeCallbacks(mTaskRunnable);
        mCurrentUpdateStatus = UpdateStatus.NONE;
        mComputeQueue = false;
        mTaskQueue.clear();
    }

    /**
     * Once a batch of cards is accumulated with an Add or Delete status we batch process them all
     * to the UI
     *
     * @param status - Add or Delete
     */
    private void updateUI(UpdateStatus status) {
        List list;

        switch (status) {
        case ADD:
            if (!mCardsToAdd.isEmpty()) {
                // Snapshot for the posted runnable, because the shared list is cleared right after
                // posting.
                List cardsToAdd = new ArrayList(mCardsToAdd);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        CdaLog.i(TAG, cardsToAdd.size() + " cards are added for : "
                            + ((CdaRequest) mRef).getTarget());
                        mDisplayController.onItemsAdded(
                            wrapLiveItems(cardsToAdd, /*registerObserver=*/true));
                    }
                });
            }
            list = mCardsToAdd;
            break;
        case DELETE:
            if (!mCardsToRemove.isEmpty()) {
                List cardsToRemove = new ArrayList(mCardsToRemove);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        CdaLog.i(TAG, cardsToRemove.size() + " cards are deleted for : "
                            + ((CdaRequest) mRef).getTarget());
                        mDisplayController.onItemsDeleted(
                            wrapLiveItems(cardsToRemove, /*registerObserver=*/false));
                    }
                });
            }
            CdaLog.i(TAG, "clearing mCardsToRemove of size " + mCardsToRemove.size());
            list = mCardsToRemove;
            break;
        // NONE returns here without clearing either list.
        default:
            return;
        }
        // Empties the flushed list, whether or not anything was posted.
        list.clear();
    }

    /**
     * Returns non-live cards unchanged. For a live item it reuses the wrapper cached for this card
     * or builds one; registerObserver true caches it for cards being shown, false drops it from
     * the cache for cards leaving the row but still returns it, so the display gets the wrapper
     * used when the card was shown.
     */
    private Object wrapIfLiveItem(LauncherCard cardData, boolean registerObserver) {
        if (!isLiveItemCard(cardData)) {
            return cardData; // Not a live item, no wrapping needed
        } else {
            LiveItemCardWrapper.LiveItemCardObservable wrapper =
                (LiveItemCardWrapper.LiveItemCardObservable) mLiveItemCardObservableMap.get(cardData);
            if (wrapper == null) {
                wrapper = new LiveItemCardWrapper.LiveItemCardObservable((ItemCard) cardData);
            }
            if (registerObserver) {
                mLiveItemCardObservableMap.put(cardData, wrapper);
            } else {
                mLiveItemCardObservableMap.remove(cardData);
            }
            return wrapper;
        }
    }

    /**
     * Wraps each card in turn with wrapIfLiveItem; the result keeps the size and order of the
     * input.
     */
    private List wrapLiveItems(List cardList, boolean registerObserver) {
        List wrappedList = new ArrayList(cardList.size());
        for (LauncherCard c : (List<LauncherCard>) cardList) {
            wrappedList.add(wrapIfLiveItem(c, registerObserver));
        }
        return wrappedList;
    }

    /**
     * Single listener instance, so registerForUpdates and deregisterForUpdates refer to the same
     * object.
     */
    private final ConsumerEventListenerForTarget mConsumerEventListener =
        new ConsumerEventListenerForTarget();

    /**
     * Receives CDA add and delete events for the row's target. The overridden callbacks only
     * enqueue work; addCards and deleteCards do it later inside TaskRunnable on the main handler,
     * updating the index and the pending add and remove lists.
     */
    private final class ConsumerEventListenerForTarget extends ConsumerEventListener {

        /**
         * Converts CDA cards to launcher cards and routes each one: a card already tracked under
         * the same producer and id is swapped or updated; an untracked recents card whose channel
         * holds a kept card that compares lower replaces that card; anything else is indexed and
         * joins the next ADD batch.
         */
        private void addCards(List cards) {
            // The base callback runs before any check, even for null or empty input.
            super.onAdded(cards);

            if (cards == null) {
                CdaLog.e(TAG, "ConsumerEventListener.onAdded() called with null Card List. "
                    + "Target: " + ((CdaRequest) mRef).getTarget());
                return;
            }

            if (cards.isEmpty()) {
                CdaLog.e(TAG, "ConsumerEventListener.onAdded() called with empty list of cards."
                    + " Target: " + ((CdaRequest) mRef).getTarget());
                return;
            }

            List launcherCards = mCdaController.getLauncherCards(cards);
            if (launcherCards.isEmpty()) {
                CdaLog.e(TAG, "ConsumerEventListener.onAdded() passed " + cards.size()
                    + " card(s) but none were converted to Launcher Cards. "
                    + "Invalid cards may have been produced by "
                    + ((Card) cards.get(0)).getProducerId()
                    + "Target: "
                    + ((CdaRequest) mRef).getTarget());
                return;
            }

            ArrayList newCards = new ArrayList(launcherCards.size());

            for (LauncherCard card : (List<LauncherCard>) launcherCards) {
                // Rejects cards missing a producer or card id; a passing check also stores an
                // empty sub-map for a producer not seen before.
                if (!mCardsMap.isValidForPut(card)) {
                    //Card doesn't have required cardId or producerId
                    CdaLog.e(TAG, "Invalid Card passed to onAdded(). Unable to add it."
                        + " Target: " + ((CdaRequest) mRef).getTarget());
                    continue;
                }

                final String cardId = card.getCard().getCardId();
                final String producerId = card.getCard().getProducerId();

                LauncherCard oldCard = mCardsMap.get(producerId, cardId);
                if (oldCard != null) {
                    swapOrUpdateOldCard(card, oldCard);
                } else {
                    //Card doesn't exist in the maps, check for channel cards and proceed
                    if (isTargetLibraryRecents(card.getCard().getTarget())) {
                        // A non-channel card yields an empty name, which is never a key in
                        // mChannelToMostRecentCard, so it falls through to newCards.
                        final String channelName = getChannelNameFromCardId(cardId);
                        LauncherCard channelCardInMap = (LauncherCard) mChannelToMostRecentCard.get(channelName);
                        // A channel card that does not compare greater than the kept one is still
                        // added as its own entry rather than recorded as a duplicate.
                        if (channelCardInMap != null && channelCardInMap.compareTo(card) < 0) {
                            swapChannelCard(card, channelCardInMap, channelName);
                        } else {
                            newCards.add(card);
                        }
                    } else {
                        newCards.add(card);
                    }
                }
            }

            // Indexed now, but shown only when TaskRunnable flushes the ADD batch.
            if (!newCards.isEmpty()) {
                for (LauncherCard newCard : (ArrayList<LauncherCard>) newCards) {
                    CdaLog.d(TAG, "adding new card " + newCard.getCard().getCardId());
                    mCardsMap.put(newCard);
                    mCardsToAdd.add(newCard);
                }
            }
        }

        /**
         * Removes each id of the producer from the index, skipping unknown ids. A removed card
         * joins the next DELETE batch; for a recents card the channel's recorded duplicates are
         * broadcast for removal and its kept-card entry is dropped, so the channel's next card is
         * treated as new.
         */
        private void deleteCards(String producerId, List cardIds) {
            super.onDeleted(producerId, cardIds);

            for (String id : (List<String>) cardIds) {
                LauncherCard deletedCard = mCardsMap.remove(producerId, id);
                // Delete the card in maps if present in the map.
                if (deletedCard != null) {
                    CdaLog.d(TAG, "deleting " + deletedCard.getCard().getCardId() + " from maps");
                    mCardsToRemove.add(deletedCard);
                    if (isTargetLibraryRecents(deletedCard.getCard().getTarget())) {
                        final String cardId = deletedCard.getCard().getCardId();
                        final String channelName = getChannelNameFromCardId(cardId);
                        deleteDuplicateCards(channelName);
                        mChannelToMostRecentCard.remove(channelName);
                    }
                }
            }
        }

        /**
         * Sends one remove-from-recents broadcast per producer for the cards that lost a merge on
         * this channel, then forgets the list. Example: losers (p1, a), (p1, b) and (p2, c) give
         * two broadcasts, p1 with [a, b] and p2 with [c]. A channel with no list is left alone.
         */
        private void deleteDuplicateCards(String channelName) {
            List duplicateCardList = (List) mChannelNameToCardsToDelete.get(channelName);
            if (duplicateCardList == null) {
                return;
            }

            Map map = new HashMap();
            for (LauncherCard card : (List<LauncherCard>) duplicateCardList) {
                final String producerId = card.getCard().getProducerId();
                final String cardId = card.getCard().getCardId();
                List cardIdList = (List) map.computeIfAbsent(producerId,
                    (Function<String, List>) (String key) -> new ArrayList());
                cardIdList.add(cardId);
            }

            for (Map.Entry<String, List> entry : (Set<Map.Entry<String, List>>) map.entrySet()) {
                final String producerId = entry.getKey();
                final List cardIds = entry.getValue();
                Intent removeFromRecentsIntent =
                    CardUtil.getRemoveFromRecentIntent(producerId, cardIds);
                ApplicationContextHolder.getApplicationContext()
                    .sendBroadcast(removeFromRecentsIntent);
            }

            mChannelNameToCardsToDelete.remove(channelName);
        }

        /**
         * Makes newCard the channel's kept card: updates the channel map, indexes it, drops the
         * old card from the index and adds it to the pending removals, then posts a direct swap to
         * the display. The display receives both cards unwrapped here.
         */
        private void swapChannelCard(LauncherCard newCard, LauncherCard oldCard,
            String channelName) {
            mChannelToMostRecentCard.put(channelName, newCard);
            mCardsMap.put(newCard);
            mCardsMap.remove(oldCard.getCard().getProducerId(), oldCard.getCard().getCardId());
            mCardsToRemove.add(oldCard);
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mDisplayController.onSingleItemSwapped(oldCard, newCard);
                    CdaLog.d(TAG, "Channel card swapped");
                }
            });
        }

        /**
         * When a new card is received with the same id the old card needs to be updated
         * or swapped based on the rank.
         */
        private void swapOrUpdateOldCard(LauncherCard newCard, LauncherCard oldCard) {
            //check if the rank of the new card differs from that of the old.
            //  If so, replace the old card.
            boolean didSortingCriteriaChange = isTargetLibraryRecents(((CdaRequest) mRef).getTarget()) &&
                (LauncherCard.CardCreationTimeComparator.INSTANCE.compare(oldCard, newCard) != 0);

            final LauncherCard swapCard = newCard;
            // A rank change, or for the recents row a change in creation-time order, means the
            // card may move, so the display gets a swap; the old wrapper is dropped from the cache
            // and the new card's wrapper registered.
            if ((newCard.getCard().getCardRank() != oldCard.getCard().getCardRank()) ||
                didSortingCriteriaChange) {
                mCardsMap.put(swapCard);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mDisplayController.onSingleItemSwapped(wrapIfLiveItem(oldCard, false),
                            wrapIfLiveItem(swapCard, true));
                        CdaLog.d(TAG,"CdaDynamicChannelDataController.swapOrUpdatedOldCard(): A "
                            + "single card "
                            + oldCard.getCard().getCardId()
                            + " is Swapped for " + ((CdaRequest) mRef).getTarget());
                    }
                });
            } else {
                // Same rank and equal template data: nothing changes, and the index keeps the old
                // card object.
                if (oldCard.getTemplateData().equals(newCard.getTemplateData())) {
                    return;
                }
                //No need to swap rows if the rank is the same. Update the existing row.
                mCardsMap.put(swapCard);
                // Otherwise the index entry is replaced and the row item is updated in place,
                // which keeps its position.
                mMainHandler.post(new Runnable() {
                    //No need to swap rows for update. We can update the row itself.
                    @Override public void run() {
                        mDisplayController.onSingleItemUpdated(wrapIfLiveItem(oldCard, false),
                            wrapIfLiveItem(swapCard, true));
                        CdaLog.d(TAG, "CdaDynamicChannelDataController.swapOrUpdatedOldCard(): "
                            + "A single card "
                            + oldCard.getCard().getCardId()
                            + " is updated"
                            + " for "
                            + ((CdaRequest) mRef).getTarget());
                    }
                });
            }
        }

        /**
         * Defers the add: the work is queued as an ADD task that TaskRunnable runs on a later
         * poll, so this returns without touching the index or the display.
         */
        @Override
        public void onAdded(final List cards) {
            Callable callable =
                new Callable() {
                    @Override
                    public Object call() {
                        addCards(cards);
                        return null;
                    }
                };
            final Pair pair = new Pair<Callable, UpdateStatus>(callable, UpdateStatus.ADD);

            mTaskQueue.add(pair);
            mComputeQueue = true;
        }

        /**
         * Deferred like onAdded, but tagged DELETE so consecutive deletes share one display call.
         */
        @Override
        public void onDeleted(final String producerId, final List cardIds) {
            Callable callable = new Callable() {
                @Override
                public Object call() {
                    deleteCards(producerId, cardIds);
                    return null;
                }
            };

            final Pair pair = new Pair<Callable, UpdateStatus>(callable, UpdateStatus.DELETE);

            mTaskQueue.add(pair);
            mComputeQueue = true;
        }

        @Override
        public void onRefreshed() {
            super.onRefreshed();

            // Our updates are driven by onAdded() and onDeleted(); onRefreshed() is ignored.
            CdaLog.w(TAG, "ConsumerEventListener.onRefreshed() called but not being used to"
                + " update the display. Target: " + ((CdaRequest) mRef).getTarget());
        }
    }

    /**
     * Clears the index and posts an empty replace, so a failed load leaves the row blank; the log
     * reads only the first target. The gate is opened as after a successful load.
     */
    @Override
    public void onFailure(List targets) {
        CdaLog.e(TAG, "Failed to fetch results for "
            + Util.redact(((CdaRequest) targets.get(0)).getTarget()));

        // Remove all the cards because the row will now be empty
        mCardsMap.clear();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mDisplayController.onItemsReplaced(Collections.emptyList());
            }
        });

        mComputeQueue = true;
    }

    /**
     * Each data request rebuilds the event pipeline, dropping old tasks and subscribing to the
     * target again.
     */
    @Override
    public void onDataRequested() {
        setUpQueueingService();
    }

    /**
     * Ignores repeated starts, so super.startManagingData is not called again while already
     * managing.
     */
    @Override
    public void startManagingData() {
        if (isManagingData()) {
            return;
        }
        super.startManagingData();
    }

    /**
     * Only a controller that is managing data stops; the parent stops first, then the listener and
     * the poll are torn down.
     */
    @Override
    public void stopManagingData() {
        if (!isManagingData()) {
            return;
        }
        super.stopManagingData();
        tearDownQueueingService();
    }

    /**
     * Index of tracked cards keyed first by producer id and then by card id; lookups, puts and
     * removes go through both levels.
     */
    static class CardsMap {

        // It is generally not a good idea to call isEmpty() on this map because its contents get
        // modified on a different thread and are not consistent during the course of that call.
        final ConcurrentHashMap mProducerToCardsMap;

        public CardsMap() {
            mProducerToCardsMap = new ConcurrentHashMap();
        }

        public void clear() {
            mProducerToCardsMap.clear();
        }

        /**
         * Throws NullPointerException for a null producer or card id, and returns null when either
         * level has no entry.
         */
        public LauncherCard get(String producerId, String cardId) {
            Preconditions.checkNotNull(producerId);
            Preconditions.checkNotNull(cardId);

            CardIdToCardMap cardsFromProducer = (CardIdToCardMap) mProducerToCardsMap.get(producerId);
            return cardsFromProducer == null ? null : cardsFromProducer.get(cardId);
        }

        /**
         * Fails for a null card or an empty producer or card id. Otherwise it creates the
         * producer's sub-map if needed and stores it, so this check also changes the index; a
         * fresh sub-map always accepts the card, since it is built for the card's own producer.
         */
        public boolean isValidForPut(LauncherCard card) {
            if (card == null || card.getCard()
                .getProducerId()
                .isEmpty() || card.getCard()
                .getCardId()
                .isEmpty()) {
                return false;
            }

            String producerId = card.getCard().getProducerId();
            CardIdToCardMap cardsFromProducer = (CardIdToCardMap) mProducerToCardsMap.get(producerId);
            // We might not have any cards for given producerId
            if (cardsFromProducer == null) {
                cardsFromProducer = new CardIdToCardMap(producerId);
            }

            if (cardsFromProducer.isValidForPut(card)) {
                mProducerToCardsMap.put(producerId, cardsFromProducer);
                return true;
            }

            return false;
        }

        /**
         * Returns the card previously stored under the same producer and id, or null; a new
         * producer gets its sub-map before the put.
         */
        public LauncherCard put(LauncherCard launcherCard) {
            String producerId = launcherCard.getCard().getProducerId();
            CardIdToCardMap cardsFromProducer = (CardIdToCardMap) mProducerToCardsMap.get(producerId);
            // We might not have any cards for given producerId
            if (cardsFromProducer == null) {
                cardsFromProducer = new CardIdToCardMap(producerId);
                mProducerToCardsMap.put(producerId, cardsFromProducer);
            }
            return cardsFromProducer.put(launcherCard);
        }

        /**
         * Null ids throw; an unknown producer or id returns null and changes nothing.
         */
        public LauncherCard remove(String producerId, String cardId) {
            Preconditions.checkNotNull(producerId);
            Preconditions.checkNotNull(cardId);

            CardIdToCardMap cardsFromProducer = (CardIdToCardMap) mProducerToCardsMap.get(producerId);
            // We might not have any card for given producerId
            return cardsFromProducer == null ? null : cardsFromProducer.remove(cardId);
        }
    }

    /**
     * Map from card id to card for one producer, remembering which producer it was built for.
     */
    private static class CardIdToCardMap {

        final String mProducerID;

        // It is generally not a good idea to call isEmpty() on this map because its contents get
        // modified on a different thread and are not consistent during the course of that call.
        final ConcurrentHashMap mCardMap;

        public CardIdToCardMap(String producerID) {
            mProducerID = producerID;
            mCardMap = new ConcurrentHashMap();
        }

        public LauncherCard get(String cardId) {
            return (LauncherCard) mCardMap.get(cardId);
        }

        /**
         * Accepts only cards from the producer this map was built for; CardsMap looks the map up
         * by the card's own producer, so on that path the check passes.
         */
        public boolean isValidForPut(LauncherCard card) {
            String producerId = card.getCard().getProducerId();
            // ProducerID should be same as the producer ID for which this map was created in the
            // first place.
            return producerId.equals(mProducerID);
        }

        /**
         * Replaces any card with the same id and returns the replaced card, or null.
         */
        public LauncherCard put(LauncherCard launcherCard) {
            String cardId = launcherCard.getCard().getCardId();
            return (LauncherCard) mCardMap.put(cardId, launcherCard);
        }

        public LauncherCard remove(String cardId) {
            return (LauncherCard) mCardMap.remove(cardId);
        }
    }

    /**
     * Poll loop on the main handler. While the gate is open it runs queued tasks in order and
     * batches their display output: consecutive tasks of one kind share a batch, a change of kind
     * flushes the open batch, and once the queue is empty both lists are flushed, the other kind
     * before the last task's kind. Example: ADD a, DELETE b, ADD c runs a and opens ADD; b flushes
     * the adds and opens DELETE; c empties the queue, so the removals and then the adds are
     * flushed.
     */
    class TaskRunnable implements Runnable {
        @Override
        public void run() {
            // The runnable reposts itself every 100 ms whether or not the gate is open; only
            // removeCallbacks in setup or teardown ends the loop.
            if (mComputeQueue) {
                while (!mTaskQueue.isEmpty()) {
                    Pair pair = (Pair) mTaskQueue.poll();
                    final Callable task = (Callable) pair.first;
                    final UpdateStatus status = (UpdateStatus) pair.second;

                    try {
                        if (task != null) {
                            task.call();

                            // Queue drained: flush whatever is pending so no cards wait for the
                            // next event.
                            if (mTaskQueue.isEmpty()) {
                                // Update UI with leftover cards
                                if (status == UpdateStatus.ADD) {
                                    if (!mCardsToRemove.isEmpty()) {
                                        CdaLog.i(TAG, "Processing left over deletes");
                                        updateUI(UpdateStatus.DELETE);
                                    }
                                } else if (status == UpdateStatus.DELETE) {
                                    if (!mCardsToAdd.isEmpty()) {
                                        CdaLog.i(TAG, "Processing left over adds");
                                        updateUI(UpdateStatus.ADD);
                                    }
                                }
                                // The status stays set after the flush, so if the next run's first
                                // task differs it flushes an empty batch, which posts nothing.
                                mCurrentUpdateStatus = status;
                                updateUI(mCurrentUpdateStatus);
                            } else {
                                // The first task of a run opens a batch; a task of a different
                                // kind closes the current one first.
                                if (mCurrentUpdateStatus == UpdateStatus.NONE) {
                                    mCurrentUpdateStatus = status;
                                } else if (mCurrentUpdateStatus != status) {
                                    updateUI(mCurrentUpdateStatus);
                                    mCurrentUpdateStatus = status;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A failing task is logged and skipped; its end-of-queue flush does not
                        // run, so pending cards wait for a later task's flush.
                        CdaLog.e(TAG, "Exception sending updates to UI ", e);
                    }
                }
            }
            // Poll the task queue every 100 millis
            mMainHandler.postDelayed(this, 100);
        }
    }
}
