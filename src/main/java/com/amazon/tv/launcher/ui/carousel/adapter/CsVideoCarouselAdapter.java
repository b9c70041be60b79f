/*
 * Keeps a single process-wide carousel adapter whose items are the CS video entries read from
 * CsVideoProviderReader, each shown in a DecoratedCoverView. Construction starts a background load
 * and registers a content observer, so every provider change reloads the whole list through
 * loadCsVideoItems. Each load ends on the main thread in onPostExecute, which replaces the
 * identifier list, attaches each item's data by id, marks the adapter loaded and tells waiting
 * callers whether the list is empty. Clicks, key presses and view binding go to the CsVideoItem at
 * the given position, falling back to the paging base class when there is no item or it does not
 * handle the event.
 */
package com.amazon.tv.launcher.ui.carousel.adapter;

import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.carousel.adapter.PagingCarouselAdapter;
import com.amazon.tv.carousel.view.DecoratedCoverView;
import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.csvideoprovider.CsVideoProviderReader;
import com.amazon.tv.launcher.ui.list.CsVideoItem;
import com.amazon.tv.util.ObjectCallback;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * A list contains all recently launched CS content.
 */
public class CsVideoCarouselAdapter extends PagingCarouselAdapter<Integer, CsVideoItem, DecoratedCoverView> {

    private static final String TAG = CsVideoCarouselAdapter.class.getSimpleName();

    /*
     * Default paging settings for this carousel.
     */
    private static final int PAGE_SIZE_DEFAULT = 10;
    /**
     * Pages of 10 items with one page prefetched are passed to the paging base class, but the
     * no-op requestItemDataImpl means paging never fetches data on its own.
     */
    private static final int PAGE_PREFETCH_COUNT_DEFAULT = 1;

    private final Context mContext;

    private CsVideoItemLoader mCsVideoItemLoader;

    /**
     * Callers waiting for the result of the current load. A LinkedHashSet notifies them in
     * registration order and ignores a callback added twice, which happens when getInstance
     * creates the adapter (the constructor adds the callback) and then finds mIsLoaded still
     * false.
     */
    private final LinkedHashSet<ObjectCallback<Boolean>> mIsEmptyCallbacks;
    /**
     * False from the start of each load until its onPostExecute runs; decides whether getInstance
     * answers a callback at once or queues it.
     */
    private boolean mIsLoaded;

    private static CsVideoCarouselAdapter sInstance = null;

    /**
     * Creates the adapter on the first call only; later calls ignore the application argument and
     * just register the callback. A callback gets the emptiness answer immediately when a load has
     * finished, otherwise once, after the running load completes.
     */
    public static CsVideoCarouselAdapter getInstance(final BuellerApplication buellerApplication, final ObjectCallback<Boolean> isEmptyCallback) {
        if (sInstance == null) {
            sInstance = new CsVideoCarouselAdapter(buellerApplication, isEmptyCallback);
        }
        if (isEmptyCallback != null) {
            if (sInstance.mIsLoaded) {
                isEmptyCallback.onCallback(sInstance.isEmpty());
            } else {
                sInstance.mIsEmptyCallbacks.add(isEmptyCallback);
            }
        }
        return sInstance;
    }

    /**
     * Singleton pattern. Always use {@link CsVideoCarouselAdapter#getInstance(BuellerApplication, ObjectCallback)}} to get adapter.
     */
    private CsVideoCarouselAdapter(final BuellerApplication buellerApplication, ObjectCallback<Boolean> isEmptyCallback) {
        super(buellerApplication.getApplicationContext(), new ArrayList<Integer>(1), buellerApplication.getImageManager(),
                PAGE_SIZE_DEFAULT, PAGE_PREFETCH_COUNT_DEFAULT);
        addItem(0, null);

        mIsLoaded = false;
        mContext = buellerApplication.getApplicationContext();
        mIsEmptyCallbacks = new LinkedHashSet<>();
        if (isEmptyCallback != null) {
            mIsEmptyCallbacks.add(isEmptyCallback);
        }
        // The handler on the main looper makes onChange, and so each reload, start on the main
        // thread, where an AsyncTask has to be created and executed.
        ContentObserver contentObserver = new ContentObserver(new Handler(mContext.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                Log.i(TAG, "CS videos have been updated, refreshing them in Recent list");
                loadCsVideoItems();
            }
        };
        // The first load starts before the observer is registered, so a change reported after
        // registration starts a second load that cancels this one.
        loadCsVideoItems();
        CsVideoProviderReader.registerObserver(mContext, contentObserver);
    }
    private void loadCsVideoItems() {
        // Reset first so that callbacks registered during the reload wait for fresh data instead
        // of reporting the stale list.
        mIsLoaded = false;
        // Cancelling the previous task means its onPostExecute does not run, so an older, slower
        // read cannot overwrite a newer result.
        cancelCsVideoItemLoader();
        mCsVideoItemLoader = new CsVideoItemLoader();
        // The context argument is passed along, but doInBackground reads the outer mContext
        // instead.
        mCsVideoItemLoader.executeOnExecutor(AsyncTaskManager.getExecutor(TaskType.LONG_LIVED), mContext);
    }

    /**
     * Cancel any running item loader.
     */
    private void cancelCsVideoItemLoader() {
        if (mCsVideoItemLoader != null) {
            mCsVideoItemLoader.cancel(true);
            mCsVideoItemLoader = null;
        }
    }

    /**
     * Reads the CS video items in the background and hands them to the adapter.
     */
    private class CsVideoItemLoader extends AsyncTask<Context, Void, Void> {
        List<CsVideoItem> mCsVideoItems = null;
        List<Integer> mCsVideoItemIds = null;

        @Override
        protected Void doInBackground(final Context... context) {
            // Runs on the executor thread; both lists are only read afterwards, in onPostExecute
            // on the main thread.
            mCsVideoItems = CsVideoProviderReader.getCsVideoItems(mContext);
            // Ids are collected in the same order as the items, so index i in each list refers to
            // the same video.
            mCsVideoItemIds = new ArrayList<>(mCsVideoItems.size());
            for (CsVideoItem item: mCsVideoItems) {
                mCsVideoItemIds.add(item.getId());
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Void ignore) {
            // Items are installed before mIsLoaded is set and the callbacks run, so a callback
            // that calls isEmpty or getInstance sees the new list and is answered directly.
            setItems(mCsVideoItemIds, mCsVideoItems);
            mIsLoaded = true;
            for (ObjectCallback<Boolean> callback : mIsEmptyCallbacks) {
                callback.onCallback(mCsVideoItems.isEmpty());
            }
            // Clearing makes each waiting callback fire once; later reloads only notify callbacks
            // registered after this point.
            mIsEmptyCallbacks.clear();
        }
    }

    public void setItems(final List<Integer> ids, final List<CsVideoItem> listCsVideoItems) {
        // The identifier list is replaced before any data is attached by id below; an empty ids
        // list leaves the carousel without items.
        replaceList(ids);

        // Set data one item at a time
        for (CsVideoItem item : listCsVideoItems) {
            setData(item.getId(), item);
        }
    }

    @Override
    protected void requestItemDataImpl(final List<Integer> listOfIdsToRequest) {
        // No-op
        // We load all our instances with their data instantly - we don't need to load paged data via this method.
    }

    @Override
    public boolean onCarouselItemClicked(final CarouselView<?> carousel, final View v, final int position) {
        final CsVideoItem item = getItem(position);
        // Short-circuit: the base class handles the click only when the position has no item or
        // playCsVideo returns false.
        return (item != null && item.playCsVideo(mContext)) || super.onCarouselItemClicked(carousel, v, position);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final CsVideoItem videoItem = getItem(position);
        // A recycled view keeps its mode; only a newly created view is given mMode, and both paths
        // are then bound by updateItem.
        DecoratedCoverView videoView = (DecoratedCoverView) convertView;
        if (videoView == null) {
            videoView = new DecoratedCoverView(mContext, getImageManager(), videoItem, /* missingImageFactory */ null);
            videoView.setMode(mMode);
        }
        updateItem(videoView, position);
        return videoView;
    }

    @Override
    public void onCarouselItemViewDetached(final CarouselView<?> carousel, final View v) {
        super.onCarouselItemViewDetached(carousel, v);

        final DecoratedCoverView coverView = (DecoratedCoverView) v;
        final CsVideoItem item = (CsVideoItem) coverView.getItem();
        if (item != null) {
            // Removing the banner and clearing the item stops a detached view, which may be reused
            // later, from still showing the old video.
            item.removeBanner(coverView);
            coverView.clearItem();
        }
    }

    @Override
    public void onCarouselItemUpdate(final CarouselView<?> carousel, final View v, final int position) {
        updateItem((DecoratedCoverView) v, position);
    }

    @Override
    public boolean onCarouselKeyDown(final CarouselView<?> carousel, final View v, final int position,
                                     final int keyCode, final KeyEvent event) {
        // The base class gets the key first; the item only sees keys the base leaves unhandled,
        // and a key the item handles requests a carousel redraw.
        boolean result = super.onCarouselKeyDown(carousel, v, position, keyCode, event);
        if (!result) {
            final CsVideoItem item = getItem(position);
            if ((item != null) && item.handleKeyDown(carousel.getContext(), keyCode, event)) {
                carousel.requestUpdate();
                result = true;
            }
        }
        return result;
    }

    @Override
    public Rect getViewPadding(final int width, final int height) {
        // Padding is computed from the first attached carousel's context; with no carousel
        // attached the base class default is used.
        final CarouselView<?> carousel = getFirstCarousel();
        if (carousel != null) {
            return DecoratedCoverView.getViewPadding(carousel.getContext(), width, height);
        }
        return super.getViewPadding(width, height);
    }

    private void updateItem(final DecoratedCoverView videoView, final int position) {
        final CsVideoItem item = getItem(position);
        // With no item at the position the view keeps its previous content; otherwise the banner
        // is updated before the item is set on the view.
        if (item != null && videoView != null) {
            item.updateBanner(videoView);
            videoView.setItem(item, position);
        }
    }
}
