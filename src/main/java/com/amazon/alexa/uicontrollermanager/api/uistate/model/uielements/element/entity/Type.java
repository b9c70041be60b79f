/*
 * Lists the entity types. Gson uses each constant's SerializedName string for JSON, while Entity
 * parcels store the constant's ordinal, so declaration order also matters.
 */
package com.amazon.alexa.uicontrollermanager.api.uistate.model.uielements.element.entity;

import com.google.gson.annotations.SerializedName;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * Types of an entity.
 */
public enum Type {
  @SerializedName("AMAZON.VideoObject")
  VIDEO_OBJECT,
  @SerializedName("AMAZON.ItemList")
  ITEM_LIST,
  @SerializedName("AMAZON.SoftwareApplication")
  SOFTWARE_APPLICATION,
  @SerializedName("AMAZON.Thing")
  THING,
  @SerializedName("AMAZON.ImageObject")
  IMAGE_OBJECT;

  @SuppressFBWarnings(justification = "generated code")
  Type() {}
}
