package com.amazon.tv.leanback.widget;

/**
 * Picks the presenter for an item.
 */
public abstract class PresenterSelector {

    public abstract Presenter getPresenter(Object item);

    /**
     * Every presenter this selector may return, when they are known in advance; null otherwise.
     */
    public Presenter[] getPresenters() {
        return null;
    }
}
