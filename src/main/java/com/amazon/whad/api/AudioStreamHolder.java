/*
 * Carries an audio stream together with a map of string keys to string lists across a Parcel.
 * writeToParcel writes a leading int, the stream, a header count and then each key with its list.
 * The Parcel constructor, reached through CREATOR, reads the same fields in the same order, so the
 * two must change together.
 */
package com.amazon.whad.api;

import amazon.speech.audio.IAudioStream;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The AudioStreamHolder contains an audio stream and its headers.
 */
public class AudioStreamHolder implements Parcelable {
    private final IAudioStream mAudioStream;
    /**
     * Stays null when a count of zero is read, and writeToParcel treats null as a count of zero,
     * so an empty map and null both come back as null.
     */
    private Map mHeaders;

    protected AudioStreamHolder(Parcel in) {
        // Leading marker written by writeToParcel; its value is not used.
        in.readInt();
        mAudioStream = in.readParcelable(IAudioStream.class.getClassLoader());

        int size = in.readInt();
        if (size > 0) {
            mHeaders = new HashMap();
            for (int i = 0; i < size; i++) {
                String key = in.readString();
                List valuesList = new ArrayList();
                // The list goes into the map before readStringList fills it; the map holds that
                // same list object, so it ends up with the filled values.
                mHeaders.put(key, valuesList);
                in.readStringList(valuesList);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(0);
        dest.writeParcelable(mAudioStream, flags);
        int size = mHeaders != null ? mHeaders.size() : 0;
        dest.writeInt(size);
        if (size > 0) {
            for (Map.Entry<String, List> entry : (Set<Map.Entry<String, List>>)mHeaders.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeStringList(entry.getValue());
            }
        }
    }

    public static final Parcelable.Creator<AudioStreamHolder> CREATOR =
            new Parcelable.Creator<AudioStreamHolder>() {
        @Override
        public AudioStreamHolder createFromParcel(Parcel source) {
            return new AudioStreamHolder(source);
        }

        @Override
        public AudioStreamHolder[] newArray(int size) {
            return new AudioStreamHolder[size];
        }
    };
}
