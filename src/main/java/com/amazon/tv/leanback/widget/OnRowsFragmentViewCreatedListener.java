package com.amazon.tv.leanback.widget;

/**
 * Hears that a rows fragment has created its view.
 */
public interface OnRowsFragmentViewCreatedListener {
    void OnRowsFragmentViewCreated();
}
