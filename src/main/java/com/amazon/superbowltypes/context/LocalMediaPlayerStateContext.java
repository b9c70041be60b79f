/*
 * Describes the Local Media Player's state: capabilities, position, length, current activity,
 * current media and the owning package. It implements both IContext and IEvent, so the same object
 * can go out as a context entry or as an event under LocalMediaPlayer / PlaybackState. The
 * six-argument constructor is the Jackson creator. The five-argument one serves callers that have
 * no package name and fills it with an empty string. The nested Media type carries a media type
 * and id with its own value equality, which the outer equals and hashCode rely on for
 * mCurrentMedia.
 */
package com.amazon.superbowltypes.context;

import com.amazon.superbowltypes.events.IEvent;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Arrays;
import java.util.Objects;

/**
 * Describes the current state of the Local Media Player.
 */
public class LocalMediaPlayerStateContext implements IContext, IEvent {
    public static final String NAMESPACE = "LocalMediaPlayer";
    public static final String NAME = "PlaybackState";

    static final String PROP_CAPABILITIES = "capabilities";
    static final String PROP_CURRENT_POSITION = "currentPosition";
    static final String PROP_LENGTH = "length";
    static final String PROP_CURRENT_ACTIVITY = "currentActivity";
    static final String PROP_CURRENT_MEDIA = "currentMedia";
    static final String PROP_PACKAGE_NAME = "packageName";
    /**
     * Compared by content in equals through Arrays.equals, so two separately built arrays with the
     * same strings in the same order match.
     */
    private final String[] mCapabilities;
    private final long mCurrentPosition;
    private final long mLength;
    private final String mCurrentActivity;
    private final Media mCurrentMedia;
    private final String mPackageName;

    /**
     * Identifies the media item by type and id. Either may be null, which equals and hashCode
     * handle through Objects.
     */
    public static class Media {
        static final String PROP_MEDIA_ID = "mediaId";
        static final String PROP_MEDIA_TYPE = "mediaType";

        private final String mMediaType;
        private final String mMediaId;

        public Media(@JsonProperty(PROP_MEDIA_TYPE) String mediaType,
                    @JsonProperty(PROP_MEDIA_ID) String mediaId) {
            mMediaType = mediaType;
            mMediaId = mediaId;
        }

        @JsonProperty(PROP_MEDIA_ID)
        public String getMediaId() {
            return mMediaId;
        }

        @JsonProperty(PROP_MEDIA_TYPE)
        public String getMediaType() {
            return mMediaType;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Media)) {
                return false;
            }

            Media media = (Media) o;

            return Objects.equals(mMediaId, media.mMediaId) &&
                    Objects.equals(mMediaType, media.mMediaType);
        }

        @Override
        public int hashCode() {
            return Objects.hash(mMediaId, mMediaType);
        }
    }

    public LocalMediaPlayerStateContext(@JsonProperty(PROP_CAPABILITIES) String[] capabilities,
                                        @JsonProperty(PROP_CURRENT_POSITION) long currentPosition,
                                        @JsonProperty(PROP_LENGTH) long length,
                                        @JsonProperty(PROP_CURRENT_ACTIVITY) String currentActivity,
                                        @JsonProperty(PROP_CURRENT_MEDIA) Media currentMedia,
                                        @JsonProperty(PROP_PACKAGE_NAME) String packageName) {
        mCapabilities = capabilities;
        mCurrentPosition = currentPosition;
        mLength = length;
        mCurrentActivity = currentActivity;
        mCurrentMedia = currentMedia;
        mPackageName = packageName;
    }

    public LocalMediaPlayerStateContext(String[] capabilities,
                                        long currentPosition,
                                        long length,
                                        String currentActivity,
                                        Media currentMedia) {
        mCapabilities = capabilities;
        mCurrentPosition = currentPosition;
        mLength = length;
        mCurrentActivity = currentActivity;
        mCurrentMedia = currentMedia;
        // Using the empty string rather than null keeps getPackageName non-null on this path. Such
        // a context is equal only to others whose package name is also empty.
        mPackageName = "";
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LocalMediaPlayerStateContext)) {
            return false;
        }

        LocalMediaPlayerStateContext that = (LocalMediaPlayerStateContext) o;

        // Every field takes part. Arrays are compared element by element, and the reference fields
        // go through Objects.equals, so null on both sides counts as equal.
        return Arrays.equals(mCapabilities, that.mCapabilities) &&
                this.mCurrentPosition == that.mCurrentPosition &&
                this.mLength == that.mLength &&
                Objects.equals(mCurrentActivity, that.mCurrentActivity) &&
                Objects.equals(mCurrentMedia, that.mCurrentMedia) &&
                Objects.equals(mPackageName, that.mPackageName);
    }

    @JsonProperty(PROP_CAPABILITIES)
    public String[] getCapabilities() {
        return mCapabilities;
    }

    @JsonProperty(PROP_CURRENT_ACTIVITY)
    public String getCurrentActivity() {
        return mCurrentActivity;
    }

    @JsonProperty(PROP_CURRENT_MEDIA)
    public Media getCurrentMedia() {
        return mCurrentMedia;
    }

    @JsonProperty(PROP_CURRENT_POSITION)
    public long getCurrentPosition() {
        return mCurrentPosition;
    }

    @JsonProperty(PROP_LENGTH)
    public long getLength() {
        return mLength;
    }

    @JsonProperty(PROP_PACKAGE_NAME)
    public String getPackageName() {
        return mPackageName;
    }

    @Override
    public int hashCode() {
        // Mixes the hash of the reference fields with the product of position and length divided
        // by 37, narrowed to int. For position 1000 and length 3700 the product is 3,700,000 and
        // the added term is 100,000. Objects that are equal have identical fields, so they always
        // get the same hash.
        return Objects.hash(Arrays.hashCode(mCapabilities), mCurrentActivity, mCurrentMedia, mPackageName) ^ (int) ((mCurrentPosition * mLength) / 37);
    }

    @Override
    public String provideNamespace() {
        return NAMESPACE;
    }

    @Override
    public String provideName() {
        return NAME;
    }
}
