/*
 * Storage contract for ProfileData records, looked up by profile id and card ref.
 */
package com.amazon.tv.caching.widgets;

import java.util.List;

public interface ProfileDataDao {
    List<ProfileData> loadAll();

    ProfileData findByProfileId(
            String profileId,
            String ref);

    long insert(ProfileData widget);

    int delete(ProfileData widget);
}
