/*
 * Base class for the browse mini details data providers. It owns a BrowseMiniDetailsViewProvider,
 * built in the constructor with this object as its view data provider. View creation and view
 * updates are handed to that provider, and it reads its data back through this class's methods.
 * Subclasses supply click, press and badge handling. getText is built from getTextSpan,
 * getItemCount reports no items, and the property-name constants are shared with subclasses, which
 * match them when answering text requests.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browseminidetails;

import android.content.Context;
import android.view.View;

import com.amazon.cloverleaf.scene.Node;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.BadgeController;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.CommonViewingOptionsItemDataProvider;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.PrimaryViewingOptionActionControllerFactory;
import com.amazon.tv.launcher.util.IHintFetcherFactory;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.google.common.base.Preconditions;

import java.util.List;

public abstract class BrowseMiniDetailsDataProvider extends CommonViewingOptionsItemDataProvider implements BrowseMiniDetailsViewProvider.ViewDataProvider {
    private final Context mContext;
    private final BrowseMiniDetailsViewProvider mViewProvider;

    /**
     * @param context  Needed because some data provider methods need context.
     */
    public BrowseMiniDetailsDataProvider(Context context,
                                         ImageLoader imageLoader,
                                         ViewFactory viewFactory,
                                         SceneNodeLifecycleObservable lifecycleObserver,
                                         IHintFetcherFactory uiCacheProviderFactory,
                                         IMetricsReporter metricsReporter,
                                         RemoteSettings remoteSettings,
                                         PrimaryViewingOptionActionControllerFactory primaryViewingOptionActionControllerFactory) {
        // Fails with a NullPointerException carrying this message before any field is set, because
        // getContext and the view provider both rely on this context.
        Preconditions.checkNotNull(context, "Context cannot be null for the browse mini details data provider");
        mContext = context;
        // The view provider receives this object as its ViewDataProvider. Subclass fields such as
        // the item are not yet assigned at this point, because subclass constructors run after
        // this one.
        mViewProvider = new BrowseMiniDetailsViewProvider(context, this, imageLoader, viewFactory, lifecycleObserver, uiCacheProviderFactory, metricsReporter, remoteSettings, primaryViewingOptionActionControllerFactory);
    }

    protected Context getContext() {
        return mContext;
    }

    @Override
    public abstract void onViewItemClicked(View view, Action action);

    @Override
    public abstract void onViewItemPressed(View view);


    /**
     * Final, so a subclass cannot skip either step: the inherited update runs first, then the
     * owned view provider updates the same view.
     */
    @Override
    public final void updateView(View view, String propertyName, int[] dynamicScopes, Node dynamicReferenceNode) {
        super.updateView(view, propertyName, dynamicScopes, dynamicReferenceNode);

        mViewProvider.updateView(view, propertyName, dynamicScopes, dynamicReferenceNode);
    }

    /**
     * Final, so every view comes from the owned view provider, which pulls its data back from this
     * object.
     */
    @Override
    public final View getView(String propertyName, int[] dynamicScopes, Node node) {
        return mViewProvider.getView(propertyName, dynamicScopes, node);
    }

    /**
     * Reports zero for every array map and scope.
     */
    @Override
    public int getItemCount(String arrayMap, int[] dynamicScopes) {
        return 0;
    }

    @Override
    public abstract List<BadgeController.IBadge> getBadges(String arrayMap, int[] dynamicScopes);

    /**
     * Converts the getTextSpan result for the same property, with a null node, using toString, so
     * getTextSpan must not return null. With BrowseMiniDetailsItemDataProvider and no item set,
     * this yields an empty string.
     */
    @Override
    public String getText(String arrayMap, int[] dynamicScopes) {
        return getTextSpan(arrayMap, dynamicScopes, null).toString();
    }

    /**
     * Each constant carries a provider-type string that getProviderType returns; for example,
     * TV_SEASON gives tv_season.
     */
    public enum DETAIL_PAGE_TYPE {
        TV_EPISODE("tv_episode"),
        TV_SEASON("tv_season");


        private final String mValue;

        DETAIL_PAGE_TYPE(String providerType) {
            mValue = providerType;
        }

        public String getProviderType() {
            return mValue;
        }
    }

    /**
     * Property names that subclasses match in getTextSpan and getDescription; for example, a
     * request for runtime returns the item's runtime text.
     */
    protected static final String PROP_TYPE = "type";
    protected static final String PROP_DESCRIPTION = "description";
    protected static final String PROP_RUNTIME = "runtime";
    protected static final String PROP_RELEASE = "release";
    protected static final String PROP_RELEASE_DATE_IDENTIFIER = "releaseDateIdentifier";
}
