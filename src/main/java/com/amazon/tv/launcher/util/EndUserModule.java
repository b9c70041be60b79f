package com.amazon.tv.launcher.util;

import android.app.Application;
import android.view.View;

import com.amazon.tv.launcher.ui.list.adapter.SettingsItem;
import com.google.inject.TypeLiteral;

import java.util.List;

/**
 * This module is for End User Mode.
 * It will give UI the end-user list of settings items, as well as setting the Demo Mode state.
 */
public class EndUserModule extends BuellerModule {
    public EndUserModule(Application application) {
        super(application);
    }

    @Override
    protected void configure() {
        // Binds the same key as DemoModeModule, so only one of the two modules can be installed in
        // an injector.
        bind(new TypeLiteral<List<SettingsItem>>() {
        }).toProvider(new SettingsItemProvider(false));
        bind(InjectedConfiguration.class).toInstance(new EndUserInjectedConfiguration());
    }

    private class EndUserInjectedConfiguration implements InjectedConfiguration {
        @Override
        public boolean isDemo() {
            return false;
        }

        /**
         * Deliberately a no-op: in end-user mode the purchase view keeps whatever state its layout
         * gave it.
         */
        @Override
        public void updatePurchaseViewState(View purchaseView) {}
    }
}
