/*
 * Picks the featured rotator's layout offsets, in dp, first by the Burton tab treatment and then
 * by whether the JarvisTwo feature is on. getLatest is the entry point, and each builder returns a
 * new FRUiConstants. The icon set is the text set with five values overridden. Only the
 * JarvisOneSix set reads the focus feature manager, so its result can differ from call to call.
 */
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
        // Order matters: a TextTab or IconTab treatment gets Burton values even when JarvisTwo is
        // enabled.
        return when {
            //定制text样式
            burtonUiTreatment == FRComponentConstants.BurtonUiTreatment.TextTab -> burtonFrUiTextConstants()
            //定制Icon样式
            burtonUiTreatment == FRComponentConstants.BurtonUiTreatment.IconTab -> burtonFrUiIconConstants()
            // Reached only when the treatment is neither TextTab nor IconTab.
            jarvisTwoFeature.isJarvisTwoEnabled -> jarvisTwoFrUiConstants()
            else -> jarvisOneSixFrUiConstants()
        }
    }


    /**
     * Every other value comes from the text set; for example, learnMoreShortScreenYOffsetDp drops
     * from 211.5 to 207 and shortSafeZone1EndDp rises from 315.5 to 320.
     */
    fun burtonFrUiIconConstants(): FRUiConstants =
        burtonFrUiTextConstants().copy(
            logoTranslationYHiddenDp = -9f,
            logoTranslationYShortDp = 65f,
            learnMoreHiddenScreenYOffsetDp = 133f,
            learnMoreShortScreenYOffsetDp = 207f,
            shortSafeZone1EndDp = 320f,
        )

    /**
     * The Burton sets are the only ones here that pass videoPreviewYOffsetDp, shortSafeZone1EndDp
     * and learnMoreHiddenScreenYOffsetDp. The Jarvis sets fall back to FRUiConstants' defaults for
     * these.
     */
    fun burtonFrUiTextConstants(): FRUiConstants = FRUiConstants(
        logoTranslationYHiddenDp = -4.5f,
        logoTranslationYShortDp = 69.5f,
        logoTranslationYFullScreenDp = 135,
        backgroundShortYOffsetDp = -33.4375f,
        backgroundHiddenYOffsetDp = -83.4375f,
        maxFeaturedImageHeightDp = 450,
        learnMoreFullScreenYOffsetDp = 369.5f,
        learnMoreFullScreenXOffsetDp = 35,
        learnMoreHiddenScreenYOffsetDp = 137.5f,
        learnMoreShortScreenYOffsetDp = 211.5f,
        shortViewportHeightDp = 258,
        shortSafeZone1EndDp = 315.5f,
        videoPreviewYOffsetDp = -28.5f,
    )

    /**
     * The full-screen learn-more offset is derived: 460 − 58 = 402 dp when the nav bar stays shown
     * while expanded, otherwise 460 dp.
     */
    fun jarvisOneSixFrUiConstants(): FRUiConstants {
        // Leave room for the nav bar when it stays visible while expanded
        val backgroundImageHeight =
            460f - if (frFocusFeatureManager.showNavBarWhenExpanded()) 58f else 0f
        return FRUiConstants(
            logoTranslationYHiddenDp = -60f,
            logoTranslationYShortDp = 20f,
            logoTranslationYFullScreenDp = 100,
            backgroundShortYOffsetDp = -23f,
            backgroundHiddenYOffsetDp = -230f,
            maxFeaturedImageHeightDp = 450,
            learnMoreFullScreenYOffsetDp = backgroundImageHeight,
            learnMoreFullScreenXOffsetDp = 30,
            learnMoreShortScreenYOffsetDp = 186f,
            shortViewportHeightDp = 263,
        )
    }

    /**
     * Fixed values; unlike the JarvisOneSix set, nothing here depends on the nav bar setting.
     */
    fun jarvisTwoFrUiConstants(): FRUiConstants {
        return FRUiConstants(
            logoTranslationYHiddenDp = -188f,
            logoTranslationYShortDp = 36f,
            logoTranslationYFullScreenDp = 135,
            backgroundShortYOffsetDp = -23f,
            backgroundHiddenYOffsetDp = -117.5f,
            maxFeaturedImageHeightDp = 450,
            learnMoreFullScreenYOffsetDp = 394f,
            learnMoreFullScreenXOffsetDp = 35,
            learnMoreShortScreenYOffsetDp = 186f,
            shortViewportHeightDp = 258,
        )
    }

}
