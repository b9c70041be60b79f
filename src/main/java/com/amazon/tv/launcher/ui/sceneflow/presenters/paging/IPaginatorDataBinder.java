package com.amazon.tv.launcher.ui.sceneflow.presenters.paging;

/**
 * Binds and unbinds ranges of list elements on behalf of a {@link Paginator}.
 */
public interface IPaginatorDataBinder {

    /**
     * @param startIndex Index of first element to be bound. [inclusive]
     * @param endIndex Index of last element to be bound. [inclusive]
     * @param direction Navigation direction
     */
    void bindData(int startIndex, int endIndex, int direction);


    /**
     * @param startIndex Index of first element to be unbound. [inclusive]
     * @param endIndex Index of last element to be unbound. [inclusive]
     */
    void unbindData(int startIndex, int endIndex);
}
