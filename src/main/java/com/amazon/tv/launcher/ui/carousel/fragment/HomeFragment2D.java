/*
 * Builds and refreshes the rows of the two-dimensional home carousel, choosing a row and adapter
 * type from each listable item's type string: channel rows, special-offers rows and banner-ad
 * rows. Row creation, update and emptiness checks each branch on the same three type tests, so a
 * new row type must be handled in all three. The carousel starts hidden and is shown once the
 * What's Next row reports its recent items. A banner click hides the left nav and sets a flag, and
 * the next resume minimizes the nav again after a short delay. The flag survives recreation
 * through the saved-instance bundle.
 */
package com.amazon.tv.launcher.ui.carousel.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.carousel.adapter.CarouselAdapter1DMode;
import com.amazon.tv.carousel.adapter.CarouselListener;
import com.amazon.tv.carousel.adapter.TombstoneController;
import com.amazon.tv.launcher.LauncherMenuActivity;
import com.amazon.tv.launcher.MenuState;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.cms.CmsReader;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.Metrics;
import com.amazon.tv.launcher.ui.HomeActivity;
import com.amazon.tv.launcher.ui.ScreenType;
import com.amazon.tv.launcher.ui.carousel.adapter.AdvertisementCarouselAdapter;
import com.amazon.tv.launcher.ui.carousel.adapter.ItemCarouselAdapter;
import com.amazon.tv.launcher.ui.carousel.adapter.MediaItemCarouselAdapter;
import com.amazon.tv.launcher.ui.carousel.adapter.OnDemandCarouselAdapter;
import com.amazon.tv.launcher.ui.carousel.adapter.RecentItemCarouselAdapter;
import com.amazon.tv.launcher.ui.carousel.adapter.StaticImageAdAdapter;
import com.amazon.tv.launcher.ui.carousel.view.BannerAdCarouselRow2D;
import com.amazon.tv.launcher.ui.carousel.view.ChannelableObjectCarouselRow2D;
import com.amazon.tv.launcher.ui.carousel.view.MediaCarouselRow2D;
import com.amazon.tv.launcher.ui.carousel.view.SpecialOffersCarouselRow2D;
import com.amazon.tv.launcher.ui.list.adapter.ClickableCoverItemProvider;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.model.BannerAdvertisementChannel;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.ChannelType;
import com.amazon.tv.mediabrowse.model.ChannelableObject;
import com.amazon.tv.mediabrowse.model.ClientChannel;
import com.amazon.tv.mediabrowse.model.SpecialOffersChannel;
import com.amazon.tv.metrics.ClickStreamReporter;
import com.amazon.tv.sics.ImageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 2D home carousel fragment.
 */
public class HomeFragment2D extends MediaFragment2D<CacheableObject, MediaCarouselRow2D<? extends CacheableObject>> {
    /**
     * Bundle key under which the pending left-nav restore flag is saved and read back.
     */
    private static final String BUNDLE_KEY_LEFT_NAV_NEEDS_RESTORING = "leftNavNeedsRestoring";

    /**
     * Set only by a banner-ad click and cleared on resume or by skipLeftNavRestoring; while true,
     * the next onResume schedules mRestoreLeftNavRunnable.
     */
    private boolean mLeftNavNeedsRestoring = false;
    /**
     * Posted with a delay, so the activity may be gone or finishing by the time it runs; the null
     * and isFinishing checks cover that before the menu is set to MINIMIZED.
     */
    private final Runnable mRestoreLeftNavRunnable = new Runnable() {
        @Override
        public void run() {
            LauncherMenuActivity activity = getLauncherMenuActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.changeMenuState(MenuState.MINIMIZED);
            }
        }
    };

    /**
     * Holds every banner adapter made by createRow so that onDestroy can detach their refresh
     * listeners; entries are only ever added.
     */
    private List<StaticImageAdAdapter> mBannerAdvertisementAdapterList = new ArrayList<>();

    /**
     * Restores the left-nav flag from the bundle, defaulting to false on a first start or when the
     * key is absent.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getCarousel() != null) {
            Log.i(TAG, "Hiding carousel until CMS query completes");
            getCarousel().setVisibility(View.GONE);

            // Padding depends on whether the first row is a banner ad, so the listener
            // re-evaluates it whenever row 0 is added or removed.
            getCarousel().getAdapter().addListener(new PaddingSetterListener(getActivity().getResources()));
        }

        mLeftNavNeedsRestoring = (savedInstanceState != null)
                ? savedInstanceState.getBoolean(BUNDLE_KEY_LEFT_NAV_NEEDS_RESTORING, false) : false;
    }

    /**
     * Persists the flag so that a banner click followed by activity recreation still restores the
     * nav on the next resume.
     */
    @Override
    protected void onSavedInstanceState(Bundle savedState) {
        super.onSavedInstanceState(savedState);
        savedState.putBoolean(BUNDLE_KEY_LEFT_NAV_NEEDS_RESTORING, mLeftNavNeedsRestoring);
    }

    /**
     * After the superclass handles the single list, the carousel stays hidden if its adapter is
     * the recent-items adapter and its CMS query is still pending.
     */
    @Override
    protected void onSingleListLoaded() {
        Log.i(TAG, "Loaded a single list.");
        super.onSingleListLoaded();

        if (getCarousel() != null
                && getCarousel().getAdapter() instanceof RecentItemCarouselAdapter
                && RecentItemCarouselAdapter.isCmsQueryPending()) {
            Log.i(TAG, "Hiding single list carousel until CMS query completes.");
            getCarousel().setVisibility(View.GONE);
        }
    }

    /**
     * Fixed mediabrowse reference that selects the home screen's client channels.
     */
    @Override
    protected String getMediaBrowseRef() {
        return "[reftype=mb/screen,refid=home-client-channels]";
    }

    @Override
    public String getFragmentId() {
        return getString(R.string.menu_id_home_2d);
    }

    /**
     * Returns null for an unhandled item type, after logging it. When inflate is true, the row's
     * view is built at once using the carousel's current shown state; otherwise the caller creates
     * it later.
     */
    @Override
    protected MediaCarouselRow2D<? extends CacheableObject> createRow(CacheableObject listableItem,
                                                                      boolean inflate,
                                                                      int updatedPageSize,
                                                                      int updatedPagePrefetchCount) {
        MediaCarouselRow2D<? extends CacheableObject> row;
        String rowTitle = listableItem.getText();
        Log.i(TAG, "creating row for " + rowTitle);

        // we create the row according to the particular subclass of listableItem
        if (Util.isChannelableObject(listableItem)) { // create channel carousel row
            ChannelableObject channel = (ChannelableObject) listableItem;
            Log.i(TAG, "creating row for channel " + channel.getText() + ", with " + channel.getItemRefs().size() + " items.");

            ItemCarouselAdapter<?> carouselAdapter;
            // A client channel of type WHATS_NEXT gets the recent-items adapter; every other
            // channelable object falls through to the generic media item adapter.
            if ("com.amazon.mediabrowse.clientchannel@1".equals(channel.getType())
                    && (((ClientChannel)channel).getChannelType() == ChannelType.WHATS_NEXT)) {
                // The page size and prefetch count are set before populateGetStartedCarousel runs.
                // Its listener is the only place in this class that makes the carousel visible
                // again after onActivityCreated hid it.
                carouselAdapter = new RecentItemCarouselAdapter(getActivity(), getImageManager(), channel, getClickStreamId());
                carouselAdapter.setPageSize(updatedPageSize);
                carouselAdapter.setPagePrefetchCount(updatedPagePrefetchCount);

                ((RecentItemCarouselAdapter)carouselAdapter).populateGetStartedCarousel(channel, getActivity(), ScreenType.HOME_FRAGMENT, null /* view */, null, new RecentItemCarouselAdapter.RecentItemsUpdatedListener() {
                    @Override
                    public void onItemsUpdated(String reason) {
                        // make the carousel visible once the recent items arrive
                        getCarousel().setVisibility(View.VISIBLE);
                    }
                });
            } else {
                // Reads its location and fragment id from HomeFragment.sFragId, not from this
                // fragment.
                carouselAdapter = new MediaItemCarouselAdapter(getActivity(), channel, channel.getItemRefs(), getImageManager(), null, null, ScreenType.HOME_FRAGMENT_2D, HomeFragment.sFragId.get1DLocation(), updatedPageSize, updatedPagePrefetchCount, getClickStreamId());
            }
            // Every adapter made here is switched to TWO_D mode before it is attached to a row.
            carouselAdapter.setMode(CarouselAdapter1DMode.TWO_D);
            int tombstoneHeight = getResources().getDimensionPixelSize(R.dimen.tombstone_height);
            // The tombstone height is converted from the dimension resource into pixels before the
            // row is constructed.
            ChannelableObjectCarouselRow2D channelRow = new ChannelableObjectCarouselRow2D(getActivity(), carouselAdapter, channel, new TombstoneController(rowTitle), getString(HomeFragment.sFragId.getFragmentId()), tombstoneHeight);
            row = channelRow;
            if (inflate) {
                channelRow.createView(null, getCarousel().isShown());
            }
            // Channel rows and banner rows get a RowListener; special-offers rows do not.
            carouselAdapter.addListener(new RowListener(channelRow));

        } else if ("com.amazon.mediabrowse.specialofferschannel@1".equals(listableItem.getType())) { // create special offers row
            SpecialOffersChannel channel = (SpecialOffersChannel) listableItem;
            Log.i(TAG, "creating row for special offers " + channel.getText() + ", with " + channel.getAdvertisements().size() + " items.");
            // The ref marker combines this screen's click-stream id with the channel's own id.
            OnDemandCarouselAdapter<?, ?> onDemandCarouselAdapter = new AdvertisementCarouselAdapter(getActivity(), channel, getImageManager(), ClickStreamReporter.generate1DRefMarker(getClickStreamId(), channel.getCsId()));
            onDemandCarouselAdapter.setMode(CarouselAdapter1DMode.TWO_D);

            // The variable first holds a dimension resource id, then is overwritten with its pixel
            // size. The taller featured-apps height is used only when the channel ref matches this
            // exact string; any other special-offers channel gets the normal tombstone height.
            int tombstoneHeight;
            if (channel.getRef().equals("[reftype=mb/channel/specialoffers,refid=featured-apps|{\"listId\":\"channel\"}|-429246812]")) {
                tombstoneHeight = R.dimen.carousel_2d_featured_apps_height;
            } else {
                tombstoneHeight = R.dimen.tombstone_height;
            }
            tombstoneHeight = getResources().getDimensionPixelSize(tombstoneHeight);

            SpecialOffersCarouselRow2D specialOffersRow =  new SpecialOffersCarouselRow2D(getActivity(), onDemandCarouselAdapter, channel, new TombstoneController(rowTitle),tombstoneHeight);
            row = specialOffersRow;
            if (inflate) {
                specialOffersRow.createView(null, getCarousel().isShown());
            }
        } else if ("com.amazon.mediabrowse.banneradvertisementchannel@2".equals(listableItem.getType())) { // banner ad row
            BannerAdvertisementChannel channel = (BannerAdvertisementChannel) listableItem;

            Log.i(TAG, "creating row for banner ad channel " + channel.getText());

            // The click-stream ref marker is built once here and handed to BannerAdClickListener,
            // which adds the click position to it.
            String csId = ClickStreamReporter.generate1DRefMarker(getClickStreamId(), channel.getCsId());
            // always only one image.
            StaticImageAdAdapter staticImageAdAdapter = new StaticImageAdAdapter(getActivity(),
                    Collections.singletonList(channel.getPlacementName()),
                    getImageManager(),
                    1,
                    0,
                    ImageManager.UrlParams.FOR_BANNER);
            // Recorded so that onDestroy can later remove this adapter's refresh listener.
            mBannerAdvertisementAdapterList.add(staticImageAdAdapter);
            staticImageAdAdapter.setMode(CarouselAdapter1DMode.TWO_D);
            // Handles banner clicks: it hides the left nav and arms the restore flag before
            // forwarding the click.
            staticImageAdAdapter.addListener(new BannerAdClickListener(csId));

            // Banner rows always use the featured-apps height, unlike special-offers rows, which
            // choose it by ref.
            final int tombstoneHeight = getResources().getDimensionPixelSize(R.dimen.carousel_2d_featured_apps_height);
            BannerAdCarouselRow2D bannerAdCarouselRow = new BannerAdCarouselRow2D(getActivity(), staticImageAdAdapter, channel, tombstoneHeight);
            row = bannerAdCarouselRow;
            staticImageAdAdapter.addListener(new RowListener(bannerAdCarouselRow));

            if (inflate) {
                bannerAdCarouselRow.createView(null, getCarousel().isShown());
            }
        } else {
            // A null row tells the caller that no row exists for this item.
            Log.e(TAG, "Can't create row, unhandled cacheable object type: " + listableItem.getType());
            row = null;
        }

        return row;
    }

    /**
     * Uses the same type tests as createRow, so the cast on each branch assumes the row was
     * created from the same kind of item. Returns false only for an unhandled type; the What's
     * Next branch always reports true.
     */
    @Override
    protected boolean updateRow(MediaCarouselRow2D<? extends CacheableObject> row,
                                CacheableObject listableItem,
                                int updatedPageSize,
                                int updatedPagePrefetchCount) {
        boolean updatedRow;
        if (Util.isChannelableObject(listableItem)) {
            ChannelableObject channel = (ChannelableObject) listableItem;
            if ("com.amazon.mediabrowse.clientchannel@1".equals(channel.getType())
                    && (((ClientChannel)channel).getChannelType() == ChannelType.WHATS_NEXT)) {
                // A null carousel means the row's view has not been created yet, so the adapter is
                // taken from the row itself instead of from the view.
                CarouselView<?> carousel = row.getCarousel();
                if (carousel != null) { // row visible
                    RecentItemCarouselAdapter carouselAdapter = (RecentItemCarouselAdapter) carousel.getAdapter();
                    carouselAdapter.setPageSize(updatedPageSize);
                    carouselAdapter.setPagePrefetchCount(updatedPagePrefetchCount);
                    // No listener is passed on updates, so refreshing this row never changes the
                    // outer carousel's visibility.
                    carouselAdapter.populateGetStartedCarousel(channel, getActivity(), ScreenType.HOME_FRAGMENT, null /* view */, null, null);
                    updatedRow = true;
                } else { //not yet visible
                    RecentItemCarouselAdapter carouselAdapter = (RecentItemCarouselAdapter) row.getAdapter();
                    carouselAdapter.setPageSize(updatedPageSize);
                    carouselAdapter.setPagePrefetchCount(updatedPagePrefetchCount);
                    carouselAdapter.populateGetStartedCarousel(channel, getActivity(), ScreenType.HOME_FRAGMENT, null /* view */, null, null);
                    updatedRow = true;
                }
            } else {
                // Other channels delegate to the row, whose result is returned as whether the row
                // changed.
                updatedRow = ((ChannelableObjectCarouselRow2D) row).update(channel, channel.getText());
            }
        } else if ("com.amazon.mediabrowse.specialofferschannel@1".equals(listableItem.getType())) {
            SpecialOffersChannel addsChannel = (SpecialOffersChannel) listableItem;
            updatedRow = ((SpecialOffersCarouselRow2D)row).update(addsChannel,  addsChannel.getText());
        } else if ("com.amazon.mediabrowse.banneradvertisementchannel@2".equals(listableItem.getType())) {
            BannerAdvertisementChannel channel = (BannerAdvertisementChannel) listableItem;
            updatedRow = ((BannerAdCarouselRow2D)row).update(channel,  channel.getText());
        } else {
            // Such a row is left as it is and reported as not updated.
            Log.e(TAG, "Asked to update a row that is not handled by this fragment");
            updatedRow = false;
        }

        return updatedRow;
    }

    /**
     * Clearing the flag stops the next onResume from scheduling the delayed nav restore.
     */
    public void skipLeftNavRestoring() {
        mLeftNavNeedsRestoring = false;
    }

    /**
     * Detaches the refresh listener of each banner adapter made during this fragment's life, after
     * the superclass teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        int size = mBannerAdvertisementAdapterList.size();
        for (int i = 0; i < size; i++) {
            mBannerAdvertisementAdapterList.get(i).removeRefreshListener();
        }
    }

    /**
     * Resets the activity's ad refresh before the superclass entry logic runs; the cast assumes
     * the host is a HomeActivity.
     */
    @Override
    public void onFragmentEntered() {
        Log.i(TAG, "entering fragment");

        ((HomeActivity) getLauncherMenuActivity()).resetAdRefresh();
        super.onFragmentEntered();
    }

    /**
     * The flag is cleared before posting, so the restore runs at most once per banner click. The
     * 250 ms delay lets the resume settle before the nav state changes.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (mLeftNavNeedsRestoring) {
            mLeftNavNeedsRestoring = false;

            // restore the left nav after a short delay
            getMainHandler().postDelayed(mRestoreLeftNavRunnable, 250L);
        }
    }

    /**
     * Also cancels any pending load of pre-entitled apps started through CmsReader.
     */
    @Override
    public void onFragmentHide() {
        Log.i(TAG, "Hiding fragment.");
        super.onFragmentHide();
        CmsReader.cancelLoadPreEntitledAppsTask();
    }

    @Override
    protected void loadData() {
        Log.i(TAG, "loading fragment data...");
        super.loadData();
    }

    /**
     * Emptiness is judged per type: channels by their item refs, special offers by their
     * advertisement list, and banners by a null or empty placement name. Any other type counts as
     * empty, so it is not given a row.
     */
    @Override
    protected boolean isEmpty(CacheableObject listableItem) {
        boolean isEmpty = false;
        // depending on listableItem type, the check must be different
        if (Util.isChannelableObject(listableItem)) {
            isEmpty = ((ChannelableObject) listableItem).getItemRefs().isEmpty();
        } else if ("com.amazon.mediabrowse.specialofferschannel@1".equals(listableItem.getType())) {
            isEmpty = ((SpecialOffersChannel) listableItem).getAdvertisements().isEmpty();
        } else if ("com.amazon.mediabrowse.banneradvertisementchannel@2".equals(listableItem.getType())) {
            isEmpty = TextUtils.isEmpty(((BannerAdvertisementChannel) listableItem).getPlacementName());
        }
        else {
            Log.e(TAG, "isEmpty called with unhandled type:" + listableItem.getType());
            // Treating unknown types as empty keeps createRow from being asked to build a row it
            // cannot handle.
            isEmpty = true;
        }
        return isEmpty;
    }

    /**
     * Beyond the superclass handling, an empty special-offers channel is counted in metrics; other
     * types are only logged.
     */
    @Override
    protected void onListableMediabrowseItemNotPopulated(CacheableObject listableItem) {
        Log.i(TAG, "Home fragment found a non-populated listable item: " + listableItem.getRef());
        super.onListableMediabrowseItemNotPopulated(listableItem);
        if ("com.amazon.mediabrowse.specialofferschannel@1".equals(listableItem.getType())) {
            Metrics.getMetrics().recordCounterMetric(LauncherMetrics.SpecialOffers.SpecialOffersChannelEmpty);
        }
    }

    /**
     * If the first row of the HOME page carousel is a banner ad (or missing),
     * focus defaults to the next row.
     *
     * @return the default selection index
     */
    @Override
    protected int getDefaultSelectionIndex() {
        // With at least two rows and a first row that is null or a banner ad, focus starts on
        // index 1. For example, rows [banner, channel] give 1, while a lone banner row gives 0,
        // because there is no second row to move to.
        if (mCarouselAdapter.getCount() > 1) {
            MediaCarouselRow2D<?> row = (MediaCarouselRow2D<?>) mCarouselAdapter.getItem(0);
            if (row == null || row.getListableItem() instanceof BannerAdvertisementChannel) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Handles clicks on a banner ad row by calling the clicked item's own onItemClick, and falls
     * back to the default handling when the carousel, adapter, item or activity is missing.
     */
    private final class BannerAdClickListener extends CarouselListener {

        private final String adAdapterRefMarker;

        public BannerAdClickListener(String adAdapterRefMarker) {
            this.adAdapterRefMarker = adAdapterRefMarker;
        }

        @Override
        public boolean onCarouselItemClicked(CarouselView<?> carousel, View view, int position) {
            // Both the carousel and its adapter must be present before the clicked item is looked
            // up by position.
            if (carousel != null && carousel.getAdapter() != null) {
                ClickableCoverItemProvider<?> carouselItem = (ClickableCoverItemProvider<?>) carousel.getAdapter().getItem(position);
                LauncherMenuActivity activity = (LauncherMenuActivity) getActivity();
                if (carouselItem != null && activity != null) {
                    // The nav is hidden, and the flag is set so that onResume, after the user
                    // returns, schedules its restore to MINIMIZED.
                    activity.changeMenuState(MenuState.HIDDEN_WAS_MINIMIZED);
                    mLeftNavNeedsRestoring = true;
                    // The position is appended to the adapter's ref marker, so each click is
                    // attributed to the exact item.
                    carouselItem.onItemClick(carousel, ClickStreamReporter.generateRefMarker(adAdapterRefMarker, position));
                    return true;
                }
            }

            // Reached when any lookup failed, leaving the click to the base listener.
            return super.onCarouselItemClicked(carousel, view, position);
        }
    }

    /**
     * Keeps the outer carousel's start padding, selected and unselected, in step with whether its
     * first row is a banner ad. Only changes at position 0 matter.
     */
    private final class PaddingSetterListener extends CarouselListener {

        private final float mAdBannerPadding;
        private final float mAdNonBannerPadding;

        private final float mAdBannerSelectedPadding;
        private final float mAdNonBannerSelectedPadding;

        /**
         * All four paddings are read from resources once, when the listener is created, and reused
         * on every add or remove.
         */
        public PaddingSetterListener(Resources res) {
            mAdBannerPadding = res.getDimensionPixelSize(R.dimen.carousel_2d_top_padding_ad_first);
            mAdNonBannerPadding = res.getDimensionPixelSize(R.dimen.carousel_2d_top_padding_unselected);
            mAdBannerSelectedPadding = res.getDimensionPixelSize(R.dimen.carousel_2d_top_padding_selected_ad_first);
            mAdNonBannerSelectedPadding = res.getDimensionPixelSize(R.dimen.carousel_2d_top_padding_selected);
        }

        @Override
        public void onCarouselItemAdded(int position) {
            super.onCarouselItemAdded(position);
            final CarouselView<?> carousel = getCarousel();

            // A new first row decides the padding: banner values when its item type is the
            // banner-ad channel, otherwise the regular values.
            if (position == 0) {
                MediaCarouselRow2D<?> row = (MediaCarouselRow2D<?>) carousel.getAdapter().getItem(position);
                if ("com.amazon.mediabrowse.banneradvertisementchannel@2".equals(row.getListableItem().getType())) {
                    carousel.setUnselectedFlexPaddingStart(mAdBannerPadding);
                    carousel.setSelectedFlexPaddingStart(mAdBannerSelectedPadding);
                } else {
                    carousel.setUnselectedFlexPaddingStart(mAdNonBannerPadding);
                    carousel.setSelectedFlexPaddingStart(mAdNonBannerSelectedPadding);
                }
            }
        }

        @Override
        public void onCarouselItemRemoved(int position) {
            super.onCarouselItemRemoved(position);
            final CarouselView<?> carousel = getCarousel();

            if (position == 0) {
                // After a removal at 0, the row now at index 0 is checked. If no row is left, the
                // null check falls through to the non-banner padding.
                MediaCarouselRow2D<?> row = (MediaCarouselRow2D<?>) carousel.getAdapter().getItem(position);
                if (row != null
                        && "com.amazon.mediabrowse.banneradvertisementchannel@2".equals(row.getListableItem().getType())) {
                    carousel.setUnselectedFlexPaddingStart(mAdBannerPadding);
                    carousel.setSelectedFlexPaddingStart(mAdBannerSelectedPadding);
                } else {
                    carousel.setUnselectedFlexPaddingStart(mAdNonBannerPadding);
                    carousel.setSelectedFlexPaddingStart(mAdNonBannerSelectedPadding);
                }
            }
        }
    }
}
