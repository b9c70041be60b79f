/*
 * Supplies card view data for live item card observables by reading the wrapped item card. Title
 * and image URL come from that card, and the image is always flagged widescreen. Every badge,
 * download id and progress query answers null, and entitlement is always entitled. Each Object
 * overload casts to LiveItemCardWrapper.LiveItemCardObservable before delegating, so other types
 * throw ClassCastException even where the typed method ignores its argument.
 */
package com.amazon.tv.launcher.ui.viewdataextractor;

import android.content.Context;
import android.content.res.Resources;

import com.amazon.tv.cardflow.model.LiveItemCardWrapper;
import com.amazon.tv.util.ObjectCallback;

/**
 * Extracts and formats view-data from the given {@link LiveItemCardWrapper.LiveItemCardObservable}
 */
public class LiveItemCardObservableViewDataExtractor implements IImageInfoViewDataExtractor,
        ITitleViewDataExtractor, IContentDescriptionViewDataExtractor,
        IEntitlementViewDataExtractor, IBadgeViewDataExtractor {

    /**
     * Null here and in the other typed badge getters below means no badge of that kind for these
     * cards. The Object overloads exist only to reach them.
     */
    public BadgeTextConfig getBottomLeftBadgeTextConfig(Context context,
                                                        LiveItemCardWrapper.LiveItemCardObservable data) {
        return null;
    }

    @Override
    public BadgeTextConfig getBottomLeftBadgeTextConfig(Context context, Object data) {
        return getBottomLeftBadgeTextConfig(context, (LiveItemCardWrapper.LiveItemCardObservable) data);
    }

    public String getBottomLeftBadgeUri(Context context,
                                        LiveItemCardWrapper.LiveItemCardObservable data) {
        return null;
    }

    @Override
    public String getBottomLeftBadgeUri(Context context, Object data) {
        return getBottomLeftBadgeUri(context, (LiveItemCardWrapper.LiveItemCardObservable) data);
    }

    public String getBottomLeftSecondBadgeUri(Context context,
                                              LiveItemCardWrapper.LiveItemCardObservable data) {
        return null;
    }

    @Override
    public String getBottomLeftSecondBadgeUri(Context context, Object data) {
        return getBottomLeftSecondBadgeUri(context, (LiveItemCardWrapper.LiveItemCardObservable) data);
    }

    public String getBottomRightBadgeUri(Context context,
                                         LiveItemCardWrapper.LiveItemCardObservable data) {
        return null;
    }

    @Override
    public String getBottomRightBadgeUri(Context context, Object data) {
        return getBottomRightBadgeUri(context, (LiveItemCardWrapper.LiveItemCardObservable) data);
    }

    /**
     * Delegates to getTitle, so the description is the item card's title and follows any change to
     * it.
     */
    @Override
    public String getContentDescription(Object data, Resources resources) {
        return getTitle(data, resources);
    }

    /**
     * These cards carry no download, so the id is null.
     */
    public String getDownloadId(LiveItemCardWrapper.LiveItemCardObservable data) {
        return null;
    }

    @Override
    public String getDownloadId(Object data) {
        return getDownloadId((LiveItemCardWrapper.LiveItemCardObservable) data);
    }

    /**
     * The answer is delivered by invoking the callback immediately, before this method returns,
     * whatever the data.
     */
    @Override
    public void getEntitlementBadgeText(Context context, Object data,
            ObjectCallback callback) {
        // Always reported as entitled
        callback.onCallback(EntitlementResponse.ENTITLED);
    }

    @Override
    public ImageInfo getImageInfo(Object data) {
        // The URL comes from the wrapped item card. The widescreen flag is fixed true without
        // looking at the image's dimensions, unlike the ratio test in the MediaBrowse extractor.
        LiveItemCardWrapper.LiveItemCardObservable observable = (LiveItemCardWrapper.LiveItemCardObservable) data;
        return new ImageInfo(observable.getItemCard().getImageUrl(), true);
    }

    /**
     * Reports null progress through the callback for every card.
     */
    public void getStaticProgress(LiveItemCardWrapper.LiveItemCardObservable data,
                                  ObjectCallback callback) {
        callback.onCallback(null);
    }

    @Override
    public void getStaticProgress(Object data, ObjectCallback callback) {
        getStaticProgress((LiveItemCardWrapper.LiveItemCardObservable) data, callback);
    }

    @Override
    public String getTitle(Object data, Resources resources) {
        // Reads through the observable to its item card and returns the title unformatted. Both
        // the title and the content description use this value.
        LiveItemCardWrapper.LiveItemCardObservable observable = (LiveItemCardWrapper.LiveItemCardObservable) data;
        return observable.getItemCard().getTitle();
    }

    public String getTopLeftBadgeUri(Context context, LiveItemCardWrapper.LiveItemCardObservable data) {
        return null;
    }

    @Override
    public String getTopLeftBadgeUri(Context context, Object data) {
        return getTopLeftBadgeUri(context, (LiveItemCardWrapper.LiveItemCardObservable) data);
    }

    public BadgeTextConfig getTopLeftOrRightBadgeTextConfig(Context context,
                                                            LiveItemCardWrapper.LiveItemCardObservable data) {
        return null;
    }

    @Override
    public BadgeTextConfig getTopLeftOrRightBadgeTextConfig(Context context, Object data) {
        return getTopLeftOrRightBadgeTextConfig(context, (LiveItemCardWrapper.LiveItemCardObservable) data);
    }

    public String getTopRightBadgeUri(Context context, LiveItemCardWrapper.LiveItemCardObservable data) {
        return null;
    }

    @Override
    public String getTopRightBadgeUri(Context context, Object data) {
        return getTopRightBadgeUri(context, (LiveItemCardWrapper.LiveItemCardObservable) data);
    }

    /**
     * Never indeterminate. Together with null static progress, the card has no progress value at
     * all.
     */
    public boolean isProgressIndeterminate(LiveItemCardWrapper.LiveItemCardObservable data) {
        return false;
    }

    @Override
    public boolean isProgressIndeterminate(Object data) {
        return isProgressIndeterminate((LiveItemCardWrapper.LiveItemCardObservable) data);
    }
}
