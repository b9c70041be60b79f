package com.amazon.tv.mediabrowse.http;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility for generating the HDR display context value for HTTP requests.
 */
public final class MBHDRDisplayContext {
  /**
   * Returns the comma-separated display context, or null if nothing is supported.
   *
   * @param supportedDisplayHdrTypes array of supported HDR Types by the display
   * @param is4kUHDSupported if 4K UHD is supported
   * */
  public static String getHdrDisplayContext(int[] supportedDisplayHdrTypes,
      boolean is4kUHDSupported) {
    // "uhd-4k" comes first, then HDR values in array order. Unknown types are skipped and repeated
    // types repeat their value. Example: true with {2, 1, 5} gives "uhd-4k,hdr-hdr10,hdr-dv". The
    // array must not be null.
    List<String> acceptedHdrValues = new ArrayList<String>();

    if (is4kUHDSupported) {
      acceptedHdrValues.add("uhd-4k");
    }

    for (int supportedDisplayHdrType : supportedDisplayHdrTypes) {
      String hdrValue = null;
      if (supportedDisplayHdrType == 2) {
        hdrValue = "hdr-hdr10";
      } else if (supportedDisplayHdrType == 1) {
        hdrValue = "hdr-dv";
      } else if (supportedDisplayHdrType == 3) {
        hdrValue = "hdr-hlg";
      }

      if (hdrValue != null) {
        acceptedHdrValues.add(hdrValue);
      }
    }

    // An empty list returns null rather than an empty string.
    if (acceptedHdrValues.size() == 0) {
      return null;
    } else {
      return TextUtils.join(",", acceptedHdrValues);
    }
  }
}
