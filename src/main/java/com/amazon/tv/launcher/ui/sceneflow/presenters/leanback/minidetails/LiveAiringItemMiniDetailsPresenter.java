/*
 * Binds a live airing item into the live mini details view in one synchronous pass. It sets
 * content badges from the item's attributes and rating, then the title, air date, description,
 * up-next title and airing window, then the header line, and finally starts the show animation.
 * Empty strings count as missing and leave the matching field unset.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails;

import android.database.Observable;
import android.util.Log;
import android.view.ViewGroup;

import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.LiveMiniDetailsDataProvider;
import com.amazon.tv.caltrain.cloverleaf.minidetails.presenters.LiveMiniDetailsPresenter;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.LiveAiringItem;
import com.amazon.tv.mediabrowse.util.ContentRatingUtil;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

public class LiveAiringItemMiniDetailsPresenter extends LiveMiniDetailsPresenter {

    /**
     * @param renderInstructions arg that should be passed through
     */
    @SuppressWarnings("WeakerAccess")
    public LiveAiringItemMiniDetailsPresenter(Observable renderInstructions) {
        super(renderInstructions);
    }

    /**
     * Header priority is subtitle, then episode and season, then season alone. With no subtitle,
     * season 3 and episode -1 shows only the season, while season -1 sets no header.
     */
    private void setHeader(LiveAiringItem liveItem, LiveMiniDetailsDataProvider dataProvider) {
        if(!StringUtils.isEmpty(liveItem.getSubtitle())) {
            dataProvider.setDescriptionHeader(liveItem.getSubtitle());
        } else if(liveItem.getSeasonNumber() > -1 && liveItem.getEpisodeNumberInSeason() > -1) {
            dataProvider.setEpisodeAndSeasonNumber(liveItem.getEpisodeNumberInSeason(),
                    liveItem.getSeasonNumber());
        } else if(liveItem.getSeasonNumber() > -1) {
            dataProvider.setSeasonNumber(liveItem.getSeasonNumber());
        }
    }

    private void setTextElements(LiveAiringItem liveItem, LiveMiniDetailsDataProvider dataProvider) {
        dataProvider.setTitle(liveItem.getText());
        dataProvider.setAirDate(liveItem.getStartTime());

        if(!StringUtils.isEmpty(liveItem.getDescription())) {
            dataProvider.setDescription(liveItem.getDescription());
        }

        if(!StringUtils.isEmpty(liveItem.getUpNextTitle())) {
            dataProvider.setUpNext(liveItem.getUpNextTitle());
        }

        // Duration is in seconds, so 1800 gives an end time 1,800,000 ms (30 minutes) after the
        // start. A zero or negative duration sets no airing window.
        if(liveItem.getDuration() > 0){
            Date endTime = new Date(liveItem.getStartTime().getTime()
                    + TimeUnit.SECONDS.toMillis(liveItem.getDuration()));

            dataProvider.setAiringTime(liveItem.getStartTime(), endTime);
        }
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        Log.i("miniDetailLoadTime", "LiveAiringItem/DVR Item start");
        resetView(viewHolder);
        // Bound items must be live airing items, and each holder is expected to have a data
        // provider.
        LiveAiringItem liveItem = (LiveAiringItem) item;
        LiveMiniDetailsDataProvider dataProvider = getDataProvider(viewHolder);

        setContentBadges(liveItem, dataProvider);
        setTextElements(liveItem, dataProvider);
        setHeader(liveItem, dataProvider);

        // The show animation starts only after every field is set for this item.
        playShow(viewHolder);
        Log.i("miniDetailLoadTime", "LiveAiringItem/DVR Item end");
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new Presenter.ViewHolder(onCreateView(parent.getContext(),
                Dependencies.get().getImageLoader()));
    }

    public void setContentBadges(LiveAiringItem airItem, LiveMiniDetailsDataProvider dataProvider) {

        // All badges default to off, which is what an item with a null attribute list keeps, apart
        // from rating and up next.
        boolean hasClosedCaptioning = false;
        boolean isUHD = false;
        boolean isHD = false;
        boolean hasUpNext = false;
        boolean hasSL = false;
        boolean hasAD = false;

        // Up next needs a non-null, non-empty title, the same test that setTextElements applies
        // before showing it.
        if(airItem.getUpNextTitle() != null && !airItem.getUpNextTitle().isEmpty()) {
            hasUpNext = true;
        }

        List<Item.Attribute> attributes = airItem.getAttributes();
        if (attributes != null) {
            // UHD and HD are checked independently, so an item listing both gets both badges.
            isUHD = attributes.contains(Item.Attribute.UHD);
            isHD = attributes.contains(Item.Attribute.HD);
            hasClosedCaptioning= attributes.contains(Item.Attribute.CC);
            hasAD = attributes.contains(Item.Attribute.AD);
            hasSL = attributes.contains(Item.Attribute.SL);
        }

        dataProvider.setContentBadgeValues(
                ContentRatingUtil.getVideoItemContentRating(airItem.getContentRating()),
                false,
                hasClosedCaptioning,
                isUHD,
                isHD,
                hasUpNext,
                hasAD,
                hasSL);
    }
}
