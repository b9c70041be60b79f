/*
 * Prints the image manager's LRU cache, its pinned images, or both into a dumpsys section, based
 * on flags parsed from the arguments that follow "im". Args.parseDumpArgs turns those arguments
 * into a pair of booleans, or into null when any token is unrecognised. On null, dump prints the
 * usage text instead of touching the ImageManager, which is the one held by the application
 * object.
 */
package com.amazon.tv.launcher.dumpsys;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.sics.ImageManager;
import com.amazon.tv.util.IndentingPrintWriter;

public class ImageManagerDumpCommand implements Dumper.IDumpCommand  {

    /**
     * Immutable flag pair; the no-argument constructor selects both sections.
     */
    private static final class Args {
        public final boolean showLruCache;
        public final boolean showPinnedImages;

        private Args() {
            showLruCache = true;
            showPinnedImages = true;
        }

        private Args(boolean showLruCache, boolean showPinnedImages) {
            this.showLruCache = showLruCache;
            this.showPinnedImages = showPinnedImages;
        }

        /**
         * Parses the passed in arguments to see what should be dumped
         * @param args The arguments passed into dump
         * @return A {@link Args} object that defines if defaults should be used or what values
         *         should be dumped
         */
        public static Args parseDumpArgs(String[] args) {
           if (args == null || args.length <= 0) {
               return new Args();
           }

           // Once any argument is given, only the sections explicitly named are shown, and
           // repeating a flag is harmless.
           boolean showLruCache = false;
           boolean showPinnedImages = false;

           for (int i=0; i < args.length;) {
               String cmd = args[i++];
               if ("-l".equals(cmd) || "--lru-cache".equals(cmd)) {
                   showLruCache = true;
               } else if ("-p".equals(cmd) || "--pinned-images".equals(cmd)) {
                   showPinnedImages = true;
               } else {
                   // One unknown token rejects the whole list: {"-l", "-x"} yields null even
                   // though "-l" was valid.
                   return null;
               }
           }

           return new Args(showLruCache, showPinnedImages);
        }

        /**
         * Each increase of indentation is paired with a decrease, so the writer's level is the
         * same on return as on entry.
         */
        public static void printUsages(IndentingPrintWriter writer) {
            writer.println("Usages:");
            writer.increaseIndent();
            writer.println("-l, --lru-cache");
            writer.increaseIndent();
            writer.println("Shows information about the images in the in-memory LRU cache");
            writer.deceaseIndent();
            writer.println("");
            writer.println("-p, --pinned-images");
            writer.increaseIndent();
            writer.println("Shows information about the pinned images");
            writer.deceaseIndent();
            writer.println("");
            writer.deceaseIndent();
        }
    }

    @Override
    public String getShortDescription() {
        return "dumps information relating to the image manager";
    }

    @Override
    public void dump(IndentingPrintWriter writer, String[] args) {
        Args params = Args.parseDumpArgs(args);
        if (params == null) {
            Args.printUsages(writer);
            return;
        }

        ImageManager im = BuellerApplication.getApplication().getImageManager();

        // Each section header is followed by indented content and a blank line; with {"-p"} only
        // the pinned section prints.
        if (params.showLruCache) {
            writer.println("LRU Cache Dump");
            writer.increaseIndent();
            im.dumpLruCache(writer);
            writer.deceaseIndent();
            writer.println("");
        }

        if (params.showPinnedImages) {
            writer.println("Pinned Images Dump");
            writer.increaseIndent();
            im.dumpPinnedImages(writer);
            writer.deceaseIndent();
            writer.println("");
        }
    }

    @Override
    public String getTitle() {
        return "Image Manager Dump";
    }
}
