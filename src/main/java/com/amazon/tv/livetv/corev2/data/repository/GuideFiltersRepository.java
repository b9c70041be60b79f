package com.amazon.tv.livetv.corev2.data.repository;

import kotlinx.coroutines.flow.Flow;

public interface GuideFiltersRepository {
    /**
     * Returns a kotlinx Flow of available guide filters. Its element type is not declared here.
     */
    Flow getAvailableGuideFilters();
}
