// Stand-in for the device's recommendations service client (outside code): a package whose
// recommendations a row takes.
package com.amazon.media.recommendations.consumer;

public class PackageInfo {
    private String mName;

    public String getName() { return mName; }
    public void setName(String name) { mName = name; }
}
