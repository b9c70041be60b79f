/*
 * Drives the home screen's nested carousels and treats the What's Next client channel specially.
 * For that channel it builds a recent-items adapter that populates itself; every other channel
 * gets a plain media-item adapter. A selection listener records the selected recent item's id.
 * onResume captures that id, hands it to a WhatsNextCallback and re-requests the channel at mRef,
 * and when a result arrives while the fragment is active and the carousel is not in the stack, the
 * callback repopulates the carousel and asks it to keep that item selected. The callback is
 * created in onActivityCreated only when mRef is set, and hiding the fragment cancels the recent
 * adapter's pending get-started task.
 */
package com.amazon.tv.launcher.ui.carousel.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.carousel.adapter.CarouselAdapter;
import com.amazon.tv.carousel.adapter.CarouselAdapter1D;
import com.amazon.tv.carousel.adapter.CarouselListener;
import com.amazon.tv.carousel.adapter.ImageCarouselAdapter;
import com.amazon.tv.carousel.fragment.CarouselFragment1D;
import com.amazon.tv.carousel.fragment.CarouselFragment2D;
import com.amazon.tv.carousel.view.PagingCarouselView;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.ui.ScreenType;
import com.amazon.tv.launcher.ui.carousel.adapter.MediaItemCarouselAdapter;
import com.amazon.tv.launcher.ui.carousel.adapter.PreloadingItemCarouselAdapter;
import com.amazon.tv.launcher.ui.carousel.adapter.RecentItemCarouselAdapter;
import com.amazon.tv.launcher.ui.cmsmodel.CmsItemId;
import com.amazon.tv.launcher.ui.list.LauncherMiniDetailsLayoutSpecs;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.ChannelType;
import com.amazon.tv.mediabrowse.model.ChannelableObject;
import com.amazon.tv.mediabrowse.model.ClientChannel;
import com.amazon.tv.sics.ImageManager;
import com.amazon.tv.view.DynamicMiniDetailsView;

public class HomeFragment extends NestedFragment implements RecentItemCarouselAdapter.RecentItemsUpdatedListener {

    /**
     * Fixed identity of the home 1D menu, combining its string resource and the HOME_1D metric
     * location; nested media adapters use it, and getFragment1DId returns it.
     */
    static final MediaFragment1D.MediaFragment1DId sFragId = new MediaFragment1D.MediaFragment1DId() {
        @Override
        public int getFragmentId() {
            return R.string.menu_id_home_1d;
        }

        @Override
        public LauncherMetrics.MetricLocation get1DLocation() {
            return LauncherMetrics.MetricLocation.HOME_1D;
        }
    };

    /**
     * Seven mini-details layouts, one per content kind listed, returned as this same array by
     * getPreAttachedLayouts, so every caller shares it.
     */
    private static final DynamicMiniDetailsView.LayoutSpec[] sLayoutSpecs = {
            LauncherMiniDetailsLayoutSpecs.getMovieLayoutSpec(),
            LauncherMiniDetailsLayoutSpecs.getTvLayoutSpec(),
            LauncherMiniDetailsLayoutSpecs.getMusicLayoutSpec(),
            LauncherMiniDetailsLayoutSpecs.getAppLayoutSpec(),
            LauncherMiniDetailsLayoutSpecs.getGameLayoutSpec(),
            LauncherMiniDetailsLayoutSpecs.getCsVideoLayoutSpec(),
            LauncherMiniDetailsLayoutSpecs.getPhotoLayoutSpec()
    };

    private WhatsNextCallback mWhatsNextItemListCallback;
    /**
     * Last id chosen in a recent-items carousel. It stays null until a selection happens and is
     * written only by RecentItemSelectedListener.
     */
    private CmsItemId mSelectedRecentItemId = null;

    @Override
    public void onItemsUpdated(final String title) {
        // Recent-item updates are reported to the base class as a loaded list carrying the given
        // title.
        this.onListLoaded(title);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a ref there is nothing to request, so no callback is made and onResume then
        // skips the reload.
        if (mRef != null) {
            mWhatsNextItemListCallback = new WhatsNextCallback(mServiceController);
        }
    }

    @Override
    public void onResume() {
        // Capture the selected item before super.onResume(), which may change the selection.
        final CmsItemId previouslySelectedItemId = mSelectedRecentItemId;

        super.onResume();
        // A hidden fragment makes no request; the reload waits for a resume while visible.
        if (!isHidden() && mWhatsNextItemListCallback != null) {
            // The callback only exists when mRef was non-null in onActivityCreated.
            mWhatsNextItemListCallback.keepItemSelectedIfPossible(previouslySelectedItemId);
            // The id is stored on the callback before the request, so the result can reselect that
            // item.
            mServiceController.requestCacheableObject(mRef,
                    mWhatsNextItemListCallback);
        }
    }

    @Override
    public void attachNestedData(final CarouselFragment1D.NestedData data, final CarouselFragment2D parentFragment,
            final int position) {
        super.attachNestedData(data, parentFragment, position);
        // Only recent-item adapters get a selection listener, so only selections in those rows
        // update mSelectedRecentItemId.
        if (data.adapter instanceof RecentItemCarouselAdapter) {
            final RecentItemCarouselAdapter adapter = (RecentItemCarouselAdapter) data.adapter;
            final RecentItemSelectedListener listener = new RecentItemSelectedListener(adapter);
            adapter.addListener(listener);
        }
    }

    @Override
    protected boolean isContentPreloadable() {
        return true;
    }

    @Override
    public void onFragmentHide() {
        Log.i(TAG, "Hiding fragment");

        // The base hide runs first; then, if a carousel exists and holds a recent-items adapter,
        // its pending get-started population is cancelled.
        super.onFragmentHide();
        final PagingCarouselView c = (PagingCarouselView) getCarousel();
        if (c != null) {
            final ImageCarouselAdapter adapter = (ImageCarouselAdapter) c.getAdapter();
            if (adapter instanceof RecentItemCarouselAdapter) {
                ((RecentItemCarouselAdapter) adapter).cancelPopulateGetStartedTask();
            }
        }
    }

    @Override
    protected boolean showListLoadFailed() {
        // A recent-items adapter whose CMS query is still pending does not count as a failure,
        // even while it is empty.
        final boolean cmsQueryPending = getCarousel().getAdapter()
                instanceof RecentItemCarouselAdapter && RecentItemCarouselAdapter.isCmsQueryPending();
        // Because && binds tighter than ||, the pending check only qualifies the emptiness case:
        // no adapter gives true, an empty adapter gives true only when no query is pending, and a
        // non-empty adapter gives false.
        final boolean isListLoadFailed = getCarousel().getAdapter() == null ||
                getCarousel().getAdapter().isEmpty() && !cmsQueryPending;
        if (isListLoadFailed) {
            // The new exception is logged only for its stack trace, which shows the caller.
            Log.w(TAG,
                    "showListLoadFailed. Ignore this unless you also see an error message"
                    + " on screen. ES-15737", new RuntimeException());
        }
        return isListLoadFailed;
    }

    @Override
    protected CarouselAdapter1D<?> createNestedCarouselAdapter(final Activity activity, final ChannelableObject channel,
            final ImageManager imageManager) {
        final Context appContext = activity.getApplicationContext();
        final PreloadingItemCarouselAdapter nestedAdapter;
        // The type string is checked before the cast, so only client channels are cast to
        // ClientChannel; a client channel of another kind falls through to the plain adapter.
        if ("com.amazon.mediabrowse.clientchannel@1".equals(channel.getType())
                && ((ClientChannel) channel).getChannelType() == ChannelType.WHATS_NEXT) {
            // The recent adapter starts populating at once, with no item to reselect and no
            // carousel, and gets this fragment as its listener for updates.
            nestedAdapter = new RecentItemCarouselAdapter(appContext, imageManager,
                    channel, super.mClickStream2DId);
            ((RecentItemCarouselAdapter) nestedAdapter).populateGetStartedCarousel(channel, activity,
                    ScreenType.HOME_FRAGMENT, null, null, this);
        } else {
            // Other channels get a media adapter over the channel's own item refs, with no wrapper
            // policy and no screen type, and with the home 1D metric location.
            nestedAdapter = new MediaItemCarouselAdapter(appContext, channel, channel.getItemRefs(), imageManager,
                    null, null, null, sFragId.get1DLocation(), mClickStream2DId);
        }
        return nestedAdapter;
    }

    @Override
    protected MediaFragment1D.MediaFragment1DId getFragment1DId() {
        return sFragId;
    }

    @Override
    protected DynamicMiniDetailsView.LayoutSpec[] getPreAttachedLayouts() {
        return sLayoutSpecs;
    }

    /**
     * Records the identifier at each selected position so a later onResume can ask the What's Next
     * callback to keep that item selected.
     */
    private class RecentItemSelectedListener extends CarouselListener {
        private final RecentItemCarouselAdapter mRecentItemCarouselAdapter;

        public RecentItemSelectedListener(final RecentItemCarouselAdapter recentItemCarouselAdapter) {
            super();
            mRecentItemCarouselAdapter = recentItemCarouselAdapter;
        }

        @Override
        public void onCarouselItemSelected(final CarouselView<?> carouselView, final View v, final int pos) {
            if (mRecentItemCarouselAdapter != null) {
                mSelectedRecentItemId = mRecentItemCarouselAdapter.getIdentifier(pos);
            }
        }
    }

    /**
     * A callback that gets invoked upon response to the What's Next channel request.
     */
    private class WhatsNextCallback extends RedirectAwareCallback<ChannelableObject> {

        /**
         * Id to reselect on the next population. onResume sets it before each request, and it may
         * be null.
         */
        private CmsItemId mPreviouslySelectedItemId;

        public WhatsNextCallback(final ServiceController controller) {
            super(controller);
        }

        public void keepItemSelectedIfPossible(final CmsItemId selectedItemId) {
            mPreviouslySelectedItemId = selectedItemId;
        }

        private void populateCarouselAndSelectItem(final ChannelableObject channel) {
            // The carousel is looked up when the result arrives rather than held, so a missing
            // carousel or a non-recent adapter means nothing is populated.
            final PagingCarouselView carousel = (PagingCarouselView) HomeFragment.this.getCarousel();
            if (carousel != null) {
                final CarouselAdapter adapter = carousel.getAdapter();
                if (adapter instanceof RecentItemCarouselAdapter) {
                    final RecentItemCarouselAdapter recentItemCarouselAdapter =
                            (RecentItemCarouselAdapter) adapter;
                    // While the carousel is in the stack the result is not applied, and the stored
                    // id stays for the next request.
                    if (!carousel.inStack()) {
                        // Only populate the carousel while it is not in the stack.
                        recentItemCarouselAdapter.populateGetStartedCarousel(channel,
                                HomeFragment.this.getActivity(),
                                recentItemCarouselAdapter.getScreenType(), mPreviouslySelectedItemId,
                                carousel, HomeFragment.this);
                    }
                }
            }
        }

        @Override
        public void onReceiveSuccessResult(final String originalRef, final ChannelableObject resultObject) {
            // Results that arrive after the fragment stops being active are ignored.
            if (HomeFragment.this.isActive()) {
                // An empty list is only logged; population still proceeds with the empty channel.
                if (resultObject.getItemRefs().isEmpty()) {
                    Log.w(HomeFragment.this.TAG, "Got an empty response from services");
                }
                populateCarouselAndSelectItem(resultObject);
            }
        }

        @Override
        protected void onReceiveFailureResult(final MediaBrowseResultCode resultCode, final String originalRef,
                final String finalRef) {
            // Failures are only logged, so the carousel keeps its current content until a later
            // visible resume requests the channel again.
            Log.w(HomeFragment.this.TAG, "WhatsNextCallback got a failed response from services. ResultCode: "
                    + resultCode);
        }
    }

}
