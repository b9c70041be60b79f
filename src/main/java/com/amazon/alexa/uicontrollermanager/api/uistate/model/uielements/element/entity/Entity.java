/*
 * Holds one on-screen entity (type, name and a map of external ids) and moves it between processes
 * as an Android Parcel. writeToParcel writes the type ordinal or -1, then the name as a nested
 * Parcelable, then the map size or -1 followed by each key and value string. The Parcel
 * constructor reads the same fields in the same order, so the two must be changed together.
 * CREATOR rebuilds instances from parcels.
 */
package com.amazon.alexa.uicontrollermanager.api.uistate.model.uielements.element.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Model class for an entity on Screen.
 */
public class Entity implements android.os.Parcelable {
  private final Type type;
  private final Name name;
  private final Map externalIds;

  public Entity(Type type, Name name, Map externalIds) {
    this.type = type;
    this.name = name;
    this.externalIds = externalIds;
  }

  protected Entity(Parcel inputParcel) {
    int typeTmp = inputParcel.readInt();
    // The type travels as its ordinal, so reordering or inserting Type constants changes which
    // constant an older parcel decodes to.
    this.type = typeTmp != -1 ? Type.values()[typeTmp] : null;
    this.name = (Name) inputParcel.readParcelable(Name.class.getClassLoader());
    int externalIdSize = inputParcel.readInt();
    if (externalIdSize < 0) {
      this.externalIds = null;
    } else {
      this.externalIds = new HashMap(externalIdSize);
      for (int i = 0; i < externalIdSize; i++) {
        // Java evaluates arguments left to right, so the key is read before the value, matching
        // the write order.
        this.externalIds.put(inputParcel.readString(), inputParcel.readString());
      }
    }
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel outputParcel, int flags) {
    outputParcel.writeInt(this.type == null ? -1 : this.type.ordinal());
    outputParcel.writeParcelable(this.name, flags);
    if (this.externalIds == null) {
      outputParcel.writeInt(-1);
    } else {
      outputParcel.writeInt(this.externalIds.size());
      // Keys and values are cast to String, so a map holding other kinds of objects fails here
      // with a ClassCastException.
      for (Map.Entry entry : (Set<Map.Entry>) this.externalIds.entrySet()) {
        outputParcel.writeString((String) entry.getKey());
        outputParcel.writeString((String) entry.getValue());
      }
    }
  }

  public static final Creator<Entity> CREATOR = new Creator<Entity>() {
    @Override public Entity createFromParcel(Parcel parcel) {
      return new Entity(parcel);
    }

    @Override public Entity[] newArray(int size) {
      return new Entity[size];
    }
  };
}
