/*
 * Chooses and builds the view controller that shows the primary viewing-option action buttons on a
 * details page. The public method casts the data provider to IFeatureSetDataProvider. When the
 * customer's feature set enables buy box experience V2, it builds a horizontal scroll controller
 * driven by ViewingOptionPrimaryActionsPresenter. Otherwise it builds a button recycler
 * controller, using the focus-first variant when useFirstFocusRecycler is true. Both recycler
 * paths read the provider's primary-entitled styling flag to configure a
 * CloverleafDetailButtonPresenterSelector, and the same provider object is cast to a different
 * interface on each path, so it must implement every interface its path uses.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view;

import android.content.Context;
import android.database.Observable;

import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewProvider;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.CloverleafDetailButtonPresenterSelector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.ViewingOptionPrimaryActionsPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.landing.IFeatureSetDataProvider;
import com.amazon.tv.launcher.util.FeatureSetUtils;

import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Holds no fields, so one injected instance can serve every caller; the empty constructor below
 * exists only so injection can create it.
 */
@Singleton
public class PrimaryViewingOptionActionControllerFactory {

    @Inject
    public PrimaryViewingOptionActionControllerFactory() {

    }

    /**
     * Builds the recycler controller that gives its first button focus, choosing styling the same
     * way as the plain recycler path; it is reached only from getRecyclerListViewController when
     * useFirstFocusRecycler is true.
     */
    private ViewProvider.ViewController getFirstFocusRecyclerListViewController(Context context,
                                                                                ViewFactory viewFactory,
                                                                                ViewProvider.IViewDataProvider viewDataProvider,
                                                                                Observable observable,
                                                                                RemoteSettings remoteSettings) {
        // Standard styling is the default; a null provider casts to null without error, and the
        // check then keeps it from reaching usePrimaryEntitledStyling.
        boolean usePrimary = false;
        ButtonRecyclerViewController.IActionButtonsViewDataProvider buttonsViewDataProvider =
                (ButtonRecyclerViewController.IActionButtonsViewDataProvider) viewDataProvider;
        if (!Objects.isNull(buttonsViewDataProvider)) {
            usePrimary = buttonsViewDataProvider.usePrimaryEntitledStyling();
        }
        return FocusFirstButtonRecyclerViewController.create(context,
                viewDataProvider,
                viewFactory,
                new CloverleafDetailButtonPresenterSelector(usePrimary, observable),
                remoteSettings);
    }

    /**
     * Builds the buy-box V2 controller, in which the provider is also the presenter's button
     * action source, so it must implement IButtonActionProvider or the cast throws
     * ClassCastException; unlike the recycler paths, it uses the image loader and metrics reporter
     * but not remote settings.
     */
    private ViewProvider.ViewController getHorizontalListViewController(Context context,
                                                                        ViewFactory viewFactory,
                                                                        ImageLoader imageLoader,
                                                                        ViewProvider.IViewDataProvider viewDataProvider,
                                                                        Observable observable,
                                                                        IMetricsReporter metricsReporter,
                                                                        boolean useClickFeedback) {
        ViewingOptionPrimaryActionsPresenter.IButtonActionProvider buttonActionProvider =
                (ViewingOptionPrimaryActionsPresenter.IButtonActionProvider) viewDataProvider;
        return HorizontalScrollViewController.create(context,
                viewFactory,
                viewDataProvider,
                new ViewingOptionPrimaryActionsPresenter(observable,
                        imageLoader,
                        buttonActionProvider, metricsReporter),
                useClickFeedback);
    }

    /**
     * Builds the standard button recycler or hands off to the focus-first variant, which does not
     * take useClickFeedback, so that flag has no effect when useFirstFocusRecycler is true.
     */
    private ViewProvider.ViewController getRecyclerListViewController(Context context,
                                                                      ViewFactory viewFactory,
                                                                      ViewProvider.IViewDataProvider viewDataProvider,
                                                                      Observable observable,
                                                                      boolean useClickFeedback,
                                                                      boolean useFirstFocusRecycler,
                                                                      RemoteSettings remoteSettings) {
        if (useFirstFocusRecycler) {
            return getFirstFocusRecyclerListViewController(context,
                    viewFactory,
                    viewDataProvider,
                    observable, remoteSettings);
        }
        boolean usePrimary = false;
        ButtonRecyclerViewController.IActionButtonsViewDataProvider buttonsViewDataProvider =
                (ButtonRecyclerViewController.IActionButtonsViewDataProvider) viewDataProvider;
        if (!Objects.isNull(buttonsViewDataProvider)) {
            usePrimary = buttonsViewDataProvider.usePrimaryEntitledStyling();
        }
        return ButtonRecyclerViewController.create(context,
                viewDataProvider,
                viewFactory,
                new CloverleafDetailButtonPresenterSelector(usePrimary, observable),
                useClickFeedback, remoteSettings);
    }

    /**
     * The provider must be non-null and implement IFeatureSetDataProvider, because the cast and
     * the feature-set lookup run before either branch; for example, with V2 enabled the result is
     * a horizontal scroll controller, and useFirstFocusRecycler and remoteSettings are ignored.
     */
    public ViewProvider.ViewController getViewingOptionPrimaryActionController(Context context,
                                                                               ViewFactory viewFactory,
                                                                               ImageLoader imageLoader,
                                                                               ViewProvider.IViewDataProvider viewDataProvider,
                                                                               Observable observable,
                                                                               IMetricsReporter metricsReporter,
                                                                               RemoteSettings remoteSettings,
                                                                               boolean useClickFeedback,
                                                                               boolean useFirstFocusRecycler) {
        IFeatureSetDataProvider dataProvider = (IFeatureSetDataProvider) viewDataProvider;
        if (FeatureSetUtils.isBuyBoxExperienceV2Enabled(dataProvider.getFeatureSetForCustomer())) {
            return getHorizontalListViewController(context,
                    viewFactory,
                    imageLoader,
                    viewDataProvider,
                    observable,
                    metricsReporter,
                    useClickFeedback);
        }
        // V2 is disabled here: useFirstFocusRecycler picks between the two recycler controllers,
        // and imageLoader and metricsReporter go unused.
        return getRecyclerListViewController(context,
                viewFactory,
                viewDataProvider,
                observable,
                useClickFeedback,
                useFirstFocusRecycler,
                remoteSettings);
    }
}
