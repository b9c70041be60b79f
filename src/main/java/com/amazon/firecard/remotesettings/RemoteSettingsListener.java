package com.amazon.firecard.remotesettings;

public interface RemoteSettingsListener {

    /**
     * Called when the settings are ready.
     */
    public void onReady();
}
