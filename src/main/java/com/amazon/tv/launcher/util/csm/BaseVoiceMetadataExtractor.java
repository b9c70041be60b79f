/*
 * Base for extractors that turn an on-screen item into voice entities. Subclasses supply the
 * element id, external ids and title. getSimClientEntity copies the ids into a fresh JSON object,
 * and getUIElementEntity wraps the same ids with a name and UI type. areEntitiesEqual compares the
 * id values of a locally built entity with a remote one.
 */
package com.amazon.tv.launcher.util.csm;

import android.util.Log;

import com.amazon.superbowltypes.directives.alexauicontroller.Entity;
import com.amazon.superbowltypes.directives.alexauicontroller.EntityName;
import com.amazon.superbowltypes.directives.localvoiceui.items.LocalVoiceUiEntity;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.util.Utils;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.JsonNodeType;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableSet;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public abstract class BaseVoiceMetadataExtractor<T> implements ISimClientDataExtractor<T> {

    private static final String TAG = Utils.safeTag(BaseVoiceMetadataExtractor.class.getSimpleName());

    /**
     * All three constants use the one-argument constructor, which keeps the id unprefixed. Passing
     * false as useRawId would instead yield, for example, FTV_Video.
     */
    public enum EntityType {
        VIDEO("Video"),
        APP("Target"),
        UNKNOWN("Unknown");

        private final String mId;

        EntityType(final String id, final boolean useRawId) {
            if(useRawId) {
                mId = id;
            } else {
                mId = String.format("FTV_%s", id);
            }
        }

        EntityType(final String id) {
            this(id, true);
        }

        public String getId() {
            return mId;
        }
    }

    /**
     * Parses "{}" to obtain an empty, mutable object node. A parse failure is reported and returns
     * null, which makes getSimClientEntity return null.
     */
    private ObjectNode createJsonNode() {
        final ObjectMapper mapper = new ObjectMapper();

        try {
            final JsonNode root = mapper.readTree("{}");
            return (ObjectNode) root;
        } catch (final IOException e) {
            UnhandledException.onException(TAG, new Throwable("Error parsing string into json for external ids stub"));
        }

        return null;
    }

    public abstract String getElementId(final T item);

    protected String getEntityType(final T item) {
        return EntityType.UNKNOWN.getId();
    }

    protected abstract Map getExternalIds(final T item);

    protected Entity.EntityType getUIElementEntityType(final T item) {
        return Entity.EntityType.THING;
    }

    public String[] getEntityNameVariants(final T item) {
        return null;
    }

    /**
     * Builds an entity from the external ids, voice friendly title and entity type of the item.
     * @return {@link LocalVoiceUiEntity}, or null when there are no external ids
     */
    @Override
    public final LocalVoiceUiEntity getSimClientEntity(final T item) {
        final Map externalIds = getExternalIds(item);
        final ObjectNode objectNode = createJsonNode();

        // Null or empty ids end here, and so does a failed node creation.
        if (externalIds == null || objectNode == null || externalIds.isEmpty()) {
            return null;
        }

        for (final Object entryObject : externalIds.entrySet()) {
            // The map is raw, so subclasses must supply String keys and values for this unchecked
            // cast to hold.
            final Entry<String, String> entry = (Entry<String, String>) entryObject;
            objectNode.put(entry.getKey(), entry.getValue());
        }

        return new LocalVoiceUiEntity(objectNode, getVoiceFriendlyTitle(item), getEntityType(item));
    }

    /**
     * Collects the non-empty textual values of the entity's external-id object into an immutable
     * set and ignores the keys. For example, {"ASIN":"B01","n":5,"e":""} gives {"B01"}. A null
     * entity, missing ids or a non-object node give an empty set.
     */
    private Set extractExternalIds(LocalVoiceUiEntity entity) {
        if (null == entity) {
            return Collections.emptySet();
        }

        final JsonNode externalIds = entity.getExternalIds();
        if (null == externalIds) {
            return Collections.emptySet();
        }

        final JsonNodeType externalIdsType = externalIds.getNodeType();
        if(externalIdsType == null || externalIdsType != JsonNodeType.OBJECT) {
            return Collections.emptySet();
        }

        final ImmutableSet.Builder<String> extractedIds = ImmutableSet.builder();
        final Iterator<Entry<String, JsonNode>> iterator = externalIds.fields();
        while(iterator.hasNext()) {
            final JsonNode node = iterator.next().getValue();
            if(null == node || !node.isTextual()) {
                continue;
            }

            final String val = node.asText();
            if (Strings.isNullOrEmpty(val)) {
                continue;
            }

            extractedIds.add(val);
        }

        return extractedIds.build();
    }

    /**
     * Matches on id values only: local {"B01"} equals remote {"B01"} even under different keys.
     * Both sets must be non-empty, so items without textual ids never match.
     */
    @Override
    public boolean areEntitiesEqual(final T localItem, final LocalVoiceUiEntity remoteItem) {
        final LocalVoiceUiEntity localVoiceUiEntity = getSimClientEntity(localItem);
        if(null == localVoiceUiEntity) {
            return false;
        }

        final Set localExternalIds = extractExternalIds(localVoiceUiEntity);
        final Set remoteExternalIds = extractExternalIds(remoteItem);

        if(localExternalIds.isEmpty() || remoteExternalIds.isEmpty()) {
            return false;
        }

        return localExternalIds.equals(remoteExternalIds);
    }

    /**
     * Unlike getSimClientEntity, this passes the raw id map through without rejecting null or
     * empty maps. A null title is logged and replaced with "DefaultEntityName", and name variants
     * are attached only when the subclass returns some.
     */
    public final Entity getUIElementEntity(final T item) {
        final Map externalIds = getExternalIds(item);
        String entityName;

        // The title is fetched twice, so subclasses should return the same value on each call.
        if (getVoiceFriendlyTitle(item) != null) {
            entityName = getVoiceFriendlyTitle(item);
        } else {
            Log.e("UIElements", "Entity Name cannot be null");
            entityName = "DefaultEntityName";
        }

        Log.d(TAG, "The UIElement reported on screen is: " + entityName);

        final String[] entityNameVariants = getEntityNameVariants(item);
        EntityName entityNameObject;
        if(entityNameVariants != null) {
            entityNameObject = new EntityName(entityName, entityNameVariants);
        } else {
            entityNameObject = new EntityName(entityName);
        }

        final Entity uiElementEntity = new Entity.Builder()
                .setType(getUIElementEntityType(item))
                .setExternalIds(externalIds)
                .setEntityName(entityNameObject)
                .build();

        return uiElementEntity;
    }
}
