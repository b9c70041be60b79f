package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Copies the array into an unmodifiable list. Any null element throws, and an empty array gives an
 * empty list.
 */
public abstract class FeaturedItemRotatorNodePresenterDI$$ExternalSyntheticBackport1 {
    public static List listOf(Object[] objArr) {
        ArrayList arrayList = new ArrayList(objArr.length);
        int length = objArr.length;
        int i = 0;
        while (i < length) {
            Object obj = objArr[i];
            Objects.requireNonNull(obj);
            arrayList.add(obj);
            i++;
        }
        return Collections.unmodifiableList(arrayList);
    }
}
