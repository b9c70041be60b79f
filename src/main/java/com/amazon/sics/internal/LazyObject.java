/*
 * Creates the value through create on the first get and returns that same object afterwards.
 */
package com.amazon.sics.internal;

public abstract class LazyObject {
    private Object ptr;

    public LazyObject() {
        ptr = null;
    }

    protected abstract Object create();

    public Object get() {
        if (ptr == null) {
            ptr = create();
        }

        return ptr;
    }
}
