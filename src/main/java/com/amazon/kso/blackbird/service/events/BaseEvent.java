/*
 * Abstract base shared by every report event: it holds the ad an event concerns plus context
 * fields such as source, metadata strings, screen state and a creation time taken from the system
 * clock. Jackson reads events by subtype, using the "type" property to pick one of the registered
 * subclasses, and uses GenericReportEvent when "type" is absent. Only the ad is fixed by the
 * constructor; the other fields start unset and are filled through Lombok setters or by Jackson.
 * Equality and toString also include the superclass state.
 */
package com.amazon.kso.blackbird.service.events;

import android.os.Parcelable;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.service.BlackbirdCommonLegacyBase;
import com.amazon.kso.blackbird.service.ads.BlackbirdAd;
import com.amazon.kso.blackbird.service.events.ads.CheckedReportEvent;
import com.amazon.kso.blackbird.service.events.ads.ClickReportEvent;
import com.amazon.kso.blackbird.service.events.ads.ImpressionReportEvent;
import com.amazon.kso.blackbird.service.events.ads.SelectionReportEvent;
import com.amazon.kso.blackbird.service.events.ads.UserInteractionReportEvent;
import com.amazon.kso.blackbird.service.events.ads.ViewabilityReportEvent;
import com.amazon.kso.blackbird.service.events.ads.sponsoredTiles.SponsoredRowImpressionReportEvent;
import com.amazon.kso.blackbird.service.events.ads.sponsoredTiles.SponsoredRowViewabilityReportEvent;
import com.amazon.kso.blackbird.service.events.ads.sponsoredTiles.SponsoredTileClickReportEvent;
import com.amazon.kso.blackbird.service.events.ads.sponsoredTiles.SponsoredTileImpressionReportEvent;
import com.amazon.kso.blackbird.service.events.ads.sponsoredTiles.SponsoredTileSelectionEndReportEvent;
import com.amazon.kso.blackbird.service.events.ads.sponsoredTiles.SponsoredTileSelectionStartReportEvent;
import com.amazon.kso.blackbird.service.events.ads.sponsoredTiles.SponsoredTileViewabilityReportEvent;
import com.amazon.kso.blackbird.service.events.miniDetails.MiniDetailReportEvent;
import com.amazon.kso.blackbird.service.events.miniDetails.VideoErrorReportEvent;
import com.amazon.kso.blackbird.service.events.miniDetails.VideoStateReportEvent;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonValue;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/** Base class for report events. */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSubTypes(
        value = {
            @JsonSubTypes.Type(name = "ClickReportEvent", value = ClickReportEvent.class),
            @JsonSubTypes.Type(
                    name = "ViewabilityReportEvent",
                    value = ViewabilityReportEvent.class),
            @JsonSubTypes.Type(
                    name = "SelectionReportEvent",
                    value = SelectionReportEvent.class),
            @JsonSubTypes.Type(name = "CheckedReportEvent", value = CheckedReportEvent.class),
            @JsonSubTypes.Type(
                    name = "ImpressionReportEvent",
                    value = ImpressionReportEvent.class),
            @JsonSubTypes.Type(
                    name = "MiniDetailReportEvent",
                    value = MiniDetailReportEvent.class),
            @JsonSubTypes.Type(
                    name = "VideoErrorReportEvent",
                    value = VideoErrorReportEvent.class),
            @JsonSubTypes.Type(
                    name = "VideoStateReportEvent",
                    value = VideoStateReportEvent.class),
            @JsonSubTypes.Type(
                    name = "GenericReportEvent",
                    value = GenericReportEvent.class),
            @JsonSubTypes.Type(
                    name = "UserInteractionReportEvent",
                    value = UserInteractionReportEvent.class),
            @JsonSubTypes.Type(
                    name = "SponsoredRowImpressionReportEvent",
                    value = SponsoredRowImpressionReportEvent.class),
            @JsonSubTypes.Type(
                    name = "SponsoredRowViewabilityReportEvent",
                    value = SponsoredRowViewabilityReportEvent.class),
            @JsonSubTypes.Type(
                    name = "SponsoredTileSelectionStartReportEvent",
                    value = SponsoredTileSelectionStartReportEvent.class),
            @JsonSubTypes.Type(
                    name = "SponsoredTileSelectionEndReportEvent",
                    value = SponsoredTileSelectionEndReportEvent.class),
            @JsonSubTypes.Type(
                    name = "SponsoredTileClickReportEvent",
                    value = SponsoredTileClickReportEvent.class),
            @JsonSubTypes.Type(
                    name = "SponsoredTileImpressionReportEvent",
                    value = SponsoredTileImpressionReportEvent.class),
            @JsonSubTypes.Type(
                    name = "SponsoredTileViewabilityReportEvent",
                    value = SponsoredTileViewabilityReportEvent.class)
        })
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "type",
        defaultImpl = GenericReportEvent.class)
@Keep
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public abstract class BaseEvent extends BlackbirdCommonLegacyBase {
    // Protected so that subclass creators can bind their ad parameter to the same "ad" JSON key,
    // as GenericReportEvent does.
    protected static final String PROP_AD = "ad";

    // Screen condition at report time, written to JSON as a camel-case string rather than as the
    // constant name.
    public enum ScreenState {
        SCREEN_ON("screenOn"),
        SCREEN_OFF("screenOff"),
        SCREEN_SAVER("screenSaver");
        private final String str;

        ScreenState(String jsonValue) {
            this.str = jsonValue;
        }

        /**
         * Marking toString as the JSON value makes Jackson emit SCREEN_SAVER, for example, as
         * "screenSaver" instead of "SCREEN_SAVER".
         */
        @JsonValue()
        @Override
        public String toString() {
            return str;
        }
    }

    // Android looks up a static field with this name when it recreates a BaseEvent from a Parcel;
    // here it comes from the inherited getCreator called with BaseEvent.class.
    public static final Parcelable.Creator<BaseEvent> CREATOR = getCreator(BaseEvent.class);

    // This is the only place ad is set, since it is final. creationTimestamp is set to
    // System.currentTimeMillis() as the object is built, so two events with the same data made a
    // millisecond apart are not equal under the Lombok equals.
    public BaseEvent(final BlackbirdAd ad) {
        this.ad = ad;
    }

    // Like the other non-final fields below, this stays null until a setter or Jackson assigns it.
    private String source;

    /** Represents when the object was created, using the System clock. */
    private long creationTimestamp = System.currentTimeMillis();

    private String additionalInfo;

    private String eventMetadata;

    // eventMetadata and reportMetadata are held as plain strings and are not parsed in this class.
    private String reportMetadata;

    // Boxed, so a null value, meaning it was never set, stays distinct from false.
    private Boolean isScreenMagnifierEnabled;

    // Serialized through the ScreenState toString value, such as "screenOn".
    private ScreenState screenState;

    // Final, so @Data generates no setter for it, and the ad can change only by building a new
    // event.
    private final BlackbirdAd ad;
}
