/*
 * Loads the watchlist from the shared smartlist manager and shows it in a one-dimensional paging
 * carousel, switching the content container between shown, hidden and removed as loading starts,
 * succeeds, fails or empties. loadServiceData shows a cached channel at once, or marks loading as
 * started and waits for the global callback, whose success path updates the click-stream id and
 * then calls refreshCarousel. The adapter is built once, with the emptied callback attached, and
 * later refreshes only replace its list. mHasDataLoaded, set after the first refresh, gates the
 * emptied callback, and entry and focus are refused while the carousel has no items and no failure
 * message is shown.
 */
package com.amazon.tv.launcher.ui.carousel.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.amazon.tv.carousel.adapter.CarouselAdapter;
import com.amazon.tv.carousel.adapter.CarouselAdapter1DMode;
import com.amazon.tv.carousel.view.PagingCarouselView;
import com.amazon.tv.launcher.MenuState;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.ui.carousel.adapter.MediaItemCarouselAdapter;
import com.amazon.tv.launcher.ui.carousel.adapter.SmartlistCarouselAdapter;
import com.amazon.tv.launcher.ui.smartlist.CachedChannel;
import com.amazon.tv.launcher.ui.smartlist.GlobalSmartlistCallback;
import com.amazon.tv.launcher.ui.smartlist.SmartlistManager;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.launcher.util.WrapperFactoryPolicy;
import com.amazon.tv.mediabrowse.model.SmartlistIdentifier;
import com.amazon.tv.util.ObjectCallback;

/**
 * This class loads and displays the watchlist provided by the SmartlistManager.
 */
public class WatchlistFragment extends ChannelMenuFragment {
    /**
     * Identifies the fragment to the 1D menu code by a fixed string-resource id and the WATCHLIST
     * metric location; refreshCarousel also hands that location to the adapter it builds.
     */
    private static final MediaFragment1D.MediaFragment1DId sFragId = new MediaFragment1D.MediaFragment1DId() {
        @Override
        public int getFragmentId() {
            return R.string.menu_id_watchlist;
        }

        @Override
        public LauncherMetrics.MetricLocation get1DLocation() {
            return LauncherMetrics.MetricLocation.WATCHLIST;
        }
    };

    /**
     * The callback executed by the SmartlistManager when the watchlist has been loaded. If
     * loading fails then the content container is hidden.
     */
    private final GlobalSmartlistCallback mGlobalSmartlistCallback = new GlobalSmartlistCallback() {
        @Override
        public void onSuccess(final CachedChannel channel, final SmartlistIdentifier smartlistIdentifier) {
            // When isFinishing reports true the result is dropped, so no view is touched after the
            // fragment has begun to finish.
            if (!isFinishing()) {
                // Update the ClickStream Id.
                setClickStreamId(SmartlistManager.getInstance().getClickStreamId(SmartlistManager.GlobalList.WATCHLIST));
                refreshCarousel(channel);
                onDataReceived();
            }
        }

        @Override
        public void onFailure(final String localizedTitle, final SmartlistIdentifier smartlistIdentifier) {
            if (!isFinishing()) {
                // The container is removed from layout before the base class handles the failure;
                // the error is logged only when the failure carries an identifier.
                onListLoadFailed();
                if (smartlistIdentifier != null) {
                    Log.e(TAG, "Itemlist failed to download");
                }
            }
        }
    };

    /**
     * Handed to the adapter as its emptied callback. It acts only after data has loaded once and
     * an empty container exists: it shows the empty message, hides the carousel, and leaves for
     * the expanded menu.
     */
    private final ObjectCallback<Void> mWatchlistEmptiedCallback = new ObjectCallback<Void>() {
        @Override
        public void onCallback(Void object) {
            if (!isFinishing()) {
                if (mHasDataLoaded) {
                    if (getEmptyContainer() != null) {
                        setEmptyContainerVisibility(View.VISIBLE);
                        mContentContainer.setVisibility(View.INVISIBLE);
                        // The same cleanup, leave and EXPANDED sequence as onFragmentEntered uses
                        // when it refuses entry.
                        cleanup();
                        onFragmentLeave();
                        getLauncherMenuActivity().changeMenuState(MenuState.EXPANDED);
                    }
                }
            }
        }
    };

    /**
     * Looked up in onActivityCreated; every load-state hook sets its visibility, so those hooks
     * need that call to have run first.
     */
    private View mContentContainer;
    /**
     * False until refreshCarousel has finished once, so an emptied callback arriving earlier does
     * nothing.
     */
    private boolean mHasDataLoaded;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContentContainer = getView().findViewById(R.id.paging_carousel_id);

        setEmptyContainerText(
                getView().getResources().getString(R.string.empty_watchlist_text),
                getView().getResources().getString(R.string.empty_watchlist_subtext));
    }

    /**
     * On the first call there is no adapter, so the carousel is styled and a
     * SmartlistCarouselAdapter in ONE_D mode is set; later calls cast the existing adapter and
     * replace its item list with the channel's refs.
     */
    protected void refreshCarousel(final CachedChannel channel) {
        PagingCarouselView carousel = (PagingCarouselView) getCarousel();
        CarouselAdapter wlAdapter = carousel.getAdapter();
        if (wlAdapter != null) {
            ((MediaItemCarouselAdapter)wlAdapter).replaceList(channel.getRefs());
        } else {
            Util.applyItemCarouselStyle(carousel);
            // Viewing options updates don't invoke the callback for the watchlist.
            WrapperFactoryPolicy factoryPolicy = new WrapperFactoryPolicy.Builder()
                                             .setInvokeCallbackForViewingOptionsUpdates(false)
                                             .build();

            // The click-stream id passed here is the one current at creation; later refreshes do
            // not rebuild the adapter.
            wlAdapter = new SmartlistCarouselAdapter(getActivity(), channel.getRefs(),
                                             getImageManager(), SmartlistManager.GlobalList.WATCHLIST,
                                             mWatchlistEmptiedCallback, factoryPolicy, sFragId.get1DLocation(), getClickStreamId());
            ((SmartlistCarouselAdapter)wlAdapter).setMode(CarouselAdapter1DMode.ONE_D);
            carousel.setAdapter(wlAdapter);
        }

        // Runs after the adapter is set or refilled, so the item-count check in onListLoaded sees
        // the new list.
        onListLoaded(channel.getTitle());
        mHasDataLoaded = true;
    }

    @Override
    protected void onListLoaded(final String title) {
        // Made visible before the base call, then hidden again if there is no carousel, no adapter
        // or zero items.
        mContentContainer.setVisibility(View.VISIBLE);
        super.onListLoaded(title);
        //Empty Watchlist, then we leave the carousel invisible to show just the title.
        if (getCarousel() == null || getCarousel().getAdapter() == null || getCarousel().getAdapter().getCount() == 0) {
            mContentContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onListLoadFailed() {
        // GONE removes the container from layout on failure, whereas an empty list uses INVISIBLE
        // and keeps its space.
        mContentContainer.setVisibility(View.GONE);
        super.onListLoadFailed();
    }

    @Override
    protected void onListLoadStarted() {
        mContentContainer.setVisibility(View.VISIBLE);
        super.onListLoadStarted();
    }

    @Override
    protected MediaFragment1D.MediaFragment1DId getFragment1DId(){
        return sFragId;
    }

    @Override
    public void loadServiceData() {
        // A non-null cached channel is drawn immediately; with null, the loading state is shown
        // and the result comes through mGlobalSmartlistCallback.
        final CachedChannel cachedChannel = SmartlistManager.getInstance().getSmartlist(
                SmartlistManager.GlobalList.WATCHLIST, mGlobalSmartlistCallback);
        if (cachedChannel != null) {
            refreshCarousel(cachedChannel);
        } else {
            onListLoadStarted();
        }
    }

    @Override
    public void onFragmentEntered() {
        // Only enter when the carousel has items, or when the load failure message is shown.
        if ((getCarousel() != null && getCarousel().getAdapter() != null && getCarousel().getAdapter().getCount() > 0) || showListLoadFailed()) {
            super.onFragmentEntered();
        } else {
            // The sound is skipped when no audio manager is available, but the fragment still
            // leaves.
            if (getAudioManager() != null) {
                getAudioManager().playErrorSound();
            }
            // Leave the fragment and return to the expanded menu.
            cleanup();
            onFragmentLeave();
            getLauncherMenuActivity().changeMenuState(MenuState.EXPANDED);
        }
    }

    @Override
    public void requestFocus() {
        // Only take focus when the carousel has items, or when the load failure message is shown.
        if ((getCarousel() != null && getCarousel().getAdapter() != null && getCarousel().getAdapter().getCount() > 0) || showListLoadFailed()) {
            super.requestFocus();
        }
    }

    @Override
    protected boolean isContentPreloadable() {
        return true;
    }
}
