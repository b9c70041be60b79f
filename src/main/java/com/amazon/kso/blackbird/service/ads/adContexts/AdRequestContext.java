/*
 * Abstract base for ad request contexts that Jackson reads polymorphically: the JSON "type"
 * property holds one of the subtype names listed below and picks the concrete class. Parcel
 * support comes from a creator supplied by the shared legacy base.
 */
package com.amazon.kso.blackbird.service.ads.adContexts;

import android.os.Parcelable;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.service.BlackbirdCommonLegacyBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSubTypes({
        // Each name must match the "type" string exactly; e.g.
        // {"type":"EpgAdRequestContext","channelPosition":3} builds an EpgAdRequestContext. JSON
        // with no "type" falls back to LauncherAdRequestContext, and unknown properties are
        // ignored.
        @JsonSubTypes.Type(value = LauncherAdRequestContext.class, name = "LauncherAdRequestContext"),
        @JsonSubTypes.Type(value = OobeClientContext.class, name = "OobeClientContext"),
        @JsonSubTypes.Type(value = EpgAdRequestContext.class, name = "EpgAdRequestContext"),
        @JsonSubTypes.Type(value = ScreensaverAdRequestContext.class, name = "ScreensaverAdRequestContext"),
        @JsonSubTypes.Type(value = AppStoreClientContext.class, name = "AppStoreClientContext")
})
@JsonTypeInfo(defaultImpl = LauncherAdRequestContext.class, use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Keep
public abstract class AdRequestContext extends BlackbirdCommonLegacyBase {
    // Android looks up a public static CREATOR field to rebuild parcelled objects; this one is
    // typed to the abstract base and is obtained from BlackbirdCommonLegacyBase.getCreator for
    // this class.
    public static final Parcelable.Creator<AdRequestContext> CREATOR = BlackbirdCommonLegacyBase.getCreator(
            AdRequestContext.class);
}
