/*
 * Maps producer IDs to the package that owns them, treating two known packages as proxies whose
 * producer IDs carry the package name plus a dotted suffix.
 */
package com.amazon.firecard.producer.contract;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ProducerIdUtils {
    private static final List<String> PROXY_PRODUCER_PACKAGES = Arrays.asList("com.amazon.kindle.cms", "com.amazon.firelauncher");

    private ProducerIdUtils(){}

    public static boolean isProxyProducerPackage(String packageName) {
        // Lowercase for better comparison
        return packageName != null && PROXY_PRODUCER_PACKAGES.contains(packageName.toLowerCase(Locale.US));
    }

    public static String packageForProducer(String producerId) {
        if(producerId == null) {
            return null;
        }

        for (String proxyPackage : PROXY_PRODUCER_PACKAGES) {
            // For example, com.amazon.firelauncher.home maps to com.amazon.firelauncher; the dot
            // stops com.amazon.firelauncherx from matching.
            if (producerId.startsWith(proxyPackage + ".")) {
                return proxyPackage;
            }
        }

        return producerId;
    }
}
