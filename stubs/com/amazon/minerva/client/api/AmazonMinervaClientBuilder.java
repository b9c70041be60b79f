// Stand-in for the device metrics client (com.amazon.minerva.client.api), which no registry serves.
package com.amazon.minerva.client.api;

import android.content.Context;

/** Builds an {@link AmazonMinerva} client. */
public class AmazonMinervaClientBuilder {
    private String region;

    private AmazonMinervaClientBuilder() {
    }

    public static AmazonMinervaClientBuilder standard(Context context) {
        return new AmazonMinervaClientBuilder();
    }

    public AmazonMinervaClientBuilder withRegion(String region) {
        this.region = region;
        return this;
    }

    public AmazonMinerva build() {
        return new AmazonMinerva(region);
    }
}
