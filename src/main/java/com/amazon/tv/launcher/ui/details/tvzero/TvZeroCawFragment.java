/*
 * Shows one carousel of media items for a channel ref. It fetches that channel through the service
 * controller and installs a fresh adapter when the result arrives. setCawRef records a new ref,
 * marks the data dirty, drops the old adapter and calls loadScreenData, which keeps at most one
 * outstanding request in mItemListCallback. onStart loads and shows; onStop cancels the request
 * and flags a reload if no list had arrived. onShow, onHide and the success callback move the
 * mini-details manager and the dwell listener onto whichever adapter is current, and mPendingIndex
 * holds a position until items exist.
 */
package com.amazon.tv.launcher.ui.details.tvzero;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.carousel.adapter.CarouselListener;
import com.amazon.tv.carousel.adapter.ICarouselListener;
import com.amazon.tv.carousel.minidetails.MiniDetailsContainer;
import com.amazon.tv.carousel.minidetails.MiniDetailsManager;
import com.amazon.tv.carousel.view.PagingCarouselView;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.metrics.Carousel1DDwellMetrics;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.ui.carousel.adapter.ItemCarouselAdapter;
import com.amazon.tv.launcher.ui.carousel.adapter.MediaItemCarouselAdapter;
import com.amazon.tv.launcher.ui.list.LauncherMiniDetailsLayoutSpecs;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.ChannelableObject;
import com.amazon.tv.sics.ImageManager;
import com.amazon.tv.util.ServiceRequestPriority;
import com.amazon.tv.util.Utils;
import com.amazon.tv.view.DynamicMiniDetailsView;

import java.util.List;

/**
 * Fragment to show a CAW on the ID screen
 */
public class TvZeroCawFragment extends TvZeroFragment {

    private static final String TAG = TvZeroCawFragment.class.getSimpleName();

    /**
     * A single layout spec, handed to the mini-details manager when the activity is created.
     */
    private static final DynamicMiniDetailsView.LayoutSpec[] sLayoutSpecs = {
        LauncherMiniDetailsLayoutSpecs.getTvDetailsCawLayoutSpec()
    };

    /** The CAW channel list to display */
    private PagingCarouselView mCawList;

    /** Message to display when there is no CAW list to show */
    private TextView mNoItemsView;

    /** Current CAW or null if no CAW list should show */
    private String mCawListRef;

    /** Service controller for getting CAWs */
    private ServiceController mController;

    /** Image manager for creating adapters */
    private ImageManager mImageManager;

    /** Callback for loading CAW channel items */
    private CawChannelCallback mItemListCallback;

    /** Manager for mini details view */
    private MiniDetailsManager<DynamicMiniDetailsView> mMiniDetailsManager;

    /** Resets the dwell time whenever a CAW item is selected */
    private final ICarouselListener mDwellMetricListener = new CarouselListener() {
        @Override
        public void onCarouselItemSelected(CarouselView<?> parent, View view, int position) {
            // Each new selection restarts dwell timing, so the measured dwell covers only the item
            // now selected.
            Carousel1DDwellMetrics.getInstance().resetDwellTime();
        }
    };

    /** True if new data needs to be loaded, false if we are up to date */
    private boolean mIsDataDirty;

    /** True if we have stopped, false otherwise */
    private boolean mIsStopped;

    /** Index to move the carousel to once the items have loaded, or -1 for none */
    private int mPendingIndex;

    /**
     * Starting dirty lets the first loadScreenData that finds a controller and a ref issue the
     * request.
     */
    public TvZeroCawFragment() {
        mIsDataDirty = true;
        mIsStopped = false;
        mPendingIndex = -1;
    }

    /**
     * @param index the index to be used for positioning the CAW
     */
    public void requestIndexUpdate(int index) {
        // Only stored here; the success callback reads it after installing the next adapter, so it
        // takes effect on the next list that arrives.
        mPendingIndex = index;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        return inflater.inflate(R.layout.tv_zero_id_list_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Each early return leaves mController unset, which makes loadScreenData do nothing.
        Activity activity = getActivity();
        if (activity == null) {
            Log.e(TAG, "activity is null");
            return;
        }

        BuellerApplication app = (BuellerApplication) activity.getApplication();
        if (app == null) {
            Log.e(TAG, "application is null");
            return;
        }

        View view = getView();
        if (view == null) {
            Log.e(TAG, "view is null");
            return;
        }

        mController = app.getServiceController();
        mImageManager = app.getImageManager();
        mCawList = (PagingCarouselView) view.findViewById(R.id.filter_carousel);
        mNoItemsView = (TextView) view.findViewById(R.id.no_data);

        // With a non-null ref that was set before the views existed, this call changes nothing,
        // and mIsDataDirty stays true so onStart makes the request. With a null ref it shows the
        // no-items message.
        setCawRef(mCawListRef);

        MiniDetailsContainer container =
                (MiniDetailsContainer) getView().findViewById(R.id.mini_details_container);
        mMiniDetailsManager = MiniDetailsManager.createWithDynamicViews(container,
                getLayoutSpecs(), true, true);

        mMiniDetailsManager.setStyle("tvDetailsCaw");

        mCawList.onShow();
    }

    /**
     * Returns the shared static array itself rather than a copy.
     */
    private DynamicMiniDetailsView.LayoutSpec[] getLayoutSpecs() {
        return sLayoutSpecs;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Cleared before loading so the callback does not discard the result as arriving after a
        // stop.
        mIsStopped = false;
        loadScreenData();
        show();
    }

    @Override
    protected void onHide() {
        super.onHide();
        mCawList.onHide();
        mCawList.onLeave();
        // The listeners are only attached when the manager exists, so removal follows the same
        // check.
        if (mMiniDetailsManager != null) {
            mMiniDetailsManager.setIsVisible(false);
            ItemCarouselAdapter<?> adapter = (ItemCarouselAdapter<?>) mCawList.getAdapter();
            if (adapter != null) {
                adapter.removeListener(mMiniDetailsManager);
                adapter.removeListener(mDwellMetricListener);
            }
        }
    }

    @Override
    protected void onShow() {
        super.onShow();
        mCawList.onEnter();
        mCawList.onShow();
        Carousel1DDwellMetrics.getInstance().resetDwellTime();
        if (mMiniDetailsManager != null) {
            mMiniDetailsManager.setIsVisible(true);
            // Drops details left over from before the hide so stale text is not shown.
            mMiniDetailsManager.clearMiniDetails();
            ItemCarouselAdapter<?> adapter = (ItemCarouselAdapter<?>) mCawList.getAdapter();
            if (adapter != null) {
                adapter.addListener(mMiniDetailsManager);
                adapter.addListener(mDwellMetricListener);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mIsStopped = true;
        // A request cancelled before its list arrived is sent again by the next load.
        if (mItemListCallback != null && mCawList != null && mCawList.getAdapter() == null) {
            mIsDataDirty = true;
        }
        // Must run after the dirty check above, which relies on mItemListCallback still being set.
        cancelExistingChannelCallback();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        handleShowHide(hidden);
    }

    /**
     * Nothing happens without a view; when shown again, data is reloaded only if marked dirty.
     */
    private void handleShowHide(boolean hidden) {
        if (getView() != null) {
            if (hidden) {
                hide();
            } else {
                show();
                if (mIsDataDirty) {
                    loadScreenData();
                }
            }
        }
    }

    /**
     * Entering and showing the carousel first makes it active; animated moves scroll to the
     * offset, otherwise the selection jumps straight there.
     */
    void moveCarousel(int newOffset, boolean animated) {
        mCawList.onEnter();
        mCawList.onShow();
        if (animated) {
            mCawList.tapScroll(newOffset);
        } else {
            mCawList.setSelection(newOffset);
        }
        mCawList.requestFocus();
        mCawList.requestUpdate();
    }

    /**
     * The ref is applied when it changes, for example "A" to "B" or "A" to null, or when both old
     * and new are null; "A" to "A" does nothing. The both-null case is how an empty result ends up
     * showing the no-items message.
     */
    void setCawRef(String newCawRef) {
        boolean cawListRefChanged;
        if (mCawListRef == null) {
            cawListRefChanged = newCawRef != null;
        } else {
            cawListRefChanged = !mCawListRef.equals(newCawRef);
        }
        if (cawListRefChanged || (mCawListRef == null && newCawRef == null)) {
            mCawListRef = newCawRef;
            mIsDataDirty = true;
            // Clearing the adapter hides the old items during the new load and makes onStop treat
            // the new request as not yet answered.
            if (mCawList != null && mCawList.getAdapter() != null) {
                ((AdapterView) mCawList).setAdapter((Adapter) null);
            }
            loadScreenData();

            if (mNoItemsView != null) {
                mNoItemsView.setVisibility(mCawListRef == null ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Remembers the ref it was created for, so loadScreenData can tell whether the request in
     * flight already covers the current ref.
     */
    private class CawChannelCallback extends RedirectAwareCallback<ChannelableObject> {

        private final String mCawChannelRef;

        public CawChannelCallback(ServiceController controller, String cawChannelRef) {
            super(controller);
            mCawChannelRef = cawChannelRef;
        }

        public String getCawChannelRef() {
            return mCawChannelRef;
        }

        @Override
        protected void onReceiveSuccessResult(String reqId, ChannelableObject cawChannel) {
            // Results after a stop or detach are dropped; onStop has already marked the data dirty
            // so the next onStart requests again.
            if (!isAlive() || mIsStopped || mCawList == null) {
                if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Receive callback after stop");
                }
                return;
            }

            final List<String> itemRefs = cawChannel.getItemRefs();
            TvZeroDetailsActivity activity = (TvZeroDetailsActivity) getActivity();
            if (itemRefs.isEmpty()) {
                if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Received empty CAW list");
                }
                // Clearing the ref also cancels this callback through loadScreenData, hides the
                // carousel and shows the no-items message.
                setCawRef(null);
            } else {
                MediaItemCarouselAdapter adapter = new MediaItemCarouselAdapter(activity,
                        activity.getCurrentPageType(), itemRefs, mImageManager, null, null, null,
                        LauncherMetrics.MetricLocation.TV_DETAIL_CAW);
                // The old adapter's listeners are removed before the swap so events from its items
                // no longer reach the manager or reset dwell time.
                if (mCawList.getAdapter() != null) {
                    // Detach the listeners from the adapter being replaced
                    ItemCarouselAdapter<?> oldAdapter = (ItemCarouselAdapter<?>) mCawList.getAdapter();
                    oldAdapter.removeListener(mMiniDetailsManager);
                    oldAdapter.removeListener(mDwellMetricListener);
                }
                ((AdapterView) mCawList).setAdapter((Adapter) adapter);
                // Attached right after the swap so the first selection in the new list is already
                // reported.
                adapter.addListener(mDwellMetricListener);
                adapter.addListener(mMiniDetailsManager);
                Carousel1DDwellMetrics.getInstance().resetDwellTime();
                // Index 0 needs no move but still takes focus. A positive index moves without
                // animation. Either way the index is then cleared.
                if (mPendingIndex >= 0) {
                    if (mPendingIndex > 0) {
                        moveCarousel(mPendingIndex, false);
                    }
                    // Now we've populated the column, we can forget about
                    // trying to populate at mPendingIndex.
                    mPendingIndex = -1;
                    mCawList.requestFocus();
                    mCawList.requestUpdate();
                }
                // Set on every successful load, replacing any earlier listener; it forwards
                // carousel focus to the mini-details manager.
                mCawList.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (mMiniDetailsManager != null) {
                            mMiniDetailsManager.onCarouselFocusChange(hasFocus);
                        }
                    }
                });
            }

        }

        @Override
        protected void onReceiveFailureResult(MediaBrowseResultCode resultCode, String requestId,
                String ref) {
            // The callback field is not cleared here, so a later load for the same ref sees a
            // request as still pending.
            Log.w(TAG, "Mediabrowse channel preloading failed: " +
                    resultCode.getCodeName() + " id:" + requestId);
            if (isAlive()) {
                mCawList.setVisibility(View.GONE);
                mNoItemsView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * If we're still attached to an activity that is not finishing.
     *
     * @return true if alive, false otherwise
     */
    protected boolean isAlive() {
        // Used by both callback paths to ignore results once the fragment has left its activity.
        return !isDetached() && getActivity() != null && !getActivity().isFinishing();
    }

    /**
     * Load data for the screen if necessary. All necessary checks will be performed within.
     */
    private void loadScreenData(){
        // Example: with ref "A" and a callback for "A" in flight, no new request is sent and only
        // visibility is updated. With ref "B" and "A" in flight, "A" is cancelled and "B" is
        // requested.
        if (mIsDataDirty && mController != null && isAdded()) {
            boolean requestingChannel = (mItemListCallback != null
                    && mItemListCallback.getCawChannelRef().equals(mCawListRef));

            if (!requestingChannel) {
                cancelExistingChannelCallback();

                if (mCawListRef != null) {
                    mItemListCallback = new CawChannelCallback(mController, mCawListRef);
                    ServiceRequestPriority priority =
                            isAdded() ? ServiceRequestPriority.HIGH : ServiceRequestPriority.MEDIUM;
                    long priorityLong = mController.getPriority(priority);
                    if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                        Log.d(TAG, "Loading CAW for " + mCawListRef + " @" + priority);
                    }

                    mController.requestCacheableObject(mCawListRef, priorityLong, mItemListCallback);
                }
            }
            // The dirty flag is cleared only once the carousel view exists, so a load attempted
            // earlier is retried later.
            if (mCawList != null) {
                mCawList.setVisibility(mCawListRef == null ? View.GONE : View.VISIBLE);
                mIsDataDirty = false;
            }
        }
    }

    /**
     * Removes any existing mItemListCallback from the ServiceController. If no such
     * callback exists, nothing will be done.
     */
    private void cancelExistingChannelCallback() {
        // Nulling the field after removal lets the next loadScreenData start a new request.
        if (mItemListCallback != null) {
            mController.removeCallback(mItemListCallback);
            mItemListCallback = null;
        }
    }
}
