package com.amazon.tv.launcher.util;

import android.app.Application;
import android.util.Log;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.util.config.ConfigMgr.Config;
import com.amazon.tv.launcher.util.config.DemoModeConfig;
import com.amazon.tv.launcher.util.config.EndUserModeConfig;
import com.amazon.tv.launcher.util.config.IConfigMgrFactory;
import com.amazon.tv.launcher.util.config.PlayVideoItemMgr;
import com.amazon.tv.launcher.util.config.ScreenSaverMgr;
import com.amazon.tv.launcher.util.config.SettingsMgr;
import com.amazon.tv.launcher.util.config.SimpleConfigMgr;
import com.amazon.tv.util.TvDemoManager;

/**
 * Factory that provides manager classes based on the current configuration
 * (end user or retail demo).
 */
public class MgrFactory {

    private static final String TAG = MgrFactory.class.getSimpleName();

    /**
     * Created lazily under the class lock in getInstance, which applies the end-user config before
     * returning it.
     */
    private static MgrFactory sMgrFactory = null;

    // Current configuration
    private Config mConfig = Config.CONFIG_NONE;

    private IConfigMgrFactory mConfigMgrFactory;

    private MgrFactory() {
        // Private constructor to enforce as singleton.
    }

    /**
     * The means of getting an instance of the factory itself.
     */
    public static synchronized MgrFactory getInstance() {
        if (sMgrFactory == null) {
            sMgrFactory = new MgrFactory();
            // We don't have the application instance yet to check if it is a retail demo, so set
            // the end user mode as default
            sMgrFactory.setConfig(Config.CONFIG_ENDUSER);
        }
        return sMgrFactory;
    }

    /**
     * Method to set the configuration for this client depending on whether the device is
     * in retail demo mode.
     * @param app - Application instance
     */
    public void setConfig(Application app) {
        // Since getInstance already applied end-user mode, this call changes something only when
        // the device is a retail demo.
        Config config = TvDemoManager.isDemo(app) ? Config.CONFIG_DEMO : Config.CONFIG_ENDUSER;
        setConfig(config);
    }

    /**
     * Method to set the configuration (end user or demo) for this client.
     */
    public void setConfig(Config config) {
        // Setting the current config again is a no-op, so the manager factory is not replaced and
        // the demo log line is not repeated.
        if (config != mConfig) {
            mConfig = config;
            switch (mConfig) {
                case CONFIG_ENDUSER:
                    mConfigMgrFactory = EndUserModeConfig.getInstance();
                    break;
                case CONFIG_DEMO:
                    mConfigMgrFactory = DemoModeConfig.getInstance();
                    // Store details come from the application singleton, not from the Application
                    // passed to setConfig(Application).
                    BuellerApplication application = BuellerApplication.getApplication();
                    String storeName =  TvDemoManager.getRetailStoreName(application);
                    int storeNumber = TvDemoManager.getRetailStoreNumber(application);
                    Log.i(TAG, "Configuring Launcher for Retail Demo. STORE NAME: " + storeName + " STORE NUMBER: " + storeNumber);
                    break;
                case CONFIG_NONE:
                default:
                    // CONFIG_NONE marks only the state before the first setConfig and cannot be
                    // chosen.
                    throw new IllegalArgumentException("Unsupported configuration parameter: " + config);
            }
        }
    }

    /**
     * Test to make sure that the config has been set for this manager factory
     */
    private void verifyConfig() {
        // Every getter checks this first, so a missing manager factory fails with this message
        // rather than a NullPointerException.
        if (mConfigMgrFactory == null) {
            throw new UnsupportedOperationException("mConfigMgrFactory not initialized. Has client called setConfig()?");
        }
    }

    /**
     * Obtain the PlayVideoItem Manager for this configuration.
     */
    public PlayVideoItemMgr getPlayVideoItemMgr() {
        verifyConfig();
        return mConfigMgrFactory.getPlayVideoItemMgr();
    }

    /**
     * Get the ScreenSaver Manager
     */
    public ScreenSaverMgr getScreenSaverMgr() {
        // Ensure a config type has been set.
        verifyConfig();
        return mConfigMgrFactory.getScreenSaverMgr();
    }

    /**
     * Obtain the Settings Manager for this configuration.
     */
    public SettingsMgr getSettingsMgr() {
        verifyConfig();
        return mConfigMgrFactory.getSettingsMgr();
    }

    public SimpleConfigMgr getSimpleConfigMgr() {
        verifyConfig();
        return mConfigMgrFactory.getSimpleConfigMgr();
    }
}
