/*
 * Pairs a fixed reference of type R with data of type T that may be absent at first and filled in
 * later. hasData reports whether the data is currently non-null.
 */
package com.amazon.tv.launcher.ui.sceneflow.data;

public class ItemData<R, T> {
    private T mData;
    private final R mRef;

    public ItemData(R r) {
        this.mData = null;
        this.mRef = r;
    }

    public ItemData(R r, T t) {
        this.mRef = r;
        this.mData = t;
    }

    public T getData() {
        return this.mData;
    }

    public R getRef() {
        return this.mRef;
    }

    public boolean hasData() {
        return this.mData != null;
    }

    public void setData(T t) {
        this.mData = t;
    }
}
