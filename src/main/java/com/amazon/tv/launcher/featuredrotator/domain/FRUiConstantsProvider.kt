package com.amazon.tv.launcher.featuredrotator.domain

import com.amazon.tv.launcher.featuredrotator.ui.FRComponentConstants
import com.amazon.tv.launcher.util.FRFocusFeatureManager
import com.amazon.tv.launcher.weblab.JarvisTwoFeature
import javax.inject.Inject

/**
 * Retrieves [FRUiConstants] for the featured rotator
 */
class FRUiConstantsProvider @Inject constructor(
    private val jarvisTwoFeature: JarvisTwoFeature,
    private val frFocusFeatureManager: FRFocusFeatureManager,
)
{

    /**
     * @see FRUiConstants
     */
    fun getLatest(
        burtonUiTreatment: FRComponentConstants.BurtonUiTreatment
    ): FRUiConstants {
        // Order matters: an explicit Burton tab treatment always wins. The Jarvis Two flag is only
        // consulted when the treatment is neither TextTab nor IconTab.
        return when {
            //定制text样式
            burtonUiTreatment == FRComponentConstants.BurtonUiTreatment.TextTab -> burtonFrUiTextConstants()
            //定制Icon样式
            burtonUiTreatment == FRComponentConstants.BurtonUiTreatment.IconTab -> burtonFrUiIconConstants()
            jarvisTwoFeature.isJarvisTwoEnabled() -> jarvisTwoFrUiConstants()
            else -> jarvisOneSixFrUiConstants()
        }
    }


    /**
     * Starts from the text-tab constants and overrides only container position, logo position and
     * expanded logo width, so timings and background values stay shared with the text tab.
     */
    fun burtonFrUiIconConstants(): FRUiConstants =
        burtonFrUiTextConstants().copy(
            ContainerStartX = -9f,
            ContainerStartY = 65f,
            LogoImageStartX = 133f,
            LogoImageStartY = 207f,
            LogoImageWidthExpanded = 320f,
        )

    fun burtonFrUiTextConstants(): FRUiConstants = FRUiConstants(
        ContainerStartX = -4.5f,
        ContainerStartY = 69.5f,
        ContainerAnimationDelay = 135,
        BackgroundImageStartX = -33.4375f,
        BackgroundImageStartY = -83.4375f,
        ExpandAnimationDuration = 450,
        BackgroundImageHeightExpanded = 369.5f,
        ContentAnimationDelay = 35,
        LogoImageStartX = 137.5f,
        LogoImageStartY = 211.5f,
        ContentAnimationDuration = 258,
        LogoImageWidthExpanded = 315.5f,
        MetadataOffsetY = -28.5f,
    )

    /**
     * The focus flag is read on every call, so the expanded background height is 460 - 58 = 402
     * when the nav bar stays visible and 460 otherwise.
     */
    fun jarvisOneSixFrUiConstants(): FRUiConstants {
        // Leave room for the nav bar when it stays visible while expanded
        val backgroundImageHeight =
            460f - if (frFocusFeatureManager.showNavBarWhenExpanded()) 58f else 0f
        return FRUiConstants(
            ContainerStartX = -60f,
            ContainerStartY = 20f,
            ContainerAnimationDelay = 100,
            BackgroundImageStartX = -23f,
            BackgroundImageStartY = -230f,
            ExpandAnimationDuration = 450,
            BackgroundImageHeightExpanded = backgroundImageHeight,
            ContentAnimationDelay = 30,
            LogoImageStartY = 186f,
            ContentAnimationDuration = 263,
        )
    }

    /**
     * The background height here is fixed at 394 whatever the nav bar setting is. Logo X, logo
     * width and metadata offset are not passed, so they take the FRUiConstants defaults.
     */
    fun jarvisTwoFrUiConstants(): FRUiConstants {
        return FRUiConstants(
            ContainerStartX = -188f,
            ContainerStartY = 36f,
            ContainerAnimationDelay = 135,
            BackgroundImageStartX = -23f,
            BackgroundImageStartY = -117.5f,
            ExpandAnimationDuration = 450,
            BackgroundImageHeightExpanded = 394f,
            ContentAnimationDelay = 35,
            LogoImageStartY = 186f,
            ContentAnimationDuration = 258,
        )
    }

}
