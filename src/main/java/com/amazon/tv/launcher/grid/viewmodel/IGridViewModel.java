package com.amazon.tv.launcher.grid.viewmodel;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

public interface IGridViewModel {

    /**
     * These are raw StateFlow and Flow types, so element types are not checked at compile time and
     * collectors must cast what they receive.
     */
    StateFlow getGridData();

    Flow getViewCommand();

    boolean onViewInteraction(ViewInteraction viewInteraction);

    boolean isBurtonEnabled();
}
