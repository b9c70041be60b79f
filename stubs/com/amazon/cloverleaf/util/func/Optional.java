// Stand-in for the Cloverleaf runtime's com.amazon.cloverleaf.util.func.Optional (outside code no
// registry serves): a value that may be absent, as its callers in com.amazon.cloverleaf use it.
package com.amazon.cloverleaf.util.func;

import java.util.NoSuchElementException;

public final class Optional<T> {
    private static final Optional<?> EMPTY = new Optional<>(null);
    private final T mValue;

    private Optional(T value) {
        mValue = value;
    }

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> empty() {
        return (Optional<T>) EMPTY;
    }

    public static <T> Optional<T> of(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return new Optional<>(value);
    }

    public boolean isPresent() {
        return mValue != null;
    }

    public T get() {
        if (mValue == null) {
            throw new NoSuchElementException("No value present");
        }
        return mValue;
    }
}
