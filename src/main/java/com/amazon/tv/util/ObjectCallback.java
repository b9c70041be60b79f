package com.amazon.tv.util;

/**
 * Receives a result as an object of the type the caller names.
 */
public interface ObjectCallback<T>
{
    public abstract void onCallback(T result);
}
