/*
 * Declares a pool: acquire hands out an element, release takes one back.
 */
package com.amazon.tv.util;

public interface IPool
{
    Object acquire();

    void release(Object element);
}
