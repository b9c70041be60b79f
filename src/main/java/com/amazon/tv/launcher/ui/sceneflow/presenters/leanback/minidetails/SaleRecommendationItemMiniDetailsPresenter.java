/*
 * Fills a mini details view from a sale RecommendationItem. Title, text, ratings, release year and
 * running time go straight into the holder's data provider. The provider's maturity rating is
 * checked through the parental controls helper and converted into a content rating badge. Optional
 * numeric fields use -1 to mean absent; those fields are skipped and keep their reset values.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails;

import android.util.Log;
import android.view.ViewGroup;

import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.RecommendationMiniDetailsDataProvider;
import com.amazon.tv.caltrain.cloverleaf.minidetails.presenters.RecommendationItemMiniDetailsPresenter;
import com.amazon.tv.caltrain.model.VideoItemContentRating;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.sale.RecommendationItem;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.mediabrowse.model.ContentRating;
import com.amazon.tv.mediabrowse.util.ContentRatingUtil;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;

/**
 * SaleRecommendationItemMiniDetailsPresenter presents items for mini details view.
 * <p/>
 */
public class SaleRecommendationItemMiniDetailsPresenter extends RecommendationItemMiniDetailsPresenter {

    private static final String TAG = Utils.safeTag(SaleRecommendationItemMiniDetailsPresenter.class
            .getSimpleName());

    /**
     * Used to verify content ratings against Parental Controls
     */
    private VideoRatingRestrictionHelper mVideoRatingRestrictionHelper;

    public SaleRecommendationItemMiniDetailsPresenter(SceneNodeLifecycleObservable sceneNode,
        final VideoRatingRestrictionHelper videoRatingRestrictionHelper) {
        super(sceneNode);
        mVideoRatingRestrictionHelper = videoRatingRestrictionHelper;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Object item) {
        resetView(holder);
        // The item must be a RecommendationItem; any other non-null type throws ClassCastException
        // here, after the view has already been reset.
        RecommendationItem recommendationItem = (RecommendationItem) item;
        RecommendationMiniDetailsDataProvider dataProvider = getDataProvider(holder);
        if (dataProvider != null) {
            dataProvider.setTitle(recommendationItem.getTitle());
            dataProvider.setDescription(recommendationItem.getText());

            // Log whether the provider sent a maturity rating.
            if (recommendationItem.getMaturityRating() == null) {
                Log.e(TAG, "Empty maturity rating received from provider.");
            } else {
                Log.i(TAG, "Maturity rating received from provider: " +
                    recommendationItem.getMaturityRating());
            }

            // The raw maturity rating passes through the parental controls helper first, and a
            // null result from it means no content rating badge.
            String contentRatingFromPEApi = mVideoRatingRestrictionHelper.getValidContentRating(recommendationItem.getMaturityRating());
            Log.i(TAG, "Content Rating from PCON: " + contentRatingFromPEApi);

            VideoItemContentRating contentRating = null;
            if (contentRatingFromPEApi != null) {
                try {
                    // The PCON string is mapped to an enum constant name. If that name is not a
                    // ContentRating constant, valueOf throws IllegalArgumentException, which is
                    // logged and leaves contentRating null, so the other badge values are still
                    // set.
                    contentRating =
                            ContentRatingUtil.getVideoItemContentRating(ContentRating.valueOf(ContentRatingUtil.getRatingFromMapping(contentRatingFromPEApi)));
                } catch (IllegalArgumentException e) {
                    Log.e(TAG, "Invalid value for content rating enum: " + contentRatingFromPEApi);
                }
            }

            dataProvider.setContentBadgeValues(contentRating, false,
                    recommendationItem.getCaptionAvailability(),
                    recommendationItem.isUHDVideoResolution());

            int customerRatingCount = recommendationItem.getCustomerRatingCount();
            // Both conditions must hold. A rating of 4 with a count of 0 is skipped, and so is a
            // count of 120 with a rating of -1.
            if (recommendationItem.getCustomerRating() != -1 && customerRatingCount > 0) {
                dataProvider.setAmazonRating(recommendationItem.getCustomerRating());
                dataProvider.setAmazonRatingCount(customerRatingCount);
            }

            dataProvider.setImdbRating(recommendationItem.getImdbId());

            int releaseDate = recommendationItem.getContentReleaseDate();
            // -1 marks a missing release date; the provider then keeps its reset value.
            if (releaseDate != -1) {
                dataProvider.setReleaseYear(releaseDate);
            }

            int runningTime = recommendationItem.getRunningTime();
            // -1 marks a missing running time, handled the same way as the release date.
            if (runningTime != -1) {
                dataProvider.setRuntimeSecs(runningTime);
            }

            // This is reached only with a data provider; without one, the view stays reset and is
            // not shown.
            playShow(holder);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(onCreateView(parent.getContext(),
            Dependencies.get().getImageLoader()));
    }

}
