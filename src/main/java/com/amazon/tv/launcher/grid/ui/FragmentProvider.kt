/*
 * Supplies one fixed fragment to callers that expect a fragment-producing lambda.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
