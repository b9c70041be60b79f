/*
 * Records how a slot impression is reported: the slot name, impression ID, providers, optional
 * expiry, creation time, weblab name-to-treatment entries and the unserved and replacement
 * reasons, all in final fields. The Builder gathers these in mutable collections, and create()
 * passes them to the single all-arguments constructor, which also serves JSON deserialization and
 * copies each collection into an unmodifiable one. copy() and unservedCopy() reuse that same
 * constructor, and the latter forces unserved to true with a new reason. Provider follows the same
 * pattern for a type and its string properties.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.BaseBuilder;
import com.amazon.firecard.template.utils.Copyable;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@JsonTypeInfo(
        use = JsonTypeInfo.Id.CLASS
)
public class MetricReportingInfo implements Copyable {

    private final String slotName;
    private final String impressionId;
    private final List<Provider> providers;
    private final Long expiry;
    private final long creationTime;
    private final Map<String, String> weblabInfo;
    private final String reasonUnserved;
    private final boolean unserved;
    private final String reasonReplacement;

    private MetricReportingInfo(MetricReportingInfo info) {
        this(info.slotName, info.impressionId, info.providers, info.expiry, info.creationTime, info.weblabInfo,
                info.reasonUnserved, info.unserved, info.reasonReplacement);
    }

    /**
     * Every construction path ends here. Null providers or weblabInfo become empty immutable
     * collections, and non-null ones are copied first, so later changes to the builder's
     * LinkedList or HashMap, or to a caller's list, do not reach this object.
     */
    @JsonCreator
    private MetricReportingInfo(@JsonProperty("slotName") String slotName,
            @JsonProperty("impressionId") String impressionId,
            @JsonProperty("providers") List<Provider> providers,
            @JsonProperty("expiry") Long expiry,
            @JsonProperty("creationTime") long creationTime,
            @JsonProperty("weblabInfo") Map<String, String> weblabInfo,
            @JsonProperty("reasonUnserved") String reasonUnserved,
            @JsonProperty("unserved") boolean unserved,
            @JsonProperty("reasonReplacement") String reasonReplacement) {
        this.slotName = slotName;
        this.impressionId = impressionId;
        this.expiry = expiry;
        this.providers = providers == null
                ? Collections.<Provider>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(providers));
        this.creationTime = creationTime;
        this.weblabInfo = (weblabInfo == null)
                ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new HashMap<>(weblabInfo));
        this.reasonUnserved = reasonUnserved;
        this.unserved = unserved;
        this.reasonReplacement = reasonReplacement;
    }

    /**
     * Keeps every field except the reason and sets unserved to true; for example, an info with
     * unserved false and reasonUnserved null becomes unserved true with the given reason, keeping
     * the same slot, impression, providers and reasonReplacement.
     */
    private static MetricReportingInfo createUnservedCopy(MetricReportingInfo metricInfo, String reasonUnserved) {
        return new MetricReportingInfo(metricInfo.slotName, metricInfo.impressionId, metricInfo.providers,
                metricInfo.expiry, metricInfo.creationTime, metricInfo.weblabInfo, reasonUnserved, true,
                metricInfo.reasonReplacement);
    }

    @Override
    public MetricReportingInfo copy() {
        return new MetricReportingInfo(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires exactly the same class, then compares slot name, impression ID, providers,
        // weblab entries, both reasons and the unserved flag. Expiry and creationTime are ignored,
        // so two infos built at different times can still be equal.
        if (o == null || getClass() != o.getClass()) return false;
        MetricReportingInfo that = (MetricReportingInfo) o;
        return (slotName.equals(that.slotName)
                && impressionId.equals(that.impressionId)
                && providers.equals(that.providers)
                && weblabInfo.equals(that.weblabInfo))
                && (reasonUnserved == null ? that.reasonUnserved == null : reasonUnserved.equals(that.reasonUnserved))
                && unserved == that.unserved
                && ((reasonReplacement == null) ? that.reasonReplacement
                    == null : reasonReplacement.equals(that.reasonReplacement));
    }

    /**
     * @return the creationTime
     */
    public long getCreationTime() {
        return creationTime;
    }

    /**
     * @return the expiry
     */
    public Long getExpiry() {
        return expiry;
    }

    /**
     * @return the impressionId
     */
    public String getImpressionId() {
        return impressionId;
    }

    public List<Provider> getProviders() {
        return providers;
    }

    public String getReasonReplacement() {
        return reasonReplacement;
    }

    public String getReasonUnserved() {
	return reasonUnserved;
    }
    public String getSlotName() {
        return slotName;
    }

    public Map<String, String> getWeblabInfo() {
        return weblabInfo;
    }

    @Override
    public int hashCode() {
        // Hashes only slot name, impression ID and providers, a subset of the fields that equals
        // compares, so equal objects always share a hash.
        return Objects.hash(slotName, impressionId, providers);
    }

    public boolean isUnserved() {
	    return unserved;
    }

    public MetricReportingInfo unservedCopy(String reasonUnserved) {
	return createUnservedCopy(this, reasonUnserved);
    }

    public static final class Builder extends BaseBuilder<MetricReportingInfo, Builder> {

        /**
         * These collections stay mutable in the builder; the constructor copies them, so the
         * builder can keep changing after a build without affecting objects it built earlier.
         */
        private final List<Provider> providers = new LinkedList<>();
        private final Map<String, String> weblabInfo = new HashMap<>();
        private final String impressionId;
        private final String slotName;

        private Long expiry;
        private long creationTime;
        private String reasonUnserved;
        private boolean unserved;
        private String reasonReplacement;

        /**
         * Stamps creationTime with the clock when the builder is made, not when the object is
         * built, and withCreationTime overrides it. For example, a builder created at 1000 ms and
         * built at 1500 ms yields creationTime 1000.
         */
        public Builder(String slotName, String impressionId) {
            this.slotName = slotName;
            this.impressionId = impressionId;
            creationTime = System.currentTimeMillis();
        }

        @Override
        protected MetricReportingInfo create() {
            return new MetricReportingInfo(slotName, impressionId, providers, expiry, creationTime, weblabInfo,
		    reasonUnserved, unserved, reasonReplacement);
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }

        /**
         * Sets the unserved flag and its reason in one call; no builder method turns the flag back
         * off.
         */
        public Builder isUnserved(String reasonUnserved) {
            this.reasonUnserved = reasonUnserved;
            unserved = true;
            return this;
        }

        @Override
        protected void validate(MetricReportingInfo info) {
            ValidationUtils.checkNotEmpty(slotName, "slot name");
            ValidationUtils.checkNotEmpty(impressionId, "impression ID");
        }

        public Builder withCreationTime(long creationTime) {
            this.creationTime = creationTime;
            return this;
        }

        public Builder withExpiry(Long expiry) {
            this.expiry = expiry;
            return this;
        }

        public Builder withProvider(Provider provider) {
            this.providers.add(provider);
            return this;
        }

        /**
         * Appends rather than replaces, as the varargs form does too; providers added earlier
         * stay, and duplicates are kept in order.
         */
        public Builder withProviders(Collection<Provider> providers) {
            this.providers.addAll(providers);
            return this;
        }

        public Builder withProviders(Provider... providers) {
            Collections.addAll(this.providers, providers);
            return this;
        }

        public Builder withReasonReplacement(String reason) {
            reasonReplacement = reason;
            return this;
        }

        /**
         * A repeated name replaces the earlier treatment ID, because entries go into a map keyed
         * by name.
         */
        public Builder withWeblabInfo(String name, String treatmentId) {
            this.weblabInfo.put(name, treatmentId);
            return this;
        }
    }

    @JsonTypeInfo(
            use = JsonTypeInfo.Id.CLASS
    )
    public static class Provider implements Copyable {

        final String type;
        final Map<String, String> properties;

        /**
         * Delegates to the JSON constructor, which copies the property map, so the copy gets its
         * own map.
         */
        private Provider(Provider p) {
            this(p.type, p.properties);
        }

        /**
         * Copies properties into a new HashMap, so the builder's LinkedHashMap insertion order is
         * not kept and the provider does not share the caller's map.
         */
        @JsonCreator
        private Provider(@JsonProperty("type") String type,
                @JsonProperty("properties") Map<String, String> properties) {
            this.type = type;
            this.properties = new HashMap<>(properties);
        }

        @Override
        public Provider copy() {
            return new Provider(this);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Provider provider = (Provider) o;
            return type.equals(provider.type) && properties.equals(provider.properties);
        }

        public Map<String, String> getProperties() {
            return properties;
        }

        public String getType() {
            return type;
        }

        @Override
        public int hashCode() {
            return Objects.hash(type, properties);
        }

        public static final class Builder extends BaseBuilder<Provider, Builder> {

            private final Map<String, String> properties = new LinkedHashMap<>();
            private final String type;

            public Builder(String type) {
                this.type = type;
            }

            @Override
            protected Provider create() {
                return new Provider(type, properties);
            }

            @Override
            protected Builder getBuilder() {
                return this;
            }

            @Override
            protected void validate(Provider provider) {
                // Requires a non-empty type and at least one property, so a provider with no
                // properties fails.
                ValidationUtils.checkNotEmpty(provider.type, "type");
                ValidationUtils.checkNotEmpty(provider.properties, "properties");
            }

            /**
             * A null map is ignored; otherwise its entries merge into those already set, with
             * later keys overwriting earlier ones.
             */
            public Builder withProperties(Map<String, String> properties) {
                if (properties != null) {
                    this.properties.putAll(properties);
                }
                return this;
            }

            public Builder withProperty(String key, String value) {
                properties.put(key, value);
                return this;
            }
        }
    }
}
