package com.amazon.tv.launcher.eventbus;

/**
 * This event occurs when row data has been updated since the last time it was loaded.
 */
public class RowDataUpdatedEvent {

    private final String mChannelRef;

    /**
     * channelRef identifies the updated row and is returned unchanged by getChannelRef.
     */
    public RowDataUpdatedEvent(String channelRef) {
        this.mChannelRef = channelRef;
    }

    /**
     * @return Ref of the row that was updated.
     */
    public String getChannelRef() {
        return mChannelRef;
    }
}
