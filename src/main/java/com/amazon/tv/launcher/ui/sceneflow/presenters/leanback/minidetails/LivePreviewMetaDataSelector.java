/*
 * Looks up the channel name and the current program's title and subtitle for a live preview item.
 * It loads them on a background executor and hands them to a listener on the main thread. The
 * selector watches one observable at a time: each call detaches the observer of the previous item
 * and, for a live preview card observable, runs a load at once and again on every data change.
 * Non-live items and live cards of other observable kinds get one immediate null callback.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails;

import android.content.Context;
import android.os.AsyncTask;

import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.ItemCardObservable;
import com.amazon.tv.cardflow.model.LivePreviewItemCardCache;
import com.amazon.tv.cardflow.model.LivePreviewItemCardWrapper;
import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.launcher.util.Util;

import java.util.concurrent.ExecutorService;

public class LivePreviewMetaDataSelector {
    /**
     * Shared short-lived executor that runs the metadata loads.
     */
    private final ExecutorService mExecuter = AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED);
    private final Context mContext;
    /**
     * Observable and observer of the latest call, kept so the next call can detach them.
     */
    private ItemCardObservable mItemCardObservable;
    private ItemCardObservable.DataChangedObserver mDataChangedObserver;

    public interface IMetaDataAvailabilityListener {
        void onMetaDataAvailable(LivePreviewMetaData livePreviewMetaData);
    }

    public LivePreviewMetaDataSelector(Context context){
        mContext = context;
    }

    public void getPreviewMetadata(Object item,
                                   final IMetaDataAvailabilityListener metaDataAvailabilityListener){
        // The previous item's observer is removed, so a later change of that item no longer
        // reaches a listener.
        if (mItemCardObservable != null && mDataChangedObserver != null) {
            mItemCardObservable.removeDataChangedObserver(mDataChangedObserver);
        }
        // Cleared before the type checks, so an early return leaves no observer to remove on the
        // next call.
        mDataChangedObserver = null;

        if (Util.isLiveItem(item)) {
            // Live items that are not observable cards get no callback
            if (!(item instanceof ItemCardObservable)) {
                return;
            }
            // The item becomes the watched observable before its kind is checked, so an observable
            // of another kind is stored even though no observer is attached to it.
            mItemCardObservable = (ItemCardObservable) item;
            final ItemCard itemCard = mItemCardObservable.getItemCard();
            if (mItemCardObservable != null) {
                if(mItemCardObservable instanceof LivePreviewItemCardWrapper.LivePreviewItemCardObservable) {
                    mDataChangedObserver = new ItemCardObservable.DataChangedObserver() {
                        @Override
                        public void onDataChanged() {
                            new AsyncTask<Void, Void, LivePreviewMetaData>() {
                                @Override
                                protected LivePreviewMetaData doInBackground(Void... params) {
                                    // The wrapper lookup and reads run off the main thread; index
                                    // 0 gives the current program's title and subtitle.
                                    LivePreviewItemCardWrapper livePreviewItemCardWrapper = LivePreviewItemCardCache.getInstance(mContext, itemCard);
                                    return new LivePreviewMetaData(livePreviewItemCardWrapper.getDisplayName(),
                                            livePreviewItemCardWrapper.getTitle(0),
                                            livePreviewItemCardWrapper.getSubTitle(0));
                                }

                                @Override
                                protected void onPostExecute(LivePreviewMetaData livePreviewMetaData) {
                                    // Each load delivers one listener call on the main thread,
                                    // with a non-null metadata object.
                                    metaDataAvailabilityListener.onMetaDataAvailable(livePreviewMetaData);
                                }
                            }.executeOnExecutor(mExecuter);
                        }
                    };
                    // The first load starts now rather than waiting for a change.
                    mDataChangedObserver.onDataChanged();
                    mItemCardObservable.addDataChangedObserver(mDataChangedObserver);
                    // Returning here skips the null callback below.
                    return;
                }
            }
        }
        metaDataAvailabilityListener.onMetaDataAvailable(null);
    }

    /**
     * Immutable holder for the three strings passed to the listener.
     */
    public static class LivePreviewMetaData{
        private final String mChannelName;
        private final String mEpisodeTitle;
        private final String mEpisodeSubTitle;

        public LivePreviewMetaData(String channelName, String episodeTitle, String episodeSubTitle){
            mChannelName = channelName;
            mEpisodeTitle = episodeTitle;
            mEpisodeSubTitle = episodeSubTitle;
        }

        public String getChannelName(){
            return mChannelName;
        }

        public String getEpisodeSubTitle(){
            return mEpisodeSubTitle;
        }

        public String getEpisodeTitle(){
            return mEpisodeTitle;
        }
    }

}
