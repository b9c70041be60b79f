package com.amazon.tv.launcher.search.voice;

import com.amazon.tv.mediabrowse.MBContext;
import com.amazon.tv.mediabrowse.voice.VoiceSearchInputSource;

import java.util.ArrayList;
import java.util.List;

/**
 * this class manages the voice search input sources and enables control over
 * multiple sources at once (for example: binding listeners).
 *
 * init() must be called with the MBContext before any other method of this
 * class is used.
 */
public class VoiceSearchManager {

    /**
     * Null means not initialized. bind() and unbind() throw while it is null.
     */
    private static List<VoiceSearchInputSource> sInputSources = null;

    public static void init( MBContext mbContext ) {
        // A repeated call is a no-op, and its mbContext is ignored.
        if ( sInputSources == null ) {
            sInputSources = new ArrayList<VoiceSearchInputSource>();

            sInputSources.add(new HurleyVoiceSearchInputSource(mbContext));
            sInputSources.add(new LightningVoiceSearchInputSource());

            for ( VoiceSearchInputSource vsis : sInputSources ) {
                vsis.init();
            }
        }
    }

    public static void bind( VoiceSearchInputSource.InputStreamReadyCallback callback ) {
        if ( sInputSources == null ) {
            throw new IllegalStateException("VoiceSearchManager.init() should be called before calling any other method of this class. ");
        }

        // The same callback goes to every source, so it may be called by more than one of them.
        for ( VoiceSearchInputSource vsis : sInputSources ) {
            vsis.addInputStreamReadyCallback(callback);
        }
    }

    public static void unbind() {
        if ( sInputSources == null ) {
            throw new IllegalStateException("VoiceSearchManager.init() should be called before calling any other method of this class. ");
        }

        for ( VoiceSearchInputSource vsis : sInputSources ) {
            vsis.removeInputStreamReadyCallback();
        }
    }

    public static void shutdown() {
        for ( VoiceSearchInputSource vsis : sInputSources ) {
            vsis.shutdown();
        }

        sInputSources.clear();
        // After this, init() must run again, and it builds fresh sources.
        sInputSources = null;
    }
}
