/*
 * Concrete settings node presenter whose one addition over SettingsNodePresenterDIBase is
 * supplying the image loader from GlideImageLoader.getInstance(); both constructors pass straight
 * to the base.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.annotation.SuppressLint;

import com.amazon.tv.analytics.SettingsNodePresenterAnalyticsTracker;
import com.amazon.tv.caltrain.images.glide.GlideImageLoader;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.profile.UserIdentityManager;
import com.amazon.tv.leanback.app.RowsFragment;

/**
 * A SettingsNodePresenter that provides the shared GlideImageLoader instance.
 */
public class SettingsNodePresenterDI extends SettingsNodePresenterDIBase {
    public SettingsNodePresenterDI() {
        super();
    }

    /**
     * Forwards every argument to the base unchanged; the ValidFragment lint check, which flags
     * fragments built through non-default constructors, is suppressed for this constructor.
     */
    @SuppressLint("ValidFragment")
    protected SettingsNodePresenterDI(
            int cardHeight,
            SettingsNodeParentalControlsManager parentalControlsManager,
            UserIdentityManager userIdentityManager,
            CdaController cdaController,
            String title,
            SettingsNodePresenterAnalyticsTracker settingsNodePresenterAnalyticsHandler,
            RowsFragment comFragment, IMetricsReporter metricsReporter) {
            super(cardHeight, parentalControlsManager, userIdentityManager, cdaController,
                  title, settingsNodePresenterAnalyticsHandler, comFragment, metricsReporter);
    }

    /**
     * Returns the static GlideImageLoader.getInstance() on each call, so binding and unbinding
     * both reach the loader through the same lookup.
     */
    @Override
    public GlideImageLoader getGlideImageLoaderInstance() {
        return GlideImageLoader.getInstance();
    }
}
