/*
 * Keeps the screen reference strings used elsewhere. init must run before getAllScreens, which
 * throws otherwise; it fixes an unmodifiable list of six of the constants and leaves out
 * PROVIDER_SCREEN. The set of static screen ref ids is replaced whole through its setter and read
 * through a volatile field.
 */
package com.amazon.tv.mediabrowse.http;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class MediaBrowseScreens {

    public static final String HOME_SCREEN = "[reftype=mb/screen,refid=home-client-channels]";
    public static final String MOVIES_HOME_SCREEN = "[reftype=mb/screen,refid=movies_home]";
    public static final String TV_HOME_SCREEN = "[reftype=mb/screen,refid=tv_home]";
    public static final String WATCHLIST_SCREEN = "[reftype=mb/screen,refid=watchlist]";
    public static final String PRIME_VIDEO_HOME_SCREEN = "[reftype=mb/screen,refid=prime_video_home]";
    public static final String LIBRARY_SCREEN = "[reftype=mb/screen,refid=library]";
    public static final String PROVIDER_SCREEN = "[reftype=mb/screen,refid=providers]";

    private static List<String> sScreenRefs;

    // The ref ids of the screens the navigation menu names; empty until a menu has been read.
    public static volatile Set<String> mbStaticScreenRefIds = Collections.emptySet();

    public static void init(Context c) {
        ArrayList<String> temp = new ArrayList<String>(6);
        temp.add(HOME_SCREEN);
        temp.add(PRIME_VIDEO_HOME_SCREEN);
        temp.add(MOVIES_HOME_SCREEN);
        temp.add(TV_HOME_SCREEN);
        temp.add(WATCHLIST_SCREEN);
        temp.add(LIBRARY_SCREEN);
        // getAllScreens returns the refs in the order added here, and calling init again builds an
        // equal new list.
        sScreenRefs = Collections.unmodifiableList(temp);
    }


    private MediaBrowseScreens(){}

    public static List<String> getAllScreens(){
        if (sScreenRefs == null) {
            throw new UnsupportedOperationException("Must call init() first");
        }
        return sScreenRefs;
    }

    public static Set<String> getMbStaticScreenRefIds() {
        return mbStaticScreenRefIds;
    }

    public static void setMbStaticScreenRefIds(Set<String> refIds) {
        // Wraps the caller's set as a read-only view, not a copy, so later changes the caller
        // makes still show through; a null set throws NullPointerException.
        mbStaticScreenRefIds = Collections.unmodifiableSet(refIds);
    }
}
