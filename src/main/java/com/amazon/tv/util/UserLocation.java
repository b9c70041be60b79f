/*
 * Holds an immutable pair of country of residence and preferred marketplace, and converts it to
 * and from the location-changed broadcast intent using fixed extra keys. Equality and hash code
 * compare both fields, treating two nulls as equal.
 */
package com.amazon.tv.util;

import android.content.Intent;

/**
 * This class is only responsible to handle value change intents and will track
 * simple Strings for preferred marketplace and country of residence
 */
public class UserLocation {
  private final String mCountryOfResidence;
  private final String mPreferredMarketplace;

  public UserLocation(String countryOfResidence, String preferredMarketplace) {
    mCountryOfResidence = countryOfResidence;
    mPreferredMarketplace = preferredMarketplace;
  }

  /**
   * Missing extras yield null fields, so an intent built from a null location reads back as a
   * location with both values null.
   */
  public static UserLocation createFromUserLocationChangedIntent(Intent data) {
    String country = data.getStringExtra("countryOfResidence");
    String marketplace = data.getStringExtra("preferredMarketplace");

    return new UserLocation(country, marketplace);
  }

  public static Intent createUserLocationChangedIntent(UserLocation location, String broadcastSource) {
    // Broadcast intent action indicating a change in the current user location.
    Intent intent = new Intent("com.amazon.tv.launcher.UserLocationChanged");
    // A null location leaves both extras off; broadcastSource is likewise added only when
    // non-null.
    if (location != null) {
      intent.putExtra("countryOfResidence",
          location.getCountryOfResidence())
          .putExtra("preferredMarketplace",
              location.getPreferredMarketplace());
    }

    if(broadcastSource != null) {
      intent.putExtra("broadcastSource", broadcastSource);
    }
    return intent;
  }

  /**
   * Returns null when the intent carries no source extra.
   */
  public static String getBroadcastSourceFromUserLocationChangedIntent(Intent data) {
    String broadcastSource = data.getStringExtra("broadcastSource");
    return broadcastSource;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    UserLocation that = (UserLocation) o;

    if (mCountryOfResidence != null ? !mCountryOfResidence.equals(that.mCountryOfResidence) :
        that.mCountryOfResidence != null) {
      return false;
    }
    return mPreferredMarketplace != null ? mPreferredMarketplace.equals(that.mPreferredMarketplace) :
        that.mPreferredMarketplace == null;

  }

  public String getCountryOfResidence() {
    return mCountryOfResidence;
  }

  public String getPreferredMarketplace() {
    return mPreferredMarketplace;
  }

  @Override
  public int hashCode() {
    // Combines the two fields the way equals compares them, using 0 for null, so equal locations
    // hash alike; for example, two nulls give 31 * 0 + 0 = 0.
    int result = mCountryOfResidence != null ? mCountryOfResidence.hashCode() : 0;
    result = 31 * result + (mPreferredMarketplace != null ? mPreferredMarketplace.hashCode() : 0);
    return result;
  }
}
