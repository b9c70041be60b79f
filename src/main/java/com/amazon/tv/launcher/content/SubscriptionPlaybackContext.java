package com.amazon.tv.launcher.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.ViewingOption;

/**
 * Playback context for a subscription item. Holds the context needed for playback and entitlement
 * involving a subscription item.
 */
public class SubscriptionPlaybackContext implements Parcelable {

    /**
     * The item requested by the user for playback.
     */
    private final Item mItem;

    /**
     * The viewing option.
     */
    private final ViewingOption mViewingOption;

    /**
     * The {@link LauncherMetrics.MetricLocation} from where the playback is initiated for
     * metrics reporting.
     */
    private final LauncherMetrics.MetricLocation mPlaybackLocation;

    /**
     * The ref marker for the playback.
     */
    private final String mRefMarker;

    /**
     * The page type of the playback. May be null.
     */
    private final String mPageType;

    /**
     * The sub page type of the playback. May be null.
     */
    private final String mSubPageType;

    /**
     * The {@link VideoActionContext.ContentDiscoveryType} from where the playback is initiated for UI locations.
     */
    private final VideoActionContext.ContentDiscoveryType mContentDiscoveryType;

    /**
     * Android requires this static CREATOR field in order to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<SubscriptionPlaybackContext> CREATOR
            = new Parcelable.Creator<SubscriptionPlaybackContext>() {
        @Override
        public SubscriptionPlaybackContext createFromParcel(Parcel in) {
            return new SubscriptionPlaybackContext(in);
        }

        @Override
        public SubscriptionPlaybackContext[] newArray(int size) {
            // Returns an array of nulls that the framework fills in.
            return new SubscriptionPlaybackContext[size];
        }
    };

    /**
     * Creates a new instance of the subscriptions context object.
     *
     * @param item                  The item for playback.
     * @param viewingOption         The viewing option. Can be {@code null}.
     * @param refMarker             The ref marker for the playback.
     * @param contentDiscoveryType  The content discovery type from where the playback is initiated for UI locations.
     */
    public SubscriptionPlaybackContext(Item item, ViewingOption viewingOption,
            LauncherMetrics.MetricLocation playbackLocation, String refMarker, String pageType,
            String subPageType, VideoActionContext.ContentDiscoveryType contentDiscoveryType) {
        this.mItem = item;
        this.mViewingOption = viewingOption;
        this.mPlaybackLocation = playbackLocation;
        this.mRefMarker = refMarker;
        this.mPageType = pageType;
        this.mSubPageType = subPageType;
        this.mContentDiscoveryType = contentDiscoveryType;

    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    /**
     * Fields must be read in exactly the order that writeToParcel writes them. A field added to
     * one method needs the same position in the other, or every later field is misread.
     */
    private SubscriptionPlaybackContext(final Parcel in) {
        // writeParcelable stores a null marker, so a null item or viewing option comes back as
        // null.
        this.mItem = in.readParcelable(Item.class.getClassLoader());
        this.mViewingOption = in.readParcelable(ViewingOption.class.getClassLoader());
        this.mPlaybackLocation = SerializationUtils.readEnumFromParcel(in, LauncherMetrics.MetricLocation.class);
        this.mRefMarker = in.readString();
        this.mPageType = in.readString();
        this.mSubPageType = in.readString();
        this.mContentDiscoveryType = SerializationUtils.readEnumFromParcel(in, VideoActionContext.ContentDiscoveryType.class);
    }

    /**
     * Unlike VideoActionContext, a null type is returned as stored and is not mapped to UNKNOWN.
     */
    public VideoActionContext.ContentDiscoveryType getContentDiscoveryType() {
        return mContentDiscoveryType;
    }

    /**
     * @return The {@link Item} object for the item to be played from the subscription.
     */
    public Item getItem() {
        return mItem;
    }

    /**
     * @return Optional page type.
     */
    public String getPageType() {
        return mPageType;
    }

    /**
     * @return The {@link LauncherMetrics.MetricLocation} used for logging.
     */
    public LauncherMetrics.MetricLocation getPlaybackLocation() {
        return mPlaybackLocation;
    }


    /**
     * @return The ref marker.
     */
    public String getRefMarker() {
        return mRefMarker;
    }

    /**
     * @return Optional subpage type.
     */
    public String getSubPageType() {
        return mSubPageType;
    }

    /**
     * @return The {@link ViewingOption} object for the item to be played from the subscription.
     */
    public ViewingOption getViewingOption() {
        return mViewingOption;
    }

    /**
     * The write order here defines the read order in the Parcel constructor above.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mItem, flags);
        dest.writeParcelable(mViewingOption, flags);
        SerializationUtils.writeEnumToParcel(dest, mPlaybackLocation);
        dest.writeString(mRefMarker);
        dest.writeString(mPageType);
        dest.writeString(mSubPageType);
        SerializationUtils.writeEnumToParcel(dest, mContentDiscoveryType);
    }
}
