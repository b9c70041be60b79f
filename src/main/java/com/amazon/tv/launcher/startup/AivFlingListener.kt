package com.amazon.tv.launcher.startup

import android.util.Log
import com.amazon.tv.cardflow.controller.CdaProducer
import com.amazon.tv.launcher.util.AivPlaybackListener
import com.amazon.tv.launcher.util.safeTag
import com.amazon.tv.mediabrowse.MediaBrowseResultCode
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback
import com.amazon.tv.mediabrowse.controller.ServiceController
import com.amazon.tv.mediabrowse.model.Item
import dagger.Lazy
import javax.inject.Inject

/**
 * Listens for fling event and requests the cacheable object and then produces card to
 * Home screen.
 */
class AivFlingListener @Inject constructor(
        private val serviceController: Lazy<ServiceController>,
        private val cdaProducer: Lazy<CdaProducer>) : AivPlaybackListener() {

    /**
     * One callback instance serves every fling request. Building it calls serviceController.get(),
     * so the ServiceController is created along with this listener.
     */
    private val redirectAwareCallback = object : RedirectAwareCallback<Item>(serviceController.get()) {
        override fun onReceiveSuccessResult(gti: String?, resultObject: Item) {
            // The card is built from the fetched item. The gti passed to the callback is not used.
            cdaProducer.get().produceCardForRecents(resultObject)
        }

        override fun onReceiveFailureResult(resultCode: MediaBrowseResultCode?,
                                            message: String?, exception: String?) {
            // On failure, only a log line is written and no card is produced.
            Log.w(TAG, "Failed to fetch item for fling event")
        }
    }

    override fun onFlingEvent(item: Item?) {
        // The flung item's ref (its gti) may be null and is passed on unchanged.
        serviceController.get().requestCacheableObject(item?.ref, redirectAwareCallback)
    }

    companion object {
        private val TAG = AivFlingListener::class.safeTag()
    }
}
