/*
 * Tab ids whose values findTabScreenId matches as substrings of content ids, in declaration order.
 */
package com.amazon.tv.launcher.featuredrotator.util

enum class TabScreenId constructor(val value: String) {
    LIVE("hm_live_jarvis_tfs"),
    FREE("free_"),
    GAME("games_tfs_default"),
    APP_OVERFLOW("app_overflow_peek_root"),
    GLOBAL("hm_jar_home");

    companion object
}
