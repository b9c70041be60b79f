/*
 * Summary row for a title's customer reviews: a star bar plus a line combining the review count
 * and the average rating. The constructor inflates the layout and copies the values from an
 * AmazonReviewSummary. getReviewSummaryView later fills the views, hides any part whose value is
 * missing, and returns null when nothing at all can be shown. Missing data is marked by -1 for the
 * review count and full-star count, and by null for the average. The carousel item methods are
 * stubs, so the view always reports itself as neither selected nor dimmed.
 */
package com.amazon.tv.launcher.ui.view;

import android.amazon.res.AmazonInternalHelper;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amazon.tv.carousel.adapter.CarouselAdapter1DMode;
import com.amazon.tv.carousel.view.ICarouselItemView;
import com.amazon.tv.launcher.R;
import com.amazon.tv.mediabrowse.model.AmazonReviewSummary;
import com.amazon.tv.util.CustomTypefaceSpan;

import java.text.DecimalFormat;

/**
 * Based on the average rating and the number of reviews, adjust the views' text (star + total number of customer review)
 *
 */
public class ReviewSummaryView extends LinearLayout implements ICarouselItemView {

    private final RatingBar mStarView;
    private final TextView mSummaryReviewsView;

    /**
     *  If there are no reviews, mTotalReviews will equal -1 otherwise it will be zero or more.
     */
    private final int mTotalReviews;

    /**
     * This will be the avg rating to be displayed to the user
     */
    private final Float mDisplayAvgRating;
    
    /**
     * The number of full amazon customer review stars to display
     */
    private final int mDisplayFullStars;

    /**
     * Indicates if display average rating has an half star
     */
    private final Boolean mHasHalfStar;

    // Separate thousand by comma
    private static final DecimalFormat THOUSAND_SEPARATOR_FORMATTER = new DecimalFormat("#,###,###");

    /**
     * The summary must be non-null. Every value is read once here, so later changes to the
     * AmazonReviewSummary do not reach this view.
     */
    public ReviewSummaryView(Context context, AmazonReviewSummary amazonReviewSummary) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.summary_reviews_layout, this);
        mStarView = (RatingBar) findViewById(R.id.rating_stars_view);
        mSummaryReviewsView = (TextView) findViewById(R.id.summary_reviews);
        mTotalReviews = amazonReviewSummary.getTotalReviews();
        mDisplayAvgRating = amazonReviewSummary.getDisplayAvgRating();
        mDisplayFullStars = amazonReviewSummary.getDisplayFullStars();
        mHasHalfStar = amazonReviewSummary.getHasHalfStar();
    }

    /**
     * Returns this when the text, the stars or both are shown, and null otherwise, so the caller
     * can use the result to decide whether to show the row.
     */
    public ReviewSummaryView getReviewSummaryView() {
        String totalReviewsFormattedText = "";
        String avgRatingFormattedText = "";
        boolean isEmpty = true;

        // Example: 1234 reviews become "1,234" through the grouping formatter before going into
        // the customer_reviews string; a count of 0 still counts as present.
        if (mTotalReviews != -1) {
            // show review count
            totalReviewsFormattedText =
                    getResources().getString(R.string.customer_reviews, THOUSAND_SEPARATOR_FORMATTER.format(mTotalReviews));
            isEmpty = false;
        }

        // A null average leaves its text empty, so only the count part can appear in the summary
        // line.
        if (mDisplayAvgRating != null) {
            // show avg rating
            avgRatingFormattedText =
                    getResources().getString(R.string.average_out_of_5, mDisplayAvgRating);
            isEmpty = false;
        }

        // set summary reviews text
        if (totalReviewsFormattedText != "" || avgRatingFormattedText != "") {
            Spannable summaryReviewsText = new SpannableString("");
            Typeface boldFont = AmazonInternalHelper.Typeface.HELVETICA_LT_75Bold();
            Typeface lightFont = AmazonInternalHelper.Typeface.HELVETICA_NE_LT_45Light();
            // When both are present, they go into the combined summary_reviews string: the count
            // text in bold from its start, and the average in light type starting one character
            // after the count text.
            if ((totalReviewsFormattedText != "") && (avgRatingFormattedText != "")) {
                summaryReviewsText = new SpannableString(
                        getResources().getString(R.string.summary_reviews, totalReviewsFormattedText, avgRatingFormattedText));
                summaryReviewsText.setSpan(new CustomTypefaceSpan("HelveticaNeue", boldFont), 0,
                        totalReviewsFormattedText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Example: a 13-character count and a 14-character average give a bold span over
                // [0,13) and a light span over [14,28).
                summaryReviewsText.setSpan(new CustomTypefaceSpan("HelveticaNeue", lightFont),
                        totalReviewsFormattedText.length() + 1, totalReviewsFormattedText.length() + avgRatingFormattedText.length() + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if ((totalReviewsFormattedText != "") && (avgRatingFormattedText == "")) {
                //only total number of reviews are displayed.
                summaryReviewsText = new SpannableString(totalReviewsFormattedText);
                summaryReviewsText.setSpan(new CustomTypefaceSpan("HelveticaNeue", boldFont), 0,
                        totalReviewsFormattedText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if ((totalReviewsFormattedText == "") && (avgRatingFormattedText != "")) {
                //only average rating is displayed.
                summaryReviewsText = new SpannableString(avgRatingFormattedText);
                summaryReviewsText.setSpan(new CustomTypefaceSpan("HelveticaNeue", lightFont), 0,
                        avgRatingFormattedText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            mSummaryReviewsView.setText(summaryReviewsText);
            mSummaryReviewsView.setVisibility(View.VISIBLE);
            isEmpty = false;
        } else {
            // With neither text present, the summary line is hidden rather than left showing old
            // or empty text.
            mSummaryReviewsView.setVisibility(View.GONE);
        }

        // set star view
        if (mDisplayFullStars != -1) {
            // Example: 3 full stars with mHasHalfStar true give a rating of 3.5; a null half-star
            // flag counts as false.
            float starRating = (float) mDisplayFullStars;
            float extra = (mHasHalfStar != null && mHasHalfStar) ? 0.5f : 0.0f;
            mStarView.setRating(starRating + extra);
            mStarView.setVisibility(View.VISIBLE);
            isEmpty = false;
        } else {
            mStarView.setVisibility(View.GONE);
        }

        // return data
        if (isEmpty) {
            // Null tells the caller that neither the summary text nor the stars have anything to
            // show.
            return null;
        } else {
            return this;
        }
    }

    /**
     * Carousel hooks are no-ops: selection and dimming requests are ignored and report that no
     * redraw is needed.
     */
    @Override
    public void setMode(CarouselAdapter1DMode mode) {
    }

    @Override
    public boolean setSelectAmount(float percentage) {
        return false;
    }

    @Override
    public boolean setDimmedAmount(float amount) {
        return false;
    }

    @Override
    public float getDimmedAmount() {
        return 0;
    }

    /**
     * Also overrides View.isSelected, so this view always reads as unselected.
     */
    @Override
    public boolean isSelected() {
        return false;
    }
}
