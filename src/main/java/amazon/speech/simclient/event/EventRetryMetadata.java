package amazon.speech.simclient.event;

import amazon.speech.simclient.common.queue.delay.Delay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class contains information on event retries, primarily how long to wait before a retry and how many retries to make.
 */
public class EventRetryMetadata implements Parcelable {

    /**
     * Specifies if a client should wait before sending the event, or if the server should tell the client when to send the retry.  The default is false.
     */
    private boolean mUseServerProcessForRetry;
    /**
     * The delay before re-sending the event if the event does not succeed within its timeout period.
     */
    private Delay mTimeoutDelay;

    /**
     * The delay before re-sending the event if the event goes into a retry queue or if it fails due to a server side failure.
     */
    private Delay mRetryDelay;

    /**
     * The maximum number of times a client should attempt to send the event.
     */
    private int mMaxRetryCount;

    private static final String PARCEL_VERSION = "1.0";


    /**
     * The server-process flag keeps its default of false.
     */
    public EventRetryMetadata(Delay timeoutDelay, Delay retryDelay, int maxRetryCount) {
        this.mTimeoutDelay = timeoutDelay;
        this.mRetryDelay = retryDelay;
        this.mMaxRetryCount = maxRetryCount;
    }

    public EventRetryMetadata(Delay timeoutDelay, Delay retryDelay, int maxRetryCount, boolean useServerProcessForRetry) {
        this.mTimeoutDelay = timeoutDelay;
        this.mRetryDelay = retryDelay;
        this.mMaxRetryCount = maxRetryCount;
        this.mUseServerProcessForRetry = useServerProcessForRetry;
    }

    /**
     * Gets a Delay backed by the specified array; retries past the end of the array use its last value.
     */
    private static Delay arrayToDelay(final long[] arr) {
        return new Delay() {
            @Override
            public long delay(int retryCount) {
                // An empty array comes from a maxRetryCount of 0, so every retry gets no delay.
                if (arr.length == 0) {
                    return 0;
                }
                // For example, with {100, 200}, retry 5 returns 200.
                return retryCount < arr.length ? arr[retryCount] : arr[arr.length - 1];
            }
        };
    }

    /**
     * Gets an array that holds the delays of the specified Delay for each retry.
     */
    private static long[] delayToArray(Delay delay, int maxRetryCount) {
        // A negative count throws here, so writeToParcel fails for such an instance. A count of 0
        // yields an empty array.
        if (maxRetryCount < 0) {
            throw new IllegalArgumentException();
        }

        long[] retVal = new long[maxRetryCount];

        for (int i = 0; i < maxRetryCount; ++i) {
            retVal[i] = delay.delay(i);
        }

        return retVal;
    }

    /**
     * Reads a delay array from the parcel, sized by the length recorded in the parcel itself.
     */
    private static long[] readDelayArray(Parcel in, int maxRetryCount) {
        long[] arr = in.createLongArray();
        // The length must equal the maxRetryCount read just before. A null array or a mismatched
        // length throws rather than producing a partial object.
        if (arr == null || arr.length != maxRetryCount) {
            throw new IllegalArgumentException("bad array lengths");
        }
        return arr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @return the maximum number of times a client should attempt to send the event.
     */
    public int getMaxRetryCount() {
        return mMaxRetryCount;
    }

    /**
     * @return the delay before re-sending the event if the event goes into a retry queue or if it fails due to a server side failure.
     */
    public Delay getRetryDelay() {
        return mRetryDelay;
    }

    /**
     * @return the delay before re-sending the event if the event does not succeed within its timeout period.
     */
    public Delay getTimeoutDelay() {
        return mTimeoutDelay;
    }

    /**
     * @return true if the server should control the timing where the client sends the retry.
     */
    public boolean getUseServerProcessForRetry() {
        return mUseServerProcessForRetry;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(PARCEL_VERSION);
        out.writeInt(mMaxRetryCount);
        // Both delays are flattened to exactly mMaxRetryCount values, one per retry index; for
        // example, a count of 3 writes delay(0), delay(1) and delay(2). The write order here must
        // match the read order in createFromParcel.
        out.writeLongArray(delayToArray(mTimeoutDelay, mMaxRetryCount));
        out.writeLongArray(delayToArray(mRetryDelay, mMaxRetryCount));
        out.writeByte((byte) (mUseServerProcessForRetry ? 1 : 0));
    }

    public static final Parcelable.Creator<EventRetryMetadata> CREATOR = new Parcelable.Creator<EventRetryMetadata>() {

        @Override
        public EventRetryMetadata createFromParcel(Parcel in) {
            // The version is read only to advance past it, keeping later reads aligned.
            in.readString(); // parcel version.
            int maxRetryCount = in.readInt();
            long[] timeoutDelayArray = readDelayArray(in, maxRetryCount);
            // After unparceling, only the first maxRetryCount values of the original Delay
            // survive; later retries repeat the last one.
            Delay timeoutDelay = arrayToDelay(timeoutDelayArray);
            long[] retryDelayArray = readDelayArray(in, maxRetryCount);
            Delay retryDelay = arrayToDelay(retryDelayArray);
            boolean useServerProcessForRetry = in.readByte() != 0;
            return new EventRetryMetadata(timeoutDelay, retryDelay, maxRetryCount, useServerProcessForRetry);
        }

        @Override
        public EventRetryMetadata[] newArray(int size) {
            // A negative size gives an empty array instead of throwing.
            return new EventRetryMetadata[Math.max(size, 0)];
        }
    };
}
