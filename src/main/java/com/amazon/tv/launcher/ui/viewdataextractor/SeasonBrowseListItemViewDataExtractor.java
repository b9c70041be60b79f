/*
 * Builds display data for a season row. getTags turns the season's content rating into a string
 * and formats its release year through a string resource, collecting both into a list that goes to
 * the callback before the method returns. getTitle formats the season number through another
 * string resource. Both methods cast the incoming object to TvSeason, so any other type throws
 * ClassCastException. Entitlement badge lookups are inherited unchanged from
 * TvItemViewDataExtractor.
 */
package com.amazon.tv.launcher.ui.viewdataextractor;

import android.content.Context;
import android.content.res.Resources;

import com.amazon.tv.caltrain.model.VideoItemContentRating;
import com.amazon.tv.launcher.autoplay.AutoPlaybackUtils;
import com.amazon.tv.launcher.content.ComradeManager;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.ContentRating;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.amazon.tv.mediabrowse.util.ContentRatingUtil;
import com.amazon.tv.util.ObjectCallback;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * This extractor is used for extracting view data from a season model.
 */
public class SeasonBrowseListItemViewDataExtractor extends TvItemViewDataExtractor implements ITagsViewDataAsyncExtractor {

    private final ServiceController mServiceController;

    @Inject
    public SeasonBrowseListItemViewDataExtractor(ServiceController serviceController, AutoPlaybackUtils autoPlaybackUtils,
            ComradeManager comradeManager) {
        super(autoPlaybackUtils, serviceController, comradeManager);
        mServiceController = serviceController;
    }

    /**
     * Returns the content rating string associated with the given content rating.
     *
     * @param contentRating The content rating object, whose content rating string we want to get.
     * @return the content rating string associated with the given content rating.
     */
    private String getContentRatingString(Enum<?> contentRating) {
        // Maps the season's rating enum to a VideoItemContentRating; when no mapping exists the
        // result is null, and getTags then skips the rating tag.
        VideoItemContentRating videoItemContentRating = ContentRatingUtil.getVideoItemContentRating(contentRating);
        return (videoItemContentRating != null) ? videoItemContentRating.toString() : null;
    }

    @Override
    public void getTags(Context context, Object seasonObject, ObjectCallback callback) {
        List<String> tags = new ArrayList<>();
        TvSeason season = (TvSeason) seasonObject;

        int releaseYear = season.getReleaseYear();
        String contentRating = getContentRatingString(season.getContentRating());

        // StringUtils.isEmpty is true for both null and zero-length strings, so an unmapped rating
        // adds no tag.
        if (!StringUtils.isEmpty(contentRating)) {
            tags.add(contentRating);
        }

        // -1 is the value that stands for no known year. A year of 2015 adds one tag, formatted
        // from the string resource with 2015 as its argument, after any rating tag.
        if (releaseYear != -1) {
            tags.add(context.getResources().getString(2131821690, releaseYear));
        }

        // Runs on the calling thread with zero, one or two tags, always in rating-then-year order.
        callback.onCallback(tags);
    }

    @Override
    public String getTitle(Object itemObject, Resources resources) {
        TvSeason season = (TvSeason) itemObject;
        int seasonNumber = season.getSeasonNumber();
        // Season number 3 becomes the format argument of the string resource; the value is not
        // range-checked.
        return resources.getString(2131821691, seasonNumber);
    }
}
