/*
 * View provider for the details landing page. The constructor only forwards its nine dependencies,
 * in the same order, to DetailsPageViewProvider, which does the work of building and updating
 * views. The nested ViewDataProvider combines the data interfaces of the view controllers in use
 * (badges, images, action buttons, marquee and ellipsized text, horizontal scroll, primary
 * actions, airing badge) and the customer feature set. As a result, a single object, such as
 * DetailsLandingDataProvider, which implements it, can feed every controller. The data provider
 * passed in here is the object those views read their text, images, badges and actions from.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.landing;

import android.content.Context;
import android.view.View;

import com.amazon.cloverleaf.scene.Node;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.BadgeController;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ImageController;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewProvider;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.ViewingOptionPrimaryActionsPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails.dataprovider.view.MarqueeTextViewController;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.AiringBadgeViewController;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.ButtonRecyclerViewController;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.DetailsPageViewProvider;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.EllipsizedTextViewController;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.HorizontalScrollViewController;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.PrimaryViewingOptionActionControllerFactory;
import com.amazon.tv.launcher.util.IHintFetcherFactory;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import java.util.List;

/**
 * ViewProvider for the details landing page.
 */
public class DetailsLandingViewProvider extends DetailsPageViewProvider {

    public DetailsLandingViewProvider(Context context,
                                      ViewDataProvider dataProvider,
                                      ImageLoader imageLoader,
                                      ViewFactory viewFactory,
                                      SceneNodeLifecycleObservable sceneNodeLifecycleObservable,
                                      IHintFetcherFactory hintFetcherFactory,
                                      IMetricsReporter metricsReporter,
                                      RemoteSettings remoteSettings,
                                      PrimaryViewingOptionActionControllerFactory primaryViewingOptionActionControllerFactory) {
        super(context, dataProvider, imageLoader, viewFactory, sceneNodeLifecycleObservable, hintFetcherFactory, metricsReporter, remoteSettings, primaryViewingOptionActionControllerFactory);
    }

    public interface ViewDataProvider extends ViewProvider.IViewDataProvider, IFeatureSetDataProvider, BadgeController.IBadgesViewDataProvider, ImageController.IImageViewDataProvider, ButtonRecyclerViewController.IActionButtonsViewDataProvider, MarqueeTextViewController.IMarqueeTextViewDataProvider, EllipsizedTextViewController.IEllipsizedTextViewDataProvider, HorizontalScrollViewController.IActionButtonsViewDataProvider, ViewingOptionPrimaryActionsPresenter.IButtonActionProvider, AiringBadgeViewController.AiringBadgeDataProvider {
        @Override
        List<BadgeController.IBadge> getBadges(String viewType, int[] path);

        @Override
        String getImageUrl(String viewType, int[] path);

        /**
         * DetailsLandingDataProvider.getText calls this with a null node, so implementations must
         * accept a null node.
         */
        @Override
        CharSequence getTextSpan(String key, int[] path, Node node);

        @Override
        void onViewItemClicked(View view, Action action);

        @Override
        void onViewItemPressed(View view);
    }
}
