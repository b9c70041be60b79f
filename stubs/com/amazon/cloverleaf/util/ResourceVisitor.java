// Stand-in for the Cloverleaf runtime's com.amazon.cloverleaf.util.ResourceVisitor (outside code no
// registry serves): the callbacks a scene's nodes make when asked to list the resources they hold.
package com.amazon.cloverleaf.util;

import android.graphics.Typeface;

public interface ResourceVisitor {
    void onAudio(String name, int sizeBytes, int durationMs);

    void onCachedLayer(String layerName, int width, int height, int sizeBytes);

    void onFont(String name, Typeface typeface, float size);

    boolean visitSubScenes();

    void onBeginSubscene(String name);

    void onEndSubscene(String name);
}
