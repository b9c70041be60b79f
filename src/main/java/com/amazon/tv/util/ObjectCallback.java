package com.amazon.tv.util;

/**
 * Receives a result as an untyped object.
 */
public interface ObjectCallback
{
    public abstract void onCallback(Object obj);
}
