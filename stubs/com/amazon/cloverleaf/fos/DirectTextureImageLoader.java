/*
 * Stand-in for the Cloverleaf runtime's direct-texture image loader (outside code, no registry
 * serves it). The device's texture upload path is not here, so it decodes images as the
 * platform loader does.
 */
package com.amazon.cloverleaf.fos;

import android.content.Context;

import com.amazon.cloverleaf.resource.AOSPImageLoader;

public class DirectTextureImageLoader extends AOSPImageLoader {
    public DirectTextureImageLoader(Context context) {
    }
}
