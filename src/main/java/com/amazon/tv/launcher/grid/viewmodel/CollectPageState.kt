package com.amazon.tv.launcher.grid.viewmodel

import com.amazon.tv.launcher.grid.model.GridData

// A failed first load swaps in the replacement screen instead of publishing the failure.
internal suspend fun GridViewModel.collectPageState(data: GridData) {
    // With Burton enabled, or once a non-loading state is showing, failures are emitted unchanged.
    if (isBurtonEnabled || _gridData.value !is GridData.Loading || data !is GridData.LoadFailure) {
        _gridData.emit(data)
    } else {
        _viewCommand.emit(ViewCommand.ReplaceHNAScreen)
    }
}
