/*
 * Immutable launcher ad context with account, pfm, cor and an isPrime flag. It is also the class
 * Jackson builds when the JSON carries no type property.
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
public class LauncherAdRequestContext extends AdRequestContext {
    private static final String PROP_ACCOUNT = "account";
    private static final String PROP_PFM = "pfm";
    private static final String PROP_COR = "cor";
    private static final String PROP_IS_PRIME = "isPrime";

    String account;
    String pfm;
    String cor;
    /**
     * Without this name, the Lombok getter isPrime() would make Jackson write the property as
     * prime; naming it here keeps the output matching the creator's isPrime key.
     */
    @JsonProperty(PROP_IS_PRIME)
    boolean isPrime;

    /**
     * An absent isPrime arrives as false, and absent strings arrive as null.
     */
    @JsonCreator
    public LauncherAdRequestContext(
            @JsonProperty(PROP_ACCOUNT) String account,
            @JsonProperty(PROP_PFM) String pfm,
            @JsonProperty(PROP_COR) String cor,
            @JsonProperty(PROP_IS_PRIME) boolean isPrime
    ){
        this.account = account;
        this.pfm = pfm;
        this.cor = cor;
        this.isPrime = isPrime;
    }
}
