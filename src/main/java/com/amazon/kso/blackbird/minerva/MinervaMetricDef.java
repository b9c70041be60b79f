/*
 * Identifies a metric by name, schema id and a map of dimension values. Equality and hashing make
 * definitions usable as keys in the counter buffers, so equal definitions share one running sum.
 * The sampling rate is looked up once by metric name when the object is built. Predefined keys are
 * stored alongside, but they take no part in equality or hashing.
 */
package com.amazon.kso.blackbird.minerva;

import com.amazon.kso.blackbird.utils.Utils;
import com.amazon.minerva.client.api.Predefined;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public final class MinervaMetricDef
{
    private final String mMetricName;
    private final String mSchemaId;
    private final int mSamplingRate;
    /**
     * Zero means the hash has not been computed yet. Once cached, the value is never refreshed, so
     * every dimension must be added before the definition is first used as a map key.
     */
    private int mHashCode;
    HashMap<MinervaMetricDimensions, Object> dimensions;
    HashSet<Predefined> predefinedKeys;
    
    public MinervaMetricDef(final String mMetricName, final String mSchemaId) {
        this.mHashCode = 0;
        this.dimensions = new HashMap<>();
        this.predefinedKeys = new HashSet<>();
        this.mMetricName = mMetricName;
        this.mSchemaId = mSchemaId;
        // The rate depends only on the name, so two definitions with the same name always share
        // it.
        this.mSamplingRate = Utils.getMinervaSamplingRate(mMetricName);
    }
    
    /**
     * Putting the same dimension twice replaces its earlier value.
     */
    public final void addDimension(final MinervaMetricDimensions minervaMetricDimensions, final Object value) {
        this.dimensions.put(minervaMetricDimensions, value);
    }
    
    public final void addPredefinedKey(final Predefined predefined) {
        this.predefinedKeys.add(predefined);
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final MinervaMetricDef other = (MinervaMetricDef) o;
        // Predefined keys are deliberately left out of this comparison, so definitions that differ
        // only in those keys count as equal.
        if (!this.mMetricName.equals(other.mMetricName)) {
            return false;
        }
        if (!this.mSchemaId.equals(other.getSchemaId())) {
            return false;
        }
        // Matching sizes plus every entry of this map matching in the other means the key sets are
        // identical.
        if (this.dimensions.size() != other.dimensions.size()) {
            return false;
        }
        for (final Map.Entry entry : this.dimensions.entrySet()) {
            if (!entry.getValue().equals(other.dimensions.get(entry.getKey()))) {
                return false;
            }
        }
        return true;
    }
    
    public final String getMetricName() {
        return this.mMetricName;
    }
    
    public final int getSamplingRate() {
        return this.mSamplingRate;
    }
    
    public final String getSchemaId() {
        return this.mSchemaId;
    }
    
    @Override
    public final int hashCode() {
        // If the computed hash happens to be 0, it is recomputed on every call, but the result
        // stays the same.
        if (this.mHashCode == 0) {
            int hash = this.mMetricName.hashCode();
            for (final Map.Entry entry : this.dimensions.entrySet()) {
                // Each dimension contributes the hash of its "KEY@value" text, folded in with a
                // factor of 31 in map iteration order.
                hash = hash * 31 + (((MinervaMetricDimensions) entry.getKey()).toString() + "@" + entry.getValue().toString()).hashCode();
            }
            this.mHashCode = hash;
        }
        return this.mHashCode;
    }
    
    @Override
    public final String toString() {
        return "MinervaMetricDef." + this.mMetricName;
    }
}
