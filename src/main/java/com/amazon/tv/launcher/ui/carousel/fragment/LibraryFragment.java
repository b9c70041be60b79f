/*
 * Shows the video library as a one-dimensional carousel filled by a two-stage fetch from the
 * media-browse service. onActivityCreated takes the shared ServiceController from the application
 * and builds both callbacks, and loadServiceData relies on them. loadServiceData requests the
 * library screen; the screen callback then requests that screen's channel, and the channel
 * callback fills the carousel. The load start, success and failure hooks switch the carousel
 * container's visibility. onFragmentHide detaches both callbacks.
 */
package com.amazon.tv.launcher.ui.carousel.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.tv.carousel.adapter.CarouselAdapter;
import com.amazon.tv.carousel.adapter.CarouselAdapter1DMode;
import com.amazon.tv.carousel.view.PagingCarouselView;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.ui.ScreenType;
import com.amazon.tv.launcher.ui.carousel.adapter.MediaItemCarouselAdapter;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.launcher.util.WrapperFactoryPolicy;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.BaseCallback;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.ChannelableObject;
import com.amazon.tv.mediabrowse.model.SingleChannelScreen;
import com.amazon.tv.util.Utils;

public class LibraryFragment extends ChannelMenuFragment {

    /**
     * Shared identity: getFragment1DId returns it to the base class, and refreshCarousel passes
     * its metrics location to the adapter it creates.
     */
    private static final MediaFragment1D.MediaFragment1DId sFragId = new MediaFragment1D.MediaFragment1DId() {
        @Override
        public int getFragmentId() {
            return R.string.menu_id_library;
        }
        @Override
        public LauncherMetrics.MetricLocation get1DLocation() {
            return LauncherMetrics.MetricLocation.VIDEO_LIBRARY;
        }
    };

    private static final String TAG = LibraryFragment.class.getSimpleName();
    private BaseCallback<ChannelableObject> mItemListCallback;
    private BaseCallback<SingleChannelScreen> mScreenCallback;
    /**
     * Fixed reference of the library screen. It is the first request of the two-stage load, and
     * both log messages quote it.
     */
    private final String mRequestedScreen;
    private ServiceController mServiceController;
    /**
     * The paging carousel view. It is shown while loading and after success, and hidden after a
     * failed load.
     */
    private View mContentContainer;

    public LibraryFragment() {
        super();
        mRequestedScreen = "[reftype=mb/screen,refid=library]";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both callbacks and every request go through this controller. It is only assigned here,
        // so loadServiceData must not run before this method.
        mServiceController = ((BuellerApplication) getActivity().getApplication()).getServiceController();
        createCallbacks(mServiceController);
        mContentContainer = getView().findViewById(R.id.paging_carousel_id);
        // Title and subtext, both read from resources, passed on for the empty-library case.
        setEmptyContainerText(
                getView().getResources().getString(R.string.empty_videolibrary_text),
                getView().getResources().getString(R.string.empty_videolibrary_subtext));
    }

    @Override
    protected boolean isContentPreloadable() {
        // Returning true lets MediaFragment1D.onFragmentEntered attach a content preloader, but
        // only when PreloadVideoContentTask.isPreloadEnabled() also holds.
        return true;
    }

    protected void refreshCarousel(ChannelableObject channel) {
        PagingCarouselView carousel = (PagingCarouselView) getCarousel();
        CarouselAdapter adapter = carousel.getAdapter();
        // An existing adapter is reused by swapping in the new item refs; replaceList reports
        // whether anything changed, and that result only affects the log line. Without an adapter,
        // this is the first load, so the carousel is styled and a new adapter is built.
        if (adapter != null) {
            boolean isUpdated = ((MediaItemCarouselAdapter) adapter).replaceList(channel.getItemRefs());
            if (Utils.isSafeLoggable(TAG, Log.VERBOSE)) {
                Log.v(TAG, "refreshCarousel: carousel updated" + (isUpdated ? " with changes" : ""));
            }
        } else {
            Util.applyItemCarouselStyle(carousel);

            // The adapter is built so that viewing-options updates do not invoke its callback.
            WrapperFactoryPolicy wrapperFactoryPolicy = new WrapperFactoryPolicy.Builder()
                    .setInvokeCallbackForViewingOptionsUpdates(false)
                    .build();

            adapter = new MediaItemCarouselAdapter(getActivity(), getClickStreamId(), channel.getItemRefs(),
                    getImageManager(), null, wrapperFactoryPolicy, ScreenType.LIBRARY_FRAGMENT, sFragId.get1DLocation());
            ((MediaItemCarouselAdapter) adapter).setMode(CarouselAdapter1DMode.ONE_D);
            carousel.setAdapter(adapter);

            if (Utils.isSafeLoggable(TAG, Log.VERBOSE)) {
                Log.v(TAG, "refreshCarousel: carousel created");
            }
        }

        // Both branches end here, so the container becomes visible and, through MediaFragment1D,
        // the activity's data-loaded listener is notified.
        onListLoaded(channel.getText());
    }

    @Override
    protected void onListLoaded(String text) {
        mContentContainer.setVisibility(View.VISIBLE);
        super.onListLoaded(text);
    }

    @Override
    protected void onListLoadFailed() {
        mContentContainer.setVisibility(View.GONE);
        super.onListLoadFailed();
    }

    @Override
    protected void onListLoadStarted() {
        mContentContainer.setVisibility(View.VISIBLE);
        super.onListLoadStarted();
    }

    @Override
    protected void loadServiceData() {
        // Callbacks left from a previous load are removed before the chain restarts at the screen
        // request.
        mServiceController.removeCallback(mScreenCallback);
        mServiceController.removeCallback(mItemListCallback);
        if (Utils.isSafeLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, "loadData: need to fetch screen " + mRequestedScreen);
        }
        onListLoadStarted();
        // fetch the library screen
        mServiceController.requestCacheableObject(mRequestedScreen, mScreenCallback);
    }

    private void createCallbacks(final ServiceController serviceController) {
        // Stage one: the screen result supplies the click-stream id and the reference of the
        // channel to fetch next.
        mScreenCallback = new RedirectAwareCallback<SingleChannelScreen>(serviceController) {
            @Override
            protected void onReceiveSuccessResult(String originalScreenId, SingleChannelScreen screen) {
                setClickStreamId(screen.getClickStreamId());
                // Stage two is requested only after the screen arrives, because the channel
                // reference comes from the screen.
                mServiceController.requestCacheableObject(screen.getChannelRef(), mItemListCallback);
                onDataReceived();
            }
            @Override
            public boolean onReceiveExpiredItemFromCache(SingleChannelScreen screen) {
                if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "onReceiveExpiredItemFromCache(SingleChannelScreen) " + screen);
                }
                // An expired cached screen is handled exactly like a fresh result, using the
                // screen's own reference as the original id.
                onReceiveSuccessResult(screen.getRef(), screen);
                return true;
            }
            @Override
            public void onReceiveFailureResult(MediaBrowseResultCode resultCode, String originalScreenId, String finalScreenId) {
                // Failure at either stage hides the carousel container through onListLoadFailed.
                onListLoadFailed();
                Log.e(TAG, "Screen with id: " + originalScreenId.toString() + " failed to download. resultCode=" + resultCode);
            }
        };

        mItemListCallback = new RedirectAwareCallback<ChannelableObject>(serviceController) {
            @Override
            protected void onReceiveSuccessResult(String originalRef, ChannelableObject channel) {
                // A received channel either refreshes the existing adapter or creates the first
                // one.
                refreshCarousel(channel);
                onDataReceived();
            }
            @Override
            public boolean onReceiveExpiredItemFromCache(ChannelableObject channel) {
                if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "onReceiveExpiredItemFromCache(Channel) " + channel);
                }
                // An expired cached channel is used as a normal result, so stale items still fill
                // the carousel.
                onReceiveSuccessResult(channel.getRef(), channel);
                return true;
            }
            @Override
            public void onReceiveFailureResult(MediaBrowseResultCode resultCode, String originalRef, String finalRef) {
                onListLoadFailed();
                Log.e(TAG, "Itemlist with id: " + originalRef.toString() + " failed to download. resultCode=" + resultCode);
            }
        };
    }

    @Override
    protected MediaFragment1D.MediaFragment1DId getFragment1DId() {
        return sFragId;
    }

    @Override
    public void onFragmentHide() {
        super.onFragmentHide();
        // The controller is only set in onActivityCreated, so this null check covers a hide that
        // happens before that method runs.
        if (mServiceController != null) {
            mServiceController.removeCallback(mScreenCallback);
            mServiceController.removeCallback(mItemListCallback);
        }
    }

}
