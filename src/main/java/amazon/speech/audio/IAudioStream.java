package amazon.speech.audio;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Closeable;

/**
 *  An interface for accessing an audio stream.
 */
public interface IAudioStream extends Parcelable, Closeable {

    /**
     * Represents the audio format of an pushed or pulled audio stream.
     */
    final class Format implements Parcelable {
        private int mEncoding;
        private int mSampleRate;
        private int mChannelCount;

        /**
         * Create an instance of the AudioFormat object from encoding, sample rate, and channel count.
         *
         * @param encoding The encoding of the audio data.
         * @param sampleRate The sample rate of the audio data in samples per second.
         * @param nChannels The number of channels in the audio stream.
         */
        public Format(final int encoding, final int sampleRate, final int nChannels) {
            this.mEncoding = encoding;
            this.mSampleRate = sampleRate;
            this.mChannelCount = nChannels;
            // Runs after the fields are set because validate reads the encoding through
            // getEncoding.
            validate();
        }


        /**
         * Only the encoding is checked; any sample rate or channel count, including zero or
         * negative, is accepted.
         */
        private void validate()
        {
            // Catch a format that we do not handle
            switch (getEncoding()) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 1000:
                case 1001:
                    break;
                default:
                    throw new IllegalArgumentException("Unhandled encoding " + getEncoding());
            }
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        public static final Parcelable.Creator<Format> CREATOR
                = new Parcelable.Creator<Format>() {
            public Format createFromParcel(final Parcel source) {
                // Read order must match writeToParcel: encoding, sample rate, channel count. The
                // constructor validates, so a parcel with an unlisted encoding throws
                // IllegalArgumentException.
                return new Format(source.readInt(), source.readInt(), source.readInt());
            }

            public Format[] newArray(final int size) {
                return new Format[size];
            }
        };

        /**
         * Returns the bits per sample of the audio stream encoding.
         *
         * @return The bits per sample of the audio data.
         */
        public int getBitsPerSample()  {
            final int bitsPerByte = 8;
            // Encoding 4 gives 4 bytes times 8, or 32 bits.
            return getBytesPerSample() * bitsPerByte;
        }

        /**
         * Returns the size, in bytes, of an audio stream data frame.
         *
         * A data frame is the set of data blocks equal to the maximum number of channels.
         *
         * @return The number of bytes per frame audio data.
         */
        public int getBytesPerFrame() {
            // Encoding 1 gives 2 bytes per sample, so two channels give 4 bytes per frame.
            return getBytesPerSample() * getChannelCount();
        }

        /**
         * Returns the size, in bytes, of an audio stream data block.
         *
         * A data block represents one audio sample from one channel in the data frame.
         *
         * @return The number of bytes per sample audio data, or 0 for an unknown encoding.
         */
        public int getBytesPerSample() {
            switch (getEncoding()) {
                case 1:
                    return 2;
                case 2:
                    return 2;
                case 3:
                    return 1;
                case 4:
                    return 4;
                case 1000:
                    return 2;
                case 1001:
                    return 2;
            }
            return 0;
        }

        /**
        * Returns the audio stream channel count.
        *
        * @return An integer value that specifies the number of data channels.
        */
        public int getChannelCount() {
            return this.mChannelCount;
        }

        /**
         * Returns the audio stream encoding.
         *
         * @return The audio encoding.
         */
        public int getEncoding() {
            return this.mEncoding;
        }

        /**
         * Returns the audio stream sample rate.
         *
         * @return The audio sampling rate in samples per second.
         */
        public int getSampleRate() {
            return this.mSampleRate;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            // Write order must match CREATOR.createFromParcel; reordering these swaps fields on
            // the receiving side.
            dest.writeInt(mEncoding);
            dest.writeInt(mSampleRate);
            dest.writeInt(mChannelCount);
        }
    }

    /**
     *  Get the format used in creating this AudioStream.
     *
     * @return the AudioStream.Format.
     */
    Format getFormat();

    /**
     * Create/get an AudioStreamReader for this IAudioStream.
     *
     * @return A AudioStreamReader that clients can use to access
     * the data from this IAudioStream.
     */
    @Deprecated
    AudioStreamReader openReader();

    /**
     * Create/get an IAudioStreamReader for this IAudioStream.
     *
     * @return A IAudioStreamReader that clients can use to access
     * the data from this IAudioStream.
     */
    IAudioStreamReader openReader2();

    /**
     * Get an IAudioStreamWriter for this IAudioStream.
     *
     * @return An IAudioStreamWriter that clients can use to append data to
     *  this IAudioStream.
     */
    IAudioStreamWriter openWriter();

    /**
     * Notify the AudioStream that it is no longer needed.
     */
    @Deprecated
    void recycle();

}
