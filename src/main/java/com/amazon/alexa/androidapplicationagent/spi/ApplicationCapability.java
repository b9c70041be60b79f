/*
 * A parcelable list of Capability objects that crosses the binder in the report call, with a clone
 * that deep-copies each entry.
 */
package com.amazon.alexa.androidapplicationagent.spi;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ApplicationCapability implements Parcelable, Cloneable {

    /**
     * Raw list treated as holding Capability. The list constructor keeps the caller's list itself,
     * not a copy.
     */
    private List capabilities;

    /**
     * Reads entries through Capability.CREATOR to match the writeTypedList in writeToParcel, so
     * the two must change together.
     */
    public ApplicationCapability(Parcel in) {
        capabilities = new ArrayList<Capability>();
        in.readTypedList(capabilities, Capability.CREATOR);
    }

    public ApplicationCapability(final List capabilities) {
        super();
        this.capabilities = capabilities;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        out.writeTypedList(capabilities);
    }

    /**
     * Deep copy: super.clone would share the list, so a new list is built and each Capability is
     * cloned into it.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Object clone() throws CloneNotSupportedException {
        final ApplicationCapability applicationCapability =
                (ApplicationCapability) super.clone();
        applicationCapability.capabilities = new ArrayList(capabilities.size());

        for (final Capability c : (List<Capability>) capabilities) {
            applicationCapability.capabilities.add((Capability) c.clone());
        }

        return applicationCapability;
    }

    /**
     * Required by Parcelable. The binder layer uses it to rebuild instances through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ApplicationCapability> CREATOR =
            new Parcelable.Creator<ApplicationCapability>() {
                public ApplicationCapability createFromParcel(Parcel in) {
                    return new ApplicationCapability(in);
                }

                public ApplicationCapability[] newArray(int size) {
                    return new ApplicationCapability[size];
                }
            };
}
