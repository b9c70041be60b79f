/*
 * Copies an array into an unmodifiable list, rejecting null elements one by one.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public abstract class FeaturedItemRotatorNodePresenterDI$$ExternalSyntheticBackport1 {
    public static List listOf(Object[] elements) {
        ArrayList arrayList = new ArrayList(elements.length);
        int length = elements.length;
        int i = 0;
        while (i < length) {
            Object element = elements[i];
            // A null element throws NullPointerException here, so the caller gets no list.
            Objects.requireNonNull(element);
            arrayList.add(element);
            i++;
        }
        // The wrapped list is a fresh copy, so later changes to the input array never show in the
        // result.
        return Collections.unmodifiableList(arrayList);
    }
}
