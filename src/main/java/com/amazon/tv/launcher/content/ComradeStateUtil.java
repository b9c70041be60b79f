/*
 * Builds per-partner ComradeState lists from capability maps, gives each list an order-independent
 * SHA-1 fingerprint, and serializes it into a versioned JSON envelope. generateComradeStateList
 * keeps only partners whose entitlement is AVAILABLE. It passes a partner's subscriptions through
 * only when the remote allow list names that partner. hash and serialize then work on such lists
 * independently. Because digests are combined without regard to order, the same partners and
 * subscriptions hash the same in any order, and update times never affect the hash.
 */
package com.amazon.tv.launcher.content;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.amazon.tv.config.compat.SettingStringList;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2;
import com.amazon.tv.launcher.util.ObjectMapperFactory;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.utils.Utils;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.common.base.Charsets;
import com.google.common.base.Strings;
import com.google.common.hash.HashCode;
import com.google.common.hash.Hashing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.NonNull;

public final class ComradeStateUtil {
    private static final String TAG;

    private ComradeStateUtil() {
    }

    /**
     * Combines SHA-1 digests of the partner id and of each non-empty subscription, skipping null
     * or empty strings. A state with nothing left returns null so the caller can drop it; this
     * check must come first because combineUnordered rejects an empty list. A state with only
     * partner id "p" hashes to exactly SHA-1 of "p", since combining a single code leaves it
     * unchanged.
     */
    private static HashCode buildComradeStateHashCode(@NonNull ComradeState comradeState) {
        List<HashCode> hashCodeList = new ArrayList<>();
        String partnerId = comradeState.getPartnerId();
        if (!Strings.isNullOrEmpty(partnerId)) {
            hashCodeList.add(buildStringHashCode(partnerId));
        }
        List<String> comradeSubscriptions = comradeState.getSubscriptions();
        if (!comradeSubscriptions.isEmpty()) {
            for (String subscription : comradeSubscriptions) {
                if (!Strings.isNullOrEmpty(subscription)) {
                    hashCodeList.add(buildStringHashCode(subscription));
                }
            }
        }
        if (hashCodeList.isEmpty()) {
            return null;
        }
        return Hashing.combineUnordered(hashCodeList);
    }

    private static HashCode buildStringHashCode(String string) {
        return Hashing.sha1().hashString(string, Charsets.UTF_8);
    }

    public static List<ComradeState> generateComradeStateList(Map<String, Capabilities> capabilitiesMap, RemoteSettings settings, IMetricsReporter metricsReporter) {
        List<ComradeState> comradeStateList = new ArrayList<>();
        for (Map.Entry<String, Capabilities> entry : capabilitiesMap.entrySet()) {
            String partnerId = entry.getKey();
            Capabilities partnerCapabilities = entry.getValue();
            if (partnerCapabilities.getEntitlement() == Entitlement.AVAILABLE) {
                boolean isAllowedForTieredComradeSubs = isPartnerAllowedForTieredComradeSubscriptions(partnerId, settings);
                Set<String> capabilitiesSubscriptions = partnerCapabilities.getSubscriptions();
                // Partners that are not allowlisted still appear in the list, but with an empty
                // subscription list; the metric is counted only when this actually drops
                // subscriptions.
                List<String> subscriptions = Collections.emptyList();
                if (isAllowedForTieredComradeSubs) {
                    subscriptions = new ArrayList<>(capabilitiesSubscriptions);
                } else if (!capabilitiesSubscriptions.isEmpty()) {
                    Log.i(TAG, "Partner is not allowlisted to send subscriptions : " + Util.redact(partnerId));
                    metricsReporter.recordCounterMetric(LauncherMetricsGroup2.Comrade.ComradeStatePartnerSubscriptionsFiltered);
                }
                comradeStateList.add(ComradeState.builder().partnerId(partnerId).subscriptions(subscriptions).updateTime(partnerCapabilities.getUpdateTime()).build());
            }
        }
        // Sorting by partner id gives serialization a stable order; it has no effect on hash,
        // which ignores order.
        Collections.sort(comradeStateList, new Comparator<ComradeState>() {
            @Override
            public int compare(ComradeState lhs, ComradeState rhs) {
                return lhs.getPartnerId().compareTo(rhs.getPartnerId());
            }
        });
        return comradeStateList;
    }

    /**
     * Returns the lowercase hex of the combined state digests. An empty input, or a list whose
     * states all hash to null, falls back to SHA-1 of the empty string, so the result is never
     * null. Example: a single state with partner id "p" and no subscriptions gives the hex of
     * SHA-1("p").
     */
    public static String hash(@NonNull List<ComradeState> comradeStates) {
        HashCode hashCode;
        if (!comradeStates.isEmpty()) {
            List<HashCode> stateHashCodes = new ArrayList<>();
            for (ComradeState comradeState : comradeStates) {
                HashCode stateHashCode = buildComradeStateHashCode(comradeState);
                if (stateHashCode != null) {
                    stateHashCodes.add(stateHashCode);
                }
            }
            if (!stateHashCodes.isEmpty()) {
                hashCode = Hashing.combineUnordered(stateHashCodes);
            } else {
                hashCode = buildStringHashCode("");
            }
        } else {
            hashCode = buildStringHashCode("");
        }
        return hashCode.toString();
    }

    /**
     * Only a non-empty partner id found in the remote tiered-subscription allow list qualifies; a
     * missing setting or a null value denies every partner.
     */
    private static boolean isPartnerAllowedForTieredComradeSubscriptions(String partnerId, RemoteSettings settings) {
        if (TextUtils.isEmpty(partnerId)) {
            Log.w(TAG, "Cannot validate partner for tiered subscriptions - SDK ID is empty or null");
            return false;
        }
        SettingStringList partnerList = settings.getCOMRADE_TIERED_SUBSCRIPTION_PARTNERS_ALLOW_LIST();
        if (partnerList == null || partnerList.getValue() == null) {
            Log.w(TAG, "Tiered subscriptions partner allow list value is null");
            return false;
        }
        return partnerList.getValue().contains(partnerId);
    }

    /**
     * Serializes twice. The list first becomes a JSON string, which is then stored as the payload
     * of a ComradeStatePayload. That payload is tagged with the version that the inverse of
     * VERSION_CLASS_MAP gives for ComradeStateList.class, so the inner JSON ends up escaped inside
     * the outer document. Returns null if either step fails.
     */
    @Nullable
    public static String serialize(ComradeStateList comradeStateList) {
        String payloadVal = serializeInternal(comradeStateList);
        if (payloadVal == null) {
            return null;
        }
        return serializeInternal(ComradeStatePayload.builder().payload(payloadVal).version(ComradeStatePayloadVersion.VERSION_CLASS_MAP.inverse().get(ComradeStateList.class)).build());
    }

    @Nullable
    private static <T> String serializeInternal(T object) {
        try {
            return ObjectMapperFactory.getObjectMapper().writeValueAsString(object);
        } catch (JsonProcessingException exception) {
            Log.wtf(TAG, "JsonProcessingException occurred while processing payload.", exception);
            return null;
        }
    }

    static {
        String simpleName = ComradeStateUtil.class.getSimpleName();
        TAG = Utils.safeTag(simpleName);
    }
}
