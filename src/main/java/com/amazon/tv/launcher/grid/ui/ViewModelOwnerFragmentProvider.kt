package com.amazon.tv.launcher.grid.ui

import androidx.fragment.app.Fragment

/**
 * Provider returning the fragment that owns the view model store.
 */
class ViewModelOwnerFragmentProvider(
  private val fragment: Fragment,
) : () -> Fragment {
  /**
   * Always returns the fragment given at construction, never a new one.
   */
  override fun invoke(): Fragment {
    return fragment
  }
}
