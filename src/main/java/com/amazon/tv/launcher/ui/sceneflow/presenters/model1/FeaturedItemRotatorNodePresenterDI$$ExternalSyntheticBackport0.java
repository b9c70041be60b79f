/*
 * Builds a read-only two-element list by handing both arguments, in order, to the array-based
 * listOf.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import java.util.List;

public abstract class FeaturedItemRotatorNodePresenterDI$$ExternalSyntheticBackport0 {
    public static List listOf(Object obj, Object obj2) {
        return FeaturedItemRotatorNodePresenterDI$$ExternalSyntheticBackport1.listOf(new Object[]{obj, obj2});
    }
}
