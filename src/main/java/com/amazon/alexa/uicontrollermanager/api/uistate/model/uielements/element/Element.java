/*
 * Holds one on-screen element, made of an id, an Entity, an optional ordinal and the
 * UiSupportedAction values allowed on it, as a Parcelable. ElementWithChildren builds on this
 * layout by writing its children after these four fields.
 */
package com.amazon.alexa.uicontrollermanager.api.uistate.model.uielements.element;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.alexa.uicontrollermanager.api.uistate.model.uielements.element.entity.Entity;

import java.util.ArrayList;
import java.util.List;

public class Element implements Parcelable {
    private final String elementId;
    private final Entity entity;
    /**
     * Kept as an Integer rather than an int so that an element can have no ordinal.
     */
    private final Integer ordinal;
    private final List<UiSupportedAction> uiSupportedActions;

    public Element(
            String elementId,
            Entity entity,
            Integer ordinal,
            List<UiSupportedAction> uiSupportedActions) {
        this.elementId = elementId;
        this.entity = entity;
        this.ordinal = ordinal;
        this.uiSupportedActions = uiSupportedActions;
    }

    protected Element(Parcel in) {
        elementId = in.readString();
        entity = in.readParcelable(Entity.class.getClassLoader());
        // readValue and writeValue carry a type tag with each value, which lets a null ordinal
        // cross the parcel.
        ordinal = (Integer) in.readValue(Integer.class.getClassLoader());
        // The list is always allocated before readList fills it, so the field holds a list after
        // unparcelling even if the sender's list was null.
        uiSupportedActions = new ArrayList<UiSupportedAction>();
        in.readList(uiSupportedActions, UiSupportedAction.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(elementId);
        dest.writeParcelable(entity, flags);
        dest.writeValue(ordinal);
        dest.writeList(uiSupportedActions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Element> CREATOR = new Creator<Element>() {
        @Override
        public Element createFromParcel(Parcel in) {
            return new Element(in);
        }

        @Override
        public Element[] newArray(int size) {
            return new Element[size];
        }
    };
}
