/*
 * A factory that builds a new image copier for the given context on each call, with nothing
 * cached.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1

import android.content.Context
import com.amazon.tv.cardflow.SettingsImageCopier

internal object SettingsImageCopierProvider : (Context) -> SettingsImageCopier {
    override fun invoke(context: Context): SettingsImageCopier {
        return SettingsImageCopier(context)
    }
}
