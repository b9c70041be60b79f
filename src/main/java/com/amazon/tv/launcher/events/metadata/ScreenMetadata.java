/*
 * Immutable description of one screen: its type, name, data source and extra data, exposed through
 * IScreenMetadata. Each value is fixed in the constructor and returned unchanged. The
 * additional-metadata map is kept by reference, not copied.
 */
package com.amazon.tv.launcher.events.metadata;

import com.amazon.tv.leanback.metadata.IScreenMetadata;
import com.amazon.tv.leanback.metadata.ScreenType;

import java.util.Map;

public class ScreenMetadata implements IScreenMetadata {
    private final int mDatasourceId;
    private final Map mAdditionalMetadata;
    private final String mScreenName;
    private final ScreenType mScreenType;

    /**
     * Takes type first and name second, the same order as the list and item holders use for their
     * type and name.
     */
    public ScreenMetadata(ScreenType screenType, String screenName, int datasourceId, Map additionalMetadata) {
        this.mScreenType = screenType;
        this.mScreenName = screenName;
        this.mDatasourceId = datasourceId;
        this.mAdditionalMetadata = additionalMetadata;
    }

    @Override
    public String getScreenName() {
        return this.mScreenName;
    }

    @Override
    public ScreenType getScreenType() {
        return this.mScreenType;
    }

    @Override
    public Map getAdditionalMetadata() {
        return this.mAdditionalMetadata;
    }

    @Override
    public int getDataSourceId() {
        return this.mDatasourceId;
    }
}
