/*
 * Hands out the View.AccessibilityDelegate that FTVModule.provideCoverAccessibilityDelegate
 * returns, needing no dependency beyond the module itself.
 */
package com.amazon.tv.launcher;

import android.view.View;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvideCoverAccessibilityDelegateFactory implements Factory<View.AccessibilityDelegate> {
    private final FTVModule module;

    public FTVModule_ProvideCoverAccessibilityDelegateFactory(FTVModule module) {
        this.module = module;
    }

    public static FTVModule_ProvideCoverAccessibilityDelegateFactory create(FTVModule module) {
        return new FTVModule_ProvideCoverAccessibilityDelegateFactory(module);
    }

    public static View.AccessibilityDelegate provideCoverAccessibilityDelegate(FTVModule module) {
        // Fails with NullPointerException if the module returns null. get() calls this afresh
        // every time, so the module decides whether one delegate is reused.
        return (View.AccessibilityDelegate) Preconditions.checkNotNull(module.provideCoverAccessibilityDelegate(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public View.AccessibilityDelegate get() {
        return provideCoverAccessibilityDelegate(this.module);
    }
}
