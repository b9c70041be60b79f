/*
 * Decides whether a season can be offered for purchase from its viewing options and reports the
 * decision, with the options to display, through the callback. A priced purchase option is
 * offerable unless an owned HD option is seen.
 */
package com.amazon.tv.launcher.util;

import com.amazon.tv.mediabrowse.model.Quality;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.mediabrowse.model.ViewingOptions;

import java.util.ArrayList;
import java.util.List;

public class TvSeasonOfferingController {
    private static final String TAG = TvSeasonOfferingController.class.getSimpleName();

    /**
     * Determines if the TvSeason is offerable
     */
    public static void determineSeasonOffering(TvSeason tvSeason,
                                               ViewingOptions seasonViewingOptions,
                                               TvBusinessLogic.IOfferSeasonCallback onOfferSeasonCallback) {
        boolean isOfferable = false;

        List<ViewingOption> offeringsToDisplay = new ArrayList<ViewingOption>();
        for (ViewingOption viewingOption : seasonViewingOptions.getViewingOptions()) {

            if (canSeasonViewingOptionBeDisplayed(viewingOption)) {
                offeringsToDisplay.add(viewingOption);
            }

            // Clearing and breaking discards every option collected so far and skips the rest.
            // Example: [priced purchase SD, owned HD] yields an empty list and false.
            if (viewingOption.getQuality() == Quality.HD && viewingOption.getOptionType() ==
                                                            ViewingOption.OptionType.OWNED) {
                //if user already owns a HD quality version of the season don't offer it
                offeringsToDisplay.clear();
                break;
            }
        }

        // The season is offerable exactly when at least one option survives the loop.
        if (!offeringsToDisplay.isEmpty()) {
            isOfferable = true;
        }

        onOfferSeasonCallback.onSeasonOfferDetermined(isOfferable, tvSeason, offeringsToDisplay);
    }

    public static boolean canSeasonViewingOptionBeDisplayed(ViewingOption viewingOption) {

        // Only priced purchase options are shown; rentals and owned options never are.
        return viewingOption.getPrice() != null
                && viewingOption.getOptionType() == ViewingOption.OptionType.PURCHASE;
    }

}
