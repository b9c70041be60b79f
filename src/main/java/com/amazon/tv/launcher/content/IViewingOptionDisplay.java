package com.amazon.tv.launcher.content;

/**
 * A view that shows an item's viewing options; ViewingOptionsController binds the model it builds.
 */
public interface IViewingOptionDisplay {

    void bind(ViewingOptionViewModel viewModel);
}
