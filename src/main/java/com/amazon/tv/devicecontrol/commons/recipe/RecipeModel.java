/*
 * Value object describing a recipe: a type string, a protocol type, an ordered list of entries and
 * a list of target device functions. equals and hashCode compare all four fields with null-safe
 * checks. The canEqual hook lets a subclass refuse equality with a plain RecipeModel, which keeps
 * the relation symmetric.
 */
package com.amazon.tv.devicecontrol.commons.recipe;

import com.amazon.tv.devicecontrol.commons.Definitions.DeviceFunction;

import java.io.Serializable;
import java.util.List;

public class RecipeModel implements Serializable {
    private static final long serialVersionUID = -8634436716468277644L;

    private final String type;
    private final RecipeModelProtocolType protocolType;
    private final List<RecipeModelEntry> entries;
    private final List<DeviceFunction> targets;

    public RecipeModel(
            String type,
            RecipeModelProtocolType protocolType,
            List<RecipeModelEntry> entries,
            List<DeviceFunction> targets) {
        this.type = type;
        this.protocolType = protocolType;
        this.entries = entries;
        // The lists are stored as passed, so a caller changing them afterwards changes the results
        // of equals and hashCode for this model.
        this.targets = targets;
    }

    public String getType() {
        return type;
    }

    public RecipeModelProtocolType getProtocolType() {
        return protocolType;
    }

    public List<RecipeModelEntry> getEntries() {
        return entries;
    }

    public List<DeviceFunction> getTargets() {
        return targets;
    }

    protected boolean canEqual(Object other) {
        return other instanceof RecipeModel;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof RecipeModel)) {
            return false;
        }
        RecipeModel that = (RecipeModel) other;
        // Asking the other object's canEqual, not this one's, is what lets a subclass that
        // overrides canEqual reject a base-class instance from either side.
        if (!that.canEqual(this)) {
            return false;
        }
        if (getType() == null ? that.getType() != null : !getType().equals(that.getType())) {
            return false;
        }
        if (getProtocolType() == null ? that.getProtocolType() != null
                : !getProtocolType().equals(that.getProtocolType())) {
            return false;
        }
        // List.equals compares elements in order, so the same entries in a different order make
        // two models unequal.
        if (getEntries() == null ? that.getEntries() != null : !getEntries().equals(that.getEntries())) {
            return false;
        }
        return getTargets() == null ? that.getTargets() == null : getTargets().equals(that.getTargets());
    }

    @Override
    public int hashCode() {
        final int prime = 59;
        int result = 1;
        // With every field null, the result is 1*59+43=102, then 6061, then 357642, and finally
        // 21100921.
        result = result * prime + (getType() == null ? 43 : getType().hashCode());
        result = result * prime + (getProtocolType() == null ? 43 : getProtocolType().hashCode());
        result = result * prime + (getEntries() == null ? 43 : getEntries().hashCode());
        result = result * prime + (getTargets() == null ? 43 : getTargets().hashCode());
        return result;
    }

}
