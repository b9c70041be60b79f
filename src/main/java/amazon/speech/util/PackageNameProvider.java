package amazon.speech.util;

import android.content.pm.PackageManager;

public class PackageNameProvider {

    /**
     * Removes an appended ":<uid>" suffix from the package name reported for the given UID.
     *
     * @return the package name without the appended UID
     */
    public static String getNameForUid(PackageManager packageManager, int uid) {
        String packageName = packageManager.getNameForUid(uid);

        // For uid 10057, "pkg:10057" becomes "pkg". The split keeps only the text before the first
        // colon. A null name from the manager is returned as null.
        if (packageName != null && packageName.contains(":" + String.valueOf(uid))) {
            packageName = packageName.split(":")[0];
        }

        return packageName;
    }
}
