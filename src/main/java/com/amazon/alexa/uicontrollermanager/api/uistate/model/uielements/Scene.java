/*
 * Wraps a single scene id string as a Parcelable that UiElements carries with the element tree it
 * describes.
 */
package com.amazon.alexa.uicontrollermanager.api.uistate.model.uielements;

import android.os.Parcel;
import android.os.Parcelable;

public class Scene implements Parcelable {
    private final String sceneId;

    public Scene(String sceneId) {
        this.sceneId = sceneId;
    }

    protected Scene(Parcel in) {
        // The constructor reads exactly the one string writeToParcel writes, so any added field
        // must be written and read in the same order.
        sceneId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sceneId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Scene> CREATOR = new Creator<Scene>() {
        @Override
        public Scene createFromParcel(Parcel in) {
            return new Scene(in);
        }

        @Override
        public Scene[] newArray(int size) {
            return new Scene[size];
        }
    };
}
