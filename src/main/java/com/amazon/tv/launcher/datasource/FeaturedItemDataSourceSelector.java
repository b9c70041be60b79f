package com.amazon.tv.launcher.datasource;

import com.amazon.tv.launcher.routing.IEndpointConfig;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Selects the data source to use for featured items by its identifier.
 */
public class FeaturedItemDataSourceSelector extends BaseDataSourceSelector {

    private IEndpointConfig mEndpointConfig;

    /**
     * Keyed by the DataSource strings "MB" and "CDA".
     */
    private final Map mDataSourcesMap = new HashMap(2);

    @Inject
    FeaturedItemDataSourceSelector(IDataSource mbDataSource, IDataSource cdaDataSource) {
        mDataSourcesMap.put(DataSource.MEDIABROWSE.toString(), mbDataSource);
        mDataSourcesMap.put(DataSource.CDA.toString(), cdaDataSource);
    }

    private enum DataSource {
        MEDIABROWSE("MB"),
        CDA("CDA");

        private final String mDatasource;

        DataSource(String datasource) {
            mDatasource = datasource;
        }

        @Override
        public String toString() {
            return mDatasource;
        }
    }

    /**
     * Retrieves the data source registered under the given identifier.
     * @param key The datasource identifier
     * @return The matching data source, or null if there is none
     */
    public IDataSource getDataSource(String key) {
        // Lookup is exact and case-sensitive. Any other key, including null, returns null.
        return (IDataSource) mDataSourcesMap.get(key);
    }

    /**
     * Method injection runs after the constructor, so this field is null during construction.
     */
    @Inject
    void setEndpointConfig(IEndpointConfig config) {
        mEndpointConfig = config;
    }
}
