/*
 * Holds the YAC row's load outcome: a loaded model, loading with an optional message, or an error.
 */
package com.amazon.tv.launcher.navbar.viewmodel

import com.amazon.tv.launcher.navbar.domain.entity.YacRowModel

sealed class YacRowState {
    data class Success(val yacRowModel: YacRowModel) : YacRowState()
    data class Loading(private val loadingMessage: String? = null) : YacRowState()
    data class Error(val errorMessage: String?) : YacRowState()
}
