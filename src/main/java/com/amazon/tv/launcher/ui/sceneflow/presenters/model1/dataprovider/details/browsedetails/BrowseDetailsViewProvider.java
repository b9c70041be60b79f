/*
 * Subclass of DetailsPageViewProvider that adds no behaviour of its own and forwards all of its
 * constructor arguments. Its nested ViewDataProvider interface bundles the three data-provider
 * contracts that the details views read from: general view data, badges and marquee text.
 * BrowseDetailsDataProvider implements that interface and passes itself in, so the views get their
 * content from it.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browsedetails;

import android.content.Context;

import com.amazon.cloverleaf.scene.Node;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.BadgeController;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewProvider;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails.dataprovider.view.MarqueeTextViewController;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.DetailsPageViewProvider;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.PrimaryViewingOptionActionControllerFactory;
import com.amazon.tv.launcher.util.IHintFetcherFactory;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import java.util.List;

public class BrowseDetailsViewProvider
        extends DetailsPageViewProvider {

    public BrowseDetailsViewProvider(Context context,
                                     ViewDataProvider dataProvider,
                                            ImageLoader imageLoader,
                                            ViewFactory viewFactory,
                                            SceneNodeLifecycleObservable nodeLifecycle,
                                            IHintFetcherFactory hintFetcherFactory,
                                            IMetricsReporter metricsReporter,
                                            RemoteSettings remoteSettings,
                                            PrimaryViewingOptionActionControllerFactory actionControllerFactory) {
        // Every argument is passed to the superclass unchanged and in the same order.
        super(context, dataProvider, imageLoader, viewFactory, nodeLifecycle, hintFetcherFactory, metricsReporter, remoteSettings, actionControllerFactory);
    }

    public interface ViewDataProvider
            extends ViewProvider.IViewDataProvider,
                    BadgeController.IBadgesViewDataProvider,
                    MarqueeTextViewController.IMarqueeTextViewDataProvider {

        @Override
        List<BadgeController.IBadge> getBadges(String id, int[] path);

        @Override
        CharSequence getTextSpan(String id, int[] path, Node node);

    }

}
