/*
 * Lists a TV series' cast in a paging carousel with mini details. onStart asks the activity for
 * the series through a callback. loadScreenData then either reuses a non-empty adapter, or
 * requests the series' contributor list and builds a cast adapter from it. A missing series,
 * missing contributors ref, empty list or failed request shows the no-items view. onShow and
 * onHide toggle image loading and attach or detach the mini details manager. onActivityCreated
 * must run before the series callback, since it sets the views, image manager and service
 * controller.
 */
package com.amazon.tv.launcher.ui.details.tvzero;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.tv.carousel.minidetails.MiniDetailsContainer;
import com.amazon.tv.carousel.minidetails.MiniDetailsManager;
import com.amazon.tv.carousel.view.PagingCarouselView;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ui.carousel.adapter.ItemCarouselAdapter;
import com.amazon.tv.launcher.ui.carousel.adapter.TvDetailsCastAdapter;
import com.amazon.tv.launcher.ui.list.LauncherMiniDetailsLayoutSpecs;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.Contributor;
import com.amazon.tv.mediabrowse.model.ContributorList;
import com.amazon.tv.mediabrowse.model.TvSeries;
import com.amazon.tv.sics.ImageManager;
import com.amazon.tv.util.ObjectCallback;
import com.amazon.tv.view.DynamicMiniDetailsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TvZeroCastFragment extends TvZeroFragment {

    /**
     * Page type handed to the cast adapter. It is package-private so other classes in this package
     * can use it.
     */
    static final String CS_CAST_PAGE_TYPE = "ktb_dp_tv_cast";

    /**
     * One static layout spec array shared by every instance.
     */
    private static final DynamicMiniDetailsView.LayoutSpec[] sLayoutSpecs = { LauncherMiniDetailsLayoutSpecs.getTvDetailsCastLayoutSpec() };

    private PagingCarouselView mCastList;
    private MiniDetailsManager<DynamicMiniDetailsView> mMiniDetailsManager;
    private ImageManager mImageManager;
    private TextView mNoItemsView;

    private TvSeries mSeries;
    private String mContributorsRef;
    private ServiceController mController;

    /**
     * -1 means no request. The value is applied only if above 0, and only when a new cast adapter
     * is built.
     */
    private int mPendingIndex = -1;

    public void requestIndexUpdate(int selection) {
        mPendingIndex = selection;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tv_zero_cast_list_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Unlike the TV list base class, nothing here checks for a null activity or view, so both
        // must exist.
        final BuellerApplication app = (BuellerApplication) getActivity().getApplication();
        mImageManager = app.getImageManager();
        mCastList = (PagingCarouselView) getView().findViewById(R.id.filter_carousel);
        mNoItemsView = (TextView) getView().findViewById(R.id.no_data);
        mController = app.getServiceController();

        final MiniDetailsContainer container = (MiniDetailsContainer) getView().findViewById(R.id.mini_details_container);
        mMiniDetailsManager = MiniDetailsManager.createWithDynamicViews(container, getLayoutSpecs(), true, true);
    }

    private DynamicMiniDetailsView.LayoutSpec[] getLayoutSpecs() {
        return sLayoutSpecs;
    }

    @Override
    public void onStart() {
        super.onStart();
        ((TvZeroDetailsActivity) getActivity()).getSeries(new ObjectCallback<TvSeries>() {
            @Override
            public void onCallback(TvSeries series) {
                mSeries = series;
                loadScreenData();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // onStart calls no matching show(), because loadScreenData shows the carousel once data is
        // in hand or requested.
        hide();
    }

    private void loadScreenData() {
        if (mSeries == null) {
            showNoItemsView();
            return;
        }

        // A non-empty adapter survives stop and start, so a restart only shows it again rather
        // than fetching again.
        if (mCastList.getAdapter() != null && !mCastList.getAdapter().isEmpty()) {
            show();
            return;
        }

        mContributorsRef = mSeries.getContributorsRef();
        if (mContributorsRef != null) {
            // The result comes back through the callback, while show() below runs at once, before
            // any contributors arrive.
            mController.requestCacheableObject(mContributorsRef, new RedirectAwareCallback<ContributorList>(mController) {
                @Override
                protected void onReceiveSuccessResult(final String originalRef, final ContributorList resultObject) {
                    // A null result, null items or empty items all count as no cast.
                    if (resultObject == null || resultObject.getItems() == null || resultObject.getItems().isEmpty()) {
                        showNoItemsView();
                    } else {
                        createCastAdapterFromContributorList(resultObject);
                    }
                }

                @Override
                protected void onReceiveFailureResult(final MediaBrowseResultCode resultCode, final String originalRef, final String finalRef) {
                    showNoItemsView();
                }
            });
            show();
        } else {
            showNoItemsView();
        }
    }

    private void showNoItemsView() {
        // Only visibility changes. Any existing adapter is left in place.
        mCastList.setVisibility(View.GONE);
        mNoItemsView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onShow() {
        super.onShow();
        enableSics();
        mCastList.onShow();
        mCastList.onEnter();
        // The mini details manager is attached while visible and detached in onHide.
        if (mMiniDetailsManager != null) {
            mMiniDetailsManager.setIsVisible(true);
            mMiniDetailsManager.clearMiniDetails();

            final ItemCarouselAdapter<?> adapter = (ItemCarouselAdapter<?>) mCastList.getAdapter();
            if (adapter != null) {
                adapter.addListener(mMiniDetailsManager);
            }
        }
    }

    @Override
    protected void onHide() {
        super.onHide();
        disableSics();
        mCastList.onHide();
        if (mMiniDetailsManager != null) {
            mMiniDetailsManager.setIsVisible(false);

            final ItemCarouselAdapter<?> adapter = (ItemCarouselAdapter<?>) mCastList.getAdapter();
            if (adapter != null) {
                adapter.removeListener(mMiniDetailsManager);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Can be called before onActivityCreated
        super.onHiddenChanged(hidden);
        if (getView() == null) {
            return;
        }
        if (hidden) {
            hide();
        }
        else {
            show();
        }
    }

    /**
     * Contributors with a null ref are dropped and repeated refs keep their first occurrence, in
     * list order. For refs A, B, A, null the carousel gets [A, B].
     */
    private void createCastAdapterFromContributorList(final ContributorList list) {
        final List<String> contributorRefs = new ArrayList<String>();
        final Map<String, Contributor> contributorMap = new HashMap<String, Contributor>();
        for (Contributor c : list.getItems()) {
            // dedupe contributors by ref
            if (c.getRef() != null && contributorMap.get(c.getRef()) == null) {
                contributorMap.put(c.getRef(), c);
                contributorRefs.add(c.getRef());
            }
        }

        if (mCastList.getAdapter() != null) {
            disableSics();
        }

        boolean showResults = false;
        // A new adapter is built only when none exists or it is empty, and only while attached to
        // an activity. Otherwise showResults stays false and the carousel is hidden.
        if ((mCastList.getAdapter() == null || mCastList.getAdapter().isEmpty()) && getActivity() != null) {
            final TvDetailsCastAdapter adapter = new TvDetailsCastAdapter(getActivity(), contributorRefs,
                contributorMap, CS_CAST_PAGE_TYPE, mImageManager);
            adapter.addListener(mMiniDetailsManager);
            // Reloading on show is turned off, so the contributors built here are not fetched
            // again each time the fragment is shown.
            adapter.setReloadItemsOnShow(false);
            mCastList.setAdapter(adapter);
            if (mPendingIndex > 0) {
                moveCarousel(mPendingIndex, false);
                mPendingIndex = -1;
            }
            showResults = true;
            mNoItemsView.setVisibility(View.GONE);
        }

        mCastList.setVisibility(showResults ? View.VISIBLE : View.GONE);
        // Unlike onShow, this listener does not null-check the mini details manager, since
        // onActivityCreated always creates it.
        mCastList.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                mMiniDetailsManager.onCarouselFocusChange(hasFocus);
            }
        });
    }

    /**
     * Must be called before trying to load any data into the carousel.
     */
    private void enableSics() {
        // Skips until an adapter exists, then switches sics on inside one image manager
        // transaction.
        if (mCastList == null || mCastList.getAdapter() == null) {
            return;
        }
        mImageManager.startTransaction("enableSics");
        mCastList.setSicsEnabled(true);
        mImageManager.commitTransaction();
    }

    /**
     * Must be called before pausing, stopping or destroying activities hosting a
     * carousel. This disables any intermediate bitmaps stored in memory for
     * previously loading images.
     */
    private void disableSics() {
        if (mCastList == null) {
            return;
        }
        mImageManager.startTransaction("disableSics");
        mCastList.setSicsEnabled(false);
        mImageManager.commitTransaction();
        // Memory is trimmed after disabling, so bitmaps held for loading images can be released.
        mImageManager.trimMemory();
    }

    /**
     * Like the TV list version, but it also calls requestUpdate after taking focus.
     */
    void moveCarousel(int newSelection, boolean jumpScroll) {
        if (jumpScroll) {
            mCastList.tapScroll(newSelection);
        } else {
            mCastList.setSelection(newSelection);
        }
        mCastList.requestFocus();
        mCastList.requestUpdate();
    }

}
