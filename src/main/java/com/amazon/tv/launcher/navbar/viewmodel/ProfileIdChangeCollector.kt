package com.amazon.tv.launcher.navbar.viewmodel

import android.util.Log

import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.entity.Result

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects profile ID change [Result]s.
 *
 * This class will be responsible for flagging that the profile ID has changed.
 *
 * @param viewModel the view model used to react to profile ID change.
 */
class ProfileIdChangeCollector(private val viewModel: NavBarViewModel) : FlowCollector<Result<*>> {
    /**
     * Only Success sets profileIDChange. Error and None leave the flag as it was, so a failed or
     * empty listen never counts as a change.
     */
    override suspend fun emit(value: Result<*>) {
        when (value) {
            // Set profile ID change value to true
            is Result.Success<*> -> viewModel.profileIDChange.set(true)
            // Only log on Error
            is Result.Error -> {
                // The INFO check comes first, so nothing is logged when this tag is configured
                // above INFO.
                if (Logger.isLogEnabled(NavBarViewModel.TAG, Log.INFO)) {
                    Log.i(NavBarViewModel.TAG, "Error listening profileID change")
                }
            }
            // Only log on None
            is Result.None -> {
                if (Logger.isLogEnabled(NavBarViewModel.TAG, Log.INFO)) {
                    Log.i(NavBarViewModel.TAG, "None result listening profileID change")
                }
            }
        }
    }
}
