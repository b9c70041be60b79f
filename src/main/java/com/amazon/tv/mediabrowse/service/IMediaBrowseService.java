/*
 * Lets clients call a media browse service across processes through Binder, with four operations:
 * setting the request context, making a request, clearing the disk cache and removing one ref from
 * the caches. The client-side Proxy packs the arguments into a Parcel after an interface token and
 * sends them under a transaction code. Stub.onTransact checks the token, reads the arguments in
 * the same order and calls the service's implementation. setRequestContext and makeRequest are
 * sent one-way with no reply; clearDiskCache and removeFromCaches wait for a reply, from which a
 * service-side exception is rethrown.
 */
package com.amazon.tv.mediabrowse.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.amazon.tv.mediabrowse.MediaBrowseRequestContext;

import java.util.List;

/**
 * IMediaBrowseService
 */
public interface IMediaBrowseService extends IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder
        implements IMediaBrowseService {
        /**
         * Interface token that every Proxy call writes and that onTransact checks with
         * enforceInterface; both sides must use the same string.
         */
        private static final String DESCRIPTOR = "com.amazon.tv.mediabrowse.service.IMediaBrowseService";
        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface finds it when the
            // caller and the service share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IMediaBrowseService interface,
         * generating a proxy if needed.
         */
        public static IMediaBrowseService asInterface(IBinder binder) {
            if ((binder == null)) {
                return null;
            }
            // A binder from the same process returns this Stub itself, so calls skip parceling;
            // any other binder is wrapped in a Proxy.
            IInterface iin = binder
                .queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IMediaBrowseService))) {
                return ((IMediaBrowseService) iin);
            }
            return new Stub.Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                                  int flags) throws android.os.RemoteException {
            switch (code) {
                // Answers the framework's descriptor query without enforcing the token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_setRequestContext: {
                    data.enforceInterface(DESCRIPTOR);
                    MediaBrowseRequestContext requestContext;
                    // A 1 or 0 written by the Proxy marks whether a context follows, so a null
                    // context arrives as null.
                    if (data.readInt() != 0) {
                        requestContext = MediaBrowseRequestContext.CREATOR
                            .createFromParcel(data);
                    } else {
                        requestContext = null;
                    }

                    // Booleans travel as ints, and any non-zero value reads as true.
                    boolean reloadCacheFlag = data.readInt() != 0;

                    this.setRequestContext(requestContext, reloadCacheFlag);
                    // No reply is written because the Proxy sends this call one-way.
                    return true;
                }
                case TRANSACTION_makeRequest: {
                    data.enforceInterface(DESCRIPTOR);

                    List<String> refs = data.createStringArrayList();
                    long reqId = data.readLong();
                    boolean overwritePendingSimilar = data.readInt() != 0;
                    // The handler binder is turned back into an IMediaBrowseResponseHandler so
                    // that the service can call the client back.
                    IMediaBrowseResponseHandler clientHandle = IMediaBrowseResponseHandler.Stub
                        .asInterface(data.readStrongBinder());
                    this.makeRequest(refs, reqId, overwritePendingSimilar, clientHandle);
                    return true;
                }
                case TRANSACTION_clearDiskCache: {
                    data.enforceInterface(DESCRIPTOR);
                    this.clearDiskCache();
                    // writeNoException tells the waiting Proxy that the call succeeded, so its
                    // readException returns normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeFromCaches: {
                    data.enforceInterface(DESCRIPTOR);
                    String ref = data.readString();
                    this.removeFromCaches(ref);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled above fall through to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IMediaBrowseService {
            /**
             * The remote binder that every call goes through; asBinder also returns it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void setRequestContext(MediaBrowseRequestContext requestContext, boolean reloadCacheFlag)
                throws android.os.RemoteException {
                // Each call obtains a pooled Parcel and recycles it in finally, even when transact
                // throws.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the 1/0 presence marker that onTransact reads before deciding whether
                    // to parse a context.
                    if ((requestContext != null)) {
                        _data.writeInt(1);
                        requestContext.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(((reloadCacheFlag) ? (1) : (0)));
                    // FLAG_ONEWAY returns without waiting for the service, so a null reply Parcel
                    // is passed and errors on the service side do not reach the caller.
                    mRemote.transact(Stub.TRANSACTION_setRequestContext, _data,
                        null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void makeRequest(java.util.List<String> items, long reqId, boolean overwritePendingSimilar,
                                    IMediaBrowseResponseHandler clientHandle) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The write order here (refs, reqId, flag, handler) must match the read order
                    // in the makeRequest case of onTransact.
                    _data.writeStringList(items);
                    _data.writeLong(reqId);
                    _data.writeInt(((overwritePendingSimilar) ? (1) : (0)));
                    // A null handler is sent as a null binder.
                    _data.writeStrongBinder((((clientHandle != null)) ? (clientHandle
                        .asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_makeRequest, _data, null,
                        IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void clearDiskCache() throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags of 0 make this a blocking call that waits for the service to finish.
                    mRemote.transact(Stub.TRANSACTION_clearDiskCache, _data, _reply,
                        0);
                    // Rethrows an exception that the service reported in the reply; otherwise
                    // returns normally.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeFromCaches(java.lang.String ref) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(ref);
                    mRemote.transact(Stub.TRANSACTION_removeFromCaches, _data, _reply,
                        0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Both Proxy and onTransact use these codes, offset from FIRST_CALL_TRANSACTION, so a
         * process using different numbers would dispatch calls to the wrong method.
         */
        static final int TRANSACTION_setRequestContext = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_makeRequest = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_clearDiskCache = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_removeFromCaches = (IBinder.FIRST_CALL_TRANSACTION + 3);
    }

    /**
     * This sets the request context used for media browse requests.
     *
     * @param requestContext media browse shared parameters
     * @param reloadScopeFlag flag passed along with the new request context
     */
    public void setRequestContext(
        MediaBrowseRequestContext requestContext, boolean reloadScopeFlag)
        throws android.os.RemoteException;

    /**
     * This makes a request to the media browse service.
     *
     * @param items                   the refs of the items to retrieve
     * @param reqId                   the request id for this request
     * @param overwritePendingSimilar flag passed along with the request
     * @param clientHandle            the client message handler to receive the callback
     */
    public void makeRequest(java.util.List<String> items, long reqId,
                            boolean overwritePendingSimilar, IMediaBrowseResponseHandler clientHandle)
        throws android.os.RemoteException;

    /**
     * This causes the device to clear the on-disk cache.
     */
    public void clearDiskCache() throws android.os.RemoteException;

    /**
     * Removes the element with the given ref from the caches.
     */
    public void removeFromCaches(java.lang.String ref)
        throws android.os.RemoteException;
}
