package com.amazon.tv.mediabrowse.voice;

import java.io.InputStream;

/**
 * This interface represents an entity capable of providing the user's voice query as an input stream
 */
public interface VoiceSearchInputSource {

    /**
     * The callback receives the source along with its stream, so one callback can tell apart
     * several sources.
     */
    public static interface InputStreamReadyCallback {
        public void onInputStreamReady(VoiceSearchInputSource source, InputStream inputStream);
    }

    public boolean isConnected();

    public void addInputStreamReadyCallback(InputStreamReadyCallback callback);

    /**
     * Takes no argument, so it does not name which added callback to remove.
     */
    public void removeInputStreamReadyCallback();

    public String getVersion();

    public String getRemoteType();

    public void init();

    public void shutdown();

}
