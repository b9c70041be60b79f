/*
 * BrowseDetailsItem backed by a TvLoader.SeriesModel: the title comes from the series and every
 * other value from the season returned by getSeasonToShow. Each getter checks the model and then
 * the season or series for null before reading, and returns the caller's default when either is
 * missing. Display strings are built by String.format on resource strings fetched through
 * ContextShim, while content descriptions are delegated to UIUtils. The model is fixed at
 * construction, so showing a different series needs a new instance.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browsedetails;

import android.annotation.SuppressLint;
import android.content.Context;

import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.BadgeController;
import com.amazon.tv.caltrain.util.UIUtils;
import com.amazon.tv.keyboardlibrary.R;
import com.amazon.tv.launcher.util.StarBadgingUtils;
import com.amazon.tv.launcher.util.TvLoader;

import java.util.ArrayList;
import java.util.List;

public class SeasonBrowseDetails  implements BrowseDetailsItem{
    private final TvLoader.SeriesModel mSeriesModel;
    private final ContextShim mContextShim;
    /**
     * Only the package-private constructor can set this; both public constructors pass false, so
     * their instances return no badges.
     */
    private final boolean mShowContentBadges;

    public SeasonBrowseDetails(TvLoader.SeriesModel seriesModel) {
        this(seriesModel, new ContextShim(), false);
    }

    public SeasonBrowseDetails(TvLoader.SeriesModel seriesModel, ContextShim contextShim) {
        this(seriesModel, contextShim, false);
    }

    SeasonBrowseDetails(TvLoader.SeriesModel seriesModel, ContextShim contextShim, boolean showContentBadges) {
        mSeriesModel = seriesModel;
        mContextShim = contextShim;
        mShowContentBadges = showContentBadges;
    }


    @Override
    public String getAmazonRating(Context context, String defaultValue) {
        // A null rating, or one whose int value is -1, gives the default; for example, a rating of
        // 4 fills the format resource, while -1 returns defaultValue unchanged.
        return mSeriesModel == null || mSeriesModel.getSeasonToShow() == null
                || mSeriesModel.getSeasonToShow().getAmazonRating() == null
                || mSeriesModel.getSeasonToShow().getAmazonRating().intValue() == -1 ? defaultValue :
                String.format(mContextShim.getString(context, 2131821688),
                        mSeriesModel.getSeasonToShow().getAmazonRating());
    }

    @Override
    public String getAmazonRatingContentDescription(Context context, String defaultValue) {
        // Only the model and the season are checked here; the rating and count go to UIUtils as
        // they are, together with defaultValue.
        return mSeriesModel == null || mSeriesModel.getSeasonToShow() == null
                ? defaultValue :
                UIUtils.getAmazonRatingContentDescription(
                        mSeriesModel.getSeasonToShow().getAmazonRating(),
                        mSeriesModel.getSeasonToShow().getAmazonRatingCount(),
                        context, defaultValue);
    }

    @Override
    public String getAmazonRatingCount(Context context, String defaultValue) {
        // -1 marks an unknown count: a count of 250 is formatted into the resource string, while
        // -1 returns defaultValue.
        return mSeriesModel == null || mSeriesModel.getSeasonToShow() == null
                || mSeriesModel.getSeasonToShow().getAmazonRatingCount() == -1 ? defaultValue :
                String.format(mContextShim.getString(context, 2131821187), mSeriesModel.getSeasonToShow().getAmazonRatingCount());
    }

    @Override
    @SuppressLint("PrivateResource")
    public List<BadgeController.IBadge> getBadges(Context context) {
        // A fresh list is built on each call, and the rating badge, when present, comes before the
        // xray badge.
        List<BadgeController.IBadge> badges = new ArrayList<>();
        if (mSeriesModel != null && mShowContentBadges && mSeriesModel.getSeasonToShow() != null) {
            if (mSeriesModel.getSeasonToShow().getContentRating() != null) {
                BadgeController.IBadge ratingBadge = mContextShim.getContentRatingBadge(context, mSeriesModel.getSeasonToShow());
                // A null badge from the shim is skipped rather than added to the list.
                if (ratingBadge != null) {
                    badges.add(ratingBadge);
                }
            }

            if (mSeriesModel.getSeasonToShow().getHasXrayData()) {
                badges.add(new BadgeController.DrawableBadge(R.drawable.ic_xray_sm, context.getString(2131820549)));
            }
        }
        return badges;

    }

    @Override
    public String getImdbBadge(String defaultValue) {
        // Only the presence of the badge is checked here; StarBadgingUtils produces the displayed
        // string from the whole season.
        return mSeriesModel == null
                || mSeriesModel.getSeasonToShow() == null
                || mSeriesModel.getSeasonToShow().getImdbBadge() == null ?
                defaultValue : StarBadgingUtils.getImdbBadgeString(mSeriesModel.getSeasonToShow());
    }

    @Override
    public String getImdbRating(Context context, String defaultValue) {
        return mSeriesModel == null || mSeriesModel.getSeasonToShow() == null
                || mSeriesModel.getSeasonToShow().getImdbRating() == null ?
                defaultValue : String.format(mContextShim.getString(context, 2131821188), mSeriesModel.getSeasonToShow().getImdbRating());
    }

    @Override
    public String getImdbRatingContentDescription(Context context, String defaultValue) {
        return mSeriesModel == null || mSeriesModel.getSeasonToShow() == null
                ? defaultValue :
                UIUtils.getIMBDRatingContentDescription(
                        mSeriesModel.getSeasonToShow().getImdbRating(),
                        context, defaultValue);
    }

    @Override
    public int getImdbRatingCount(int defaultValue) {
        // Unboxes the season's count; a null count returns defaultValue, which
        // BrowseDetailsItemDataProvider sets to -1 so it can tell the two cases apart.
        return mSeriesModel == null || mSeriesModel.getSeasonToShow() == null
                || mSeriesModel.getSeasonToShow().getImdbRatingCount() == null ?
                defaultValue : mSeriesModel.getSeasonToShow().getImdbRatingCount().intValue();
    }

    @Override
    public String getImdbRatingCountContentDescription(Context context, String defaultValue) {
        // String.valueOf turns the count into a string before UIUtils builds the description.
        return mSeriesModel == null
                || mSeriesModel.getSeasonToShow() == null
                || mSeriesModel.getSeasonToShow().getImdbRatingCount() == null
                ? defaultValue :
                UIUtils.getImdbRatingCountContentDescription(
                        String.valueOf(mSeriesModel.getSeasonToShow().getImdbRatingCount()),
                        context, defaultValue);
    }

    @Override
    public String getReleaseYear(Context context, String defaultValue) {
        // -1 marks an unknown year, so a season whose year is -1 yields defaultValue instead of
        // formatted text.
        return mSeriesModel == null
                || mSeriesModel.getSeasonToShow() == null
                || mSeriesModel.getSeasonToShow().getReleaseYear() == -1
                ? defaultValue :
                String.format(mContextShim.getString(context, 2131821690),
                        mSeriesModel.getSeasonToShow().getReleaseYear());
    }

    @Override
    public String getTitle(Context context, String defaultValue) {
        // The title is the series text rather than the season's, and a null series returns the
        // default.
        return mSeriesModel == null || mSeriesModel.getSeries() == null ?
                defaultValue : mSeriesModel.getSeries().getText();
    }
}
