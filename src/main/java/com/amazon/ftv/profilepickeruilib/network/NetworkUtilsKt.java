/*
 * Static helper that turns a network Resource status into a plain boolean.
 */
package com.amazon.ftv.profilepickeruilib.network;

/**
 * Helper methods for network resources
 */
public abstract class NetworkUtilsKt {
    /**
     * Returns the Boolean data of a Resource.Success; null or any other Resource gives false. A
     * Success must hold non-null Boolean data, or the cast or the unboxing throws.
     */
    public static final boolean retrieveBooleanFromResource(Resource status) {
        return status != null && status instanceof Resource.Success ? ((Boolean) ((Resource.Success) status).getData()).booleanValue() : false;
    }
}
