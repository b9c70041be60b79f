/*
 * Carries the click stream attributes of an action (caller page and sub-page types, query id, list
 * position, content discovery type, a raw data map and a ref marker) so they can travel with it,
 * including across process boundaries as a Parcelable. Instances are filled through setters or
 * copied from another context, and the ref marker can be extended by appending tags. writeToParcel
 * and the Parcel constructor must handle the fields in the same order, with the map prefixed by a
 * size whose negative value marks null.
 */
package com.amazon.tv.launcher.action;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.tv.launcher.content.VideoActionContext;
import com.amazon.tv.launcher.metrics.clickstream.ClickStreamUtils;
import com.amazon.tv.mediabrowse.json.SerializationUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds contextual click stream information for an action.
 */
public class ClickStreamContext implements Parcelable {

    /**
     * Parcelable requires this static creator to rebuild instances; it always produces the base
     * ClickStreamContext through the protected Parcel constructor.
     */
    public static final Creator<ClickStreamContext> CREATOR = new Creator<ClickStreamContext>() {
        @Override
        public ClickStreamContext createFromParcel(Parcel in) {
            return new ClickStreamContext(in);
        }

        @Override
        public ClickStreamContext[] newArray(int size) {
            return new ClickStreamContext[size];
        }
    };
    /**
     * All string fields start as null and stay null until a setter, the copy constructor or
     * unparceling assigns them.
     */
    private String mCallerPageType = null;
    private String mCallerSubPageType = null;
    private String mQid = null;
    /**
     * -1 until a position is set.
     */
    private int mPosition = -1;
    private VideoActionContext.ContentDiscoveryType mContentDiscoveryType = VideoActionContext.ContentDiscoveryType.UNKNOWN;
    /**
     * Raw map of click stream values; it may be null, and writeToParcel encodes that null as a
     * size of -1.
     */
    private Map mClickStreamData = null;
    private String mRefMarker = null;

    public ClickStreamContext() {

    }

    /**
     * The map reference is shared, not duplicated, so changes to the copy's map also show in the
     * source's map.
     */
    public ClickStreamContext(ClickStreamContext clickStreamContext) {
        this.mCallerPageType = clickStreamContext.mCallerPageType;
        this.mCallerSubPageType = clickStreamContext.mCallerSubPageType;
        this.mClickStreamData = clickStreamContext.mClickStreamData;
        this.mRefMarker = clickStreamContext.mRefMarker;
        this.mContentDiscoveryType = clickStreamContext.mContentDiscoveryType;
        this.mQid = clickStreamContext.getQid();
        this.mPosition = clickStreamContext.getPosition();
    }

    /**
     * Fields must be read in the exact order writeToParcel writes them: page type, sub-page type,
     * ref marker, qid, position, discovery type, then map size and map.
     */
    protected ClickStreamContext(Parcel in) {
        mCallerPageType = in.readString();
        mCallerSubPageType = in.readString();
        mRefMarker = in.readString();
        mQid = in.readString();
        mPosition = in.readInt();
        mContentDiscoveryType = (VideoActionContext.ContentDiscoveryType) SerializationUtils.readEnumFromParcel(in,
                VideoActionContext.ContentDiscoveryType.class);
        // A negative size marks a null map
        int size = in.readInt();
        // Only the sign of the size is used: a null map is written as -1 and stays null here,
        // while an empty map is written as 0 and comes back as an empty HashMap.
        if (size >= 0) {
            mClickStreamData = new HashMap();
            in.readMap(mClickStreamData, String.class.getClassLoader());
        }
    }

    /**
     * A null tag leaves the marker unchanged; otherwise ClickStreamUtils builds the new marker
     * from the current one and the tag, and the result replaces it.
     */
    public void appendRefMarkerTag(String tag) {
        if (tag != null) {
            mRefMarker = ClickStreamUtils.generateRefMarker(mRefMarker, tag);
        }
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    public String getCallerPageType() {
        return mCallerPageType;
    }

    public String getCallerSubPageType() {
        return mCallerSubPageType;
    }

    public Map getClickStreamData() {
        return mClickStreamData;
    }

    public VideoActionContext.ContentDiscoveryType getContentDiscoveryType() {
        return mContentDiscoveryType;
    }

    public int getPosition() {
        return mPosition;
    }

    public String getQid() {
        return mQid;
    }

    public String getRefMarker() {
        return mRefMarker;
    }

    public void setCallerPageType(String callerPageType) {
        this.mCallerPageType = callerPageType;
    }

    public void setCallerSubPageType(String callerSubPageType) {
        this.mCallerSubPageType = callerSubPageType;
    }

    public void setClickStreamData(Map clickStreamData) {
        this.mClickStreamData = clickStreamData;
    }

    public void setContentDiscoveryType(VideoActionContext.ContentDiscoveryType contentDiscoveryType) {
        this.mContentDiscoveryType = contentDiscoveryType;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    public void setQid(String qid) {
        this.mQid = qid;
    }

    public void setRefMarker(String refMarker) {
        this.mRefMarker = refMarker;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCallerPageType);
        dest.writeString(mCallerSubPageType);
        dest.writeString(mRefMarker);
        dest.writeString(mQid);
        dest.writeInt(mPosition);
        SerializationUtils.writeEnumToParcel(dest, mContentDiscoveryType);
        // A null map is written as -1 and a non-null map as its size followed by the entries,
        // which the reader tells apart by sign.
        if (mClickStreamData == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(mClickStreamData.size());
            dest.writeMap(mClickStreamData);
        }
    }
}
