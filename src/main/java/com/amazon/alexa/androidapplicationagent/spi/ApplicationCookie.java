/*
 * A parcelable map of cookie values sent with a capability report. Its clone copies the map but
 * not the keys or values inside it.
 */
package com.amazon.alexa.androidapplicationagent.spi;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class ApplicationCookie implements Parcelable, Cloneable {

    /**
     * Raw map. The Map constructor keeps the caller's map itself, not a copy.
     */
    private Map cookie;

    /**
     * Constructor for deserialization from a parcel
     *
     * @param in
     *            the parcel to deserialize from
     */
    public ApplicationCookie(final Parcel in) {
        cookie = new HashMap<String, Object>();
        // readMap fills the new HashMap and uses the given class loader to resolve parcelled
        // values. It mirrors the writeMap call in writeToParcel.
        in.readMap(cookie, String.class.getClassLoader());
    }

    public ApplicationCookie(final Map cookie) {
        super();
        this.cookie = cookie;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        out.writeMap(this.cookie);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object clone() throws CloneNotSupportedException {
        final ApplicationCookie applicationCookie =
                (ApplicationCookie) super.clone();
        // Only the map itself is new. Keys and values are the same objects, so mutable values stay
        // shared with the original.
        applicationCookie.cookie = new HashMap(cookie.size());

        for (final Object e : cookie.entrySet()) {
            final Map.Entry entry = (Map.Entry) e;
            applicationCookie.cookie.put(entry.getKey(), entry.getValue());
        }

        return applicationCookie;
    }

    /**
     * Required by Parcelable. Rebuilds instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<ApplicationCookie> CREATOR =
            new Parcelable.Creator<ApplicationCookie>() {
                public ApplicationCookie createFromParcel(Parcel in) {
                    return new ApplicationCookie(in);
                }

                public ApplicationCookie[] newArray(int size) {
                    return new ApplicationCookie[size];
                }
            };
}
