/*
 * Jackson deserializer that builds a SceneNode hierarchy from a JSON tree by hand instead of
 * through bean binding. deserialize reads the whole tree. parseSceneNode then creates a node of
 * the subtype named by "@type", copies the id, label, ref, tag, cont-desc and additionalProperties
 * fields, and recurses into "children". The map from subtype names to types is built from
 * Jackson's registered SceneNode subtypes the first time it is needed and reused afterwards. Any
 * exception during parsing is logged and produces null instead of propagating.
 */
package com.amazon.tv.launcher.ui.sceneflow;

import android.util.Log;

import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.util.Utils;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.introspect.AnnotatedClassResolver;
import com.fasterxml.jackson.databind.jsontype.NamedType;
import com.fasterxml.jackson.databind.node.ArrayNode;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SceneNodeDeserializer extends StdDeserializer<SceneNode> {
    private static final String TAG = Utils.safeTag(SceneNodeDeserializer.class.getSimpleName());
    private Map namedTypeMap;
    private final ObjectMapper objectMapper;

    public SceneNodeDeserializer(Class<?> vc, ObjectMapper objectMapper) {
        super(vc);
        this.objectMapper = objectMapper;
    }

    // Instantiates the registered SceneNode subtype named by "@type", falling back to a plain SceneNode.
    private SceneNode constructSceneNode(JsonNode node, DeserializationContext ctxt) {
        JsonNode atType = node.get("@type");
        // A missing @type, or the literal "SceneNode", produces the base class without building
        // the lookup map.
        String atTypeName = atType == null ? "SceneNode" : atType.asText();
        if (atTypeName == null || "SceneNode".equals(atTypeName)) {
            return new SceneNode();
        }
        if (this.namedTypeMap == null) {
            populateNamedLookupMap(ctxt);
        }
        NamedType namedType = (NamedType) this.namedTypeMap.get(atTypeName);
        // An unknown type name also falls back to the base SceneNode rather than failing.
        if (namedType == null) {
            return new SceneNode();
        }
        // The subtype is created through its default creator with no fields set; parseSceneNode
        // fills them in afterwards.
        return (SceneNode) ctxt.getConfig().introspectForCreation(ctxt.constructType(namedType.getType())).instantiateBean(false);
    }

    private SceneNode parseSceneNode(JsonNode jsonNode, DeserializationContext ctxt) throws IOException {
        SceneNode sceneNode = constructSceneNode(jsonNode, ctxt);
        JsonNode id = jsonNode.get("id");
        if (id != null) {
            // textValue returns null for non-text JSON values, so a numeric id sets null here; the
            // same holds for the other string fields below.
            sceneNode.setId(id.textValue());
        }
        JsonNode label = jsonNode.get("label");
        if (label != null) {
            sceneNode.setLabel(label.textValue());
        }
        JsonNode ref = jsonNode.get("ref");
        if (ref != null) {
            sceneNode.setRef(ref.textValue());
        }
        JsonNode tag = jsonNode.get("tag");
        if (tag != null) {
            sceneNode.setTag(tag.textValue());
        }
        JsonNode contDesc = jsonNode.get("cont-desc");
        if (contDesc != null) {
            sceneNode.setContentDescription(contDesc.textValue());
        }
        JsonNode additionalProperties = jsonNode.get("additionalProperties");
        if (additionalProperties != null) {
            // additionalProperties is read again through the shared ObjectMapper as a generic map,
            // so nested objects arrive as Maps and Lists.
            for (Map.Entry<String, Object> entry : this.objectMapper.readValue(additionalProperties.traverse(), new TypeReference<Map<String, Object>>() {}).entrySet()) {
                sceneNode.setAdditionalProperty((String) entry.getKey(), entry.getValue());
            }
        }
        JsonNode children = jsonNode.get("children");
        // Children are parsed only when "children" is a JSON array, and their order is kept; any
        // other shape leaves the node without children.
        if (children instanceof ArrayNode) {
            for (JsonNode child : (ArrayNode) children) {
                sceneNode.addChild(parseSceneNode(child, ctxt));
            }
        }
        return sceneNode;
    }

    private void populateNamedLookupMap(DeserializationContext ctxt) {
        Map<String, NamedType> namedTypeMap = new HashMap();
        for (NamedType namedType : ctxt.getConfig().getSubtypeResolver().collectAndResolveSubtypesByTypeId(ctxt.getConfig(), AnnotatedClassResolver.resolveWithoutSuperTypes(ctxt.getConfig(), SceneNode.class))) {
            namedTypeMap.put(namedType.getName(), namedType);
        }
        this.namedTypeMap = Collections.unmodifiableMap(namedTypeMap);
    }

    public SceneNode deserialize(JsonParser jp, DeserializationContext ctxt) {
        try {
            JsonNode jsonNode = (JsonNode) jp.getCodec().readTree(jp);
            // A null tree returns null at once, without the error log below.
            if (jsonNode == null) {
                return null;
            }
            return parseSceneNode(jsonNode, ctxt);
        } catch (Exception e) {
            Log.wtf(TAG, "Error parsing SceneNode", e);
            return null;
        }
    }
}
