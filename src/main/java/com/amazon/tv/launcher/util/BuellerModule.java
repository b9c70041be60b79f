/*
 * Abstract Guice module base that keeps the Application for subclasses; its inner provider builds
 * the settings item list from that Application and a demo flag.
 */
package com.amazon.tv.launcher.util;

import android.app.Application;

import com.amazon.tv.launcher.ui.list.adapter.SettingsItem;
import com.google.inject.AbstractModule;
import com.google.inject.Provider;

import java.util.List;

public abstract class BuellerModule extends AbstractModule {
    protected final Application mApplication;

    public BuellerModule(Application application) {
        mApplication = application;
    }

    /**
     * Declared as an inner class so it can read the enclosing module's Application.
     */
    public class SettingsItemProvider implements Provider<List<SettingsItem>> {
        private final boolean mIsDemo;

        public SettingsItemProvider(boolean isDemo) {
            mIsDemo = isDemo;
        }

        @Override
        public List<SettingsItem> get() {
            return SettingsItem.getSettingsItems(mApplication, mIsDemo);
        }
    }

}
