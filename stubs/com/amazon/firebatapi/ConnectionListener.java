// Stand-in for the Prime Video (Firebat) app's client API: told when its playback service connects or
// goes away.
package com.amazon.firebatapi;

public interface ConnectionListener {
    void onServiceConnected();

    void onServiceDisconnected();
}
