/*
 * Parcelable node in an analytics hierarchy. Each element holds its own id, a name, the id of its
 * parent, a position in that parent, and a UX source. createChild links a new element to this one
 * through this element's id. A null id is replaced with a random UUID, and a null UX source is
 * replaced with "UNKNOWN". A position of -1 means "no position", and Analytics.track then leaves
 * out the position fields.
 */
package com.amazon.tv.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

public class AnalyticElement implements Parcelable {
    /**
     * Rebuilds elements through the protected Parcel constructor, which reads fields in the same
     * order writeToParcel writes them.
     */
    public static final Creator<AnalyticElement> CREATOR = new Creator<AnalyticElement>() {
        public AnalyticElement createFromParcel(Parcel parcel) {
            return new AnalyticElement(parcel);
        }

        public AnalyticElement[] newArray(int i) {
            return new AnalyticElement[i];
        }
    };
    private final String id;
    private final String name;
    private final String parent;
    private final int positionInParent;
    private final String uxSource;

    public AnalyticElement(String name) {
        // Root element: no parent, position -1, and a generated id.
        this(null, name, null, -1, null);
    }

    public AnalyticElement(String name, String parent, int positionInParent) {
        this(null, name, parent, positionInParent, null);
    }

    public AnalyticElement(String id, String name, String parent, int positionInParent) {
        this(id, name, parent, positionInParent, null);
    }

    public AnalyticElement(String id, String name, String parent, int positionInParent, String uxSource) {
        if (id == null) {
            // Generating an id here means every element made through these constructors has a
            // non-null id, unique in practice, that children can point to.
            id = UUID.randomUUID().toString();
        }
        this.id = id;
        this.name = name;
        this.parent = parent;
        this.positionInParent = positionInParent;
        if (uxSource == null) {
            // "UNKNOWN" is the value Analytics.track checks to decide whether to add a
            // displayName.
            uxSource = "UNKNOWN";
        }
        this.uxSource = uxSource;
    }

    public AnalyticElement createChild(String name, int positionInParent) {
        // The child gets a new random id and records this element's id as its parent, so chains of
        // createChild calls form a tree of ids.
        return new AnalyticElement(null, name, getId(), positionInParent, null);
    }

    public AnalyticElement createChild(String uxSource, String name, int positionInParent) {
        return new AnalyticElement(null, name, getId(), positionInParent, uxSource);
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getParent() {
        return this.parent;
    }

    public int getPositionInParent() {
        return this.positionInParent;
    }

    public String getUXSource() {
        return this.uxSource;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order must stay the same as the read order in the Parcel constructor, or fields
     * are read into the wrong places.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.parent);
        parcel.writeInt(this.positionInParent);
        parcel.writeString(this.uxSource);
    }

    /**
     * Takes the values exactly as written and applies no defaults; the id and UX source were
     * already filled in before writing.
     */
    protected AnalyticElement(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.parent = in.readString();
        this.positionInParent = in.readInt();
        this.uxSource = in.readString();
    }
}
