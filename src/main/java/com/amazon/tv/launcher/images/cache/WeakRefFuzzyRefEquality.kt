package com.amazon.tv.launcher.images.cache

import java.lang.ref.WeakReference

/**
 * Wrapper that allows a weak reference to be used as a hash map key.
 *
 * [equals] also checks that both wrappers reference the same object.
 */

class WeakRefFuzzyRefEquality<out T> constructor(obj: T?) {

    private val weakRef: WeakReference<T?> = WeakReference(obj)
    /**
     * Captured at construction, so hashCode stays fixed even after the referent is collected.
     */
    private val identity: Int = System.identityHashCode(obj)

    /**
     * @return The referenced object; or null if the object is no
     * longer reachable on the memory.
     */
    fun get(): T? {
        return weakRef.get()
    }

    override fun hashCode(): Int {
        return identity
    }

    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(javaClass != other?.javaClass) return false
        other as WeakRefFuzzyRefEquality<*>
        // Two wrappers whose referents have both been collected still compare equal when their
        // stored identity hashes match.
        return weakRef.get() === other.get() && identity == other.identity
    }
}
