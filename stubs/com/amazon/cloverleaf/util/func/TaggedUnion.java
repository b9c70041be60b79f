// Stand-in for the Cloverleaf runtime's com.amazon.cloverleaf.util.func.TaggedUnion (outside code no
// registry serves): base of a closed set of cases told apart by their class.
package com.amazon.cloverleaf.util.func;

public abstract class TaggedUnion<T extends TaggedUnion<T>> {
    public boolean is(Class<? extends T> tag) {
        return tag.isInstance(this);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
