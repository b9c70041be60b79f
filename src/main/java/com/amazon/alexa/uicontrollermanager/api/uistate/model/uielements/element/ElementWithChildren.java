/*
 * Extends Element with a list of child Elements, forming the nodes of the tree that UiElements
 * sends. Parcelling first writes the Element fields through super, then a child count, then each
 * child with writeParcelable. The Parcel constructor reads back in that same order.
 */
package com.amazon.alexa.uicontrollermanager.api.uistate.model.uielements.element;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.alexa.uicontrollermanager.api.uistate.model.uielements.element.entity.Entity;

import java.util.ArrayList;
import java.util.List;

public class ElementWithChildren extends Element {
    private final List<Element> elements;

    public ElementWithChildren(
            String elementId,
            Entity entity,
            Integer ordinal,
            List<UiSupportedAction> uiSupportedActions,
            List<Element> elements) {
        super(elementId, entity, ordinal, uiSupportedActions);
        this.elements = elements;
    }

    protected ElementWithChildren(Parcel in) {
        super(in);
        elements = new ArrayList<Element>();
        // The count written by writeToParcel says how many children follow; a count of zero, as
        // written for a null list, leaves an empty list.
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            // Each child is written with its class name, so a child that is itself an
            // ElementWithChildren is rebuilt as one, and the tree can nest to any depth.
            elements.add(in.readParcelable(Element.class.getClassLoader()));
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // The reader always expects a child count, so a missing list is written as empty.
        if (elements == null) { dest.writeInt(0); return; }

        dest.writeInt(elements.size());
        for (Element element : elements) {
            dest.writeParcelable(element, flags);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ElementWithChildren> CREATOR = new Creator<ElementWithChildren>() {
        @Override
        public ElementWithChildren createFromParcel(Parcel in) {
            return new ElementWithChildren(in);
        }

        @Override
        public ElementWithChildren[] newArray(int size) {
            return new ElementWithChildren[size];
        }
    };
}
