package com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider;

import android.content.Context;
import android.database.Observable;

import com.amazon.cloverleaf.generated.scene.detailsview.VideoItemMiniDetailsScene;
import com.amazon.tv.caltrain.cloverleaf.R;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.BadgeController;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.caltrain.model.VideoItemContentRating;

import java.util.List;

/**
 * Data provider for the video item mini-details view for reference item.
 *
 * Adds an HD badge when the item supports HD and has no Dolby Vision support.
 */
public class ReferenceItemMiniDetailsDataProvider extends VideoItemMiniDetailsDataProvider {
    /**
     * Has high definition support for the item
     */
    private boolean mHasHDSupport;

    /**
     * Constructs a new instance of this data provider.
     *
     * @param context             the context.
     * @param imageLoader         the image loader.
     * @param lifecycleObservable the lifecycle observable.
     */
    public ReferenceItemMiniDetailsDataProvider(Context context, ImageLoader imageLoader, Observable lifecycleObservable) {
        // The view comes from VideoItemMiniDetailsScene, shared with the episode and season
        // providers.
        super(context, VideoItemMiniDetailsScene.FromContext(context).getView(), imageLoader, lifecycleObservable);
    }

    @Override
    public void clearData() {
        // clear any data specific to a reference item
        mHasHDSupport = false;
        // HD is cleared first so a reused provider does not keep a previous item's HD badge.
        super.clearData();
    }

    @Override
    public List getBadges(String nodeName, int[] id) {
        // The list returned by the superclass must be mutable; the HD badge is appended after its
        // badges.
        List badges = super.getBadges(nodeName, id);

        // then add the HD badge if it's supported and no dolby vision support
        if (getHasHDSupport()) {
            badges.add(new BadgeController.DrawableBadge(R.drawable.ic_metadata_hd, ""));
        }

        return badges;
    }

    /**
     * Gets whether the item has HD support.
     *
     * @return hasHdSupport returns whether the item supports HD.
     */
    public boolean getHasHDSupport() {
        return mHasHDSupport;
    }

    @Override
    public String hasContentBadges() {
        // HD support alone is enough to report badges, returned as the string "true" or "false".
        return Boolean.toString(hasContentBadgesAsBoolean() || getHasHDSupport());
    }

    /**
     * Dolby Vision suppresses HD: hasHDSupport true with hasDolbyVision true stores false, with
     * hasDolbyVision false stores true. The superclass receives Dolby Vision but not HD.
     */
    public void setContentBadgeValues(VideoItemContentRating contentRating, boolean audioDescribed, boolean closedCaptioned, boolean hasDolbyVision, boolean hasHDSupport) {
        // set the HD support if it's supported and no dolby vision
        mHasHDSupport = hasHDSupport && !hasDolbyVision;

        super.setContentBadgeValues(contentRating, audioDescribed, closedCaptioned, hasDolbyVision);
    }

    @Override
    public void setHasDolbyVisionSupport(boolean hasDolbyVisionSupport) {
        super.setHasDolbyVisionSupport(hasDolbyVisionSupport);
    }
}
