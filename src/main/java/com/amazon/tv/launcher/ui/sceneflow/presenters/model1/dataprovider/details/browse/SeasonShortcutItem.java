/*
 * Builds a season shortcut's label from the season number, picking one of three string resources
 * by whether a prefix is wanted and whether a custom prefix was given.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse;

import android.content.res.Resources;

import com.amazon.tv.launcher.R;
import com.amazon.tv.mediabrowse.model.TvSeason;

public class SeasonShortcutItem implements SerialBrowseShortcutItem {

    private final String mSeasonDisplayPrefix;
    private final TvSeason mSeason;

    /**
     * seasonDisplayPrefix may be null, which selects the default season name resource.
     */
    public SeasonShortcutItem(TvSeason season, String seasonDisplayPrefix) {
        mSeason = season;
        mSeasonDisplayPrefix = seasonDisplayPrefix;
    }

    @Override
    public String getText(Resources resources, boolean withPrefix) {
        String seasonText;
        // For example withPrefix true and a null custom prefix uses season_name; a non-null prefix
        // uses the custom-prefix resource.
        if (withPrefix) {
            if (mSeasonDisplayPrefix != null) {
                seasonText = resources.getString(R.string.season_name_with_custom_prefix, mSeasonDisplayPrefix, mSeason.getSeasonNumber());
            }
            else {
                seasonText = resources.getString(R.string.season_name, mSeason.getSeasonNumber());
            }
        }
        else {
            // Without a prefix the custom prefix is ignored and only the number format is used.
            seasonText = resources.getString(R.string.season_number, mSeason.getSeasonNumber());
        }
        return seasonText;
    }
}
