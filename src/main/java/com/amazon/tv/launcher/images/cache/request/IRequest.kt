/*
 * A request to the image cache: the file it identifies, an optional context, cache strategy and
 * lifecycle owner, plus calls to cancel it or to issue a new request with another callback.
 */
package com.amazon.tv.launcher.images.cache.request

import android.content.Context
import com.amazon.sics.IFileIdentifier
import com.amazon.tv.caltrain.images.cache.CacheStrategy
import com.amazon.tv.launcher.images.cache.IRequestCallback
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable

interface IRequest {
    val fileIdentifier: IFileIdentifier

    val context: Context?

    fun rerequest(flag: Boolean, callback: IRequestCallback): IRequest

    fun cancel()

    val cacheStrategy: CacheStrategy?

    val owner: SceneNodeLifecycleObservable?
}
