package com.amazon.tv.launcher.ui.carousel.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.carousel.adapter.CarouselAdapter;
import com.amazon.tv.carousel.adapter.CarouselListener;
import com.amazon.tv.carousel.adapter.ICarouselListener;
import com.amazon.tv.carousel.adapter.PagingCarouselAdapter;
import com.amazon.tv.carousel.fragment.CarouselFragment1D;
import com.amazon.tv.carousel.fragment.CarouselFragment2D;
import com.amazon.tv.carousel.minidetails.MiniDetailsContainer;
import com.amazon.tv.carousel.minidetails.MiniDetailsManager;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.metrics.Carousel1DDwellMetrics;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.ui.list.LauncherMiniDetailsLayoutSpecs;
import com.amazon.tv.launcher.util.DelayedCarouselItemSelectedTask;
import com.amazon.tv.launcher.util.PreloadVideoContentTask;
import com.amazon.tv.util.IDataLoadedListener;
import com.amazon.tv.view.DynamicMiniDetailsView;

/**
 * This is the base class for the 1D fragment that is displayed inside of the 2D list.
 *
 * Subclasses need to implement getFragment1DId, whose id is returned by getFragmentId.  Subclasses can
 * override createMiniDetailsManager to provide dynamic mini details that are fit for their screen.  The
 * default is to give the generally applicable movie and tv mini details.
 */
public abstract class MediaFragment1D extends CarouselFragment1D implements MiniDetailsContainer.CanAttachChildrenCallback {

    private MiniDetailsContainer mMiniDetailsContainer;
    protected MiniDetailsManager<DynamicMiniDetailsView> mMiniDetailsManager;
    private IDataLoadedListener mDataLoadedListener;
    private DelayedCarouselItemSelectedTask<PreloadVideoContentTask> mContentPreloader;

    public MediaFragment1D() {
        // Title ribbon id, fragment layout and carousel id, in the order the base class takes
        // them.
        super(R.id.title_ribbon_layout, R.layout.carousel_mediabrowse_fragment, R.id.paging_carousel_id);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout may lack a mini details container. The manager is then created with a null
        // container.
        mMiniDetailsContainer = (MiniDetailsContainer) getView().findViewById(R.id.mini_details_container);
        if (mMiniDetailsContainer != null) {
            mMiniDetailsContainer.setCanAttachChildrenCallback(this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only an activity implementing IDataLoadedListener is notified. Any other activity never
        // receives primaryDataLoaded.
        if (activity instanceof IDataLoadedListener) {
            mDataLoadedListener = (IDataLoadedListener) activity;
        }
    }

    @Override
    public void onDetach() {
        if (mContentPreloader != null) {
            // The preloader is released before the base detach runs, and the listener is cleared
            // afterwards.
            mContentPreloader.release();
        }
        super.onDetach();
        mDataLoadedListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // See if we need to explicitly show the mini details for the current selection
        if (!isHidden()) {
            if (getCarousel() != null) {
                clearMiniDetails();
                getCarousel().setSelection(getCarousel().getSelectedItemPosition());
            }
        }
    }

    /**
     * This method attaches the carousel to this fragment.
     *
     * @param data holder of the carousel adapter
     * @param parent the parent carousel fragment 2d
     * @param itemIndex the index of the carousel item
     */
    @Override
    public void attachNestedData(CarouselFragment1D.NestedData data, CarouselFragment2D parent, int itemIndex) {
        CarouselAdapter adapter = data.adapter;

        if (adapter instanceof PagingCarouselAdapter) {
            PagingCarouselAdapter pagingCarouselAdapter = (PagingCarouselAdapter) adapter;
            // Page settings apply only to paging adapters and must be set before the base class
            // attaches the adapter.
            pagingCarouselAdapter.setPageSize(RemoteSettings.ITEM_CAROUSEL_PAGE_SIZE.getValue());
            pagingCarouselAdapter.setPagePrefetchCount(RemoteSettings.ITEM_CAROUSEL_PAGE_PREFETCH_COUNT.getValue());
        }

        super.attachNestedData(data, parent, itemIndex);
    }

    @Override
    public final String getFragmentId() {
        return getString(getFragment1DId().getFragmentId());
    }

    protected abstract MediaFragment1DId getFragment1DId();

    @Override
    public void onFragmentEntered() {
        super.onFragmentEntered();

        // This creates the mini details manager on first entry, before it is added as an adapter
        // listener below.
        showMiniDetails();
        CarouselAdapter adapter = getCarouselAdapter();
        if (adapter != null) {
            adapter.addListener(mMiniDetailsManager);
            adapter.addListener(mDwellMetricListener);

            // Preloading needs both the global switch and the subclass's consent through
            // isContentPreloadable.
            if (PreloadVideoContentTask.isPreloadEnabled() && isContentPreloadable()) {

                // On first entry the preloader is only created. On later entries with at least one
                // item, the current selection is re-fired through the adapter.
                boolean reentered = mContentPreloader != null;
                if (!reentered) {
                    mContentPreloader = new DelayedCarouselItemSelectedTask<>(new PreloadVideoContentTask());
                }

                // The adapter is attached on every entry. Leave, reset and detach release the
                // preloader, and this reattaches it before any selection is re-fired.
                mContentPreloader.setAdapter(adapter);

                if (reentered && adapter.getCount() > 0) {
                    CarouselView<?> carouselView = getCarousel();
                    int position = carouselView.getSelectedItemPosition();
                    View childView = carouselView.getChildView(position);

                    adapter.onCarouselItemSelected(carouselView, childView, position);
                }
            }
        }
    }

    @Override
    public void onFragmentLeave() {
        hideMiniDetails();
        CarouselAdapter adapter = getCarouselAdapter();
        if (adapter != null) {
            // Listeners are removed on leave, so mini details and dwell metrics only react while
            // the fragment is entered.
            adapter.removeListener(mMiniDetailsManager);
            adapter.removeListener(mDwellMetricListener);
            clearMiniDetails();
        }

        if (mContentPreloader != null) {
            mContentPreloader.release();
        }

        // Local teardown runs before the base class leaves.
        super.onFragmentLeave();
    }

    @Override
    public void onFragmentReset() {
        if (mContentPreloader != null) {
            mContentPreloader.release();
        }
        super.onFragmentReset();
        hideMiniDetails();
    }

    @Override
    protected void onListLoaded(String text) {
        super.onListLoaded(text);

        // notify listener that we got the carousel data set
        if (mDataLoadedListener != null) {
            // Sent after the base class has handled the loaded list.
            mDataLoadedListener.primaryDataLoaded();
        }
    }

    /**
     * This returns whether the data represented by this fragment's carousel should be made available for preloading
     * in the app cache.
     *
     * @return true if the data already stored in this carousel's adapter should be preloaded into the cache
     */
    protected abstract boolean isContentPreloadable();

    /**
     * Pairs the fragment id string resource with the metric location used for this fragment.
     */
    interface MediaFragment1DId {
        int getFragmentId();
        LauncherMetrics.MetricLocation get1DLocation();
    }

    @Override
    protected MiniDetailsManager<?> getMiniDetailsManager() {
        // Created lazily through the overridable factory. Before onActivityCreated the container
        // field is still null.
        if (mMiniDetailsManager == null) {
            mMiniDetailsManager = createMiniDetailsManager();
        }
        return mMiniDetailsManager;
    }

    protected MiniDetailsManager<DynamicMiniDetailsView> createMiniDetailsManager() {
        return MiniDetailsManager.createWithDynamicViews(
                mMiniDetailsContainer,
                getPreAttachedLayouts(),
                true,
                true);
    }

    /**
     * By default, pre-attaches two mini details views.  The first is a movie subtype, and the second is a tv
     * subtype.  Override for other combinations of types to support.
     * @return an array of DynamicMiniDetailsView.LayoutSpec that will be pre-attached.  This cannot return
     * null.
     */
    protected DynamicMiniDetailsView.LayoutSpec[] getPreAttachedLayouts() {
        return sLayoutSpecs;
    }
    /**
     * One array shared by every instance. Callers of getPreAttachedLayouts must not modify it.
     */
    private static final DynamicMiniDetailsView.LayoutSpec[] sLayoutSpecs = new DynamicMiniDetailsView.LayoutSpec[] {
            LauncherMiniDetailsLayoutSpecs.getMovieLayoutSpec(),
            LauncherMiniDetailsLayoutSpecs.getTvLayoutSpec()
    };

    /** Mini details only show if the current fragment is visible. */
    @Override
    public boolean canAttachChildren() {
        return isVisible();
    }

    /** Mini details only show if the current fragment is visible. */
    private void showMiniDetails() {
        MiniDetailsManager<?> mmm = getMiniDetailsManager();
        if (mmm != null) {
            mmm.setIsVisible(true);
        }
    }

    /** Mini details only show if the current fragment is visible. */
    protected void hideMiniDetails() {
        if (mMiniDetailsManager != null) {
            // Hiding also clears the current mini details, not just visibility.
            mMiniDetailsManager.setIsVisible(false);
            mMiniDetailsManager.clearMiniDetails();
        }
    }

    /** Removes mini details from the display. */
    protected void clearMiniDetails() {
        if (mMiniDetailsManager != null) {
            mMiniDetailsManager.clearMiniDetails();
        }
    }

    private final ICarouselListener mDwellMetricListener = new CarouselListener() {
        @Override
        public void onCarouselItemSelected(CarouselView<?> carouselView, View itemView, int position) {
            // Each new selection restarts the dwell time measurement.
            Carousel1DDwellMetrics.getInstance().resetDwellTime();
        }
    };

    private CarouselAdapter getCarouselAdapter() {
        CarouselView<?> carouselView = getCarousel();
        // Returns null when there is no carousel yet, so callers skip their listener work.
        return (carouselView != null) ? carouselView.getAdapter() : null;
    }

}
