/*
 * Shows a series title, the span of release years across its seasons, and the star and IMDb
 * ratings of the selected season, fading the whole panel in once series data arrives. onCreateView
 * inflates the layout at zero alpha and caches the nav bar and year view, so the populate methods
 * and onSeasonSelected must run only after it. populateSeriesData and onSeasonSelected look up
 * views through getView(), while populateSeasonsData uses the cached year view. mSelectedSeason
 * remembers the last rated season, so selecting it again skips redrawing the ratings.
 */
package com.amazon.tv.launcher.ui.details.tvzero;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amazon.tv.fragment.FragmentBase;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.util.UIUtils;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.amazon.tv.mediabrowse.model.TvSeries;
import com.amazon.tv.util.DefaultInterpolator;

import java.util.List;

public class TvZeroNavFragment extends FragmentBase {
    public static final float ALPHA_INVISIBLE = 0f;
    public static final float ALPHA_VISIBLE = 1f;
    public static final String TAG = TvZeroNavFragment.class.getName();

    TvZeroNavBar mNavBar;
    private TvSeason mSelectedSeason;
    private View mView;
    private TextView mYearText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.tv_zero_nav_fragment, container, false);
        // Starts fully transparent; only populateSeriesData raises the alpha, so the panel stays
        // hidden until series data has been delivered.
        mView.setAlpha(ALPHA_INVISIBLE);
        mNavBar = (TvZeroNavBar) mView.findViewById(R.id.navBar);

        mYearText = (TextView) mView.findViewById(R.id.year);
        return mView;
    }

    void populateSeriesData(TvSeries series) {
        if (series != null) {
            TextView title = (TextView)this.getView().findViewById(R.id.title);
            title.setText(series.getTitle());
            title.setSelected(true);
        }
        // Fades in even when series is null, in which case the title view is left as the layout
        // inflated it; the duration comes from a resource integer.
        mView.animate()
                .alpha(ALPHA_VISIBLE)
                .setDuration(getResources().getInteger(R.integer.tv_nav_animation_duration_ms))
                .setInterpolator(new DefaultInterpolator());
    }

    void populateSeasonsData(final List<TvSeason> orderedSeasonsList) {
        if (orderedSeasonsList == null || orderedSeasonsList.isEmpty()) {
            return;
        }

        // Find the earliest and latest release years across the seasons
        int startYear = -1, endYear = -1;
        // -1 marks both an unset bound and a season without a year, and such seasons are skipped.
        // Release years 10, -1, 14, 12 give startYear 10 and endYear 14, so the range string is
        // used; a single dated season gives equal bounds and the single-year string.
        for (TvSeason season : orderedSeasonsList) {
            int seasonYear = season.getReleaseYear();
            if (seasonYear != -1) {
                // The startYear == -1 test lets the first real year replace the sentinel, since no
                // real year would be less than -1.
                if (seasonYear < startYear || startYear == -1) {
                    startYear = seasonYear;
                }
                if (seasonYear > endYear || endYear == -1) {
                    endYear = seasonYear;
                }
            }
        }
        if (startYear != -1 && endYear != -1) {
            mYearText.setVisibility(View.VISIBLE);
            if (startYear != endYear) {
                mYearText.setText(String.format(getActivity().getString(R.string.tv_zero_year_range), startYear, endYear));
            } else {
                mYearText.setText(String.format(getActivity().getString(R.string.tv_zero_year_single), startYear));
            }

        } else {
            // We remove year, if there is no year available
            mYearText.setVisibility(View.GONE);
        }
    }

    /**
     * Called when the given season is selected.
     *
     * @param season the selected season
     */
    void onSeasonSelected(TvSeason season) {
        View view = this.getView();
        // Does nothing when the fragment has no view; a null season, or the season already shown,
        // leaves the current ratings untouched.
        if (view != null) {
            // Fill out the rating data
            if (season != mSelectedSeason) {
                if (season != null) {
                    mSelectedSeason = season;

                    // Set stars, num reviews
                    UIUtils.displayStarRating((RatingBar) view.findViewById(R.id.rating_stars_view),
                        (TextView) view.findViewById(R.id.num_reviews),
                        (ViewGroup) view.findViewById(R.id.num_review_group),
                        season.getAmazonRating(),
                        season.getAmazonRatingCount());

                    // IMDB Logo and rating
                    UIUtils.displayImdbRating((TextView) view.findViewById(R.id.imdb_rating),
                            (ImageView) view.findViewById(R.id.imdb_logo),
                            season.getImdbRating());
                }
            }
        }
    }


}
