package com.amazon.tv.launcher.ui.purchase;

import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;

/**
* Interface that defines the method by clients interested in clicks.
*
*/
public interface IMwtwOptionHandler {
    /**
     * Upon the user clicking on the selection
     * @param item
     * @param clicked
     */
    public void onOptionSelected(VideoItem item,ViewingOption clicked);

}
