// Stand-in for the CMS API: music in the library; only its kinds are named by the code.
package com.amazon.kindle.cms.api;

public final class MusicItem {
    private MusicItem() {
    }

    public enum Kind {
        Artist,
        Album,
        Track,
        Playlist,
        Genre
    }
}
