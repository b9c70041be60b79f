/*
 * Parcelable wrapper holding one IAudioStream. writeToParcel writes the stream as a nested
 * parcelable with the same flags, and the Parcel constructor reads that single value back in the
 * same position.
 */
package com.amazon.whad.api;

import amazon.speech.audio.IAudioStream;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries an audio stream across the whole-home audio service interface.
 */
public class ParcelableIAudioStream implements Parcelable {
    private final IAudioStream mAudioStream;

    public ParcelableIAudioStream(IAudioStream audioStream) {
        mAudioStream = audioStream;
    }

    protected ParcelableIAudioStream(Parcel in) {
        // Reading with IAudioStream's class loader lets readParcelable find the stream's class
        // when unparceling.
        mAudioStream = in.readParcelable(IAudioStream.class.getClassLoader());
    }

    public IAudioStream getAudioStream() {
        return mAudioStream;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mAudioStream, flags);
    }

    public static final Creator<ParcelableIAudioStream> CREATOR = new Creator<ParcelableIAudioStream>() {
        @Override
        public ParcelableIAudioStream createFromParcel(Parcel in) {
            return new ParcelableIAudioStream(in);
        }

        @Override
        public ParcelableIAudioStream[] newArray(int size) {
            return new ParcelableIAudioStream[size];
        }
    };
}
