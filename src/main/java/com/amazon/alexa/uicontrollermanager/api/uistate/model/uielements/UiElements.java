/*
 * Pairs one Scene with a list of top-level ElementWithChildren trees, the unit that
 * IUIStateServer.reportUIStateUpdate sends.
 */
package com.amazon.alexa.uicontrollermanager.api.uistate.model.uielements;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.alexa.uicontrollermanager.api.uistate.model.uielements.element.ElementWithChildren;

import java.util.List;

public class UiElements implements Parcelable {
    private final Scene scene;
    private final List<ElementWithChildren> elements;

    public UiElements(Scene scene, List<ElementWithChildren> elements) {
        this.scene = scene;
        this.elements = elements;
    }

    protected UiElements(Parcel in) {
        // readParcelable matches writeParcelable, which records the class name first, so a null
        // scene survives the trip as null.
        scene = in.readParcelable(Scene.class.getClassLoader());
        // The typed list holds no class names, so every entry is rebuilt as ElementWithChildren
        // through its CREATOR; a null list written by writeTypedList comes back as null.
        elements = in.createTypedArrayList(ElementWithChildren.CREATOR);
    }

    public static final Creator<UiElements> CREATOR = new Creator<UiElements>() {
        @Override
        public UiElements createFromParcel(Parcel in) {
            return new UiElements(in);
        }

        @Override
        public UiElements[] newArray(int size) {
            return new UiElements[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(scene, flags);
        dest.writeTypedList(elements);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
