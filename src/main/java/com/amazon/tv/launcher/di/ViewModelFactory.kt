/*
 * Creates ViewModels for ViewModelProvider from an injected map of class-to-provider entries. An
 * exact key match wins; otherwise it uses the first key, in the map's iteration order, that is a
 * subtype of the requested class, and that provider supplies the instance.
 */
package com.amazon.tv.launcher.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider

internal class ViewModelFactory @Inject constructor(
    private val creators: Map<Class<out ViewModel?>, @JvmSuppressWildcards Provider<ViewModel?>>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator = creators[modelClass]
        if (creator == null) {
            // Fall back to the first registered class that is a subtype of the requested one
            for ((key, value) in creators.entries) {
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }
        // With no match this throws IllegalArgumentException, and failures from the provider are
        // rethrown wrapped in RuntimeException.
        requireNotNull(creator) { "unknown model class $modelClass" }
        return try {
            creator.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
