/*
 * Describes a progress bar for a media item: a start time and a duration, plus an optional current
 * progress, visibility window and two colors, all immutable. The data travels through Android
 * parcels and JSON. The Serializer writes every key in a fixed order and hands the window and
 * colors to the TimeWindow and Color serializers. The Deserializer accepts keys in any order and
 * delegates nested objects through SerializationUtils.readObject. Equality compares every field,
 * nullable ones null-safely, and equals and equalsContent differ only in the base-class method
 * used.
 */
package com.amazon.tv.mediabrowse.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

/**
 * Progress information on a MediaBrowse item.
 */
public class ProgressInfo extends BaseMediaBrowseModel {
    /**
     * Each name is used by the constructor binding, its getter, the Serializer and the
     * Deserializer's switch, so one edit renames the JSON key in all of them.
     */
    static final String PROP_CURRENT_PROGRESS_MILLIS = "currentProgressMillis";
    static final String PROP_DURATION_MILLIS = "durationMillis";
    static final String PROP_PROGRESS_BAR_BACKGROUND_COLOR = "progressBarBackgroundColor";
    static final String PROP_PROGRESS_BAR_COLOR = "progressBarColor";
    static final String PROP_START_TIME_EPOCH_MILLIS = "startTimeEpochMillis";
    static final String PROP_VISIBILITY_WINDOW = "visibilityWindow";

    protected final long mStartTimeEpochMillis;
    /**
     * Boxed, unlike the other two times, so null can stand for no current progress. This is why
     * the parcel and JSON code route it through SerializationUtils helpers instead of plain long
     * calls.
     */
    protected final Long mCurrentProgressMillis;
    protected final long mDurationMillis;
    protected final TimeWindow mVisibilityWindow;
    protected final Color mProgressBarColor;
    protected final Color mProgressBarBackgroundColor;

    /**
     * @param startTimeEpochMillis The epoch in milliseconds at which the program starts.
     * @param currentProgressMillis The current progress time, in milliseconds.
     * @param durationMillis The duration, in milliseconds.
     * @param visibilityWindow The time period in which this progress bar is displayed.
     * @param progressBarColor Color of the progress bar.
     * @param progressBarBackgroundColor Color of the background of the progress bar.
     */
    @JsonCreator
    private ProgressInfo(
            @JsonProperty(PROP_START_TIME_EPOCH_MILLIS) long startTimeEpochMillis,
            @JsonProperty(PROP_CURRENT_PROGRESS_MILLIS) Long currentProgressMillis,
            @JsonProperty(PROP_DURATION_MILLIS) long durationMillis,
            @JsonProperty(PROP_VISIBILITY_WINDOW) TimeWindow visibilityWindow,
            @JsonProperty(PROP_PROGRESS_BAR_COLOR) Color progressBarColor,
            @JsonProperty(PROP_PROGRESS_BAR_BACKGROUND_COLOR) Color progressBarBackgroundColor) {
        // Only the start time and duration pass through checkRequired, together with their JSON
        // names. The other four fields are stored as given, null included.
        mStartTimeEpochMillis = checkRequired(startTimeEpochMillis, PROP_START_TIME_EPOCH_MILLIS);
        mCurrentProgressMillis = currentProgressMillis;
        mDurationMillis = checkRequired(durationMillis, PROP_DURATION_MILLIS);
        mVisibilityWindow = visibilityWindow;
        mProgressBarColor = progressBarColor;
        mProgressBarBackgroundColor = progressBarBackgroundColor;
    }

    /**
     * Shared body of equals and equalsContent. With checkClass true the base comparison is
     * super.equals, otherwise super.equalsContent; the six fields are then compared. The
     * instanceof test also rejects null before the cast.
     */
    private boolean equalsWithOptions(Object obj, boolean checkClass) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof ProgressInfo)) {
            return false;
        }

        if (checkClass && !super.equals(obj)) {
            return false;
        } else if (!checkClass && !super.equalsContent(obj)) {
            return false;
        }

        ProgressInfo casted = (ProgressInfo)obj;

        if (mStartTimeEpochMillis != casted.mStartTimeEpochMillis) {
            return false;
        }
        // Null-safe comparison: two nulls match, null against a value does not, and two values are
        // compared with Long.equals, so 5L and 5L match even as different objects.
        if (mCurrentProgressMillis == null ?
                casted.mCurrentProgressMillis != null
                : !mCurrentProgressMillis.equals(casted.mCurrentProgressMillis)) {
            return false;
        }

        if (mDurationMillis != casted.mDurationMillis) {
            return false;
        }
        // The window and both colors use the same null-safe pattern, relying on each type's own
        // equals.
        if (mVisibilityWindow == null ?
                casted.mVisibilityWindow != null
                : !mVisibilityWindow.equals(casted.mVisibilityWindow)) {
            return false;
        }
        if (mProgressBarColor == null ?
                casted.mProgressBarColor != null
                : !mProgressBarColor.equals(casted.mProgressBarColor)) {
            return false;
        }
        if (mProgressBarBackgroundColor == null ?
                casted.mProgressBarBackgroundColor != null
                : !mProgressBarBackgroundColor.equals(casted.mProgressBarBackgroundColor)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        return equalsWithOptions(obj, true);
    }

    @Override
    public boolean equalsContent(Object obj) {
        return equalsWithOptions(obj, false);
    }
    @JsonProperty(PROP_CURRENT_PROGRESS_MILLIS)
    public Long getCurrentProgressMillis() {
        return mCurrentProgressMillis;
    }

    @JsonProperty(PROP_DURATION_MILLIS)
    public long getDurationMillis() {
        return mDurationMillis;
    }

    @JsonProperty(PROP_PROGRESS_BAR_BACKGROUND_COLOR)
    public Color getProgressBarBackgroundColor() {
        return mProgressBarBackgroundColor;
    }

    @JsonProperty(PROP_PROGRESS_BAR_COLOR)
    public Color getProgressBarColor() {
        return mProgressBarColor;
    }

    @JsonProperty(PROP_START_TIME_EPOCH_MILLIS)
    public long getStartTimeEpochMillis() {
        return mStartTimeEpochMillis;
    }

    @JsonProperty(PROP_VISIBILITY_WINDOW)
    public TimeWindow getVisibilityWindow() {
        return mVisibilityWindow;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write sequence is long, nullable long, long, then three parcelables, and
        // createFromParcel must read in exactly this sequence or every later field shifts.
        out.writeLong(mStartTimeEpochMillis);
        // Parcel.writeLong takes a primitive, so the nullable Long needs this helper, paired with
        // readLongFromParcel on the read side.
        SerializationUtils.writeLongToParcel(out, mCurrentProgressMillis);
        out.writeLong(mDurationMillis);
        // writeParcelable stores the object's class along with its data, and a null is written as
        // a marker that reads back as null. This keeps the optional fields optional across the
        // parcel.
        out.writeParcelable(mVisibilityWindow, flags);
        out.writeParcelable(mProgressBarColor, flags);
        out.writeParcelable(mProgressBarBackgroundColor, flags);
    }

    public static final Parcelable.Creator<ProgressInfo> CREATOR = new Parcelable.Creator<ProgressInfo>() {
        @Override
        public ProgressInfo createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, mirroring writeToParcel. The TimeWindow and
            // Color class loaders let readParcelable resolve the stored classes.
            return new ProgressInfo(in.readLong(),
                    SerializationUtils.readLongFromParcel(in),
                    in.readLong(),
                    (TimeWindow) in.readParcelable(TimeWindow.class.getClassLoader()),
                    (Color) in.readParcelable(Color.class.getClassLoader()),
                    (Color) in.readParcelable(Color.class.getClassLoader()));
        }

        @Override
        public ProgressInfo[] newArray(int size) {
            return new ProgressInfo[size];
        }
    };

    public static class Serializer extends JsonSerializer<ProgressInfo> {
        private static Serializer sInstance;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(ProgressInfo value, JsonGenerator jgen, SerializerProvider provider)
                throws IOException {
            if (value == null) {
                jgen.writeNull();
                return;
            }

            jgen.writeStartObject();

            // Every key is written even when its value is null, so the output always has six keys.
            jgen.writeFieldName(PROP_START_TIME_EPOCH_MILLIS);
            jgen.writeNumber(value.mStartTimeEpochMillis);

            jgen.writeFieldName(PROP_CURRENT_PROGRESS_MILLIS);
            // The nullable progress goes through a helper, not writeNumber, which takes
            // primitives.
            SerializationUtils.writeLong(value.mCurrentProgressMillis, jgen, provider);

            jgen.writeFieldName(PROP_DURATION_MILLIS);
            jgen.writeNumber(value.mDurationMillis);

            jgen.writeFieldName(PROP_VISIBILITY_WINDOW);
            // Nested values go straight to the TimeWindow and Color serializer singletons rather
            // than through the provider, so their JSON shape is whatever those serializers
            // produce.
            TimeWindow.Serializer.getInstance().serialize(value.mVisibilityWindow,
                    jgen,
                    provider);

            jgen.writeFieldName(PROP_PROGRESS_BAR_COLOR);
            Color.Serializer.getInstance().serialize(value.mProgressBarColor,
                    jgen,
                    provider);

            jgen.writeFieldName(PROP_PROGRESS_BAR_BACKGROUND_COLOR);
            Color.Serializer.getInstance().serialize(value.mProgressBarBackgroundColor,
                    jgen,
                    provider);

            jgen.writeEndObject();
        }

    }
    public static class Deserializer extends JsonDeserializer<ProgressInfo> {
        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public ProgressInfo deserialize(JsonParser jp, DeserializationContext ctx) {
            try {
                // The same start-up as Progress3P's Deserializer: it advances past a null current
                // token and past START_OBJECT so token begins on the first key or on END_OBJECT.
                JsonToken token = jp.getCurrentToken();
                if (token == null) {
                    token = jp.nextToken();
                }
                if (token == JsonToken.START_OBJECT) {
                    token = jp.nextToken();
                }

                // A missing start time or duration reaches the constructor as -1 and goes through
                // checkRequired. Missing optional keys leave their fields null.
                long startTimeEpochMillis = -1;
                Long currentProgressMillis = null;
                long durationMillis = -1;
                TimeWindow visibilityWindow = null;
                Color progressBarColor = null;
                Color progressBarBackgroundColor = null;
                for (; token == JsonToken.FIELD_NAME; token = jp.nextToken()) {
                    String propName = jp.getCurrentName();
                    switch (propName) {
                        case PROP_START_TIME_EPOCH_MILLIS:
                            // For the primitive fields, nextLongValue returns the integer value,
                            // or -1 when the next token is not an integer.
                            startTimeEpochMillis = jp.nextLongValue(-1);
                            break;
                        case PROP_CURRENT_PROGRESS_MILLIS:
                            currentProgressMillis = SerializationUtils.readLong(jp, ctx);
                            break;
                        case PROP_DURATION_MILLIS:
                            durationMillis = jp.nextLongValue(-1);
                            break;
                        case PROP_VISIBILITY_WINDOW:
                            // Parsing of the nested object is handed to the TimeWindow
                            // deserializer singleton, and the result is cast to the field type.
                            visibilityWindow = (TimeWindow) SerializationUtils.readObject(jp,
                                    ctx,
                                    TimeWindow.Deserializer.getInstance());
                            break;
                        case PROP_PROGRESS_BAR_COLOR:
                            progressBarColor = (Color) SerializationUtils.readObject(jp,
                                    ctx,
                                    Color.Deserializer.getInstance());
                            break;
                        case PROP_PROGRESS_BAR_BACKGROUND_COLOR:
                            progressBarBackgroundColor = (Color) SerializationUtils.readObject(jp,
                                    ctx,
                                    Color.Deserializer.getInstance());
                            break;
                        default:
                            // Unknown keys go to the context's unknown-property handling, which
                            // may throw depending on its configuration. Otherwise the value is
                            // skipped and reading continues.
                            ctx.reportUnknownProperty(null, propName, this);
                            SerializationUtils.skipNext(jp, ctx);
                            break;
                    }
                }

                // Anything other than the closing brace after the last key is reported as a wrong
                // token.
                if (token != JsonToken.END_OBJECT) {
                    throw ctx.wrongTokenException(jp, JsonToken.END_OBJECT, null);
                }
                return new ProgressInfo(startTimeEpochMillis,
                        currentProgressMillis,
                        durationMillis,
                        visibilityWindow,
                        progressBarColor,
                        progressBarBackgroundColor);
            } catch (Throwable t) {
                // Every throwable is rethrown unchanged even though this override declares no
                // checked exceptions. The return is unreachable but required by the compiler.
                sneakyThrow(t);
                return null;
            }
        }

        /**
         * The unchecked cast to T is erased, so t itself is thrown while the caller's compiler
         * sees no checked exception.
         */
        private static <T extends Throwable> void sneakyThrow(Throwable t) throws T {
            throw (T) t;
        }

    }
}
