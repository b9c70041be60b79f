/*
 * Gives access to the four config managers of one configuration mode.
 */
package com.amazon.tv.launcher.util.config;

public interface IConfigMgrFactory {

    PlayVideoItemMgr getPlayVideoItemMgr();

    ScreenSaverMgr getScreenSaverMgr();

    SettingsMgr getSettingsMgr();

    SimpleConfigMgr getSimpleConfigMgr();

}
