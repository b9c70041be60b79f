/*
 * Parses dump flags and prints media browse diagnostics: one in-memory cache entry looked up by
 * ref, the service controller's active requests, and its callback work queue. dump first turns the
 * raw arguments into an Args value. A null result makes it print usage and stop. With no arguments
 * at all, both callback sections print and the ref section does not. The ref lookup uses
 * reflection to reach private fields of the controller and its cache, then copies the LRU map
 * under the cache's own lock.
 */
package com.amazon.tv.launcher.dumpsys;

import android.util.LruCache;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCache;
import com.amazon.tv.mediabrowse.controller.ServiceControllerImpl;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.util.IndentingPrintWriter;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Sections print in the fixed order ref, active callbacks, work queue, whatever order the flags
 * were given in.
 */
public class MediaBrowseDumpCommand implements Dumper.IDumpCommand {
    public String getShortDescription() {
        return "Dumps information relating to media browse";
    }

    public void dump(IndentingPrintWriter writer, String[] args) {
        // Null means an unknown token or a -r with no value after it, so nothing but usage is
        // written.
        Args parsedArgs = Args.parseDumpArgs(args);
        if (parsedArgs == null) {
            Args.printUsages(writer);
            return;
        }
        BuellerApplication app = BuellerApplication.getApplication();
        ServiceControllerImpl controller = (ServiceControllerImpl) app.getServiceController();
        if (parsedArgs.ref != null) {
            writer.println("Ref Dump");
            writer.increaseIndent();
            // The lookup works on a copy, so it runs without the LRU lock; a null map means
            // reflection failed and the reason was already printed.
            Map<String, CacheableObject> map = getInMemoryMap(writer, controller);
            if (map != null) {
                CacheableObject cacheableObject = map.get(parsedArgs.ref);
                writer.println("ref: " + parsedArgs.ref);
                // This prints null when the ref is not in the in-memory map, and the expiry line
                // below is then skipped.
                writer.println("mem: " + cacheableObject);
                if (cacheableObject != null) {
                    writer.increaseIndent();
                    // Remaining time is expiration minus now, truncated toward zero; for example
                    // 150000 ms left prints 2 minutes, and -90000 ms (already expired) prints -1.
                    writer.println("expires in " + TimeUnit.MILLISECONDS.toMinutes(cacheableObject.getExpirationTime() - System.currentTimeMillis()) + " minutes");
                    writer.deceaseIndent();
                }
            }
            writer.deceaseIndent();
            // A blank line separates this section from the next.
            writer.println("");
        }
        if (parsedArgs.showActiveCallbacks) {
            writer.println("Active Callbacks Dump");
            writer.increaseIndent();
            controller.dumpActiveRequests(writer);
            writer.deceaseIndent();
            writer.println("");
        }
        if (parsedArgs.showCallbackWorkQueue) {
            writer.println("Callback Work Queue Dump");
            writer.increaseIndent();
            controller.dumpCallbackWorkQueue(writer);
            writer.deceaseIndent();
            writer.println("");
        }
    }

    public String getTitle() {
        return "Media Browse Dump";
    }

    /**
     * Reads a copy of the in-memory media browse cache's backing map through reflection.
     * Returns null (after printing the reason) if any step fails.
     */
    private Map<String, CacheableObject> getInMemoryMap(IndentingPrintWriter writer, ServiceControllerImpl controller) {
        try {
            // getDeclaredField only finds fields declared by the class it is called on, so the
            // lookup names the declaring class directly rather than the controller's runtime
            // class.
            Class<?> baseControllerClass = Class.forName("com.amazon.tv.mediabrowse.controller.BaseControllerImpl");
            Field mediaBrowseCacheField = baseControllerClass.getDeclaredField("mMediaBrowseCache");
            mediaBrowseCacheField.setAccessible(true);
            MediaBrowseCache cache = (MediaBrowseCache) mediaBrowseCacheField.get(controller);
            try {
                Class<?> inMemoryCacheClass = Class.forName("com.amazon.tv.mediabrowse.cache.MediaBrowseInMemoryCacheImpl");
                Field inMemoryCacheField = inMemoryCacheClass.getDeclaredField("mCache");
                inMemoryCacheField.setAccessible(true);
                LruCache<String, CacheableObject> lruCache = (LruCache) inMemoryCacheField.get(cache);
                try {
                    Field mapField = LruCache.class.getDeclaredField("map");
                    mapField.setAccessible(true);
                    // Android's LruCache synchronizes its operations on itself, so holding its
                    // monitor keeps puts and evictions from changing the map during the copy.
                    synchronized (lruCache) {
                        // The HashMap copy drops the LRU access order, which the caller does not
                        // need since it only looks up by key.
                        return new HashMap((LinkedHashMap) mapField.get(lruCache));
                    }
                } catch (NoSuchFieldException e) {
                    writer.println("Failed to find map in the in memory MB LRU cache");
                    writer.println(e);
                    return null;
                } catch (IllegalAccessException e) {
                    writer.println("Failed to get map in the in memory MB LRU cache");
                    writer.println(e);
                    return null;
                }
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
    }

    /**
     * Parsed flags. The no-argument constructor gives the default used when no arguments are
     * passed, turning both callback sections on.
     */
    private static final class Args {
        public final String ref;
        public final boolean showActiveCallbacks;
        public final boolean showCallbackWorkQueue;

        private Args() {
            this.ref = null;
            this.showActiveCallbacks = true;
            this.showCallbackWorkQueue = true;
        }

        private Args(String ref, boolean showActiveCallbacks, boolean showCallbackWorkQueue) {
            this.ref = ref;
            this.showActiveCallbacks = showActiveCallbacks;
            this.showCallbackWorkQueue = showCallbackWorkQueue;
        }

        /**
         * Returns null on any unrecognized token or when -r is the last argument; otherwise it
         * returns the flags seen.
         */
        public static Args parseDumpArgs(String[] args) {
            String ref = null;
            // These start false so that once any argument is given, only the named sections show;
            // for example "-a" alone prints active callbacks but not the work queue.
            boolean showActiveCallbacks = false;
            boolean showCallbackWorkQueue = false;
            if (args == null || args.length <= 0) {
                return new Args();
            }
            int index = 0;
            // Each branch advances index itself: -r consumes two slots and the other flags one.
            while (index < args.length) {
                int nextIndex = index + 1;
                String arg = args[index];
                if ("-r".equals(arg) || "--ref".equals(arg)) {
                    // The ref must follow as the next argument
                    if (nextIndex >= args.length) {
                        return null;
                    }
                    // If -r appears more than once, the last value wins.
                    index = nextIndex + 1;
                    ref = args[nextIndex];
                } else if ("-a".equals(arg) || "--active-callbacks".equals(arg)) {
                    index = nextIndex;
                    showActiveCallbacks = true;
                } else if ("-q".equals(arg) || "--callback-work-queue".equals(arg)) {
                    index = nextIndex;
                    showCallbackWorkQueue = true;
                } else {
                    // A stray value or unknown flag rejects the whole argument list rather than
                    // being ignored.
                    return null;
                }
            }
            return new Args(ref, showActiveCallbacks, showCallbackWorkQueue);
        }

        /**
         * Each increaseIndent here is matched by a deceaseIndent, so the writer's indent ends
         * where it started.
         */
        public static void printUsages(IndentingPrintWriter printWriter) {
            printWriter.println("Usages:");
            printWriter.increaseIndent();
            printWriter.println("-r, --ref");
            printWriter.increaseIndent();
            printWriter.println("Shows information about the specified ref (which must be the next argument) in the caches.");
            printWriter.println("Please note, adb shell or dumpsys often parses out special characters. You can always verify");
            printWriter.println("the ref that was received by the dumper to ensure it's the exact ref you specified.");
            printWriter.println("");
            printWriter.println("Here is a list of known special characters and how to enter them:");
            printWriter.increaseIndent();
            // The Java escapes print the literal text a user must type for a double quote and for
            // a pipe.
            printWriter.println("\" needs to be entered as '\\\"'");
            printWriter.println("| needs to be entered as \\|");
            printWriter.deceaseIndent();
            printWriter.deceaseIndent();
            printWriter.println("");
            printWriter.println("-a, --active-callbacks");
            printWriter.increaseIndent();
            printWriter.println("Lists all active callbacks that are being processed by the MB services");
            printWriter.deceaseIndent();
            printWriter.println("");
            printWriter.println("-q, --callback-work-queue");
            printWriter.increaseIndent();
            printWriter.println("Lists all completed callbacks in the work queue that are awaiting UI thread time");
            printWriter.deceaseIndent();
            printWriter.println("");
            printWriter.deceaseIndent();
        }
    }
}
