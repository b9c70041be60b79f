/*
 * Abstract root of an ad's mini-details payload, read by Jackson by subtype: the JSON "type"
 * property names either CustomAdMiniDetails or IdBasedAdMiniDetails, and a payload with no "type"
 * is built as CustomAdMiniDetails.
 */
package com.amazon.kso.blackbird.service.ads.miniDetails;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import lombok.Data;

/**
 * Unknown JSON properties are skipped rather than failing the read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSubTypes(
        value = {
            @JsonSubTypes.Type(name = "CustomAdMiniDetails", value = CustomAdMiniDetails.class),
            @JsonSubTypes.Type(
                    name = "IdBasedAdMiniDetails",
                    value = IdBasedAdMiniDetails.class)
        })
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "type",
        defaultImpl = CustomAdMiniDetails.class)
@Keep
@Data
public abstract class AdMiniDetails {}
