/*
 * Context type with no fields of its own; the generated no-argument constructor lets
 * {"type":"OobeClientContext"} deserialize, and equality rests only on base-class state.
 */
package com.amazon.kso.blackbird.service.ads.adContexts;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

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
public class OobeClientContext extends AdRequestContext {
}
