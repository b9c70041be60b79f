// Stand-in for the platform's device-model system service (absent on this host, where getSystemService
// answers null for it): the country the device was bought in, from the system property it is kept in.
package com.amazon.android.devicemodelinfo;

import java.lang.reflect.Method;

public class DeviceModelInfoManager {
    public String getCountryOfPurchase() {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, "ro.product.country_of_purchase", "");
        } catch (ReflectiveOperationException e) {
            return "";
        }
    }
}
