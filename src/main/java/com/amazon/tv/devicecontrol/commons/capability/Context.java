/*
 * Holds a list of generic Property samples and parcels the whole list at once. Each Property is a
 * named, namespaced value with a sample time and an uncertainty in milliseconds. Property is
 * Serializable but not Parcelable, so writeList and readList carry each one by Java serialization.
 * Its value must therefore be serializable as well. A Context made with the no-argument
 * constructor has a null list until setProperties is called.
 */
package com.amazon.tv.devicecontrol.commons.capability;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Context implements Parcelable {

    private List<Property> properties;

    /**
     * Always produces a non-null list. Property's class loader is passed so the serialized
     * Property objects can be resolved when they are read back.
     */
    protected Context(Parcel in) {
        properties = new ArrayList<>();
        in.readList(properties, Property.class.getClassLoader());
    }

    public List<Property> getProperties() {
        return properties;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in getProperties and
     * in the next writeToParcel.
     */
    public void setProperties(List<Property> properties) {
        this.properties = properties;
    }

    public static final Creator<Context> CREATOR = new Creator<Context>() {
        @Override
        public Context createFromParcel(Parcel in) {
            return new Context(in);
        }

        @Override
        public Context[] newArray(int size) {
            return new Context[size];
        }
    };

    public Context() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(properties);
    }

    /**
     * Plain serializable bean. An unset uncertaintyInMilliseconds stays 0, and unset object fields
     * stay null.
     */
    public static class Property<T> implements Serializable {
        private T value;
        private String name;
        private String namespace;
        private String timeOfSample;
        private int uncertaintyInMilliseconds;

        public String getName() {
            return name;
        }

        public String getNamespace() {
            return namespace;
        }

        public String getTimeOfSample() {
            return timeOfSample;
        }

        public int getUncertaintyInMilliseconds() {
            return uncertaintyInMilliseconds;
        }

        public T getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNamespace(String namespace) {
            this.namespace = namespace;
        }

        public void setTimeOfSample(String timeOfSample) {
            this.timeOfSample = timeOfSample;
        }

        public void setUncertaintyInMilliseconds(int uncertaintyInMilliseconds) {
            this.uncertaintyInMilliseconds = uncertaintyInMilliseconds;
        }

        public void setValue(T value) {
            this.value = value;
        }
    }
}
