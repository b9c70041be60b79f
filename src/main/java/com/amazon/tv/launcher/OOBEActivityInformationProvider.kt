/*
 * Finds which of two known setup packages is installed by checking them in a fixed order and
 * returning the first name found.
 */
package com.amazon.tv.launcher

import android.content.Context
import android.content.pm.PackageManager

object OOBEActivityInformationProvider {
    @JvmStatic
    fun getOOBEPackageName(context: Context) : String {
        // getPackageInfo throws NameNotFoundException when the package is absent, which moves the
        // check on to the second candidate.
        try {
                //FireOS
            context.packageManager.getPackageInfo("com.amazon.tv.oobe",  0)
            return "com.amazon.tv.oobe"
            } catch (e: PackageManager.NameNotFoundException) {
                try {
                //FireTVOS COST
                context.packageManager.getPackageInfo("com.amazon.cost.androidtvoobe", 0)
                return "com.amazon.cost.androidtvoobe"
                } catch (e: PackageManager.NameNotFoundException) {
                    // When neither package is installed, the caller gets an unchecked exception
                    // instead of a name.
                    throw RuntimeException("Neither COST OOBE nor FOS OOBE available")
                }
            }
    }
}
