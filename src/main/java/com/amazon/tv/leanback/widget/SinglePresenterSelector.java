/*
 * Returns the same presenter for every item, whatever the item is. getPresenters reports it in a
 * new one-element array on each call.
 */
package com.amazon.tv.leanback.widget;

/**
 * Hands every item to the one presenter it holds.
 */
public final class SinglePresenterSelector extends PresenterSelector {
    private final Presenter mPresenter;

    public SinglePresenterSelector(Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Presenter getPresenter(Object item) {
        return mPresenter;
    }

    @Override
    public Presenter[] getPresenters() {
        return new Presenter[]{mPresenter};
    }
}
