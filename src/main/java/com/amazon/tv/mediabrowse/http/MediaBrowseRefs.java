/*
 * Holds a single constant reference string; the class is marked deprecated.
 */
package com.amazon.tv.mediabrowse.http;

@Deprecated
public class MediaBrowseRefs {

    public static final String FEATURED_APPS = "[reftype=mb/channel/specialoffers,refid=featured-apps|{\"listId\":\"channel\"}|-429246812]";
}
