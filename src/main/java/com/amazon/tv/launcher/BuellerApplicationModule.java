/*
 * Maps launcher interfaces to concrete classes with @Binds, so injection sites depend on
 * IDataSource, factory, launcher, controller and executor interfaces while Dagger builds the
 * implementations. No method has a body: each binding delegates to the implementation's own
 * binding, which must exist in the graph. Only the force-sync manager carries a scope; the other
 * bindings are unscoped.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.LauncherCard;
import com.amazon.tv.cardflow.model.LiveItemCardWrapper;
import com.amazon.tv.launcher.action.IExecutor;
import com.amazon.tv.launcher.action.videoitemexecutor.ShowDetailsExecutor;
import com.amazon.tv.launcher.datasource.CdaDataSource;
import com.amazon.tv.launcher.datasource.CdaItemDataSource;
import com.amazon.tv.launcher.datasource.CdaObservableDataSource;
import com.amazon.tv.launcher.datasource.CdaRequest;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.datasource.LiveProgramStationDataSource;
import com.amazon.tv.launcher.datasource.MBFeaturedRotatorDataSource;
import com.amazon.tv.launcher.datasource.MediaBrowseItemDataSource;
import com.amazon.tv.launcher.datasource.data.FeaturedItemWrapper;
import com.amazon.tv.launcher.deeplink.activity.DetailsPageLauncher;
import com.amazon.tv.launcher.deeplink.activity.ISanctionedActivityLauncher;
import com.amazon.tv.launcher.ui.datacontroller.ISelectedItemManagerFactory;
import com.amazon.tv.launcher.ui.datacontroller.OnNowSelectedItemManagerFactory;
import com.amazon.tv.launcher.ui.sceneflow.data.LiveProgramStationData;
import com.amazon.tv.launcher.ui.sceneflow.farfield.ShowDetailsDirective;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.IDataProviderFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse.EmptyBrowseDetailsDataProvider;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse.EmptyBrowseDetailsDataProviderFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse.EmptyBrowseMiniDetailsDataProvider;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse.EmptyBrowseMiniDetailsDataProviderFactory;
import com.amazon.tv.launcher.util.INavSceneController;
import com.amazon.tv.launcher.util.NavMenuController;
import com.amazon.tv.mediabrowse.IMBForceSyncManager;
import com.amazon.tv.mediabrowse.MBForceSyncManager;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.LiveProgramStation;

import dagger.Binds;
import dagger.Module;

import javax.inject.Singleton;

@Module
public abstract class BuellerApplicationModule {

    /**
     * Dagger keys on the full generic type, so this and the LauncherCard data source below are
     * separate bindings.
     */
    @Binds
    abstract IDataSource<LiveItemCardWrapper.LiveItemCardObservable> bindCdaRequestLiveItemCardObservableIDataSource(CdaObservableDataSource dataSource);

    @Binds
    @Singleton
    abstract IMBForceSyncManager bindMBForceSyncManager(MBForceSyncManager mbForceSyncManager);

    /**
     * Unscoped: each request yields whatever CdaDataSource's own binding gives, which is a new
     * object unless that class is scoped itself.
     */
    @Binds
    abstract IDataSource<LauncherCard> bindCdaRequestLauncherCardIDataSource(CdaDataSource dataSource);

    /**
     * The data sources differ only in value type; an injection site must name the full generic
     * type to get the right one.
     */
    @Binds
    abstract IDataSource<ItemCard> bindStringItemCardIDataSource(CdaItemDataSource dataSource);

    /**
     * Callers that inject ISelectedItemManagerFactory get the OnNow variant. A second binding for
     * the same interface in this graph would be a duplicate-binding error.
     */
    @Binds
    abstract ISelectedItemManagerFactory bindSelectedItemManagerFactory(OnNowSelectedItemManagerFactory dataSource);

    @Binds
    abstract IDataSource<LiveProgramStationData> bindLiveProgramStationLiveProgramStationDataIDataSource(LiveProgramStationDataSource dataSource);

    @Binds
    abstract IDataSource<FeaturedItemWrapper> bindStringFeaturedItemIDataSource(MBFeaturedRotatorDataSource dataSource);

    @Binds
    abstract IDataSource<CacheableObject> bindStringCacheableObjectIDataSource(MediaBrowseItemDataSource dataSource);

    /**
     * Callers asking for ISanctionedActivityLauncher receive the details-page launcher. With no
     * qualifier, this is the only launcher the interface can resolve to here.
     */
    @Binds
    abstract ISanctionedActivityLauncher bindDetailPageLauncher(DetailsPageLauncher detailsPageLauncher);

    /**
     * The two data-provider factories are told apart only by the type argument of
     * IDataProviderFactory: full details versus mini details.
     */
    @Binds
    abstract IDataProviderFactory<EmptyBrowseDetailsDataProvider> bindEmptyBrowseDetailsDataProviderFactory(EmptyBrowseDetailsDataProviderFactory detailsPageDataProviderFactory);

    @Binds
    abstract IDataProviderFactory<EmptyBrowseMiniDetailsDataProvider> bindEmptyBrowseMiniDetailsDataProviderFactory(EmptyBrowseMiniDetailsDataProviderFactory miniDetailsPageDataProviderFactory);

    /**
     * Unscoped, so separate injection sites may get separate NavMenuController objects unless that
     * class is scoped.
     */
    @Binds
    abstract INavSceneController bindINavSceneController(NavMenuController navMenuController);

    /**
     * Executors for other directive types need their own IExecutor<T> binding.
     */
    @Binds
    abstract IExecutor<ShowDetailsDirective> bindShowDetailsDirectiveIExecutor(ShowDetailsExecutor showDetailsExecutor);
}
