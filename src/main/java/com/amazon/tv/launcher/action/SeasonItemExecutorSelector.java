/*
 * Maps TvSeason data to an executor that opens that season's episode list.
 */
package com.amazon.tv.launcher.action;

import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.mediabrowse.model.TvSeason;

public class SeasonItemExecutorSelector extends ClassExecutorSelector {

    public SeasonItemExecutorSelector() {
        // Reads the content cache from Dependencies at construction, so Dependencies must be set
        // up before this selector is created.
        addActionExecutor(TvSeason.class, new ShowFarFieldEpisodeListExecutor(
                Dependencies.get().getContentCache()));
    }
}
