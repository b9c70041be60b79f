/*
 * Shows customer reviews of the host activity's series in a one-dimensional carousel, or a no-data
 * placeholder on failure. onActivityCreated looks up both views, routes the back key to the
 * activity, and requests the series. Only when the series arrives is a ReviewsController created
 * with this fragment as its ReviewsCallback. The callback methods supply the series' reviews ref
 * and the activity as context, and they receive either an adapter to display or a failure.
 */
package com.amazon.tv.launcher.ui.details.tvzero;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ui.details.ReviewAdapter;
import com.amazon.tv.launcher.ui.details.ReviewsCallback;
import com.amazon.tv.launcher.ui.details.ReviewsCarouselView1D;
import com.amazon.tv.launcher.ui.details.ReviewsController;
import com.amazon.tv.mediabrowse.model.TvSeries;
import com.amazon.tv.util.ObjectCallback;

public class TvZeroReviewsFragment extends TvZeroFragment implements ReviewsCallback {
    static final String CS_REVIEWS_PAGE_TYPE = "ktb_dp_tv_reviews";

    private ReviewsCarouselView1D mCarouselView;
    private ViewStub mNoDataStub;
    private TvSeries mSeries;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tv_zero_reviews_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mNoDataStub = (ViewStub) getView().findViewById(R.id.no_data);
        mCarouselView = (ReviewsCarouselView1D) getView().findViewById(R.id.reviews_carousel_view);
        mCarouselView.setFocusableInTouchMode(true);
        mCarouselView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Assumes the host is TvZeroDetailsActivity. Only the back key is handled, and the
                // activity's result decides whether the event is consumed; every other key returns
                // false, so the carousel keeps its own handling.
                TvZeroDetailsActivity activity = (TvZeroDetailsActivity)getActivity();
                boolean handled = false;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        handled = activity.goBackReviewsTab();
                        break;
                }

                return handled;
            }
        });

        ((TvZeroDetailsActivity)getActivity()).getSeries(new ObjectCallback<TvSeries>() {
            @Override
            public void onCallback(TvSeries s) {
                mSeries = s;
                // Created only after mSeries is set, so getReviewsRef can return the series' ref
                // rather than null.
                new ReviewsController(TvZeroReviewsFragment.this);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        show();
    }

    @Override
    public void onStop() {
        super.onStop();
        hide();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hidden state can change before the view exists, and in that case show and hide are
        // skipped.
        if (getView() != null) {
            if (hidden) {
                hide();
            } else {
                show();
            }
        }
    }

    @Override
    public Context getContext() {
        return this.getActivity();
    }

    @Override
    public String getReviewsRef() {
        return mSeries != null ? mSeries.getReviewsRef() : null;
    }

    @Override
    public void showFailure() {
        // Show the no review stub instead of the carousel
        mCarouselView.setVisibility(View.GONE);
        // A ViewStub can be inflated only once, so this relies on showFailure running at most once
        // per view.
        mNoDataStub.inflate().setVisibility(View.VISIBLE);
    }

    @Override
    public void displayReviews(ReviewAdapter adapter) {
        AdapterView view = (AdapterView) mCarouselView;
        view.setAdapter((Adapter) adapter);
        mCarouselView.onShow();
        mCarouselView.onEnter();
    }
}
