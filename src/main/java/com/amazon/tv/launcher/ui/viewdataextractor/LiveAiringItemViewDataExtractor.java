/*
 * Specialises the MediaBrowse item extractor for live airings. Each Item or Object overload casts
 * to LiveAiringItem and forwards to a typed overload, so any other type throws ClassCastException.
 * One helper measures airing progress, using the injected time source against the airing's start
 * time and duration. Both the static progress bar and the top badge rely on it, so at a given
 * instant a badge appears only when progress does. Image info reuses the parent's choice and sets
 * one more flag, and the title prefers the subtitle over the item text.
 */
package com.amazon.tv.launcher.ui.viewdataextractor;

import android.content.Context;
import android.content.res.Resources;

import com.amazon.tv.launcher.util.time.ITimeSource;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.LiveAiringItem;
import com.amazon.tv.util.ObjectCallback;
import com.google.common.base.Strings;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.apache.commons.lang3.Range;

/**
 * Extracts and formats view-data from the given MediaBrowse {@link LiveAiringItem}
 */
public class LiveAiringItemViewDataExtractor extends MbItemViewDataExtractor {

    /**
     * The only state this extractor holds. It is read on every progress or badge call, so results
     * follow the clock without the item changing.
     */
    private final ITimeSource mTimeSource;

    @Inject
    public LiveAiringItemViewDataExtractor(ITimeSource timeSource) {
        mTimeSource = timeSource;
    }

    /**
     * Returns elapsed and total airing time in milliseconds as a range, or null outside the airing
     * window. The duration arrives in seconds and is converted first. Example: start 10:00:00,
     * duration 1800 s, now 10:10:00 gives min 600000 and max 1800000. Both ends of the window are
     * inclusive, so exactly at the start min is 0, and exactly at the end min equals max.
     */
    private Range<Integer> getStaticProgressInternal(Object observableObject) {
        LiveAiringItem liveAiringItem = (LiveAiringItem) observableObject;
        long now = mTimeSource.currentTimeMillis();
        long startTimeMILLIS = liveAiringItem.getStartTime().getTime();
        long durationMILLIS = TimeUnit.SECONDS.toMillis(liveAiringItem.getDuration());
        long endTimeMILLIS = startTimeMILLIS + durationMILLIS;

        // A zero duration is rejected on its own because start and end would coincide, leaving a
        // window that matches one instant with an empty range.
        if ((now < startTimeMILLIS) ||
                (now > endTimeMILLIS) ||
                (durationMILLIS == 0)) {
            // not currently airing, or no duration
            return null;
        }
        // Both bounds are offsets from the start, not absolute times, so the range reads as a
        // position within the airing.
        int min = (int) (now - startTimeMILLIS);
        int max = (int) (endTimeMILLIS - startTimeMILLIS);
        return Range.between(min, max);
    }

    @Override
    public IBadgeViewDataExtractor.BadgeTextConfig getBottomLeftBadgeTextConfig(Context context, Item data) {
        return getBottomLeftBadgeTextConfig(context, (LiveAiringItem) data);
    }

    /**
     * Returns a bottom left badge text config. Gets the station name from the given live airing
     * item.
     */
    public IBadgeViewDataExtractor.BadgeTextConfig getBottomLeftBadgeTextConfig(Context context,
                                                                                LiveAiringItem data) {
        // The station name becomes the badge text as is; no null or empty check is made here.
        return new IBadgeViewDataExtractor.BadgeTextConfig(data.getStationName());
    }

    @Override
    public IBadgeViewDataExtractor.BadgeTextConfig getBottomLeftBadgeTextConfig(Context context, Object data) {
        return getBottomLeftBadgeTextConfig(context, (LiveAiringItem) data);
    }

    @Override
    public ImageInfo getImageInfo(Item data) {
        return getImageInfo((LiveAiringItem) data);
    }

    public ImageInfo getImageInfo(LiveAiringItem data) {
        // The parent picks between the widescreen, qualified and plain image and posts its
        // resolved visibility event. Its URL and widescreen flag are then rebuilt into an
        // ImageInfo whose third constructor argument is true.
        ImageInfo baseImageInfo = super.getImageInfo(data);

        return new ImageInfo(baseImageInfo.getUrl(), baseImageInfo.isWideScreen(), true);
    }

    @Override
    public ImageInfo getImageInfo(Object data) {
        return getImageInfo((LiveAiringItem) data);
    }

    @Override
    public void getStaticProgress(Item data, ObjectCallback callback) {
        getStaticProgress((LiveAiringItem) data, callback);
    }

    /**
     * Hands the helper's range, or null when the item is not airing now, to the callback before
     * returning.
     */
    public void getStaticProgress(LiveAiringItem data,
                                  ObjectCallback callback) {
        Range<Integer> progress = getStaticProgressInternal(data);
        if (progress == null) {
            callback.onCallback(null);
        } else {
            callback.onCallback(progress);
        }
    }

    @Override
    public void getStaticProgress(Object data, ObjectCallback callback) {
        getStaticProgress((LiveAiringItem) data, callback);
    }

    @Override
    public String getTitle(Object data, Resources resources) {
        LiveAiringItem liveAiringItem = (LiveAiringItem) data;
        // Guava's isNullOrEmpty treats an empty subtitle like a missing one, so only a non-empty
        // subtitle replaces the item text.
        String subtitle = liveAiringItem.getSubtitle();
        if (Strings.isNullOrEmpty(subtitle)) {
            return liveAiringItem.getText();
        }
        return subtitle;
    }

    @Override
    public IBadgeViewDataExtractor.BadgeTextConfig getTopLeftOrRightBadgeTextConfig(Context context, Item data) {
        return getTopLeftOrRightBadgeTextConfig(context, (LiveAiringItem) data);
    }

    /**
     * Determines if a left or right badge should be displayed. Presently, a Live/top left badge will
     * be displayed if the given live airing is live AND it is currently airing.
     */
    public IBadgeViewDataExtractor.BadgeTextConfig getTopLeftOrRightBadgeTextConfig(Context context,
                                                                                    LiveAiringItem data) {
        // A badge needs the LIVE attribute and a clock inside the airing window. A null attribute
        // list, a missing attribute or an item outside its window all yield null, meaning no badge
        // config.
        List<Item.Attribute> attributes = data.getAttributes();
        if (attributes != null) {
            if (attributes.contains(Item.Attribute.LIVE)) {
                // Only show badge if there is a current item
                Range<Integer> range = getStaticProgressInternal(data);
                if (range != null) {
                    // live badge text and icon resources
                    return new IBadgeViewDataExtractor.BadgeTextConfig(
                            context.getString(2131820628),
                            Integer.valueOf(2131230831));
                }
            }
        }

        return null;
    }

    @Override
    public IBadgeViewDataExtractor.BadgeTextConfig getTopLeftOrRightBadgeTextConfig(Context context, Object data) {
        return getTopLeftOrRightBadgeTextConfig(context, (LiveAiringItem) data);
    }

    @Override
    public boolean isProgressIndeterminate(Item data) {
        return isProgressIndeterminate((LiveAiringItem) data);
    }

    /**
     * An airing's progress is either a concrete range or absent, never indeterminate.
     */
    public boolean isProgressIndeterminate(LiveAiringItem data) {
        return false;
    }

    @Override
    public boolean isProgressIndeterminate(Object data) {
        return isProgressIndeterminate((LiveAiringItem) data);
    }
}
