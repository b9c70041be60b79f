/*
 * Immutable app store context holding two strings, pfm and cor, which Jackson fills through the
 * annotated constructor when the type name is AppStoreClientContext.
 */
package com.amazon.kso.blackbird.service.ads.adContexts;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;
import lombok.experimental.NonFinal;

@JsonIgnoreProperties(ignoreUnknown=true)
@Value
@NonFinal
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Keep
public class AppStoreClientContext extends AdRequestContext {
    private static final String PROP_PFM = "pfm";
    private static final String PROP_COR = "cor";

    String pfm;
    String cor;

    /**
     * Jackson maps the JSON keys pfm and cor to these arguments; a missing key yields null, and
     * extra keys are dropped.
     */
    @JsonCreator
    public AppStoreClientContext(
            @JsonProperty(PROP_PFM) String pfm,
            @JsonProperty(PROP_COR) String cor
    ){
        this.pfm = pfm;
        this.cor = cor;
    }
}
