/*
 * Package-private ProfilesAdapter implementation with no members, returned when the feature is
 * absent.
 */
package com.amazon.profilesadapter;

final class AospProfilesAdapter implements ProfilesAdapter {

}
