/*
 * Package-private ProfilesAdapter implementation, returned when the amazon_user_manager system
 * feature exists.
 */
package com.amazon.profilesadapter;

final class FosProfilesAdapter implements ProfilesAdapter {

}
