/*
 * Builds the executor table for featured-row items, binding each item class to the executor that
 * launches it: item cards, featured items, ad featured items and frozen featured items.
 */
package com.amazon.tv.launcher.action;

import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.content.ComradePokeManager;
import com.amazon.tv.launcher.ui.loading.AppTransitionManager;
import com.amazon.tv.launcher.ui.sceneflow.data.FrozenFeaturedItem;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.AdFeaturedItem;
import com.amazon.tv.mediabrowse.model.FeaturedItem;

import javax.inject.Inject;

public class FeaturedItemLaunchExecutorSelector extends ClassExecutorSelector {

    @Inject
    public FeaturedItemLaunchExecutorSelector(final IMetricsReporter metricsReporter, final AlexaClient alexaClient, BuellerApplication application, AppTransitionManager appTransitionManager, ComradePokeManager comradePokeManager) {
        // The parental controls manager is fetched from the application once, when the selector is
        // built, and kept by the item card executor.
        addActionExecutor(ItemCard.class, new ItemCardLaunchAppExecutorDI(application.getParentalControlsMgrInstance(), alexaClient, appTransitionManager, comradePokeManager));
        // The featured and ad featured executors share the same metrics reporter.
        addActionExecutor(FeaturedItem.class, new FeaturedItemLaunchExecutor(metricsReporter));
        addActionExecutor(AdFeaturedItem.class, new AdFeaturedItemLaunchExecutor(metricsReporter));
        addActionExecutor(FrozenFeaturedItem.class, new FrozenItemExecutor());
    }
}
