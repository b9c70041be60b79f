package com.amazon.alexa.router.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Finds the service that answers a bind intent, checking the permissions on both sides.
 */
final class ServiceResolver {

  private ServiceResolver() {}

  /**
   * Returns the first service for the intent that is guarded by bindPermission and whose package
   * holds permissionHeldByService (each check skipped when its permission is null), or null.
   */
  static ResolveInfo resolveBindIntent(Context context, Intent bindIntent, String bindPermission,
      String permissionHeldByService) {
    PackageManager packageManager = context.getPackageManager();
    List<ResolveInfo> services = packageManager.queryIntentServices(bindIntent, 0);
    if (services == null) {
      return null;
    }
    for (ResolveInfo resolveInfo : services) {
      if (resolveInfo.serviceInfo == null) {
        continue;
      }
      if (bindPermission != null && !bindPermission.equals(resolveInfo.serviceInfo.permission)) {
        continue;
      }
      if (permissionHeldByService != null && packageManager.checkPermission(permissionHeldByService,
          resolveInfo.serviceInfo.packageName) != PackageManager.PERMISSION_GRANTED) {
        continue;
      }
      return resolveInfo;
    }
    return null;
  }
}
