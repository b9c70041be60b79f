package com.amazon.tv.launcher.common.ui

import android.util.Log
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.runtime.Composable
import com.amazon.tv.launcher.common.Logger

/**
 * Custom [LazyLayoutItemProvider] that keys items by their slot values
 * instead of by their indices.
 */
class TabProvider constructor(
    private val slots: List<Any?>,
    private val content: @Composable (Any) -> Unit
) : LazyLayoutItemProvider {

    override val itemCount: Int = slots.size

    @Composable
    override fun Item(index: Int, key: Any) {
        if (key is Int) {
            // Integer keys are index fallbacks for empty slots; they are logged and not composed
            val tag = Precomposer.TAG
            if (Logger.isLogEnabled(tag, Log.ERROR)) {
                Log.e(tag, "ILLEGAL KEY REQUESTING COMPOSITION: $key")
            }
        } else {
            content(key)
        }
    }

    override fun getContentType(index: Int): Any? = null

    /**
     * indexOf returns the first match, so duplicate slot values share one index. It returns -1
     * when the key is absent.
     */
    override fun getIndex(key: Any): Int = slots.indexOf(key)

    override fun getKey(index: Int): Any {
        // A null slot gets its index as its key, so it can still be looked up, but Item only logs
        // it.
        return slots[index] ?: index
    }
}
