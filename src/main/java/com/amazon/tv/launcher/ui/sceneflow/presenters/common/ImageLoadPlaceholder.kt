package com.amazon.tv.launcher.ui.sceneflow.presenters.common

import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.amazon.tv.launcher.RemoteSettings

class ImageLoadPlaceholder {

    /**
     * Wraps the placeholder so that it is only shown after the remotely configured delay,
     * showing a transparent frame until then.
     */
    fun wrapPlaceholder(
        placeholder: Drawable,
        remoteSettings: RemoteSettings
    ): Drawable? {
        val delayBeforeShowingPlaceholderMs = remoteSettings.tileTimeToImagePlaceholderMs.value

        // if negative delay, placeholder wrapping is disabled.
        if (delayBeforeShowingPlaceholderMs < 0) {
            // Callers must handle null and show the placeholder unwrapped.
            return null
        }

        // One-shot and not looping, so it stays on the placeholder frame. For example, with a 300
        // ms delay the tile is blank for 300 ms, then shows the placeholder.
        val animationDrawable = AnimationDrawable().apply {
            isOneShot = true
            addFrame(
                ColorDrawable(Color.TRANSPARENT), delayBeforeShowingPlaceholderMs.toInt()
            )
            addFrame(placeholder, 1)
        }
        animationDrawable.start() // Start the animation
        return animationDrawable
    }
}
