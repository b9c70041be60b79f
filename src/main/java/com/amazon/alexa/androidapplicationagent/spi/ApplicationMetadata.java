/*
 * An immutable parcelable record of seven strings that describes the reporting application.
 * reportCapabilities rejects a null instance.
 */
package com.amazon.alexa.androidapplicationagent.spi;

import android.os.Parcel;
import android.os.Parcelable;

public class ApplicationMetadata implements Parcelable, Cloneable {

    private final String appName;
    private final String skillId;
    private final String skillStage;
    private final String manufacturer;
    private final String applicationInstanceId;
    private final String friendlyName;
    private final String description;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or reordering a
     * field needs the same change in both methods, or values land in the wrong fields.
     */
    public ApplicationMetadata(Parcel in) {
        appName = in.readString();
        skillId = in.readString();
        skillStage = in.readString();
        manufacturer = in.readString();
        applicationInstanceId = in.readString();
        friendlyName = in.readString();
        description = in.readString();
    }

    public ApplicationMetadata(final String appName,
            final String skillId, final String skillStage, final String manufacturer,
            final String applicationInstanceId, final String friendlyName,
            final String description) {
        super();

        this.appName = appName;
        this.skillId = skillId;
        this.skillStage = skillStage;
        this.manufacturer = manufacturer;
        this.applicationInstanceId = applicationInstanceId;
        this.friendlyName = friendlyName;
        this.description = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the wire format that the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel out, int flag) {
        out.writeString(appName);
        out.writeString(skillId);
        out.writeString(skillStage);
        out.writeString(manufacturer);
        out.writeString(applicationInstanceId);
        out.writeString(friendlyName);
        out.writeString(description);
    }

    /**
     * super.clone is enough because every field is a final String, so the copy can share them.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Required by Parcelable. Rebuilds instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<ApplicationMetadata> CREATOR =
            new Parcelable.Creator<ApplicationMetadata>() {
                public ApplicationMetadata createFromParcel(Parcel in) {
                    return new ApplicationMetadata(in);
                }

                public ApplicationMetadata[] newArray(int size) {
                    return new ApplicationMetadata[size];
                }
            };

}
