/*
 * Carousel item that shows one customer review: star rating, title, author with date, body text
 * and a helpfulness line. The constructor inflates the layout, caches the child views in a
 * ViewHolder and fills them through updateData. updateData uses the two static formatters for the
 * date and the helpfulness text. As a carousel item, the view fades with its dimmed amount and
 * counts as selected only once fully selected.
 */
package com.amazon.tv.launcher.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amazon.tv.carousel.adapter.CarouselAdapter1DMode;
import com.amazon.tv.carousel.view.ICarouselItemView;
import com.amazon.tv.launcher.R;
import com.amazon.tv.mediabrowse.model.Review;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class SingleReviewView extends LinearLayout implements ICarouselItemView {

    /**
     * Caps dimming at 60%: a full dim request of 1.0 stores 0.6 and leaves the view at 0.4 alpha.
     */
    private static final float DIM_COEFFICIENT = 0.6f;

    // The date format to use to display each review date
    private static final DateFormat DATE_FORMAT = SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM, Locale.getDefault());


    /**
     * Holds the child views found once in the constructor, so updateData can refill them without
     * looking them up again.
     */
    static class ViewHolder {
        public RatingBar mRatingBar;
        public TextView mTitle;
        public TextView mAuthorDate;
        public TextView mReviewText;
        public TextView mHelpfulness;
    }

    private final ViewHolder mHolder;
    /**
     * Stays 0 until the carousel reports a selection amount; isSelected compares it with 1.0.
     */
    private float mSelectedAmount = 0f;
    private float mDimmedAmount = 0f;

    public SingleReviewView(final Context context, final Review review) {
        super(context);
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.details_review_single, this);

        mHolder = new ViewHolder();
        mHolder.mRatingBar = (RatingBar) findViewById(R.id.rating_stars);
        mHolder.mTitle = (TextView) findViewById(R.id.title);
        mHolder.mAuthorDate = (TextView) findViewById(R.id.author_date);
        mHolder.mReviewText = (TextView) findViewById(R.id.single_review_text);
        mHolder.mHelpfulness = (TextView) findViewById(R.id.helpfulness);

        updateData(review);
    }

    /**
     * Can be called again with another review to reuse the view; the review must be non-null.
     */
    public void updateData(final Review review) {

        // Title
        String reviewTitle = review.getTitle();
        // Null or empty titles are set as they are; any other title is parsed as HTML, so its tags
        // and entities render as formatting.
        mHolder.mTitle.setText(TextUtils.isEmpty(reviewTitle) ? reviewTitle : Html.fromHtml(reviewTitle));

        // Star rating
        mHolder.mRatingBar.setRating(review.getAmazonRating());

        // Date and author
        final Resources res = getResources();

        final Date reviewDate = review.getReviewDate();
        final String displayName = review.getDisplayName();
        final String author = res.getString(R.string.detail_tab_review_date_and_author_format, displayName,
                getFormattedDate(reviewDate));
        mHolder.mAuthorDate.setText(author);

        // Text
        mHolder.mReviewText.setText(review.getText());

        // helpfulness
        final String helpfulness = getFormattedReviewUsefulness(res, review);
        // A null helpfulness string hides the helpfulness line.
        if (helpfulness != null) {
            mHolder.mHelpfulness.setText(helpfulness);
        } else {
            mHolder.mHelpfulness.setVisibility(View.GONE);
        }
    }

    /**
     * Build the helpfulness text from the number of helpful votes and the total number of votes.
     * @return the helpfulness string, or null if the review or its vote counts
     *         are not valid
     */
    public static String getFormattedReviewUsefulness(final Resources res, final Review review) {

        String formattedUsefulness = null;

        // -1 marks a missing count, so both counts must be present. For example, 3 helpful votes
        // out of 5 go into the format as 3 and 5, while 3 and -1 give null.
        if ((review != null) && (review.getNumHelpful() != -1) && (review.getNumBasis() != -1)) {
            final int numHelpful = review.getNumHelpful();
            final int numBasis = review.getNumBasis();
            formattedUsefulness = res.getString(R.string.detail_tab_review_helpfulness_format, numHelpful, numBasis);
        }

        return formattedUsefulness;
    }

    /**
     * Format the date (day, month and year only) with the default locale's medium date format.
     */
    public static String getFormattedDate(final Date date) {

        String beautifiedDate = null;

        if (date != null) {
            // Calendar.getInstance uses the default time zone, so the day, month and year are
            // those of the local date.
            final Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Rebuilds the date at midnight of the same day, dropping the time of day before
            // formatting.
            final Calendar newDate = new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            beautifiedDate = DATE_FORMAT.format(newDate.getTime());
        }

        return beautifiedDate;
    }

    @Override
    public boolean setDimmedAmount(final float percentage) {

        // Example: a percentage of 0.5 gives 0.3 dimming and an alpha of 0.7.
        final float dimmedAmount = percentage * DIM_COEFFICIENT;
        boolean needsRedraw = false;

        // Alpha is changed, and true is returned to request a redraw, only when the dimmed amount
        // actually changes.
        if (dimmedAmount != mDimmedAmount) {
            mDimmedAmount = dimmedAmount;
            setAlpha(1.0f - mDimmedAmount);
            needsRedraw = true;
        }

        return needsRedraw;
    }

    @Override
    public float getDimmedAmount() {
        return mDimmedAmount;
    }

    @Override
    public boolean setSelectAmount(final float percentage) {

        // The amount is only recorded; selection causes no visual change here, so the method
        // always returns false.
        mSelectedAmount = percentage;

        return false;
    }

    @Override
    public boolean isSelected() {
        // A partial selection such as 0.9 counts as unselected.
        return mSelectedAmount >= 1.0f;
    }

    /**
     * Mode changes are ignored.
     */
    @Override
    public void setMode(final CarouselAdapter1DMode mode) {
    }

}
