/*
 * Stores and removes per-profile favorite flags for cards, keyed by the URI path. Args.fromUri
 * reads the card ref from the first path segment and the profile id from the second. insert builds
 * a ProfileData from these and the "favorite" value, and delete removes the record found for that
 * pair. getType, query and update throw UnsupportedOperationException. setDeps fetches the DAO
 * lazily; until it succeeds, delete returns 0 and insert returns null.
 */
package com.amazon.tv.caching.widgets;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.amazon.tv.launcher.Dependencies;

import java.util.List;

import org.apache.commons.lang3.BooleanUtils;

public class LiveTvCardProfileContentProvider extends ContentProvider {
    private static final String TAG = "LiveTvCardProfileCP";

    /**
     * Null until setDeps finds Dependencies available.
     */
    private ProfileDataDao mProfileDao;

    /**
     * Favorite defaults to false when the key is absent or its value cannot be read as a boolean.
     * Ref and profile id come from non-null URI path segments, which satisfies the setters' null
     * checks.
     */
    private ProfileData createProfileData(Args args, ContentValues values) {
        ProfileData result = new ProfileData();
        result.setRef(args.getRef());
        result.setProfileId(args.getProfileId());
        result.setFavorite(BooleanUtils.toBooleanDefaultIfNull(values.getAsBoolean("favorite"), false));
        return result;
    }

    private boolean setDeps() {
        boolean hasDeps = this.mProfileDao != null;
        if (hasDeps) {
            return true;
        }

        Dependencies deps = Dependencies.get();
        if (deps == null) {
            Log.w(TAG, "Dependencies not ready yet! Try again later.");
            return false;
        }

        this.mProfileDao = deps.getProfileDataDao();
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (!setDeps()) {
            return 0;
        }

        Args args = Args.fromUri(uri);
        if (args == null) {
            return 0;
        }
        ProfileData data = this.mProfileDao.findByProfileId(args.getProfileId(), args.getRef());
        return this.mProfileDao.delete(data);
    }

    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException("Does not support getType");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (!setDeps()) {
            return null;
        }

        Args args = Args.fromUri(uri);
        if (args == null) {
            return null;
        }

        // Only a null ContentValues is rejected; an empty one still stores a record with favorite
        // false.
        if (values == null) {
            Log.e(TAG, "Content values had no entries!");
            return null;
        }

        ProfileData data = createProfileData(args, values);
        this.mProfileDao.insert(data);
        return uri;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        throw new UnsupportedOperationException("Does not support query!");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Does not support update!");
    }

    /**
     * Holds the ref and profile id parsed from a request URI; equality and hashing use both
     * fields.
     */
    private static final class Args {
        private final String mRef;
        private final String mProfileId;

        public Args(String ref, String profileId) {
            this.mRef = ref;
            this.mProfileId = profileId;
        }

        /**
         * Extra segments are ignored. For example, path segments ["abc", "p1", "x"] give ref "abc"
         * and profile id "p1", while a single segment gives null.
         */
        public static final Args fromUri(Uri uri) {
            List<String> pathSegments = uri.getPathSegments();
            if (pathSegments.size() < 2) {
                Log.e(TAG, "Invalid arguments passed in uri path!");
                return null;
            }
            return new Args(pathSegments.get(0), pathSegments.get(1));
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof Args)) {
                return false;
            }
            Args other = (Args) o;
            String ref = this.getRef();
            String otherRef = other.getRef();
            if (!(ref == null ? otherRef == null : ref.equals(otherRef))) {
                return false;
            }

            String profileId = this.getProfileId();
            String otherProfileId = other.getProfileId();
            return profileId == null ? otherProfileId == null : profileId.equals(otherProfileId);
        }

        public String getProfileId() {
            return this.mProfileId;
        }

        public String getRef() {
            return this.mRef;
        }

        @Override
        public int hashCode() {

            int result = 1;
            String ref = this.getRef();
            // Each field is folded in with multiplier 59, and a null field contributes 43.
            result = result * 59 + (ref == null ? 43 : ref.hashCode());

            String profileId = this.getProfileId();
            return result * 59 + (profileId == null ? 43 : profileId.hashCode());
        }

        @Override
        public String toString() {
            return "LiveTvCardProfileContentProvider.Args(mRef=" + this.getRef() + ", mProfileId=" + this.getProfileId() + ")";
        }
    }
}
