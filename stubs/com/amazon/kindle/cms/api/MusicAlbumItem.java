// Stand-in for the CMS API: the library of music albums.
package com.amazon.kindle.cms.api;

import android.net.Uri;

public final class MusicAlbumItem {
    static final String TYPE = "music";

    private MusicAlbumItem() {
    }

    public static Uri getLibraryUri() {
        return Item.libraryUri(TYPE);
    }
}
