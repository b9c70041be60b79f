package com.amazon.tv.launcher.ui.purchase;

import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.mediabrowse.model.presentation.Action;

/**
* Interface that defines the method by clients interested in clicks.
* The option views (MwtwProviderOption, MwtwPurchaseOption) report the first form, the action
* groups (MwtwActionGroup) the second; a handler overrides the form its views report.
*/
public interface IMwtwOptionHandler {
    /**
     * Upon the user clicking on the selection
     * @param item
     * @param clicked
     */
    public default void onOptionSelected(VideoItem item,ViewingOption clicked) {}

    /**
     * Upon the user clicking an action of an action group
     * @param options the viewing options the action belongs to
     * @param action the clicked action
     */
    public default void onOptionSelected(ViewingOptions options, Action action) {}

}
