/*
 * Represents loading a hint as loading, a loaded hint configuration, or a failure.
 */
package com.amazon.tv.launcher.alexahint

import com.amazon.tv.launcher.alexahint.viewmodel.HintConfig

sealed class HintState {
    object Loading : HintState()
    data class Success(val hintConfig: HintConfig) : HintState()
    data class Error(val exception: Throwable) : HintState()
}
