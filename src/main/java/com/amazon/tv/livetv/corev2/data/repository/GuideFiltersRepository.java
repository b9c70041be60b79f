package com.amazon.tv.livetv.corev2.data.repository;

import com.amazon.tv.livetv.corev2.data.guide.GuideFilter;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface GuideFiltersRepository {
    /**
     * Returns a kotlinx Flow of available guide filters.
     */
    Flow<List<GuideFilter>> getAvailableGuideFilters();
}
