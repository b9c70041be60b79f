/*
 * Contract with one method for objects that can release what they hold.
 */
package com.amazon.tv.caltrain.images.cache;

public interface Releasable {
    void release();
}
