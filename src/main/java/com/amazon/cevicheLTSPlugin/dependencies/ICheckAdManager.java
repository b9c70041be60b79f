/*
 * Single-method supplier of a Boolean, kept intact by @Keep.
 */
package com.amazon.cevicheLTSPlugin.dependencies;

import androidx.annotation.Keep;

@Keep
public interface ICheckAdManager {
    public Boolean get();
}
