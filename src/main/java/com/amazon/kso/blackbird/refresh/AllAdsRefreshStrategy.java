package com.amazon.kso.blackbird.refresh;

import com.amazon.kso.blackbird.http.AdRefreshTask;
import com.amazon.kso.blackbird.service.AdRequestData;

import java.util.Collections;
import java.util.List;

/**
 * This strategy is for refreshing all local ads. In doing so, we do not need to supply any
 * special logic for populating request data.
 */
public class AllAdsRefreshStrategy implements AdRefreshTask.IAdRefreshStrategy {

    /**
     * Returns an empty immutable list; callers adding requests to it get
     * UnsupportedOperationException.
     */
    @Override
    public List<AdRequestData.AdRequest> populateRequestData()
    {
        return Collections.emptyList();
    }
}
