/*
 * Base for listeners that receive background image visibility events, filtered per data object by
 * a predicate each subclass supplies.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.google.common.base.Function;

public abstract class BackgroundImageRenderListener {
    protected abstract Function getPredicate();

    protected abstract void reportImageHidden(Object data);
    protected abstract void reportImageRendered(Object data);
    protected abstract void reportImageShown(Object data);
    protected abstract void reportImageUnrendered(Object data);

    public boolean isListenerInterestedInData(Object data) {
        // A null predicate means no interest; otherwise apply must return a Boolean for the
        // unboxing cast.
        return getPredicate() == null ? false : (boolean)getPredicate().apply(data);
    }
}
