/*
 * Persists the set of blocked package names under one key in a private shared-preferences file.
 * Block and unblock each read the stored set, change a copy, and write the whole set back.
 */
package com.amazon.tv.notifications

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

class UserPreferences(context: Context) {
    companion object {
        private val TAG = UserPreferences::class.java.simpleName
        private const val NOTIFICATIONS_SHARED_PREFS = "notifications"
        private const val KEY_BLOCKED_PACKAGES = "blocked_packages"
    }

    private val sharedPreferences : SharedPreferences = context.getSharedPreferences(NOTIFICATIONS_SHARED_PREFS, Context.MODE_PRIVATE)

    /**
     * Synchronized so that two concurrent read-modify-write cycles cannot overwrite each other's
     * change.
     */
    @Synchronized
    fun blockPackage(packageName: String) : Boolean {
        val packages = getBlockedPackages()
        // Returns false if the package is already blocked, but the set is still written back.
        val result = packages.add(packageName)

        setBlockedPackages(packages)

        Log.d(TAG, "Blocking package: $packageName - $result")
        return result
    }

    @Synchronized
    fun clear() {
        setBlockedPackages(hashSetOf())
    }

    fun getBlockedPackages() : MutableSet<String> {
        // Copies into a new HashSet because a set returned by getStringSet must not be modified in
        // place; a null result becomes empty.
        return HashSet(sharedPreferences.getStringSet(KEY_BLOCKED_PACKAGES, emptySet()) ?: emptySet())
    }

    @Synchronized
    fun unblockPackage(packageName: String) : Boolean {
        val packages = getBlockedPackages()
        val result = packages.remove(packageName)

        setBlockedPackages(packages)

        Log.d(TAG, "Unblocking package: $packageName - $result")
        return result
    }

    private fun setBlockedPackages(value: MutableSet<String>) {
        // apply commits to disk asynchronously, so the new value is visible in memory right away.
        sharedPreferences.edit().putStringSet(KEY_BLOCKED_PACKAGES, HashSet(value)).apply()
    }

}
