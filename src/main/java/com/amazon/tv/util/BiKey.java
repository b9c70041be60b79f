package com.amazon.tv.util;

import java.util.Objects;

/**
 * A map key made of two values. It can be changed with {@link #set} so that one instance serves
 * lookups; a key stored in a map must not be changed afterwards.
 */
public class BiKey {
    private Object mFirst;
    private Object mSecond;

    public BiKey(final Object first, final Object second) {
        set(first, second);
    }

    public void set(final Object first, final Object second) {
        mFirst = first;
        mSecond = second;
    }

    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof BiKey)) {
            return false;
        }
        final BiKey key = (BiKey) other;
        return Objects.equals(mFirst, key.mFirst) && Objects.equals(mSecond, key.mSecond);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mFirst, mSecond);
    }
}
