/*
 * Picks the executor for a far-field channel-list row. Rows whose client channel type is the apps
 * library or the search row get dedicated executors. Every other row is routed by the class of its
 * item-data payload, through a class selector filled in the constructor for local data-source
 * channels, billboard channels and cacheable objects. Items that are not a ChannelListRow, and
 * rows without a payload, get null.
 */
package com.amazon.tv.launcher.action.farfieldexecutor;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.action.BaseExecutorSelector;
import com.amazon.tv.launcher.action.BillboardLaunchExecutor;
import com.amazon.tv.launcher.action.ClassExecutorSelector;
import com.amazon.tv.launcher.action.IExecutor;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.ui.sceneflow.data.MediaBrowseItemData;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelListRow;
import com.amazon.tv.mediabrowse.model.BillboardChannel;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.ChannelType;
import com.amazon.tv.mediabrowse.model.LocalDataSourceChannel;

import javax.inject.Inject;

public class FarFieldMbChannelListRowLaunchExecutorSelector extends BaseExecutorSelector {

    private final ClassExecutorSelector mClassExecutorSelector;
    private final IDataSource mCdaDataSource; // used inside AppLibraryFFBrowseExecutor
    /**
     * Built on the first apps-library lookup and reused for every later one.
     */
    private IExecutor mAppsLibraryExecutor;
    private IExecutor mSearchRowFFExecutor;

    @Inject
    public FarFieldMbChannelListRowLaunchExecutorSelector(IDataSource mCdaDataSource, IMetricsReporter mMetricsReporter, RemoteSettings remoteSettings) {
        mClassExecutorSelector = new ClassExecutorSelector();
        this.mSearchRowFFExecutor = new SearchRowFFExecutor(mMetricsReporter);
        // getExecutor matches a row's payload class against these three registrations.
        mClassExecutorSelector.addActionExecutor(LocalDataSourceChannel.class, new FFLocalDataSourceDenseListRowLaunchExecutor());
        mClassExecutorSelector.addActionExecutor(BillboardChannel.class, new BillboardLaunchExecutor());
        mClassExecutorSelector.addActionExecutor(CacheableObject.class, new FarFieldMbDenseListRowLaunchExecutor());
        this.mCdaDataSource = mCdaDataSource;
    }

    @Override
    public IExecutor getExecutor(Object item) {
        if (!(item instanceof ChannelListRow)) {
            return null;
        }
        ChannelListRow entityRow = (ChannelListRow) item;

        // equals is called on the constant, so a row with a null channel type does not throw here.
        if (ChannelType.APPS_LIBRARY.equals(entityRow.getClientChannelType())) {
            if (mAppsLibraryExecutor == null) {
                mAppsLibraryExecutor = new AppLibraryFFBrowseExecutor(mCdaDataSource);
            }
            return mAppsLibraryExecutor;
        }

        // The search row is checked before the payload, so a search row needs no item data.
        if (ChannelType.SEARCH_ROW == entityRow.getClientChannelType()) {
            return mSearchRowFFExecutor;
        }

        // Any other row must carry a payload; without one, no executor is returned.
        MediaBrowseItemData channelMediaBrowseItemData = entityRow.getItemData();
        if (channelMediaBrowseItemData == null || channelMediaBrowseItemData.getData() == null) {
            return null;
        }
        return mClassExecutorSelector.getExecutor(channelMediaBrowseItemData.getData());
    }

}
