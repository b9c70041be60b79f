/*
 * Registers two launch executors for class-based selection: ItemCard objects go to
 * ItemCardLaunchAppExecutorDI and RecommendationItem objects to RecommendationItemExecutor. Both
 * get the parental controls manager from BuellerApplication. Lookups go through
 * ClassExecutorSelector, which also matches subclasses of these two types.
 */
package com.amazon.tv.launcher.action;

import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.ComradePokeManager;
import com.amazon.tv.launcher.sale.RecommendationItem;
import com.amazon.tv.launcher.ui.loading.AppTransitionManager;
import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;

import javax.inject.Inject;

public class CdaItemLaunchExecutorSelector extends ClassExecutorSelector {
    @Inject
    public CdaItemLaunchExecutorSelector(
            NetworkMonitor networkMonitor,
            AlexaClient alexaClient,
            VideoRatingRestrictionHelper videoRatingRestrictionHelper,
            IMetricsReporter metricsReporter,
            RemoteSettings remoteSettings,
            BuellerApplication buellerApplication,
            AppTransitionManager appTransitionManager,
            ComradePokeManager comradePokeManager
    ) {
        // Each executor is built once here and reused for every object of its class that this
        // selector dispatches.
        addActionExecutor(ItemCard.class, new ItemCardLaunchAppExecutorDI(
                buellerApplication.getParentalControlsMgrInstance(),
                alexaClient,
                appTransitionManager,
                comradePokeManager
        ));

        addActionExecutor(RecommendationItem.class, new RecommendationItemExecutor(
                buellerApplication.getParentalControlsMgrInstance(),
                networkMonitor,
                videoRatingRestrictionHelper));
    }
}
