/*
 * Extends Element with an optional list of nested elements, so a UI tree can be described one
 * level at a time. The constructor is package-private, so code outside the package builds
 * instances through the nested Builder. The Builder collects the base element fields it inherits
 * from BaseElementBuilder plus the child list, and build passes all of them to the constructor.
 */
package com.amazon.superbowltypes.directives.alexauicontroller;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Defines a UI element that can contain other elements.
 */
public class ElementWithChildren extends Element {
    private static final String PROP_ELEMENTS = "elements";

    private final List<Element> mElements;

    ElementWithChildren(
            @JsonProperty("elementId") String elementId,
            @JsonProperty("entity") Entity entity,
            @JsonInclude(JsonInclude.Include.NON_NULL)
            @JsonProperty("ordinal") Integer itemNo,
            @JsonProperty("uiSupportedActions") List<UIAction> uiSupportedActions,
            @JsonInclude(JsonInclude.Include.NON_EMPTY)
            @JsonProperty(PROP_ELEMENTS) List<Element> elements) {
        super(elementId, entity, itemNo, uiSupportedActions);
        mElements = elements;
    }

    @JsonProperty(PROP_ELEMENTS)
    public List<Element> getElements() {
        return mElements;
    }

    public static class Builder extends BaseElementBuilder<Builder> {
        private List<Element> mElements;

        @Override
        protected Builder self() {
            return this;
        }

        /**
         * The list is created on the first call, so a builder that never adds a child passes null,
         * not an empty list, to the constructor.
         */
        public Builder addElement(Element element) {
            if (mElements == null) {
                mElements = new ArrayList<>();
            }
            mElements.add(element);

            return self();
        }

        /**
         * Stores the caller's list itself rather than a copy, so a later addElement appends into
         * that same list.
         */
        public Builder setElements(List<Element> elements) {
            mElements = elements;
            return self();
        }

        @Override
        public ElementWithChildren build() {
            // The built element receives the builder's own list, so children added to this builder
            // after build also show up in that element.
            return new ElementWithChildren(mElementId, mEntity, mOrdinal, mUISupportedActions, mElements);
        }
    }
}
