package amazon.speech.audio;

import android.os.Parcel;

/**
 * Factory that creates AudioStream based audio streams.
 */
public class AudioStreamV1Factory implements AudioStreamFactory {

    /**
     * Create an AudioStream from an AudioStreamParams.
     *
     * @param params The parameters to pass to AudioStream.create.
     * @return A AudioStreamV1 based AudioStream.
     */
    @Override
    public  AudioStream create(final AudioStream.AudioStreamParams params)
    {
        // Builds the stream through AudioStream.create, so streams from this factory match those
        // made by calling it directly.
        return  AudioStream.create(params);
    }

    /**
     * Create an AudioStream from a parcel using AudioStream.CREATOR.
     *
     * @param parcel The parcel representing the AudioStream.
     * @return A AudioStreamV1 based AudioStream.
     */
    @Override
    public AudioStream createFromParcel(final Parcel parcel) {
        // Reading is delegated to AudioStream.CREATOR so parcels are read exactly as that creator
        // reads them.
        return AudioStream.CREATOR.createFromParcel(parcel);
    }
}
