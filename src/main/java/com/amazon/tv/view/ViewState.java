package com.amazon.tv.view;

/**
 * Display state of an expandable list item view.
 */
public enum ViewState {
    COLLAPSED,
    SELECTED,
    EXPANDED
}
