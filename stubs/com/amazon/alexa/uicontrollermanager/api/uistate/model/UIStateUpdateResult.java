// Stand-in for the Alexa UI controller manager API: how a UI state report ended (sent to the client as its name).
package com.amazon.alexa.uicontrollermanager.api.uistate.model;

import android.os.Parcel;
import android.os.Parcelable;

public enum UIStateUpdateResult implements Parcelable {
    SUCCESS,
    INVALID_UI_STATE,
    SERVICE_CONNECTION_ERROR,
    INTERNAL_ERROR;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }

    public static final Creator<UIStateUpdateResult> CREATOR = new Creator<UIStateUpdateResult>() {
        @Override
        public UIStateUpdateResult createFromParcel(Parcel source) {
            return UIStateUpdateResult.valueOf(source.readString());
        }

        @Override
        public UIStateUpdateResult[] newArray(int size) {
            return new UIStateUpdateResult[size];
        }
    };
}
