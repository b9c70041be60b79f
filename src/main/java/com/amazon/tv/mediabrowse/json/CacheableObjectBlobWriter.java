/*
 * Writes a list of CacheableObject into an Android Parcel and reads it back. The list is encoded
 * as an int count, or -1 for a null list, followed by one blob per element. The bytes of each blob
 * come from the supplied IMediaBrowseCodec. Parcel's hidden writeBlob and readBlob are called
 * through reflection. Reading must follow the same order as writing and use a codec whose
 * loadFromBytes accepts what writeToStream produced.
 */
package com.amazon.tv.mediabrowse.json;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.util.Log;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;

public class CacheableObjectBlobWriter {
    private static final String TAG = CacheableObjectBlobWriter.class.getSimpleName();
    private static CacheableObjectBlobWriter sInstance;
    /**
     * Both Method handles are looked up once, in the constructor, and are reused for every element
     * read or written.
     */
    private final Method mReadBlobMethod;
    private final Method mWriteBlobMethod;

    @SuppressLint("SoonBlockedPrivateApi")
    private CacheableObjectBlobWriter() {
        // Parcel's blob methods are not public, so they are reached via reflection.
        try {
            this.mWriteBlobMethod = Parcel.class.getDeclaredMethod("writeBlob", byte[].class);
            this.mReadBlobMethod = Parcel.class.getDeclaredMethod("readBlob", new Class[0]);
            this.mWriteBlobMethod.setAccessible(true);
            this.mReadBlobMethod.setAccessible(true);
        } catch (NoSuchMethodException e) {
            // If either hidden method is absent on the running platform, construction fails with
            // an unchecked exception, so getInstance throws as well.
            throw new RuntimeException(e);
        }
    }

    /**
     * Built lazily on the first call, so the reflective lookup happens only once.
     */
    public static CacheableObjectBlobWriter getInstance() {
        if (sInstance == null) {
            sInstance = new CacheableObjectBlobWriter();
        }
        return sInstance;
    }

    /**
     * Takes the next blob from the parcel and turns it into a model through the codec. IO and
     * reflection failures are rethrown unchecked, which aborts reading the rest of the list.
     */
    private CacheableObject readFromBlob(Parcel parcel, IMediaBrowseCodec mServiceClient) {
        try {
            byte[] bytes = (byte[]) this.mReadBlobMethod.invoke(parcel, new Object[0]);
            try {
                return mServiceClient.loadFromBytes(bytes);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        } catch (IllegalAccessException | InvocationTargetException e2) {
            throw new RuntimeException(e2);
        }
    }

    private void writeAsBlob(Parcel parcel, CacheableObject cacheableObject, IMediaBrowseCodec mServiceClient) {
        // The initial buffer capacity of 10240 bytes is only a starting size, and the stream grows
        // for larger models.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(10240);
        try {
            try {
                mServiceClient.writeToStream(outputStream, cacheableObject);
            } catch (IOException e) {
                // The failure is reported and rethrown unchecked, so the list write is aborted.
                UnhandledException.onException(TAG, e, "Failure in writeTo byte[] operation");
                throw new RuntimeException(e);
            }
            byte[] byteArray = outputStream.toByteArray();
            try {
                this.mWriteBlobMethod.invoke(parcel, byteArray);
            } catch (IllegalAccessException | InvocationTargetException e2) {
                throw new RuntimeException(e2);
            }
            // Logs only payloads above 40960 bytes. A 50000-byte model is logged with its length
            // and ref, while one of exactly 40960 bytes is not.
            if (byteArray.length > 40960 && Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Adding large model to parcel:" + byteArray.length + " ref:" + cacheableObject.getRef());
            }
        } finally {
            IOUtils.closeQuietly(outputStream);
        }
    }

    /**
     * Reads the header int first. A value of -1 yields null and 0 yields an empty list. Otherwise
     * exactly that many blobs are consumed in sequence, so the count must match what writeAsBlob
     * wrote.
     */
    public List<? extends CacheableObject> readListFromBlobs(Parcel parcel, IMediaBrowseCodec mServiceClient) {
        int readInt = parcel.readInt();
        if (readInt == -1) {
            return null;
        }
        ArrayList arrayList = new ArrayList(readInt);
        for (int i = 0; i < readInt; i++) {
            arrayList.add(readFromBlob(parcel, mServiceClient));
        }
        return arrayList;
    }

    /**
     * Writes the count header and then one blob per element, in list order. For example, a
     * 3-element list becomes the int 3 followed by three blobs, and a null list becomes the int -1
     * alone.
     */
    public void writeAsBlob(Parcel parcel, List<? extends CacheableObject> list, IMediaBrowseCodec mServiceClient) {
        if (list == null) {
            parcel.writeInt(-1);
            return;
        }
        int size = list.size();
        parcel.writeInt(size);
        for (int i = 0; i < size; i++) {
            writeAsBlob(parcel, list.get(i), mServiceClient);
        }
    }
}
