/*
 * Immutable JSON value for one partner's subscriptions and update time, built by Jackson through
 * the Lombok all-args constructor marked @JsonCreator, with unknown JSON properties ignored.
 * Lombok's @NonNull makes that constructor reject a null partner id or subscription list, and
 * toBuilder copies an instance so changed versions can be made.
 */
package com.amazon.tv.launcher.content;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.ToString;

/** Comrade State */
@JsonIgnoreProperties(ignoreUnknown = true)
@AllArgsConstructor(onConstructor = @__(@JsonCreator))
@Getter
@ToString
@EqualsAndHashCode
@Builder(toBuilder = true)
public final class ComradeState {

    private static final String PROP_PARTNER_ID = "partnerId";
    private static final String PROP_SUBSCRIPTIONS = "subscriptions";
    private static final String PROP_UpdateTime = "updateTime";

    /** Partner id */
    @JsonProperty(PROP_PARTNER_ID) @NonNull private final String mPartnerId;

    /** Subscriptions */
    @JsonProperty(PROP_SUBSCRIPTIONS) @NonNull private final List<String> mSubscriptions;

    /** Update time */
    @JsonProperty(PROP_UpdateTime) private final long mUpdateTime;
}
