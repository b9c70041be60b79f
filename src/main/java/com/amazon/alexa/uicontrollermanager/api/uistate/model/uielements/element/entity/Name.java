/*
 * Holds an on-screen entity's name and its spoken variants and moves them through a Parcel.
 * writeToParcel writes the value and then the variant array. The protected Parcel constructor,
 * which CREATOR calls, reads them back in the same order.
 */
package com.amazon.alexa.uicontrollermanager.api.uistate.model.uielements.element.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model class for the name of an entity on screen: its value and the other ways it may be said.
 */
public class Name implements Parcelable {
  private final String value;
  private final String[] variants;

  public Name(String value, String[] variants) {
    this.value = value;
    this.variants = variants;
  }

  protected Name(Parcel inputParcel) {
    this.value = inputParcel.readString();
    this.variants = inputParcel.createStringArray();
  }

  public String getValue() {
    return value;
  }

  public String[] getVariants() {
    return variants;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel outputParcel, int flags) {
    outputParcel.writeString(this.value);
    // writeStringArray writes a length first, -1 for a null array, which createStringArray uses to
    // rebuild the array or return null.
    outputParcel.writeStringArray(this.variants);
  }

  public static final Creator<Name> CREATOR = new Creator<Name>() {
    @Override public Name createFromParcel(Parcel parcel) {
      return new Name(parcel);
    }

    @Override public Name[] newArray(int size) {
      return new Name[size];
    }
  };
}
