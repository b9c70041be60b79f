/*
 * Shows a movie's reviews tab in a one-dimensional carousel. onActivityCreated reads the movie
 * from the MovieDetailsActivity host and creates a ReviewsController with this fragment as its
 * ReviewsCallback. onItemReturned then starts loading, and the controller calls back through
 * getReviewsRef, displayReviews or showFailure.
 */
package com.amazon.tv.launcher.ui.details.movie;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ui.details.ItemDetailsFragment;
import com.amazon.tv.launcher.ui.details.ReviewAdapter;
import com.amazon.tv.launcher.ui.details.ReviewsCallback;
import com.amazon.tv.launcher.ui.details.ReviewsCarouselView1D;
import com.amazon.tv.launcher.ui.details.ReviewsController;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.Movie;

public class DetailsMovieReviewsFragment extends ItemDetailsFragment implements ReviewsCallback {
    /**
     * Click-stream page type identifier for the movie reviews page.
     */
    public static final String CS_REVIEW_PAGE_TYPE = "ktb_dp_mv_reviews";
    private ReviewsCarouselView1D mCarouselView;
    private ReviewsController mReviewsController;
    private Movie mMovie;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.details_movie_reviews_fragment, container, false);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCarouselView = (ReviewsCarouselView1D) getView().findViewById(R.id.reviews_carousel_view);
        // Read once here; it may be null, which getReviewsRef handles by returning null.
        mMovie = ((MovieDetailsActivity)mBaseActivity).getMovie();
        mReviewsController = new ReviewsController(this);
    }

    /**
     * Called when the movie is retrieved; loads its reviews, or shows the failure view
     * if no movie was returned.
     *
     * @param item the retrieved movie
     */
    @Override
    public void onItemReturned(final Item item) {
        // A null item shows the failure view without any reviews request.
        if (item == null) {
            showFailure();
        } else {
            mReviewsController.loadReviews();
        }
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public String getReviewsRef() {
        return mMovie != null ? mMovie.getReviewsRef() : null;
    }

    @Override
    public void showFailure() {
        // The carousel is removed from layout so only the failure view remains.
        mCarouselView.setVisibility(View.GONE);
        setFailureVisibility(View.VISIBLE);
    }

    @Override
    public void displayReviews(ReviewAdapter reviewAdapter) {
        // The adapter is set before onShow and onEnter, so the carousel has its items when it is
        // shown.
        mCarouselView.setAdapter(reviewAdapter);
        mCarouselView.onShow();
        mCarouselView.onEnter();
    }
}
