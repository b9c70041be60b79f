/*
 * Mini-details that refer to content by an identifier and its kind instead of carrying it inline;
 * Jackson picks this class when "type" is "IdBasedAdMiniDetails".
 */
package com.amazon.kso.blackbird.service.ads.miniDetails;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Keep
public class IdBasedAdMiniDetails extends AdMiniDetails {
    private static final String PROP_ID_TYPE = "idType";
    private static final String PROP_ID = "id";

    /**
     * Both values are bound by their JSON key names and stored in final fields, so a payload
     * without either key leaves that field null with no setter to change it later.
     */
    public IdBasedAdMiniDetails(
            @JsonProperty(PROP_ID_TYPE) final String idType,
            @JsonProperty(PROP_ID) final String id) {
        this.idType = idType;
        this.id = id;
    }

    private final String idType;
    private final String id;
}
