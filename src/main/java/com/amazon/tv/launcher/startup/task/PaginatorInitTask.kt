/*
 * Applies RemoteSettings as the defaults of Paginator.BuilderFactory. The settings object is
 * fetched from its Lazy only when run executes.
 */
package com.amazon.tv.launcher.startup.task

import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.ui.sceneflow.presenters.paging.Paginator
import dagger.Lazy
import javax.inject.Inject

class PaginatorInitTask @Inject constructor(
    private val remoteSettings: Lazy<RemoteSettings>
) : Runnable {
    override fun run() {
        Paginator.BuilderFactory.setDefaults(remoteSettings.get())
    }
}
