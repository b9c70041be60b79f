/*
 * Value object for one step of a recipe: an entry type, a device function, and a nullable Long
 * timeout and ordinal. equals and hashCode follow the same null-safe, canEqual-based pattern as
 * RecipeModel and cover the same four fields, so equal entries hash alike.
 */
package com.amazon.tv.devicecontrol.commons.recipe;

import com.amazon.tv.devicecontrol.commons.Definitions.DeviceFunction;

import java.io.Serializable;

public class RecipeModelEntry implements Serializable {
    private static final long serialVersionUID = 4088572125465616464L;

    private final RecipeModelEntryType type;
    private final DeviceFunction deviceFunction;
    private final Long timeout;
    private final Long ordinal;

    public RecipeModelEntry(
            RecipeModelEntryType type,
            DeviceFunction deviceFunction,
            Long timeout,
            Long ordinal) {
        this.type = type;
        this.deviceFunction = deviceFunction;
        this.timeout = timeout;
        // timeout and ordinal are boxed, so null is a valid value and is distinct from zero in
        // equals.
        this.ordinal = ordinal;
    }

    public RecipeModelEntryType getType() {
        return type;
    }

    public DeviceFunction getDeviceFunction() {
        return deviceFunction;
    }

    public Long getTimeout() {
        return timeout;
    }

    public Long getOrdinal() {
        return ordinal;
    }

    protected boolean canEqual(Object other) {
        return other instanceof RecipeModelEntry;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof RecipeModelEntry)) {
            return false;
        }
        RecipeModelEntry that = (RecipeModelEntry) other;
        if (!that.canEqual(this)) {
            return false;
        }
        // Long.equals compares numeric values, so separate Long objects holding the same number
        // still match. The two Long fields are checked first, which affects only which mismatch
        // returns first, not the outcome.
        if (getTimeout() == null ? that.getTimeout() != null : !getTimeout().equals(that.getTimeout())) {
            return false;
        }
        if (getOrdinal() == null ? that.getOrdinal() != null : !getOrdinal().equals(that.getOrdinal())) {
            return false;
        }
        if (getType() == null ? that.getType() != null : !getType().equals(that.getType())) {
            return false;
        }
        return getDeviceFunction() == null ? that.getDeviceFunction() == null
                : getDeviceFunction().equals(that.getDeviceFunction());
    }

    @Override
    public int hashCode() {
        final int prime = 59;
        int result = 1;
        // Fields are hashed in the same order that equals checks them. A null field contributes
        // 43, so a null timeout and a timeout of 43 hash alike but still compare unequal.
        result = result * prime + (getTimeout() == null ? 43 : getTimeout().hashCode());
        result = result * prime + (getOrdinal() == null ? 43 : getOrdinal().hashCode());
        result = result * prime + (getType() == null ? 43 : getType().hashCode());
        result = result * prime + (getDeviceFunction() == null ? 43 : getDeviceFunction().hashCode());
        return result;
    }

}
