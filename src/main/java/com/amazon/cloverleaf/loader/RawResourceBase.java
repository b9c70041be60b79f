package com.amazon.cloverleaf.loader;

import com.amazon.cloverleaf.resource.RawResource;

import java.io.IOException;
import java.io.InputStream;

/**
 * A raw resource of a given type and file extension; subclasses say where its bytes come from.
 */
abstract class RawResourceBase implements RawResource {
    private final String mTypeName;
    private final String mExtension;

    RawResourceBase(String typeName, String optionalExtension) {
        mTypeName = typeName;
        mExtension = optionalExtension;
    }

    protected abstract InputStream internalOpen() throws IOException;

    @Override
    public InputStream open() throws IOException {
        return internalOpen();
    }

    public String getTypeName() {
        return mTypeName;
    }

    public String getExtension() {
        return mExtension;
    }
}
