/*
 * Turns an ItemCard carrying a TvLiveProgramItemTemplate into a live mini details view with title,
 * description, airing time, air date and content badges. onBindViewHolder resets the view and
 * checks the card and template types. It then fills the LiveMiniDetailsDataProvider and finally
 * calls playShow. A non-ItemCard, or a card with another template type, is logged with Log.wtf and
 * leaves the view reset. The two private helpers turn the rating string into an enum and decide
 * whether the start and end times can be shown.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails;

import android.util.Log;
import android.view.ViewGroup;

import com.amazon.firecard.template.TvItemTemplate;
import com.amazon.firecard.template.TvLiveProgramItemTemplate;
import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.LiveMiniDetailsDataProvider;
import com.amazon.tv.caltrain.cloverleaf.minidetails.presenters.LiveMiniDetailsPresenter;
import com.amazon.tv.caltrain.model.VideoItemContentRating;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;

import java.util.Date;

public class TvLiveProgramItemMiniDetailsPresenter extends LiveMiniDetailsPresenter {

    private static final String TAG =
            Utils.safeTag(TvLiveProgramItemMiniDetailsPresenter.class.getSimpleName());

    public TvLiveProgramItemMiniDetailsPresenter(SceneNodeLifecycleObservable sceneNodeLifecycleObservable) {
        super(sceneNodeLifecycleObservable);
    }

    /**
     * A null rating gives null. Any other string must match a VideoItemContentRating constant name
     * exactly, or valueOf throws IllegalArgumentException, which is treated as no rating.
     */
    private VideoItemContentRating getContentRating(String videoItemRating) {
        // Enum.valueOf would throw NullPointerException rather than IllegalArgumentException on
        // null, so null is handled before the try.
        if (videoItemRating == null) {
            return null;
        }
        try {
            return VideoItemContentRating.valueOf(videoItemRating);
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }

    /**
     * Both times must be present and start must not be after end, and equal times count as valid.
     * For example, start 1000 with end 1000 gives true, start 2000 with end 1000 gives false, and
     * a null end gives false.
     */
    private boolean isDurationValid(Long startTime, Long endTime) {
        if (startTime == null || endTime == null) {
            return false;
        }
        if (startTime <= endTime) {
            return true;
        }
        return false;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object o) {
        final TvItemTemplate itemTemplate;
        resetView(viewHolder);
        if (o instanceof ItemCard) {
            itemTemplate = ((ItemCard) o).getTemplateData();
        } else {
            Log.wtf(TAG, "Expected a ItemCard Type here for TvLiveProgramItemMiniDetailsPresenter");
            return;
        }

        if (itemTemplate instanceof TvLiveProgramItemTemplate) {
            TvLiveProgramItemTemplate tvLiveProgramTemplate = (TvLiveProgramItemTemplate) itemTemplate;

            final LiveMiniDetailsDataProvider liveProvider = getDataProvider(viewHolder);
            // Without a provider there is nowhere to put the data, so the bind stops before
            // playShow.
            if (liveProvider == null) {
                return;
            }

            liveProvider.setTitle(tvLiveProgramTemplate.getTitle());
            liveProvider.setDescription(tvLiveProgramTemplate.getDescription());

            Long startTime = tvLiveProgramTemplate.getStartTimeMillSec();
            Long endTime = tvLiveProgramTemplate.getEndTimeMillSec();

            // set airtime and airdate. We must have both start time and end time set.
            if (isDurationValid(startTime, endTime)) {
                // The Long values are unboxed as epoch milliseconds. The same start Date feeds
                // both the airing time range and the air date.
                Date programStartTime = new Date(startTime);
                Date programEndTime = new Date(endTime);
                liveProvider.setAiringTime(programStartTime, programEndTime);
                liveProvider.setAirDate(programStartTime);
            }

            TvLiveProgramItemTemplate.HdType hd = tvLiveProgramTemplate.getHdType();
            // Only an exact HD or UHD value sets a flag, so a null or any other HdType shows
            // neither badge, and the two flags are never both true.
            boolean isHD = hd != null && hd.equals(TvLiveProgramItemTemplate.HdType.HD);
            boolean isUHD = hd != null && hd.equals(TvLiveProgramItemTemplate.HdType.UHD);
            // The fourth and fifth arguments take the UHD and HD flags in that order, and the
            // second and sixth are fixed at false. An unknown or null rating string arrives here
            // as null through getContentRating.
            liveProvider.setContentBadgeValues(getContentRating(tvLiveProgramTemplate.getTvRating()),
                                               false,
                                               tvLiveProgramTemplate.hasClosedCaptions(),
                                               isUHD,
                                               isHD,
                                               false,
                                               tvLiveProgramTemplate.isAudioDescribed(),
                                               tvLiveProgramTemplate.hasSignedLanguage());

            playShow(viewHolder);
        } else {
            Log.wtf(TAG,
                    "Expected a TvLiveProgramItemTemplate from ItemCard here for TvLiveProgramItemMiniDetailsPresenter");
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new Presenter.ViewHolder(onCreateView(viewGroup.getContext(),
                Dependencies.get().getImageLoader()));
    }

}
