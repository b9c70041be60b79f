/*
 * Gives the whole launcher one shared entry point for tracing, forwarding each call to a single
 * ITracer. The tracer is built from traceFactory the first time any trace method runs, through the
 * holder class, and is kept for as long as the class stays loaded. The four-argument async
 * overloads first fold a secondary identifier into the cookie, so one base id can mark several
 * concurrent spans.
 */
package com.amazon.tv.launcher.util.tracing;

public class TraceUtil {

    /**
     * Predefined cookies for profiling purposes.
     */
    public enum LauncherTraceId {
        HOMEACTIVITY_FIRSTFRAME_ONCREATE("Launcher_HomeActivity_FirstFrameOnCreate", 535499),
        HOMEACTIVITY_FIRSTFRAME_ONRESUME("Launcher_HomeActivity_FirstFrameOnResume", 535500),
        VIDEO_ITEM_IMAGE_LOAD("Launcher_videoItem_image_load", 535501),
        REF_ITEM_IMAGE_LOAD("Launcher_refItem_image_load", 535502),
        FEATURED_ITEM_ROTATOR("Launcher_FeaturedItemRotator", 535503),
        NAVMENUSCREEN_NODE_2DGRID("Launcher_2DGrid", 535504),
        NAVMENUSCREEN_NODE_2DGRID_ONCREATE("Launcher_2DGrid_onCreate", 535505),
        NAVMENUSCREEN_NODE_2DGRID_ONRESUME("Launcher_2DGrid_onResume", 535506),
        NAVIGATION_NODE_NAVBAR_PROFILE("Launcher_NavBar_ProfileIcon", 535507),
        NAVIGATION_NODE_NAVBAR_INPUTS("Launcher_NavBar_InputsTab", 535508),
        NAVIGATION_NODE_NAVBAR_HOME("Launcher_NavBar_HomeButton", 535509),
        NAVIGATION_NODE_NAVBAR_APP_OVERFLOW("Launcher_NavBar_AppOverflowIcon", 535510),
        NAVIGATION_NODE_NAVBAR_APP_ITEM("Launcher_NavBar_AppItem", 535511),
        RECENTS_ROW_ITEM_LOAD("Launcher_RecentsRow_ItemLoad", 535512),
        TEXTSEARCHRESULT("Launcher_TextSearchResult_", 0), // Used for dynamic tags
        TEXTSEARCHRESULT_FIRSTFRAME("Launcher_TextSearchResult_FirstFrame", 535514),
        TEXTSEARCHRESULT_FULLYDRAWN("Launcher_TextSearchResult_FullyDrawn", 535515),
        VOICESEARCHRESULT("Launcher_VoiceSearchResult_", 0), // Used for dynamic tags
        VOICESEARCHRESULT_FIRSTFRAME("Launcher_VoiceSearchResult_FirstFrame", 535517),
        VOICESEARCHRESULT_FULLYDRAWN("Launcher_VoiceSearchResult_FullyDrawn", 535518),
        HOMEACTIVITY_FULLYDRAWN("Launcher_HomeActivity_FullyDrawn", 535519),
        NAVBAR_APP_IMAGE("Launcher_NavBar_AppImage", 535520),
        RECENTS_ROW_CDA_REQUEST("Launcher_RecentsRow_CDARequest", 535521),
        RECENTS_ROW_DATA_LOAD("Launcher_RecentsRow_DataLoad", 535522),
        RECENTS_ROW_GTI_REQUEST("Launcher_RecentsRow_GTIRequest", 535523),
        RECENTS_ROW_MB_REQUEST("Launcher_RecentsRow_MBRequest", 535524),
        CDA_DATASOURCE_REQUEST("Launcher_CDADataSource_Request", 535525),
        MUSIC_ITEM_IMAGE_LOAD("Launcher_musicItem_image_load", 535526),;
        private final String mTag;
        /**
         * The ids are all distinct except for the two dynamic-tag entries, which both use 0.
         */
        private final int mId;

        LauncherTraceId(String tag, int id) {
            mTag = tag;
            mId = id;
        }

        public int getId() {
            return mId;
        }

        public String getTag() {
            return mTag;
        }
    }

    /**
     * Read only once, when Initializer is first loaded; a value assigned after the first trace
     * call has no effect.
     */
    private static ITraceFactory traceFactory = new AmazonTraceFactory();
    private static final TraceUtil sInstance = new TraceUtil();

    public static TraceUtil getInstance() {
        return sInstance;
    }

    /**
     * First access loads Initializer, and class initialization runs at most once even when several
     * threads make the first call together.
     */
    private static ITracer getTracer() {
        return Initializer.INSTANCE;
    }

    public void asyncTraceBegin(long flags, String name, int cookie) {
        getTracer().asyncTraceBegin(flags, name, cookie);
    }

    /**
     * The matching asyncTraceEnd must be given the same cookie and secondaryIdentifier so that it
     * produces the same composite value.
     */
    public void asyncTraceBegin(long flags, String name, int cookie, int secondaryIdentifier) {
        final int compositeCookie = computeCookie(cookie, secondaryIdentifier);
        getTracer().asyncTraceBegin(flags, name, compositeCookie);
    }

    public void asyncTraceEnd(long flags, String name, int cookie) {
        getTracer().asyncTraceEnd(flags, name, cookie);
    }

    public void asyncTraceEnd(long flags, String name, int cookie, int secondaryIdentifier) {
        final int compositeCookie = computeCookie(cookie, secondaryIdentifier);
        getTracer().asyncTraceEnd(flags, name, compositeCookie);
    }

    public void beginSection(String section) {
        getTracer().beginSection(section);
    }

    /**
     * The two numbers are joined as decimal digits and then reduced modulo Integer.MAX_VALUE.
     * Example: 535501 and 42 give "53550142", which is already below the limit and is returned as
     * is. 535501 and 12345 give 53550112345, and subtracting 24 × 2147483647 leaves 2010504817. A
     * negative secondaryIdentifier puts a minus sign in the middle of the string, so parseLong
     * throws NumberFormatException.
     */
    int computeCookie(int cookie, int secondaryIdentifier) {
        // Prevent collisions between cookies that are reused for dynamic IDs
        final String newCookieStr = Integer.toString(cookie) + Integer.toString(secondaryIdentifier);
        long newCookieLong = Long.parseLong(newCookieStr);
        // Keep the cookie within int range
        newCookieLong = newCookieLong % (long)Integer.MAX_VALUE;
        // After the modulo the value is below Integer.MAX_VALUE, so this cast keeps it unchanged.
        return (int) newCookieLong;
    }

    public void endSection() {
        getTracer().endSection();
    }

   /**
    * Initialization-on-demand holder for the tracer.
    */
    private static class Initializer {

        /**
         * The factory's create() is called exactly once, here.
         */
        private static final ITracer INSTANCE = traceFactory.create();
    }
}
