/*
 * Supplies the end user versions of the config managers, which are the base classes with their
 * default behaviour, through one lazily created, process-wide factory. Each getter builds its
 * manager on first call and returns that same instance afterwards.
 */
package com.amazon.tv.launcher.util.config;

/**
 * Configuration manager for End User environment
 */
public class EndUserModeConfig implements IConfigMgrFactory {

    private static final String TAG = EndUserModeConfig.class.getSimpleName();
    private static EndUserModeConfig sEndUserModeConfig;
    private PlayVideoItemMgr mPlayVideoItemMgr;
    private ScreenSaverMgr mScreenSaverMgr;
    private SettingsMgr mSettingsMgr;
    private SimpleConfigMgr mSimpleConfigMgr;

    private EndUserModeConfig() {
    }

    /**
     * Synchronized on the class, so concurrent first calls create only one instance.
     */
    public static synchronized EndUserModeConfig getInstance() {
        if (sEndUserModeConfig == null) {
            sEndUserModeConfig = new EndUserModeConfig();
        }
        return sEndUserModeConfig;
    }

    /**
     * A plain PlayVideoItemMgr, whose isPlayVideoItemSupported returns true and whose
     * unsupported-play hooks do nothing.
     */
    @Override
    public synchronized PlayVideoItemMgr getPlayVideoItemMgr() {
        if (mPlayVideoItemMgr == null) {
            mPlayVideoItemMgr = new PlayVideoItemMgr();
        }
        return mPlayVideoItemMgr;
    }

    @Override
    public synchronized ScreenSaverMgr getScreenSaverMgr() {
        // A plain ScreenSaverMgr, whose screensaver update and receiver registration methods do
        // nothing.
        if (mScreenSaverMgr == null) {
            mScreenSaverMgr = new ScreenSaverMgr();
        }
        return mScreenSaverMgr;
    }

    @Override
    public synchronized SettingsMgr getSettingsMgr() {
        if (mSettingsMgr == null) {
            mSettingsMgr = new SettingsMgr();
        }
        return mSettingsMgr;
    }

    @Override
    public synchronized SimpleConfigMgr getSimpleConfigMgr() {
        if (mSimpleConfigMgr == null) {
            mSimpleConfigMgr = new SimpleConfigMgr();
        }
        return mSimpleConfigMgr;
    }
}
