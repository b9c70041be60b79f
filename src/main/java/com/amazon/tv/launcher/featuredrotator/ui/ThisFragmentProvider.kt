/*
 * A function-typed provider that always returns the fragment it was built with.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import androidx.fragment.app.Fragment

public class ThisFragmentProvider(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
