package com.amazon.tv.launcher.util;

import android.app.Application;
import android.view.View;

import com.amazon.tv.launcher.ui.list.adapter.SettingsItem;
import com.google.inject.TypeLiteral;

import java.util.List;

/**
 * This module is for Demo Mode.
 * It will give UI the demo list of settings items, as well as setting the Demo Mode state.
 */
public class DemoModeModule extends BuellerModule {
    public DemoModeModule(Application application) {
        super(application);
    }

    @Override
    protected void configure() {
        // The anonymous TypeLiteral subclass keeps the generic List<SettingsItem> type, which a
        // class literal loses to erasure.
        bind(new TypeLiteral<List<SettingsItem>>() {
        }).toProvider(new SettingsItemProvider(true));
        // toInstance shares this one configuration object across every injection.
        bind(InjectedConfiguration.class).toInstance(new DemoModeInjectedConfiguration());
    }

    private class DemoModeInjectedConfiguration implements InjectedConfiguration {
        static final float DISABLED_BUTTON_ALPHA = 0.25f;

        @Override
        public boolean isDemo() {
            return true;
        }

        @Override
        public void updatePurchaseViewState(View purchaseView) {
            // Disabled and not focusable, so the purchase view can neither be pressed nor take
            // focus; the low alpha greys it out.
            purchaseView.setEnabled(false);
            purchaseView.setFocusable(false);
            purchaseView.setAlpha(DISABLED_BUTTON_ALPHA);
        }
    }
}
