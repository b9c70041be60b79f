/*
 * A mutable parcelable value holding one identifier string, parceled as JSON by the base class.
 */
package com.amazon.kso.blackbird.service;

import android.os.Parcelable;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class StationContext extends BlackbirdCommonBase {

    private static final String PROP_ENHANCED_AMAZON_ID = "enhancedAmazonId";

    private String enhancedAmazonId;

    /**
     * Android reads this static field to rebuild instances; the base creator parses the JSON back
     * through the annotated constructor.
     */
    public static final Parcelable.Creator<StationContext> CREATOR = BlackbirdCommonBase.getCreator(StationContext.class);

    /**
     * Marks this as the constructor Jackson calls, mapping the "enhancedAmazonId" key to its only
     * argument.
     */
    @JsonCreator
    public StationContext(@JsonProperty(PROP_ENHANCED_AMAZON_ID) String enhancedAmazonId) {
        this.enhancedAmazonId = enhancedAmazonId;
    }

}
