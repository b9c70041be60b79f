/*
 * An immutable parcelable value holding an entity name and an active flag, carried as JSON through
 * the base class's parcel format.
 */
package com.amazon.kso.blackbird.service;

import android.os.Parcelable;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class DynamicContentRegistrationContext extends BlackbirdCommonBase {

    private static final String PROP_REGISTRATION_ENTITY_NAME = "entityName";
    private static final String PROP_IS_REGISTRATION_ACTIVE = "isActive";


    private final String entityName;
    private final boolean isActive;

    /**
     * Android looks up this static field by name to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<DynamicContentRegistrationContext> CREATOR = BlackbirdCommonBase.getCreator(DynamicContentRegistrationContext.class);

    /**
     * The property names on the parameters map JSON keys to arguments, since the final fields
     * cannot be set after construction.
     */
    public DynamicContentRegistrationContext(@JsonProperty(PROP_REGISTRATION_ENTITY_NAME) String entityName,
                                      @JsonProperty(PROP_IS_REGISTRATION_ACTIVE) boolean isActive) {
        this.entityName = entityName;
        this.isActive = isActive;
    }

    /**
     * Without this, Jackson would name the accessor isActive() as property "active", which would
     * not match the constructor's "isActive" key.
     */
    @JsonProperty(PROP_IS_REGISTRATION_ACTIVE)
    public boolean isActive() {
        return isActive;
    }
}
