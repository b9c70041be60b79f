/*
 * Maps details-page data to string labels. getApplication picks a detail-page name from the media
 * object's type, and getEventType picks an event label from the kind of action item. Null or
 * unrecognised inputs fall back to the movie page name and to an empty event string.
 */
package com.amazon.tv.launcher.ui.details;

import com.amazon.tv.launcher.ui.IItemToAhsTranslator;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.GlobalSmartlistToggleAction;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.PlayTrailerAction;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.PrimaryEntitledViewingOptionAction;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.ViewingOptionAction;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.amazon.tv.mediabrowse.model.TvSeries;
import com.amazon.tv.mediabrowse.model.presentation.Action;

public class DetailsPageItemTypeToAHSTranslator implements IItemToAhsTranslator {

    @Override
    public String getApplication(Object mediaBrowseData) {
        // A null input gets the same movie page name as any unrecognised type.
        if (mediaBrowseData == null) {
            return "MOVIE_DETAIL_PAGE";
        }

        // Seasons and whole series share one page label, so a TvSeries argument also yields
        // "SEASON_DETAIL_PAGE".
        if (mediaBrowseData instanceof TvSeason
                || mediaBrowseData instanceof TvSeries) {
            return "SEASON_DETAIL_PAGE";
        } else if (mediaBrowseData instanceof TvEpisode) {
            return "EPISODE_DETAIL_PAGE";
        }

        return "MOVIE_DETAIL_PAGE";
    }

    @Override
    public String getEventType(Object item) {
        // The first matching instanceof check decides the label, so the order of these checks
        // matters.
        if (item instanceof PrimaryEntitledViewingOptionAction) {
            return "ENTITLED";
        }

        if (item instanceof PlayTrailerAction) {
            return "TRAILER_ENABLED";
        }

        if (item instanceof GlobalSmartlistToggleAction) {
            // The label follows the toggle's current state: an item already in the list yields the
            // remove label, otherwise the add label.
            if (((GlobalSmartlistToggleAction) item).isInList()) {
                return "REMOVE_FROM_WL_ENABLED";
            } else {
                return "ADD_TO_WL_ENABLED";
            }
        }

        if (item instanceof ViewingOptionAction) {
            Action action = ((ViewingOptionAction) item).getAction();
            // Only PURCHASE actions get a label. A ref-marker suffix of exactly "rent" gives
            // RENT_ENABLED and any other suffix gives BUY_ENABLED; every other action type gives
            // an empty string.
            switch (action.getActionType()) {
                case PURCHASE:
                    if (action.getRefMarkerSuffix()
                            .equals("rent")) {
                        return "RENT_ENABLED";
                    } else {
                        return "BUY_ENABLED";
                    }
                default:
                    return "";
            }
        }

        // Items of any other type, including null, give an empty string.
        return "";
    }
}
