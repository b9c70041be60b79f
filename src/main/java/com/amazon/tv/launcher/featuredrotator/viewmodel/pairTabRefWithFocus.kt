/*
 * Bundles a tab ref with a focus flag into one Pair.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

private suspend fun pairTabRefWithFocus(tabRef: String, hasFocus: Boolean): Pair<String, Boolean> {
            return Pair(tabRef, hasFocus)
        }
