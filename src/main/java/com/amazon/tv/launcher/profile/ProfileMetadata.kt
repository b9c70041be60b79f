/*
 * Immutable value holding a profile's id, avatar URI and name, compared by value.
 */
package com.amazon.tv.launcher.profile

data class ProfileMetadata(
    val profileId: String,
    val avatarUri: String,
    val name: String
)
