package com.amazon.tv.mediabrowse.callbacks;

/**
 * Callback for check if the Channel is Dirty
 */
public interface ChannelDirtyCallback {

    /**
     * Indicates if the channel is dirty <code>true</code> or clean <code>false</code>
     *
     * @param dirtyResult <code>true</code> if the channel is dirty, else <code>false</code>
     */
    void onCheckChannel(boolean dirtyResult);

}
