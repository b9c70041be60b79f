/*
 * Forwards the copy and resolve file helpers unchanged to FilesKt__UtilsKt. The private
 * constructor blocks instantiation, so both are reached statically.
 */
package kotlin.io;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Facade that forwards file helpers to their implementation part.
 */
public final class FilesKt extends FilesKt__UtilsKt {
    private FilesKt() {}

    /**
     * Passes all six arguments through as given and lets the helper's exceptions propagate.
     */
    public static File copyTo$default(File source, File target, boolean overwrite, int bufferSize, int mask, Object marker)
            throws FileNotFoundException, FileSystemException {
        return FilesKt__UtilsKt.copyTo$default(source, target, overwrite, bufferSize, mask, marker);
    }

    public static File resolve(File base, String relative) {
        return FilesKt__UtilsKt.resolve(base, relative);
    }
}
