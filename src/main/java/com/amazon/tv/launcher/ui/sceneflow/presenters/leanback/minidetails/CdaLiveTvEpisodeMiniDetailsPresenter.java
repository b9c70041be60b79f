/*
 * Binds live TV episode cards into the live mini details view by loading each card's program data
 * on a background executor and applying it on the main thread. Each bind records the item in an
 * atomic reference, detaches the observer registered for the previous item, and registers a new
 * one that starts another load on every data change. Loads that finish after a different item was
 * bound are discarded. Unbinding removes the observer. The two constructors differ only in the
 * adapter and the wrapper cache they supply.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.LiveMiniDetailsDataProvider;
import com.amazon.tv.caltrain.cloverleaf.minidetails.presenters.LiveMiniDetailsPresenter;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.ItemCardObservable;
import com.amazon.tv.cardflow.model.LiveItemCardCache;
import com.amazon.tv.cardflow.model.LiveItemCardWrapper;
import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.mediabrowse.model.ContentRating;
import com.amazon.tv.mediabrowse.util.ContentRatingUtil;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;

import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Presents live TV episode cards in cloverleaf mini details, loading the card data
 * in the background.
 */
public class CdaLiveTvEpisodeMiniDetailsPresenter extends LiveMiniDetailsPresenter {

    private static final String TAG = Utils.safeTag(CdaLiveTvEpisodeMiniDetailsPresenter.class.getSimpleName());

    /**
     * Holds the item of the latest bind. Both the worker thread and the main thread read it to
     * tell whether a finished load still belongs to the view.
     */
    private final AtomicReference mBoundObject = new AtomicReference();

    /**
     * Converts the bound object into the observable live item card.
     */
    public interface LiveCardDataAdapter {
        /**
         * Turns the bound item into the observable whose card is loaded and watched for changes.
         */
        LiveItemCardWrapper.LiveItemCardObservable convert(Object obj);
    }

    /**
     * Shared short-lived executor that runs the loading tasks.
     */
    private final ExecutorService mPool = AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED);
    private final LiveCardDataAdapter mAdapter;
    private final LiveItemCardCache mLiveItemCardCache;
    /**
     * Observable and observer of the current bind, kept so the next bind or an unbind can detach
     * the observer.
     */
    private LiveItemCardWrapper.LiveItemCardObservable mLiveItemCardObservable;
    private ItemCardObservable.DataChangedObserver mObserver;

    /**
     * Package protected constructor.
     *
     * @param liveItemCardFactory A factory for converting the bound object into an ItemCardObservable
     * @param renderInstructions Argument passed to base class
     * @param liveItemCardCache An environment for processing the ItemCard.
     */
    CdaLiveTvEpisodeMiniDetailsPresenter(LiveCardDataAdapter liveItemCardFactory,
                                         SceneNodeLifecycleObservable renderInstructions,
                                         LiveItemCardCache liveItemCardCache) {
        super(renderInstructions);
        mAdapter = liveItemCardFactory;
        mLiveItemCardCache = liveItemCardCache;
    }

    /**
     * @param renderInstructions arg that should be passed through
     */
    public CdaLiveTvEpisodeMiniDetailsPresenter(SceneNodeLifecycleObservable renderInstructions) {
        // The default adapter only casts the bound item to a live item card observable and returns
        // it unchanged, so bound items must already be of that type.
        this( new LiveCardDataAdapter() {
            public LiveItemCardWrapper.LiveItemCardObservable convert(LiveItemCardWrapper.LiveItemCardObservable observable){
                return observable;
            }

            @Override
            public LiveItemCardWrapper.LiveItemCardObservable convert(Object obj) {
                return convert((LiveItemCardWrapper.LiveItemCardObservable) obj);
            }
        },
                renderInstructions,
                new LiveItemCardCache()
        );
    }

    @Override
    public void onBindViewHolder(final Presenter.ViewHolder viewHolder, final Object item) {
        resetView(viewHolder);
        // Recorded before any load starts, so every task launched below compares its item against
        // the latest bind.
        mBoundObject.set(item);
        final LiveMiniDetailsDataProvider dataProvider = getDataProvider(viewHolder);
        final View view = viewHolder.view;
        final Context context = view.getContext();

        // Without this, changes to the previously bound card would keep starting loads for this
        // view.
        if(mLiveItemCardObservable != null && mObserver != null) {
            mLiveItemCardObservable.removeDataChangedObserver(mObserver);
        }

        if (dataProvider != null) {
            mLiveItemCardObservable = mAdapter.convert(item);
            // The card is captured once per bind, and every later load for this observer reads
            // this same card.
            final ItemCard itemCard = mLiveItemCardObservable.getItemCard();

            mObserver = new ItemCardObservable.DataChangedObserver() {
                @Override
                public void onDataChanged() {
                    Log.i("miniDetailLoadTime", "CDALiveTvEpisode start");
                    // Each change starts a new task. Tasks that are still running are not
                    // cancelled; only the bound-item check keeps their results off the view.
                    new AsyncTask<Void, Void, Boolean>() {

                        private String mTitle;
                        private String mSubtitle;
                        private String mDetails;
                        private String mUpNext;
                        private long mStart;
                        private long mEnd;
                        private ContentRating mContentRating;
                        private boolean mHasCC;
                        private boolean mIsHD;
                        private int mSeasonNumber;
                        private int mEpisodeNumber;
                        private boolean mIsAudioDescribed;
                        private boolean mHasSignedLanguage;

                        @Override
                        protected Boolean doInBackground(Void... arg0) {
                            final LiveItemCardWrapper liveItemCardWrapper =
                                    mLiveItemCardCache.getInstance(context, itemCard);

                            // Index 0 holds the current program. Index 1 is read only for its
                            // title, which is shown as up next.
                            mTitle = liveItemCardWrapper.getTitle(0);
                            mSubtitle = liveItemCardWrapper.getSubTitle(0);
                            mDetails = liveItemCardWrapper.getDescription(0);
                            mUpNext = liveItemCardWrapper.getTitle(1);
                            mStart = liveItemCardWrapper.getProgramStartTime(0);
                            mEnd = liveItemCardWrapper.getProgramEndTime(0);
                            mContentRating = liveItemCardWrapper.getContentRating(0);
                            mHasCC = liveItemCardWrapper.hasClosedCaptions(0);
                            mIsHD = liveItemCardWrapper.isHD(0);
                            mSeasonNumber = liveItemCardWrapper.getSeasonNumber(0);
                            mEpisodeNumber = liveItemCardWrapper.getEpisodeNumber(0);
                            mIsAudioDescribed = liveItemCardWrapper.isAudioDescribed(0);
                            mHasSignedLanguage = liveItemCardWrapper.hasSigned(0);
                            // False when another item was bound during loading, which makes
                            // onPostExecute skip the update.
                            return mBoundObject.get() == item;
                        }

                        @Override
                        protected void onPostExecute(Boolean result) {
                            // Checked again on the main thread because a rebind can land between
                            // the end of the background work and this callback.
                            if (result && mBoundObject.get() == item) {
                                if (mUpNext != null) {
                                    dataProvider.setUpNext(mUpNext);
                                }

                                // The airing time needs both ends to be positive; with a start of
                                // 0, the airing time is not set.
                                if (mStart > 0 && mEnd > 0) {
                                    dataProvider.setAiringTime(
                                            new Date(mStart),
                                            new Date(mEnd)
                                    );
                                }

                                // Live card event default state
                                dataProvider.setDescriptionHeader("");

                                if (mTitle != null) {
                                    dataProvider.setTitle(mTitle);

                                    // Season and episode replace the header only when both are at
                                    // least 0. For example, season 2 with episode -1 falls back to
                                    // the subtitle, if there is one.
                                    if (mSeasonNumber > -1 && mEpisodeNumber > -1) {
                                        dataProvider.setEpisodeAndSeasonNumber(mEpisodeNumber, mSeasonNumber);
                                    } else if (mSubtitle != null) {
                                        dataProvider.setDescriptionHeader(mSubtitle);
                                    }
                                } else {
                                    // Without a loaded title, the card's own title is shown and
                                    // the header stays at the empty default.
                                    dataProvider.setTitle(itemCard.getTitle());
                                }

                                if (mDetails != null) {
                                    dataProvider.setDescription(mDetails);
                                }

                                // The up-next badge follows whether an up-next title was loaded;
                                // the two false arguments are fixed for this card type.
                                dataProvider.setContentBadgeValues(
                                        ContentRatingUtil.getVideoItemContentRating(mContentRating),
                                        false,
                                        mHasCC,
                                        false,
                                        mIsHD,
                                        mUpNext!=null,
                                        mIsAudioDescribed,
                                        mHasSignedLanguage);
                                playShow(viewHolder);
                                Log.i("miniDetailLoadTime", "CDALiveTvEpisode end");

                                // Tells accessibility services that the view content changed,
                                // after all fields are set.
                                view.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
                            }
                        }
                    }.executeOnExecutor(mPool);
                }
            };

            // Run once now so the first load does not wait for a change, then registered for later
            // changes.
            mObserver.onDataChanged();

            mLiveItemCardObservable.addDataChangedObserver(mObserver);

        } else {
            // With no data provider, nothing is loaded and no observer is registered.
            Log.e(TAG, "Data provider is null");
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new Presenter.ViewHolder(
                onCreateView(parent.getContext(),
                Dependencies.get().getImageLoader()));
    }

    // Unregister live item card observer
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        // The observer is cleared so a later bind does not remove it again. The observable
        // reference stays until the next bind replaces it.
        if(mLiveItemCardObservable != null && mObserver != null) {
            mLiveItemCardObservable.removeDataChangedObserver(mObserver);
            mObserver = null;
        }

        resetView(viewHolder);
    }

}
