/*
 * Concrete browse details data provider that reads its values from one swappable
 * BrowseDetailsItem. Scene nodes ask for text spans or accessibility descriptions by property id,
 * and each known id is served by item getters called with an empty-string default, so missing data
 * shows as blank text. Two feature objects decide how the imdbRatingCount property is shown and
 * described. Replacing the item through setBrowseDetailsItem notifies listeners so bound views can
 * refresh. While no item is set, badges and text are empty and descriptions come from the
 * superclass.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browsedetails;

import android.content.Context;

import com.amazon.cloverleaf.scene.Node;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.BadgeController;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.PrimaryViewingOptionActionControllerFactory;
import com.amazon.tv.launcher.util.IHintFetcherFactory;
import com.amazon.tv.launcher.util.StarBadgingUtils;
import com.amazon.tv.launcher.weblab.ImdbRatingFeature;
import com.amazon.tv.launcher.weblab.ImdbRatingGatingFeature;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import java.util.Collections;
import java.util.List;

public class BrowseDetailsItemDataProvider extends BrowseDetailsDataProvider {

    /**
     * Sentinel passed as the default to getImdbRatingCount; getting it back means the item has no
     * count, and the imdbRatingCount span stays empty.
     */
    private static final int UNSPECIFIED_NUMBER = -1;

    /**
     * Not final: setBrowseDetailsItem swaps it and it may be null, which the accessors below check
     * first.
     */
    private BrowseDetailsItem   mBrowseDetailsItem;
    private ImdbRatingFeature   mImdbRatingFeature;
    private ImdbRatingGatingFeature mImdbRatingGatingFeature;

    public BrowseDetailsItemDataProvider(Context context,
                                         BrowseDetailsItem browseDetailsItem,
                                         ImageLoader imageLoader,
                                         ViewFactory                                 viewFactory,
                                         SceneNodeLifecycleObservable nodeLifecycle,
                                         IHintFetcherFactory hintFetcherFactory,
                                         IMetricsReporter metricsReporter,
                                         RemoteSettings remoteSettings,
                                         ImdbRatingFeature imdbRatingFeature,
                                         ImdbRatingGatingFeature imdbRatingGatingFeature,
                                         PrimaryViewingOptionActionControllerFactory actionControllerFactory) {
        super(context, imageLoader, viewFactory, nodeLifecycle, hintFetcherFactory, metricsReporter, remoteSettings, actionControllerFactory);
        mBrowseDetailsItem = browseDetailsItem;
        mImdbRatingFeature = imdbRatingFeature;
        mImdbRatingGatingFeature = imdbRatingGatingFeature;
    }

    @Override
    public List<BadgeController.IBadge> getBadges(String id, int[] path) {
        // With no item this returns an empty list rather than null, so callers always receive a
        // list.
        return mBrowseDetailsItem == null ? Collections.emptyList() : mBrowseDetailsItem.getBadges(getContext());
    }

    @Override
    public CharSequence getDescription(String id, int[] path, Node node) {
        if (mBrowseDetailsItem != null) {
            // Ids not listed here, and every id while no item is set, fall through to the
            // superclass description.
            switch (id) {
                case BrowseDetailsDataProvider.PROP_AMAZON_RATING_COUNT:
                    return mBrowseDetailsItem.getAmazonRatingContentDescription(getContext(), "");
                case BrowseDetailsDataProvider.PROP_IMDB_RATING:
                    return mBrowseDetailsItem.getImdbRatingContentDescription(getContext(), "");
                case "imdbRatingCount":
                    // When the feature objects say the count should not be shown, the node is
                    // described with the release year instead of the count.
                    if (mImdbRatingFeature.shouldDisplayImdbRatingCount(mImdbRatingGatingFeature)) {
                        return mBrowseDetailsItem.getImdbRatingCountContentDescription(getContext(), "");
                    }
                    return mBrowseDetailsItem.getReleaseYear(getContext(), "");
                case BrowseDetailsDataProvider.PROP_TITLE:
                    return mBrowseDetailsItem.getTitle(getContext(), "");
                case BrowseDetailsDataProvider.PROP_RELEASE_YEAR:
                    return mBrowseDetailsItem.getReleaseYear(getContext(), "");
            }
        }
        return super.getDescription(id, path, node);
    }

    @Override
    public CharSequence getTextSpan(String id, int[] path, Node node) {
        if (mBrowseDetailsItem != null) {
            // Unknown ids, and every id while no item is set, give an empty span rather than null.
            switch (id) {
                case BrowseDetailsDataProvider.PROP_AMAZON_RATING_COUNT:
                    return mBrowseDetailsItem.getAmazonRatingCount(getContext(), "");
                case "displayRightStarBadge":
                    return mBrowseDetailsItem.getImdbBadge("");
                case BrowseDetailsDataProvider.PROP_AMAZON_RATING:
                    String amazonRating = mBrowseDetailsItem.getAmazonRating(getContext(), "");
                    // An empty rating is returned unchanged so no surrounding format text appears;
                    // otherwise the rating string becomes the single argument of a format string
                    // resource.
                    return "".equals(amazonRating) ? amazonRating : getContext().getString(2131821875, amazonRating);
                case BrowseDetailsDataProvider.PROP_IMDB_RATING:
                    return mBrowseDetailsItem.getImdbRating(getContext(), "");
                case "imdbRatingCount":
                    // A count of -1 means absent and breaks to the empty result; any other count,
                    // such as 12000, goes to StarBadgingUtils.getCompactImdbRatingCount together
                    // with the feature gates and the item's badge string.
                    int ratingCount = mBrowseDetailsItem.getImdbRatingCount(UNSPECIFIED_NUMBER);
                    if (ratingCount != UNSPECIFIED_NUMBER) {
                        return StarBadgingUtils.getCompactImdbRatingCount(ratingCount, mImdbRatingFeature, mImdbRatingGatingFeature, getContext(), mBrowseDetailsItem.getImdbBadge(""));
                    }
                    break;
                case BrowseDetailsDataProvider.PROP_TITLE:
                    return mBrowseDetailsItem.getTitle(getContext(), "");
                case BrowseDetailsDataProvider.PROP_RELEASE_YEAR:
                    return mBrowseDetailsItem.getReleaseYear(getContext(), "");
            }
        }
        return "";
    }


    /**
     * Accepts null, which empties the text and badges; notifyDataChanged follows the assignment so
     * listeners read the new item rather than the old one.
     */
    public void setBrowseDetailsItem(BrowseDetailsItem mBrowseDetailsItem) {
        this.mBrowseDetailsItem = mBrowseDetailsItem;
        notifyDataChanged(null);
    }
}
