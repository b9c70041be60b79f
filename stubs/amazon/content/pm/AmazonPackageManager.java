// Stand-in for the platform's extended package manager. Devices that report the system feature
// "com.fireos.sdk.amazon_package_manager" hand one out as their PackageManager; elsewhere (as here)
// the context's PackageManager is not one, so callers that cast to it get null.
package amazon.content.pm;

import android.content.pm.PackageManager;

public abstract class AmazonPackageManager extends PackageManager {
}
