/*
 * Mode-dependent behavior: a demo flag and a hook that adjusts purchase views.
 */
package com.amazon.tv.launcher.util;

import android.view.View;

public interface InjectedConfiguration {
    boolean isDemo();
    void updatePurchaseViewState(View purchaseView);
}
