/*
 * Creates the view controllers for the browse mini details scene and adds one property of its own
 * to those of DetailsPageViewProvider. For serialContentPrimaryActions it builds the primary
 * viewing-option action controller through the injected factory and attaches buy-box layout
 * tracking to it. Every other property is left to the parent. The nested ViewDataProvider
 * interface gathers every data contract those controllers read, and BrowseMiniDetailsDataProvider
 * implements it and constructs this class with itself as the data source.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browseminidetails;

import android.content.Context;
import android.view.View;

import com.amazon.cloverleaf.scene.Node;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.BadgeController;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewProvider;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.ViewingOptionPrimaryActionsPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.IDataChangeNotifier;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.landing.IFeatureSetDataProvider;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.ButtonRecyclerViewController;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.DetailsPageViewProvider;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.EllipsizedTextViewController;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.HorizontalScrollViewController;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.PrimaryViewingOptionActionControllerFactory;
import com.amazon.tv.launcher.util.BuyboxLayoutUtils;
import com.amazon.tv.launcher.util.IHintFetcherFactory;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import java.util.List;

public class BrowseMiniDetailsViewProvider extends DetailsPageViewProvider {
    /**
     * The only property name this class resolves itself; every other name goes to the parent.
     */
    private static final String PROP_SERIAL_CONTENT_ACTIONS = "serialContentPrimaryActions";

    private final IMetricsReporter mMetricsReporter;
    private final RemoteSettings mRemoteSettings;
    private final PrimaryViewingOptionActionControllerFactory mViewingOptionActionControllerFactory;

    /**
     * Combines the data interfaces needed by the badge, button, ellipsized-text, horizontal-scroll
     * and primary-action controllers, so a single object can serve all of them. The three
     * redeclared methods keep the signatures that implementers see.
     */
    public interface ViewDataProvider extends ViewProvider.IViewDataProvider, IFeatureSetDataProvider, IDataChangeNotifier, BadgeController.IBadgesViewDataProvider, ButtonRecyclerViewController.IActionButtonsViewDataProvider, EllipsizedTextViewController.IEllipsizedTextViewDataProvider, HorizontalScrollViewController.IActionButtonsViewDataProvider, ViewingOptionPrimaryActionsPresenter.IButtonActionProvider {
        @Override
        List<BadgeController.IBadge> getBadges(String arrayMap, int[] dynamicScopes);

        @Override
        void onViewItemClicked(View view, Action action);

        @Override
        void onViewItemPressed(View view);
    }

    /**
     * Package-private, so only code in this package can construct it. The same arguments go to the
     * parent, and the reporter, remote settings and controller factory are also kept here for
     * createViewController.
     */
    BrowseMiniDetailsViewProvider(Context context,
                                  ViewDataProvider viewDataProvider,
                                  ImageLoader imageLoader,
                                  ViewFactory viewFactory,
                                  SceneNodeLifecycleObservable lifecycleObservable,
                                  IHintFetcherFactory dataProviderFactory,
                                  IMetricsReporter metricsReporter,
                                  RemoteSettings remoteSettings,
                                  PrimaryViewingOptionActionControllerFactory primaryViewingOptionActionControllerFactory) {
        super(context, viewDataProvider, imageLoader, viewFactory, lifecycleObservable, dataProviderFactory, metricsReporter, remoteSettings, primaryViewingOptionActionControllerFactory);
        mMetricsReporter = metricsReporter;
        mRemoteSettings = remoteSettings;
        mViewingOptionActionControllerFactory = primaryViewingOptionActionControllerFactory;
    }



    /**
     * Only serialContentPrimaryActions is handled here, and it gets a new controller on each call.
     * Any other name, including one the parent does not know, is handled by the parent.
     */
    @Override
    protected ViewProvider.ViewController createViewController(String propertyName, int[] dynamicScopes, Node dynamicReferenceNode) {
        switch (propertyName) {
            case PROP_SERIAL_CONTENT_ACTIONS:
                // Builds the controller from the inherited context, view factory, image loader,
                // data provider and lifecycle observable, together with the fields stored here.
                // The two boolean arguments are passed as false and true.
                ViewProvider.ViewController view = mViewingOptionActionControllerFactory.getViewingOptionPrimaryActionController(mContext, mViewFactory, mImageLoader, mViewDataProvider, mLifecycleObservable, mMetricsReporter, mRemoteSettings, false, true);
                // Registers layout-change tracking on the controller's view as the detail-page buy
                // box, reporting through the same metrics reporter, before the controller is
                // returned.
                BuyboxLayoutUtils.listenToLayoutChanges(view.getView(), BuyboxLayoutUtils.BuyboxScreen.DETAIL_PAGE, mMetricsReporter);
                return view;
        }


        return super.createViewController(propertyName, dynamicScopes, dynamicReferenceNode);
    }

}
