package com.amazon.tv.launcher.startup.task

import com.amazon.tv.launcher.task.ITask

/*
This enum is a unified place for listing all launcher startup tasks description and their priority
 */
enum class StartupTaskId constructor(
    val description: String, val priority: Long,
    val type: ITask.Type = ITask.Type.BG
) {

    // critical tasks
    PAGINATOR_INIT("initPaginatorTask", 101),
    /**
     * Priorities do not follow declaration order: these are 101 and 100, while LAUNCHER_INIT below
     * is 600.
     */
    SYSTEM_FEATURES_CHECK("checkSystemFeaturesTask", 100),
    // end of critical tasks


    // load Launcher immediately just after some critical initialization is done (before APP_STORE_AND_CDA_INIT)
    LAUNCHER_INIT("setupLauncherTask", 600),
    /**
     * Entries use the default BG type unless a third argument is given; only
     * HOME_SCREEN_FULL_LOAD_KICK_START passes UI.
     */
    COMRADE_SERVICE_START("startComradeServiceTask", 80),

    LAUNCHER_LIBRARY_AND_ACCOUNT_MANAGERS_INIT("setupLauncherLibraryAndAccountManagersTask", 96),
    // end Launcher initialization tasks

    // Immediately after Launcher initialization tasks
    APP_STORE_AND_CDA_INIT("initAppStoreAndCDATask", 94),
    LISTENERS_INIT("setupListenersTask", 93),

    // critical tasks that needs to run after Launcher loads
    ADULT_CONTENT_SYSTEM_INIT("adultContentSystemInitTask", 92),
    /**
     * This has priority 92, the same as ADULT_CONTENT_SYSTEM_INIT, so priority alone does not
     * order these two.
     */
    MONITOR_DEVICE_STATE_CHANGES("monitorDeviceStateChangesTask", 92),
    REGISTER_DIRECTIVE_LISTENERS("registerDirectiveListenersTask", 91),
    POST_HOME_LOAD_LAUNCHER_INIT("setupLauncherAfterHomeLoadTask", 90),
    // end of critical tasks

    // kick start fragment initialization - launcher's Content is displayed after this
    HOME_SCREEN_FULL_LOAD_KICK_START("kickStartHomeScreenFullLoadTask", 102, ITask.Type.UI),

    // Reporting systems
    REPORT_CAPABILITIES("reportCapabilitiesTask", 110),
    PLUGIN_REGISTRATION("pluginRegistrationTask", 105),
    ALEXA_APPLICATION_AGENT_RECEIVER_INIT("setupAlexaApplicationAgentReceiverTask", 107),
    // end of reporting systems
    // end of Launcher content displayed tasks



    SEARCH_DATA_KEY_GENERATION("searchDataKeyGenerationTask", 106),

    REGISTER_GLOBAL_CDA_LISTENER("registerGlobalCDAListenerForRecents", 121),

    ARCUS_2P_CONFIG_INIT("init2PArcusConfig", 79),

    CACHE_BUSTING_SYNC_RECEIVER("CacheBustingSyncReceiverTask", 122),

    CLEAN_WIDGET_DB("cleanWidgetDB", 120);
}
