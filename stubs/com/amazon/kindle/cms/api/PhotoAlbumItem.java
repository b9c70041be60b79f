// Stand-in for the CMS API: the library of photo albums.
package com.amazon.kindle.cms.api;

import android.net.Uri;

public final class PhotoAlbumItem {
    static final String TYPE = "photo";

    private PhotoAlbumItem() {
    }

    public static Uri getLibraryUri() {
        return Item.libraryUri(TYPE);
    }
}
