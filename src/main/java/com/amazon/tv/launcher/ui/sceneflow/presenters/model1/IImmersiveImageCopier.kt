package com.amazon.tv.launcher.ui.sceneflow.presenters.model1

/**
 * Copier of the settings cards' images, built by SettingsNodePresenterDIBase's
 * settingsImageCopierProvider (none by default).
 */
interface IImmersiveImageCopier
