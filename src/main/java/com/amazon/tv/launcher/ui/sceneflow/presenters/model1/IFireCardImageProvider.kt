package com.amazon.tv.launcher.ui.sceneflow.presenters.model1

/**
 * Source of the settings cards' images, handed to SettingsNodePresenterDIBase's
 * settingsImageCopierProvider to build an image copier.
 */
interface IFireCardImageProvider
