/*
 * Lists the user interaction kinds, each paired with the string used for it in JSON; because
 * toString carries @JsonValue, Jackson writes CONTENT_CLICK as contentClick rather than as the
 * constant name.
 */
package com.amazon.kso.blackbird.service.events.ads;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonValue;

@Keep
public enum UserInteractionType {

  SWITCH_TAB("switchTab"),
  CONTENT_CLICK("contentClick"),
  HOME_BUTTON_CLICK("homeButtonClick");

  private final String str;

  UserInteractionType(String jsonValue) {
    this.str = jsonValue;
  }

  @NonNull
  public String getStr() {
    return str;
  }

  @NonNull
  @Override
  @JsonValue
  public String toString() {
    return this.getStr();
  }
}
