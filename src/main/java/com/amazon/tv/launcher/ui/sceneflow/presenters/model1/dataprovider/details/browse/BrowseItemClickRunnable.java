package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse;

/** Runs a click on a browse item with the controller's context. */
class BrowseItemClickRunnable implements Runnable {

    final BrowseViewProvider.SerialBrowseViewController controller;
    final BrowseItem browseItem;

    BrowseItemClickRunnable(BrowseViewProvider.SerialBrowseViewController controller, BrowseItem browseItem)
    {
        this.controller = controller;
        this.browseItem = browseItem;
    }

    public void run()
    {
        // No callback is passed, just as in the controller's click listener.
        browseItem.executeClick(controller.mContext, null);
    }

}
