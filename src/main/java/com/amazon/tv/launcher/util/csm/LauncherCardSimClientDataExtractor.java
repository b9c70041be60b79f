/*
 * Builds voice metadata for a LauncherCard: its element id, entity type string, external id map,
 * spoken title and UI entity type. Each Object-typed override casts to LauncherCard and forwards
 * to a typed overload, so any other argument type throws ClassCastException. Most values are read
 * from extras on the card's template data under the keys "AlexaType", "AlexaEternalIds" and
 * "AlexaName". When an extra is missing, the code falls back to the card id, the item title, or
 * the UNKNOWN and THING defaults. A TvLiveItemTemplate always maps to the video types, and the UI
 * entity type for other cards also depends on a feature state.
 */
package com.amazon.tv.launcher.util.csm;

import com.amazon.firecard.template.Template;
import com.amazon.firecard.template.TvLiveItemTemplate;
import com.amazon.superbowltypes.directives.alexauicontroller.Entity;
import com.amazon.superbowltypes.events.localvoiceui.items.LocalVoiceUiIdType;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.LauncherCard;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.launcher.weblab.SISIContextualAppLaunchFixFeature;
import com.amazon.tv.util.Utils;
import com.google.common.base.Strings;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * Launcher Card Client Data Extractor used for CSM triggered by SIM clients
 */
public class LauncherCardSimClientDataExtractor extends BaseVoiceMetadataExtractor {
    private static final String TAG = Utils.safeTag(LauncherCardSimClientDataExtractor.class.getSimpleName());
    /**
     * Placeholder element id returned when the card or its card id is null.
     */
    private static String EMPTY_ELEMENT_ID = "emptyElementId";
    /**
     * Set once in the constructor from Dependencies and may be null; getUIElementEntityType treats
     * null the same as the disabled state.
     */
    private SISIContextualAppLaunchFixFeature mSISIContextualAppLaunchFixFeature;

    @Inject
    public LauncherCardSimClientDataExtractor() {
        // The feature object is captured here, but its state is read again on every
        // getUIElementEntityType call, so state changes are seen without rebuilding this
        // extractor.
        mSISIContextualAppLaunchFixFeature = Dependencies.get().getSISIContextualAppLaunchFixFeature();
    }

    /**
     * Returns the value only when it is a String; null and every other type give null. Callers can
     * therefore test for null instead of casting and risking ClassCastException.
     */
    private static String convertToString(Object value) {
        if (!(value instanceof String)) {
            return null;
        } else {
            return (String) value;
        }
    }

    /**
     * Copies a raw Map into a new HashMap, keeping only the entries whose key and value are both
     * Strings. For example, {"a":"b","c":1} becomes {"a":"b"}. Non-Map input, including null,
     * gives null, and the result can also be empty.
     */
    private static Map convertToStringMap(Object value) {
        if (!(value instanceof Map)) {
            return null;
        } else {
            Map input = (Map) value;
            Map output = new HashMap(input.size());
            for (Map.Entry entry : (Set<Map.Entry>) input.entrySet()) {
                if (entry.getKey() instanceof String && entry.getValue() instanceof String) {
                    output.put((String) entry.getKey(), (String) entry.getValue());
                } // Skip incompatible key-value pairs.
            }
            return output;
        }
    }

    @Override
    public String getElementId(Object object) {
        return getElementId((LauncherCard) object);
    }

    /**
     * A null card or a null card id returns the placeholder without truncation; any other id goes
     * through Util.truncateLongElementId. A null launcherCard throws NullPointerException.
     */
    public String getElementId(LauncherCard launcherCard) {
        return launcherCard.getCard() == null || launcherCard.getCard().getCardId() == null
                ? EMPTY_ELEMENT_ID : Util.truncateLongElementId(launcherCard.getCard().getCardId());
    }

    @Override
    protected String getEntityType(Object object) {
        return getEntityType((LauncherCard) object);
    }

    /**
     * Checks run in this order: a null card or template gives UNKNOWN, then a live template gives
     * VIDEO whatever its extras hold, then the "AlexaType" extra is used if it is a String. An
     * empty string extra is returned unchanged rather than replaced by UNKNOWN.
     */
    protected String getEntityType(LauncherCard launcherCard) {
        EntityType entityType = EntityType.UNKNOWN;
        if (launcherCard == null || launcherCard.getTemplateData() == null) {
            return entityType.getId();
        }
        if (launcherCard.getTemplateData() instanceof TvLiveItemTemplate) {
            return EntityType.VIDEO.getId();
        } else {
            String alexaType = convertToString(launcherCard.getTemplateData().getExtra("AlexaType"));
            return (alexaType == null) ? entityType.getId() : alexaType;
        }
    }

    @Override
    protected Map getExternalIds(Object object) {
        return getExternalIds((LauncherCard) object);
    }

    /**
     * The empty map set here is overwritten by convertToStringMap whenever a template exists, so
     * externalIds can become null. Both null and an empty result lead to the card-id fallback
     * below.
     */
    protected Map getExternalIds(LauncherCard launcherCard) {
        Map externalIds = new HashMap();
        Template template = launcherCard.getTemplateData();
        if (template != null) {
            externalIds = convertToStringMap(template.getExtra("AlexaEternalIds"));
        }
        if (externalIds != null && !externalIds.isEmpty()) {
            return externalIds;
        }
        // Fall back to a custom id derived from the card id.
        Map fallbackIds = new HashMap();
        // A null card is treated like a null card id. For example, card id "abc" yields
        // {CUSTOM: "launcher_card_id_abc"}.
        fallbackIds.put(LocalVoiceUiIdType.CUSTOM.toString(), "launcher_card_id_"
                + (launcherCard.getCard() == null ? null : launcherCard.getCard().getCardId()));
        return fallbackIds;
    }

    @Override
    public String getVoiceFriendlyTitle(Object object) {
        return getVoiceFriendlyTitle((LauncherCard) object);
    }

    /**
     * Returns a non-empty "AlexaName" extra first. Otherwise only cards of type ITEM yield a
     * title, and the cast assumes such cards are ItemCard instances. Any other type, or a null
     * type, returns null.
     */
    public String getVoiceFriendlyTitle(LauncherCard launcherCard) {
        Template template = launcherCard.getTemplateData();
        String alexaName = (template == null) ? null : convertToString(template.getExtra("AlexaName"));
        if (!Strings.isNullOrEmpty(alexaName)) {
            return alexaName;
        }

        if (launcherCard.getCardType() == null) {
            return null;
        }

        switch (launcherCard.getCardType()) {
            case ITEM:
                return ((ItemCard) launcherCard).getTitle();

            default:
                return null;
        }
    }

    @Override
    protected Entity.EntityType getUIElementEntityType(Object object) {
        return getUIElementEntityType((LauncherCard) object);
    }

    /**
     * Mirrors getEntityType: a null card or template gives THING and a live template gives
     * VIDEO_OBJECT. A null feature object falls through to SOFTWARE_APPLICATION.
     */
    protected Entity.EntityType getUIElementEntityType(LauncherCard launcherCard) {
        if (launcherCard == null || launcherCard.getTemplateData() == null) {
            return Entity.EntityType.THING;
        }
        if (launcherCard.getTemplateData() instanceof TvLiveItemTemplate) {
            return Entity.EntityType.VIDEO_OBJECT;
        } else {
            // The feature flag decides whether non-live cards map to THING or SOFTWARE_APPLICATION.
            if (mSISIContextualAppLaunchFixFeature != null && mSISIContextualAppLaunchFixFeature.getState()
                    == SISIContextualAppLaunchFixFeature.SISIContextualAppLaunchFixFeatureState.SISI_CONTEXTUAL_APP_LAUNCH_FIX_FEATURE_ENABLED) {
                return Entity.EntityType.THING;
            } else {
                return Entity.EntityType.SOFTWARE_APPLICATION;
            }
        }
    }

}
