/*
 * Base scene node that a menu can observe. Listeners register with addListener, and subclasses
 * call notifyListener when their visibility may have changed. shouldShowMenuItem and initFilter
 * are hooks whose defaults are always visible and no work.
 */
package com.amazon.tv.launcher.ui.sceneflow.data;

import com.amazon.tv.sceneflow.scene.SceneNode;

import java.util.ArrayList;
import java.util.List;

public class FilterableNode extends SceneNode {
    private final List<SceneChangeListener> mListeners = new ArrayList<>();

    public interface SceneChangeListener {
        void onChange();
    }

    public FilterableNode() {
    }

    public FilterableNode(String id, String label, String tag, String ref) {
        super(id, label, tag, ref);
    }

    public FilterableNode(String id, String label, String tag, String ref, String contentDescription) {
        super(id, label, tag, ref, contentDescription);
    }

    public void addListener(SceneChangeListener sceneChangeListener) {
        // Null and already-registered listeners are ignored, so each listener is called once per
        // notification.
        if (sceneChangeListener != null && !this.mListeners.contains(sceneChangeListener)) {
            this.mListeners.add(sceneChangeListener);
        }
    }

    public void initFilter() {
    }

    /**
     * Listeners must not add or remove listeners inside onChange, because this loop iterates the
     * list directly.
     */
    protected void notifyListener() {
        for (SceneChangeListener listener : this.mListeners) {
            listener.onChange();
        }
    }

    public void removeListener(SceneChangeListener sceneChangeListener) {
        if (this.mListeners.contains(sceneChangeListener)) {
            this.mListeners.remove(sceneChangeListener);
        }
    }

    public boolean shouldShowMenuItem() {
        return true;
    }
}
