package com.amazon.tv.launcher.settings

import androidx.compose.runtime.staticCompositionLocalOf

// Default handler fails fast when no handler has been provided to the composition
val LocalMyViewInteractionHandler = staticCompositionLocalOf<MyViewInteractionHandler> {
    object : MyViewInteractionHandler {
        override fun onViewInteraction(viewInteraction: MyViewInteraction) {
            // Throws IllegalStateException only when an interaction is sent, not when the handler
            // is read.
            error("No MyViewInteractionHandler supplied")
        }
    }
}
