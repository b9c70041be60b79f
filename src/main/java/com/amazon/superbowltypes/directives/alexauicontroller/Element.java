/*
 * Immutable UI element model for JSON. It holds an element id, an Entity, an optional ordinal and
 * a list of supported UIActions, each written under the name in its PROP_ constant. Instances come
 * from a builder whose setters only store values. Validation happens once, in the constructor that
 * build calls, so the builder's setters may be called in any order before build.
 */
package com.amazon.superbowltypes.directives.alexauicontroller;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.List;

public class Element {

    protected static final String PROP_ELEMENT_ID = "elementId";
    protected static final String PROP_ENTITY = "entity";
    protected static final String PROP_ORDINAL = "ordinal";
    protected static final String PROP_UI_SUPPORTED_ACTIONS = "uiSupportedActions";

    private final String mElementId;
    private final Entity mEntity;
    private final Integer mOrdinal;
    private final List<UIAction> mUISupportedActions;

    /**
     * Rejects a null element id or entity with IllegalArgumentException; ordinal may stay null.
     * The constructor is package-private, so code outside the package gets an Element through
     * Builder.build.
     */
    Element(@JsonProperty(PROP_ELEMENT_ID) String elementId,
            @JsonProperty(PROP_ENTITY) Entity entity,
            @JsonInclude(JsonInclude.Include.NON_NULL) @JsonProperty(PROP_ORDINAL) Integer ordinal,
            @JsonProperty(PROP_UI_SUPPORTED_ACTIONS) List<UIAction> uiSupportedActions) {
        if (elementId == null) {
            throw new IllegalArgumentException("ElementId cannot be null.");
        }
        if (entity == null) {
            throw new IllegalArgumentException("Entity cannot be null.");
        }
        mElementId = elementId;
        mEntity = entity;
        mOrdinal = ordinal;
        // A null action list becomes the shared immutable empty list, so getUISupportedActions
        // never returns null; a non-null list is kept by reference as passed.
        if (uiSupportedActions == null) {
            mUISupportedActions = Collections.EMPTY_LIST;
        } else {
            mUISupportedActions = uiSupportedActions;
        }
    }

    @JsonProperty(PROP_ELEMENT_ID)
    public String getElementId() {
        return mElementId;
    }

    @JsonProperty(PROP_ENTITY)
    public Entity getEntity() {
        return mEntity;
    }

    @JsonProperty(PROP_ORDINAL)
    public Integer getOrdinal() {
        return mOrdinal;
    }

    @JsonProperty(PROP_UI_SUPPORTED_ACTIONS)
    public List<UIAction> getUISupportedActions() {
        return mUISupportedActions;
    }

    /**
     * Concrete builder; binding T to Builder makes every inherited setter return Builder, so calls
     * can be chained.
     */
    public static class Builder extends BaseElementBuilder<Builder> {

        @Override
        protected Builder self() {
            return this;
        }

        @Override
        public Element build() {
            // Passes the stored fields unchecked; an unset element id or entity surfaces here as
            // IllegalArgumentException from the constructor.
            return new Element(mElementId, mEntity, mOrdinal, mUISupportedActions);
        }
    }

    /**
     * Self-typed base: each setter returns T through self(), so a subclass builder keeps its own
     * type across a chain such as setElementId(id).setEntity(e).build().
     */
    public static abstract class BaseElementBuilder<T extends BaseElementBuilder<T>> {

        protected String mElementId;
        protected Entity mEntity;
        protected Integer mOrdinal;
        protected List<UIAction> mUISupportedActions;

        protected BaseElementBuilder() {
        }

        /**
         * Each subclass returns this, typed as its own class.
         */
        protected abstract T self();

        public abstract Element build();

        public T setElementId(String elementId) {
            mElementId = elementId;
            return self();
        }

        public T setEntity(Entity entity) {
            mEntity = entity;
            return self();
        }

        public T setOrdinal(Integer ordinal) {
            mOrdinal = ordinal;
            return self();
        }

        public T setUISupportedActions(List<UIAction> uiSupportedActions) {
            mUISupportedActions = uiSupportedActions;
            return self();
        }
    }
}
