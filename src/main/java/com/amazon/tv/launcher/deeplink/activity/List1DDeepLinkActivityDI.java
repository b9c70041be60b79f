/*
 * Deep-link activity for a one-dimensional list that builds the list's deep-link Uri and picks a
 * loader based on the launching intent's source extra. The injected AlexaClient is used only when
 * the far-field loader is chosen.
 */
package com.amazon.tv.launcher.deeplink.activity;

import android.net.Uri;

import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.deeplink.loaders.FarFieldDenseListDeepLinkLoader;
import com.amazon.tv.launcher.deeplink.loaders.IDeepLinkLoader;
import com.amazon.tv.launcher.deeplink.loaders.IdsToRefListConverter;
import com.amazon.tv.launcher.deeplink.loaders.List1DDeepLinkLoader;

import javax.inject.Inject;

public class List1DDeepLinkActivityDI extends BaseDeepLinkActivityDI {

    private AlexaClient mAlexaClient;

    public static Uri getUri(String mbRef, String callingRegMarker) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("amzn")
                .authority("com.amazon.tv.launcher")
                .path("list1D")
                .appendQueryParameter("mbRef", mbRef);

        if (callingRegMarker != null) {
            builder.appendQueryParameter("callingRefmarker", callingRegMarker);
        }
        return builder.build();
    }

    @Override
    public IDeepLinkLoader createLoader() {
        IdsToRefListConverter idsToRefListConverter = Dependencies.get().getIdsToRefListConverter();

        // Without a 'source' extra the request is treated as plain voice; far-field voice gets the dense list loader.
        String source = getIntent().getStringExtra("source");
        if (source == null) {
            source = "VOICE";
        }

        // The match is exact and case-sensitive, so VOICE, a missing extra, or any other value
        // such as far_field_voice gets the List1D loader.
        if (!source.equals("FAR_FIELD_VOICE")) {
            return new List1DDeepLinkLoader(Dependencies.get().getMediaBrowse(), idsToRefListConverter, Dependencies.get().getMetrics());
        }
        return new FarFieldDenseListDeepLinkLoader(this, Dependencies.get().getMediaBrowse(), idsToRefListConverter, Dependencies.get().getMetrics(), mAlexaClient);
    }

    @Inject
    void setAlexaClient(AlexaClient alexaClient) {
        this.mAlexaClient = alexaClient;
    }
}
