/*
 * Prints media browse state to a dumpsys writer, with command-line flags choosing which sections
 * to print. dump parses the flags with Args.parseDumpArgs and prints the usage text instead when
 * parsing returns null. The ref, active-callback and work-queue sections need the service
 * controller from MBSystem, cast to ServiceControllerImpl, and are skipped when it is null. The
 * cache-size section reads MediaBrowseCacheContext instead. The ref lookup reaches the in-memory
 * cache through reflection in three steps: the cache field of BaseControllerImpl, then the
 * LruCache inside the in-memory cache, then that LruCache's backing map.
 */
package com.amazon.tv.mediabrowse.dumpsys;

import android.util.LruCache;

import com.amazon.tv.BuellerSettings;
import com.amazon.tv.launcher.dumpsys.Dumper;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCache;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.controller.ServiceControllerImpl;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.util.IndentingPrintWriter;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Dumps MediaBrowse's state */
public class MediaBrowseDumpCommand implements Dumper.IDumpCommand {

    @Override
    public String getShortDescription() {
        return "Dumps information relating to media browse";
    }

    @Override
    public void dump(final IndentingPrintWriter writer, final String[] args) {
        // With no arguments, every section except the ref lookup is shown; with "-a" alone, only
        // the active callbacks are shown.
        final Args mbArgs = Args.parseDumpArgs(args);
        if (mbArgs == null) {
            Args.printUsages(writer);
            return;
        }

        ServiceControllerImpl controller =
                (ServiceControllerImpl) MBSystem.getInstance().getServiceController();

        if (controller != null && mbArgs.ref != null) {
            writer.println("Ref Dump");
            writer.increaseIndent();
            // getInMemoryMap has already printed its error lines when it returns null, so in that
            // case this section prints only its header.
            final Map<String, CacheableObject> map = getInMemoryMap(writer, controller);

            if (map != null) {
                // The lookup runs against a HashMap copy, so it does not change the access order
                // of the LruCache.
                final CacheableObject co = map.get(mbArgs.ref);
                writer.println("ref: " + mbArgs.ref);
                // String concatenation prints "mem: null" when the ref is not cached.
                writer.println("mem: " + co);
                if (co != null) {
                    writer.increaseIndent();
                    // Remaining lifetime in milliseconds; it is negative once the entry has
                    // expired. toMinutes truncates toward zero, so 150000 ms prints 2 and -90000
                    // ms prints -1.
                    long expireTime =
                            co.getExpirationTime() - System.currentTimeMillis();
                    writer.println("expires in " +
                            TimeUnit.MILLISECONDS.toMinutes(expireTime) + " minutes");
                    // Each increaseIndent is paired with deceaseIndent so that later sections
                    // start at the outer level.
                    writer.deceaseIndent();
                }
            }
            writer.deceaseIndent();
            writer.println("");
        }

        if (controller != null && mbArgs.showActiveCallbacks) {
            writer.println("Active Callbacks Dump");
            writer.increaseIndent();
            controller.dumpActiveRequests(writer);
            writer.deceaseIndent();

            writer.println("");
        }

        if (controller != null  && mbArgs.showCallbackWorkQueue) {
            writer.println("Callback Work Queue Dump");
            writer.increaseIndent();
            controller.dumpCallbackWorkQueue(writer);
            writer.deceaseIndent();

            writer.println("");

        }

        if (mbArgs.showCacheSizes) {
            writer.println("Media Browse Cache Sizes");
            writer.increaseIndent();
            final long mbMemoryCacheSize =
                    MediaBrowseCacheContext.getInstance().getFirstLevelCache().size();
            final long mbMemoryCacheMaxSize =
                    MediaBrowseCacheContext.getInstance().getFirstLevelCache().maxSize();

            writer.println("Media Browse in Memory: " + mbMemoryCacheSize);
            writer.println("Max Media Browse in memory: " + mbMemoryCacheMaxSize);

            // The disk lines appear only when the settings enable the disk cache and a
            // second-level cache exists; the null check keeps size from being called on null.
            if (BuellerSettings.getInstance().useDiskCache() &&
                    MediaBrowseCacheContext.getInstance().getSecondLevelCache() != null) {
                final long mbDiskCacheSize =
                        MediaBrowseCacheContext.getInstance().getSecondLevelCache().size();
                final long mbDiskCacheMaxSize =
                        MediaBrowseCacheContext.getInstance().getSecondLevelCache().maxSize();
                writer.println("Media Browse Disk: " + mbDiskCacheSize);
                writer.println("Target Media Browse Disk: " + mbDiskCacheMaxSize);
            }

            writer.deceaseIndent();

            writer.println("");

        }
    }

    @Override
    public String getTitle() {
        return "Media Browse Dump";
    }

    private Map<String, CacheableObject> getInMemoryMap(
            final IndentingPrintWriter writer, ServiceControllerImpl controller) {
        MediaBrowseCache mbCache = null;

        try {
            // The class and field are looked up by name. If either is missing, the matching catch
            // prints the failure and the method returns null.
            final Class<?> cls =
                Class.forName("com.amazon.tv.mediabrowse.controller.BaseControllerImpl");
            Field mMediaBrowserCacheField = cls.getDeclaredField("mMediaBrowseCache");
            mMediaBrowserCacheField.setAccessible(true);
            mbCache = (MediaBrowseCache) mMediaBrowserCacheField.get(controller);
        } catch (ClassNotFoundException e) {
            writer.println("Failed to find BaseControllerImpl class");
            writer.println(e);
            return null;
        } catch (NoSuchFieldException e) {
            writer.println("Failed to find mMediaBrowseCache in the service controller");
            writer.println(e);
            return null;
        } catch (IllegalAccessException e) {
            writer.println("Failed to get mMediaBrowseCache in the service controller");
            writer.println(e);
            return null;
        }

        LruCache<String, CacheableObject> lru = null;
        try {
            final Class<?> cls =
                Class.forName("com.amazon.tv.mediabrowse.cache.MediaBrowseInMemoryCacheImpl");
            Field mCache = cls.getDeclaredField("mCache");
            mCache.setAccessible(true);

            // Reads mCache out of the cache object fetched above. The cast to LruCache is
            // unchecked, so element types are not verified here.
            lru = (LruCache<String, CacheableObject>) mCache.get(mbCache);
        } catch (ClassNotFoundException e) {
            writer.println("Failed to find MediaBrowseInMemoryCacheImpl class");
            writer.println(e);
            return null;
        } catch (NoSuchFieldException e) {
            writer.println("Failed to find mCache in the in memory MB cache");
            writer.println(e);
            return null;
        } catch (IllegalAccessException e) {
            writer.println("Failed to get mCache in the in memory MB cache");
            writer.println(e);
            return null;
        }

        Map<String, CacheableObject> map = null;
        try {
            // map is the private backing field of the platform LruCache. Copying it into a HashMap
            // gives a snapshot that later cache changes do not alter.
            final Field lruMap = LruCache.class.getDeclaredField("map");
            lruMap.setAccessible(true);
            map = new HashMap<String, CacheableObject>(
                    (LinkedHashMap<String, CacheableObject>) lruMap.get(lru));
        } catch (NoSuchFieldException e) {
            // Unlike the two blocks above, failures here fall through, and the method returns the
            // map, which is still null.
            writer.println("Failed to find map in the in memory MB LRU cache");
            writer.println(e);
        } catch (IllegalAccessException e) {
            writer.println("Failed to get map in the in memory MB LRU cache");
            writer.println(e);
        }

        return map;
    }

    /**
     * Holds the parsed flags; ref is null when no ref lookup was asked for.
     */
    private static final class Args {
        public final String ref;
        public final boolean showActiveCallbacks;
        public final boolean showCallbackWorkQueue;
        public final boolean showCacheSizes;

        /**
         * Used only when no arguments are given, and enables every section except the ref lookup.
         */
        private Args () {
            // Default to showing everything if no args were specified
            this.ref = null;
            this.showActiveCallbacks = true;
            this.showCallbackWorkQueue = true;
            this.showCacheSizes = true;
        }

        private Args(String ref, boolean showActiveCallbacks,
                boolean showCallbackWorkQueue, boolean showCacheSizes) {
            this.ref = ref;
            this.showActiveCallbacks = showActiveCallbacks;
            this.showCallbackWorkQueue = showCallbackWorkQueue;
            this.showCacheSizes = showCacheSizes;
        }

        /**
         * Parses the args.
         * @param args The args to dump
         * @return The necessary args or null if the args were invalid
         */
        public static Args parseDumpArgs(final String[] args) {
            if (args == null || args.length <= 0) {
                return new Args();
            }

            // Once any argument is present, every section starts off, so only the flags listed
            // turn sections on.
            int i = 0;
            String ref = null;
            boolean showActiveCallbacks = false;
            boolean showCallbackWorkQueue = false;
            boolean showCacheSizes = false;

            while (i < args.length) {
                final String arg = args[i++];

                // The ref flag consumes the next argument. If "-r" is the last argument, the
                // length test fails, "-r" matches no other branch, and parsing returns null, so
                // the usage is printed.
                if (("-r".equals(arg) || "--ref".equals(arg)) &&
                        args.length > i) {
                    // A repeated ref flag keeps the last value.
                    ref = args[i++];
                } else if ("-a".equals(arg) || "--active-callbacks".equals(arg)) {
                    showActiveCallbacks = true;
                } else if ("-q".equals(arg) || "--callback-work-queue".equals(arg)) {
                    showCallbackWorkQueue = true;
                } else if ("-s".equals(arg) || "--show-cache-sizes".equals(arg)) {
                    showCacheSizes = true;
                } else {
                    // Any token that is not a flag rejects the whole parse; for example, {"-a",
                    // "x"} returns null.
                    return null;
                }
            }

            // For example, {"-r", "abc", "-s"} gives ref "abc" with only the cache-size flag set.
            return new Args(ref, showActiveCallbacks, showCallbackWorkQueue, showCacheSizes);
        }

        /**
         * Prints the usage for the dumper to the given writer.
         * @param writer The writer to output to.
         */
        public static void printUsages(final IndentingPrintWriter writer) {
            // The brace blocks match the indent levels, so each increaseIndent sits next to its
            // deceaseIndent.
            writer.println("Usages:");
            writer.increaseIndent();
            {
                writer.println("-r, --ref <ref>");
                writer.increaseIndent();
                {
                    writer.println(
                            "Shows information about the specified ref (which must be the " +
                            "next argument) " +
                            "in the caches.");

                    writer.println(
                            "Please note, adb shell or dumpsys often parses out special " +
                            "characters. You " +
                            "can always verify");
                    writer.println(
                            "the ref that was received by the dumper to ensure it's the " +
                            "exact ref you specified.");
                    writer.println("");
                    writer.println("Here is a list of known special characters and how to enter them:");
                    writer.increaseIndent();
                    {
                        // The Java escapes print a double quote that must be typed as '\"' and a
                        // pipe that must be typed as \|.
                        writer.println("\" needs to be entered as '\\\"'");
                        writer.println("| needs to be entered as \\|");
                    }

                    writer.deceaseIndent();
                }
                writer.deceaseIndent();
                writer.println("");

                writer.println("-a, --active-callbacks");
                writer.increaseIndent();
                {
                    writer.println( "Lists all active callbacks that are being processed by "
                            + "the MB services");
                }
                writer.deceaseIndent();
                writer.println("");

                writer.println("-q, --callback-work-queue");
                writer.increaseIndent();
                {
                    writer.println( "Lists all completed callbacks in the work queue that are "
                            + "awaiting UI thread time");
                }
                writer.deceaseIndent();
                writer.println("");

                writer.println("-s, --show-cache-sizes");
                writer.increaseIndent();
                {
                    writer.println("Lists information about the media browse caches");
                }
                writer.deceaseIndent();
                writer.println("");
            }
            writer.deceaseIndent();
        }
    }

}
