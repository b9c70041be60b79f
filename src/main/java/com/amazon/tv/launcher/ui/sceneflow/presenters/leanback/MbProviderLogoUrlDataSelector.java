/*
 * Hands a listener the provider logo URL for a focused live item, either at once from a live
 * program template or later from the live item card cache. For live card observables it builds an
 * observer that looks the URL up on a short-lived background executor, runs it once at once and
 * then registers it so each data change repeats the lookup. A generation counter, raised by every
 * request and every deselection, lets an async result through only if nothing newer has happened
 * since. notifyDeselected or notifyInactive detaches the observer, and data the selector cannot
 * handle gets a null URL.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.content.Context;
import android.os.AsyncTask;

import com.amazon.firecard.template.TvItemTemplate;
import com.amazon.firecard.template.TvLiveProgramItemTemplate;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.ItemCardObservable;
import com.amazon.tv.cardflow.model.LiveItemCardCache;
import com.amazon.tv.cardflow.model.LiveItemCardWrapper;
import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.launcher.ui.live.ITvInputWrapper;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.util.Utils;
import com.google.common.base.Preconditions;

import java.util.concurrent.ExecutorService;

public class MbProviderLogoUrlDataSelector {
    private static final String TAG = Utils.safeTag(MbProviderLogoUrlDataSelector.class.getSimpleName());

    private final Context mContext;
    private final LiveItemCardCache mLiveItemCardCache;
    /**
     * Background executor that runs the cache lookups the observer starts.
     */
    private final ExecutorService mExecuter = AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED);

    /**
     * Observer and observable from the latest live card request; notifyDeselected needs both to
     * unregister.
     */
    private ItemCardObservable.DataChangedObserver mDataChangedObserver;
    private ItemCardObservable mItemCardObservable;
    /**
     * Raised by each request and each deselection; an async result is delivered only while its
     * captured value still matches.
     */
    private int mRequestGeneration;

    public MbProviderLogoUrlDataSelector(Context context, LiveItemCardCache liveItemCardCache) {
        mContext = context;
        mLiveItemCardCache = liveItemCardCache;
    }

    /**
     * Get provider logo url for live item
     * @param data item object
     * @param listener notifier for when url is available
     */
    public void getProviderLogoUrl(Object data, IPLogoUrlAvailabilityListener listener) {
        Preconditions.checkNotNull(listener, "URL listener can not be null");
        // Captured for the async callback. E.g. request A takes 1 and request B takes 2; when A's
        // lookup ends it sees 2, not 1, and drops its URL.
        final int generation = ++mRequestGeneration;
        boolean isDataSupported = false;

        // Plain item cards answer synchronously from their template; a card whose template is not
        // a live program gets a null URL below.
        if (data instanceof ItemCard) {
            TvItemTemplate template = ((ItemCard) data).getTemplateData();
            if (template instanceof TvLiveProgramItemTemplate) {
                TvLiveProgramItemTemplate livePrg = (TvLiveProgramItemTemplate) template;
                listener.onUrlAvailable(livePrg.getProviderLogoUri());
                isDataSupported = true;
            }
        } else if (Util.isLiveItem(data)) {
            ItemCard itemCard = null;
            if (data instanceof ItemCardObservable) {
                mItemCardObservable = (ItemCardObservable) data;
                itemCard = mItemCardObservable.getItemCard();
            } else if (data instanceof ITvInputWrapper) {
                itemCard = ((ITvInputWrapper) data).getItemCard();
                // Cleared so the observer branch is skipped for input wrappers, which therefore
                // receive a null URL.
                mItemCardObservable = null;
            } else {
                // Reported without throwing; itemCard stays null, so the observer branch is
                // skipped and the listener receives null.
                UnhandledException.onException(TAG,
                                               new IllegalArgumentException("Expected a LiveTV class type, got " +
                                                                            (data != null ? data.getClass()
                                                                                            .getSimpleName() : "null" +
                                                                                                               " " +
                                                                                                               "instead")));
            }

            // Only the live card observable subtype with a card gets an observer; any other
            // observable falls through to a null URL.
            if (mItemCardObservable != null && itemCard != null &&
                mItemCardObservable instanceof LiveItemCardWrapper.LiveItemCardObservable) {
                final ItemCard finalItemCard = itemCard;
                mDataChangedObserver = new ItemCardObservable.DataChangedObserver() {
                    @Override
                    public void onDataChanged() {
                        new AsyncTask<Void, Void, String>() {
                            @Override
                            protected String doInBackground(Void... params) {
                                // Runs off the main thread on mExecuter; the 0 argument is passed
                                // to the cache as it stands.
                                return mLiveItemCardCache.getInstance(mContext, finalItemCard).getProviderLogoUrl(0);
                            }

                            @Override
                            protected void onPostExecute(String url) {
                                // Drops results that a newer request or a deselection has made
                                // stale.
                                if (generation == mRequestGeneration) {
                                    listener.onUrlAvailable(url);
                                }
                            }
                        }.executeOnExecutor(mExecuter);
                    }
                };
                // Starts the first lookup at once instead of waiting for a change, then registers
                // for later changes.
                mDataChangedObserver.onDataChanged();
                mItemCardObservable.addDataChangedObserver(mDataChangedObserver);
                isDataSupported = true;
            }
        }

        // send null if not able to get valid url from data
        if (!isDataSupported) {
            // Unsupported data still produces exactly one callback, with null.
            listener.onUrlAvailable(null);
        }

    }

    /**
     * The bump invalidates lookups still in flight; removing the observer stops later data changes
     * from starting new ones.
     */
    public void notifyDeselected() {
        mRequestGeneration++;
        if (mItemCardObservable != null) {
            mItemCardObservable.removeDataChangedObserver(mDataChangedObserver);
            mItemCardObservable = null;
            mDataChangedObserver = null;
        }

    }

    /**
     * Going inactive is handled exactly like deselection.
     */
    public void notifyInactive() {
        notifyDeselected();
    }

    public interface IPLogoUrlAvailabilityListener {
        /**
         * Notifies the listener that logo url is available
         * @param url url of the provider logo. Can be null.
         */
        void onUrlAvailable(String url);
    }
}
