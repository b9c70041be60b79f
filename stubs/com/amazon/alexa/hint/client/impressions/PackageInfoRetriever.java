// Stand-in for the Alexa hint client's impressions module: names the app that asks for hints.
package com.amazon.alexa.hint.client.impressions;

import android.content.Context;

public interface PackageInfoRetriever {
    String getPackageName(Context context);

    String getPackageVersion(Context context);
}
