/*
 * Callback for an image request: onReady receives the loaded drawable, onFailed an error message
 * and the failed request.
 */
package com.amazon.tv.launcher.images.cache;

import androidx.annotation.NonNull;

import com.amazon.tv.launcher.images.cache.request.IRequest;

public interface IRequestCallback {

    void onReady(@NonNull CachedDrawable drawable);

    void onFailed(String error, IRequest request);

}
