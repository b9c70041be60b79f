/*
 * Shows a paging carousel of TV items (seasons and episodes) for a details activity, with mini
 * details and viewing options kept in step with it. onActivityCreated finds the host activity, the
 * image manager and the carousel view, and createCarousel needs all of them. createCarousel builds
 * a MediaItemCarouselAdapter from a list of refs. It attaches the listeners collected earlier, the
 * mini details manager and an internal listener that records the selected position and the season
 * of the selected item. onStart and onStop pair the watchlist registration with show() and hide().
 * Subclasses map refs to carousel positions and name the metrics location.
 */
package com.amazon.tv.launcher.ui.details.tvzero;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.carousel.adapter.CarouselAdapter;
import com.amazon.tv.carousel.adapter.CarouselListener;
import com.amazon.tv.carousel.adapter.ICarouselListener;
import com.amazon.tv.carousel.adapter.ImageCarouselAdapter;
import com.amazon.tv.carousel.minidetails.MiniDetailsManager;
import com.amazon.tv.carousel.view.DecoratedCoverView;
import com.amazon.tv.carousel.view.PagingCarouselView;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.search.AddAction;
import com.amazon.tv.launcher.ui.ScreenType;
import com.amazon.tv.launcher.ui.carousel.adapter.ItemCarouselAdapter;
import com.amazon.tv.launcher.ui.carousel.adapter.MediaItemCarouselAdapter;
import com.amazon.tv.launcher.ui.list.ItemWrapper;
import com.amazon.tv.launcher.ui.list.TvDetailItemWrapper;
import com.amazon.tv.launcher.ui.list.TvItemWrapper;
import com.amazon.tv.launcher.ui.smartlist.CachedChannel;
import com.amazon.tv.launcher.ui.smartlist.SmartlistListener;
import com.amazon.tv.launcher.ui.smartlist.SmartlistManager;
import com.amazon.tv.launcher.util.DelayedCarouselItemSelectedTask;
import com.amazon.tv.launcher.util.PreloadVideoContentTask;
import com.amazon.tv.launcher.util.TvDetailItemBannerVisibilityTask;
import com.amazon.tv.launcher.util.WrapperFactoryPolicy;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.sics.ImageManager;
import com.amazon.tv.util.Utils;
import com.amazon.tv.view.DynamicMiniDetailsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base fragment class common to the TV detail list carousels.
 */
public abstract class TvZeroAbstractTvListFragment extends TvZeroFragment {

    private static final String TAG = TvZeroAbstractTvListFragment.class.getSimpleName();

    /**
     * Stays null if getActivity() returned null in onActivityCreated, and then the rest of setup
     * is skipped too.
     */
    protected TvZeroDetailsActivity mActivity;

    /**
     * Found in onActivityCreated. onShow, onHide, createCarousel and the viewing option methods
     * use it without a null check, so they need that setup to have run.
     */
    protected PagingCarouselView mTvCoverList;
    protected ImageManager mImageManager;

    /**
     * Not assigned in this class. onShow, onHide and the focus listener check it for null before
     * use.
     */
    protected MiniDetailsManager<DynamicMiniDetailsView> mMiniDetailsManager;
    /**
     * Created at most once, by the first createCarousel call where preloading is both enabled and
     * requested. Later calls keep the instance bound to the adapter it was first given.
     */
    private DelayedCarouselItemSelectedTask<PreloadVideoContentTask> mContentPreloader;
    /**
     * Ref of the season last brought into view, by selection or by an explicit jump.
     * onHiddenChanged compares against it so it does not jump to the same season twice.
     */
    private String mLastSeasonShown;
    /**
     * Shifted from mSelectedPosition on each selection event, so it lags one event behind. After
     * the first event it holds -1, the initial value of mSelectedPosition.
     */
    private int mLastSelectedPosition;
    /**
     * Listeners added before any adapter exists are kept here and attached in order to each
     * adapter that createCarousel builds.
     */
    private final ArrayList<ICarouselListener> mExternalCarouselListeners = new ArrayList<ICarouselListener>();
    /**
     * Read only when createCarousel builds the wrapper policy, so setDialogsOnShownHandler refuses
     * changes once the carousel has items.
     */
    private TvItemWrapper.DialogsOnShownHandler mDialogsOnShownHandler;
    private int mSelectedPosition = -1;
    /**
     * -1 means no request. createCarousel applies it only when no explicit selection is given and
     * the value is above 0, so a request for index 0 is never applied.
     */
    private int mPendingIndex = -1;

    /**
     * Only records the index. The carousel moves the next time createCarousel runs without a
     * selection.
     */
    public void requestIndexUpdate(int selection) {
        mPendingIndex = selection;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.tv_zero_episode_fragment,
                container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cast fails with ClassCastException if the fragment is hosted by any other activity
        // type.
        mActivity = (TvZeroDetailsActivity) getActivity();
        if (mActivity == null) {
            Log.e(TAG, "Error retrieving activity");
            return;
        }

        View view = getView();
        if (view == null) {
            Log.e(TAG, "View is null");
            return;
        }

        mImageManager = ((BuellerApplication)mActivity.getApplication()).getImageManager();

        // Set up the widgets for the new view
        mTvCoverList = (PagingCarouselView)view.findViewById(R.id.filter_carousel);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and deregistered in onStop, so watchlist callbacks arrive only while the
        // fragment is started.
        SmartlistManager.getInstance().registerSmartlistListener(SmartlistManager.GlobalList.WATCHLIST, mWatchlistListener, false);
        show();
    }

    @Override
    public void onStop() {
        super.onStop();
        SmartlistManager.getInstance().deregisterSmartlistListener(SmartlistManager.GlobalList.WATCHLIST, mWatchlistListener);
        hide();
    }

    @Override
    protected void onShow() {
        super.onShow();
        // enableSics returns early when the carousel has no adapter yet, so image loading is
        // switched on only once a carousel has been created.
        enableSics();
        mTvCoverList.onShow();
        mTvCoverList.onEnter();
        // The mini details manager is attached to the adapter only while visible, and onHide
        // removes it again.
        if (mMiniDetailsManager != null) {
            mMiniDetailsManager.setIsVisible(true);
            mMiniDetailsManager.clearMiniDetails();

            @SuppressWarnings("unchecked")
            final ItemCarouselAdapter<TvItemWrapper> adapter = (ItemCarouselAdapter<TvItemWrapper>) mTvCoverList.getAdapter();
            if (adapter != null) {
                adapter.addListener(mMiniDetailsManager);
            }
        }
    }

    @Override
    protected void onHide() {
        super.onHide();
        disableSics();
        // Images are disabled and memory trimmed before the carousel is told it is hidden.
        mTvCoverList.onHide();
        if (mMiniDetailsManager != null) {
            mMiniDetailsManager.setIsVisible(false);

            @SuppressWarnings("unchecked")
            final ItemCarouselAdapter<TvItemWrapper> adapter = (ItemCarouselAdapter<TvItemWrapper>) mTvCoverList.getAdapter();
            if (adapter != null) {
                adapter.removeListener(mMiniDetailsManager);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Can be called before onActivityCreated
        super.onHiddenChanged(hidden);
        // A view exists only after onCreateView, so an early call returns before touching the
        // carousel.
        if (getView() == null) {
            return;
        }
        if (hidden) {
            hide();
        }
        else {
            show();
            // Jumps only when the activity asks for a season other than the one last shown. A -1
            // offset means the ref is not in the carousel, so nothing moves and mLastSeasonShown
            // keeps its value.
            if (isCarouselLoaded() && mActivity.getSeasonToShow() != null &&
                    !mActivity.getSeasonToShow().getRef().equals(mLastSeasonShown)) {
                int layoutOffset = getCarouselOffset(mActivity.getSeasonToShow().getRef());
                if (layoutOffset != -1) {
                    mLastSeasonShown = mActivity.getSeasonToShow().getRef();
                    if (mActivity.jumpingToTvEpisode()) {
                        // When jumping to an episode, the selection lands one past the season's
                        // offset, e.g. offset 4 becomes 5.
                        layoutOffset++;
                    }
                    mTvCoverList.setSelection(layoutOffset);
                }
            }
        }
    }

    public void setDialogsOnShownHandler(final TvItemWrapper.DialogsOnShownHandler dialogsOnShownHandler) {
        if (isCarouselLoaded()) {
            // The handler is baked into the wrapper policy at creation time, so changing it
            // afterwards would not reach the existing wrappers.
            throw new IllegalArgumentException("Cannot set DialogsOnShownHandler after create carousel");
        }
        mDialogsOnShownHandler = dialogsOnShownHandler;
    }

    /**
     * Replaces any current adapter with one built from derefList. An explicit selection takes
     * precedence and also sets mLastSeasonShown to seasonToShow. Otherwise a pending index above 0
     * is applied once and cleared.
     */
    void createCarousel(final List<String> derefList, final String selection,
                        final String seasonToShow, final ScreenType firstItemDisplay, boolean preloadContent) {

        // Wrappers use episode images and TV detail wrappers, follow season viewing options, and
        // request viewing options one item at a time rather than batched.
        final WrapperFactoryPolicy policy = new WrapperFactoryPolicy.Builder()
            .setCallbackStyle(WrapperFactoryPolicy.CallbackStyle.FOLLOW_SEASON_VIEWING_OPTIONS)
            .setUseEpisodeImages(true)
            .setOnDialogsShownHandler(mDialogsOnShownHandler)
            .setUseTvDetailWrapper(true)
            .setBatchViewingOptions(false)
            .build();

        final MediaItemCarouselAdapter adapter = new MediaItemCarouselAdapter(mActivity, mActivity.getCurrentPageType(),
                derefList, mImageManager, null, policy, firstItemDisplay, getMetricPlaybackLocation());

        DelayedCarouselItemSelectedTask<TvDetailItemBannerVisibilityTask> t = new DelayedCarouselItemSelectedTask<TvDetailItemBannerVisibilityTask>(new TvDetailItemBannerVisibilityTask());
        t.setAdapter(adapter);

        // Focus changes go to the mini details manager. When the selected item is a
        // TvDetailItemWrapper, its subtitle is shown on gaining focus and hidden on losing it. The
        // selected view must be a DecoratedCoverView.
        mTvCoverList.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mMiniDetailsManager != null) {
                    mMiniDetailsManager.onCarouselFocusChange(hasFocus);
                }
                ItemWrapper w = (ItemWrapper) mTvCoverList.getSelectedItem();
                if (w instanceof TvDetailItemWrapper) {
                    if (hasFocus) {
                        TvDetailItemWrapper.showSubtitle((DecoratedCoverView)mTvCoverList.getSelectedView(), true);
                    } else {
                        TvDetailItemWrapper.hideSubtitle((DecoratedCoverView)mTvCoverList.getSelectedView());
                    }
                }
            }
        });

        // Set adapter and register listeners.
        mTvCoverList.setAdapter(adapter);
        // External listeners are registered before the mini details manager and the internal
        // tracker, in the order they were added.
        for (int i = 0; i < mExternalCarouselListeners.size(); i++) {
            adapter.addListener(mExternalCarouselListeners.get(i));
        }
        adapter.addListener(mMiniDetailsManager);
        // Records the selected position and the season of the selected item. A season item gives
        // its own ref, an episode gives its season ref, and any other type leaves mLastSeasonShown
        // unchanged.
        adapter.addListener(new CarouselListener() {
            @Override
            public void onCarouselItemSelected(CarouselView<?> carousel, View v, int position) {
                ImageCarouselAdapter<?, ?, ?> a = (ImageCarouselAdapter<?, ?, ?>) mTvCoverList.getAdapter();
                TvItemWrapper w = (TvItemWrapper) a.getItem(position);
                Item item = (w == null ? null : w.getItem());
                // Order matters: the old current position must be copied before it is overwritten.
                mLastSelectedPosition = mSelectedPosition;
                mSelectedPosition = position;
                if (null != item) {
                    if(w.getType().equals("com.amazon.mediabrowse.tvseason@1")){
                        mLastSeasonShown = item.getRef();
                    } else if (w.getType().equals("com.amazon.mediabrowse.tvepisode@1")){
                        mLastSeasonShown = ((TvEpisode) item).getSeasonRef();
                    }
                }

            }
        });

        if (mContentPreloader == null &&
            PreloadVideoContentTask.isPreloadEnabled() && preloadContent) {

            mContentPreloader = new DelayedCarouselItemSelectedTask<PreloadVideoContentTask>(new PreloadVideoContentTask());
            mContentPreloader.setAdapter(adapter);
        }

        if (selection != null) {
            mLastSeasonShown = seasonToShow;
            // Stored directly, without shifting into mLastSelectedPosition, since no selection
            // event has come from the adapter yet.
            mSelectedPosition = getCarouselOffset(selection);
            mTvCoverList.setSelection(mSelectedPosition);
        } else if (mPendingIndex > 0) {
            moveCarousel(mPendingIndex, false);
            mPendingIndex = -1;
        }
    }

    /**
     * jumpScroll chooses tapScroll over an immediate setSelection. Either way the carousel then
     * takes focus, so key input goes to it.
     */
    void moveCarousel(int newSelection, boolean jumpScroll) {
        if (jumpScroll) {
            mTvCoverList.tapScroll(newSelection);
        } else {
            mTvCoverList.setSelection(newSelection);
        }
        mTvCoverList.requestFocus();
    }

    /**
     * Returns the true if the carousel has an adapter with contents.
     */
    protected boolean isCarouselLoaded() {
        // Also false before onActivityCreated, because mTvCoverList is still null then.
        return mTvCoverList != null && mTvCoverList.getAdapter() != null &&
                !mTvCoverList.getAdapter().isEmpty();
    }

    protected TvDetailItemWrapper getLastSelectedItem() {
        // Looks up mLastSelectedPosition, the position selected before the latest selection event,
        // not the current one.
        return getCarouselAdapter() != null ? (TvDetailItemWrapper) getCarouselAdapter().getItem(mLastSelectedPosition) : null;
    }

    protected CarouselAdapter getCarouselAdapter() {
        // Null until createCarousel has set an adapter.
        return mTvCoverList.getAdapter();
    }

    /**
     * Must be called before trying to load any data into the carousel.
     */
    private void enableSics() {
        if (mTvCoverList == null || mTvCoverList.getAdapter() == null) {
            return;
        }
        // The sics flag change is bracketed in an image manager transaction, so it is committed as
        // one unit.
        mImageManager.startTransaction("enableSics");
        mTvCoverList.setSicsEnabled(true);
        mImageManager.commitTransaction();
    }

    /**
     * Must be called before pausing, stopping or destroying activities hosting a carousel. This
     * disables any intermediate bitmaps stored in memory for previously loading images.
     */
    private void disableSics() {
        if (mTvCoverList == null) {
            return;
        }
        mImageManager.startTransaction("disableSics");
        mTvCoverList.setSicsEnabled(false);
        mImageManager.commitTransaction();
        // Trimming follows the commit, once images are disabled, so memory held for loading images
        // can be released.
        mImageManager.trimMemory();
    }

    /**
     * Adds a carousel listener to the carousel. This can be done
     * before the carousel has been created.
     *
     * @param l The listener that would like to be informed about carousel
     *          events.
     * @return true if the listener was added and false if it was not, either
     *         because the parameter is null or because the listener has already
     *         been added.
     */
    public boolean addCarouselListener(ICarouselListener l) {
        if (l != null) {
            // The loaded adapter receives l before the duplicate check. That check applies only to
            // the stored list used by later createCarousel calls. An empty carousel gets l only
            // when the next adapter is built.
            if (isCarouselLoaded()) {
                getCarouselAdapter().addListener(l);
            }
            if (!mExternalCarouselListeners.contains(l)) {
                return mExternalCarouselListeners.add(l);
            }
        }
        return false;
    }

    /**
     * Removes a carousel listener from the carousel. This can be done
     * even if the carousel has not yet been created.
     *
     * @param l The carousel listener that should be de-registered/removed.
     * @return true if the listener was found and removed and false if it was
     *         not.
     */
    public boolean removeCarouselListener(ICarouselListener l) {
        if (isCarouselLoaded()) {
            getCarouselAdapter().removeListener(l);
        }
        // The return value reflects only the stored list, not whether the adapter held l.
        return mExternalCarouselListeners.remove(l);
    }

    /**
     *
     * @param derefList
     *     list of refs to refresh
     */
    public void refreshViewingOptions(List<String> derefList, boolean invalidateCache) {
        final Map<VideoItem, ItemWrapper> map = new HashMap<VideoItem, ItemWrapper>();

        if (invalidateCache) {
            invalidateViewingOptions(derefList);
        }
        int np = derefList.size();
        for (int i = 0; i < np; i++) {
            final String r = derefList.get(i);

            MediaItemCarouselAdapter adapter = (MediaItemCarouselAdapter) mTvCoverList.getAdapter();
            final ItemWrapper w = adapter.getItem(r);
            if (w != null) {
                final VideoItem deref = (VideoItem) w.getItem();
                // Debug logging is gated so item details are logged only when isSafeLoggable
                // allows DEBUG for this tag.
                if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "refreshing viewing options for " + deref.toString());
                }
                map.put(deref, w);
            } else {
                if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Requested update for item not found " + r);
                }
            }
        }

        if (!map.isEmpty()) {
            ((ItemCarouselAdapter)mTvCoverList.getAdapter()).requestViewingOptions(map);
        }
    }

    /**
     * For each ref found in the adapter, drops PlaybackManager's cached viewing options keyed by
     * that item's viewing options ref. Unknown refs are logged and skipped.
     */
    void invalidateViewingOptions(List<String> derefList) {
        int np = derefList.size();
        for (int i = 0; i < np; i++) {
            final String r = derefList.get(i);

            MediaItemCarouselAdapter adapter = (MediaItemCarouselAdapter) mTvCoverList.getAdapter();
            final ItemWrapper w = adapter.getItem(r);
            if (w != null) {
                final VideoItem deref = (VideoItem) w.getItem();
                if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "invalidating viewing options for " + deref.toString());
                }
                PlaybackManager.getInstance().invalidateItemViewingOptions(deref.getViewingOptionsRef());
            } else {
                if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Requested invalidate of viewing options for item not found or created yet" + r);
                }
            }
        }
    }

    /**
     * Returns the carousel position for a ref. onHiddenChanged treats -1 as not found.
     */
    protected abstract int getCarouselOffset(String seasonRef);

    protected abstract LauncherMetrics.MetricLocation getMetricPlaybackLocation();

    /**
     * Only onAddInitiated does work: it logs a click stream event with the page type, search id
     * and position, and the clicked item's click stream id. It looks the item up by position with
     * no null checks, so an adapter with an item there is required.
     */
    private SmartlistListener mWatchlistListener = new SmartlistListener() {
        @Override
        public void onAddInitiated(int position, String id) {
            final MediaItemCarouselAdapter adapter = (MediaItemCarouselAdapter) mTvCoverList.getAdapter();
            final ItemWrapper w = adapter.getItem(position);
            final Item item = w.getItem();

            AddAction.logClickStreamEvent(mActivity.getCurrentPageType(), mActivity.getSearchQid(),
                                          mActivity.getSearchPos(), item.getClickStreamId());
        }

        @Override
        public void onAddComplete(int position, String id, CachedChannel channel) {
        }

        @Override
        public void onRemoveInitiated(String id) {
        }

        @Override
        public void onRemoveComplete(String id) {
        }
    };
}
