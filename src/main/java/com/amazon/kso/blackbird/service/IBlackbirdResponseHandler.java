package com.amazon.kso.blackbird.service;

/**
 * Interface providing a callback from Blackbird upon receiving an Ad.
 */
public interface IBlackbirdResponseHandler extends android.os.IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.amazon.kso.blackbird.service.IBlackbirdResponseHandler {
        private static final java.lang.String DESCRIPTOR = "com.amazon.kso.blackbird.service.IBlackbirdResponseHandler";
        /**
        * Construct the stub at attach it to the interface.
        */
        public Stub()
        {
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
        * Cast an IBinder object into an com.amazon.kso.blackbird.service.IBlackbirdResponseHandler interface,
        * generating a proxy if needed.
        */
        public static com.amazon.kso.blackbird.service.IBlackbirdResponseHandler asInterface(android.os.IBinder binder)
        {
            if ((binder==null)) {
                return null;
            }
            android.os.IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof com.amazon.kso.blackbird.service.IBlackbirdResponseHandler))) {
                return ((com.amazon.kso.blackbird.service.IBlackbirdResponseHandler)iin);
            }
            return new com.amazon.kso.blackbird.service.IBlackbirdResponseHandler.Stub.Proxy(binder);
        }
        @Override public android.os.IBinder asBinder()
        {
            return this;
        }
        @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
        {
            switch (code)
            {
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_update:
                {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String placementName;
                    placementName = data.readString();
                    com.amazon.kso.blackbird.service.BlackbirdAd result;
                    if ((0!=data.readInt())) {
                        result = com.amazon.kso.blackbird.service.BlackbirdAd.CREATOR.createFromParcel(data);
                    }
                    else {
                        result = null;
                    }
                    this.update(placementName, result);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateAds:
                {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String placementName;
                    placementName = data.readString();
                    java.util.List ads;
                    java.lang.ClassLoader cl = (java.lang.ClassLoader)this.getClass().getClassLoader();
                    ads = data.readArrayList(cl);
                    this.updateAds(placementName, ads);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }
        private static class Proxy implements com.amazon.kso.blackbird.service.IBlackbirdResponseHandler
        {
            private android.os.IBinder mRemote;
            Proxy(android.os.IBinder remote)
            {
                mRemote = remote;
            }
            @Override public android.os.IBinder asBinder()
            {
                return mRemote;
            }
            public java.lang.String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }
            @Override public void update(java.lang.String placementName, com.amazon.kso.blackbird.service.BlackbirdAd result) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(placementName);
                    if ((result!=null)) {
                        _data.writeInt(1);
                        result.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_update, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override public void updateAds(java.lang.String placementName, java.util.List ads) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(placementName);
                    _data.writeList(ads);
                    mRemote.transact(Stub.TRANSACTION_updateAds, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
        static final int TRANSACTION_update = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_updateAds = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    }
    /**
     * Callback that an Ad is ready; If null, an ad will not be returned.
     * @param placementName Placement name requested; also the name returned with the callback
     * @param result not null if an ad exists, null if an ad cannot be provided.
     * @throws android.os.RemoteException
     */
    public default void update(java.lang.String placementName, com.amazon.kso.blackbird.service.BlackbirdAd result) throws android.os.RemoteException {}
    /**
     * Callback with the ads for a placement (the placement controller's form); a null or empty
     * list means no ad. A handler of the single-ad form above ignores it, and the other way round.
     * @param placementName Placement name requested
     * @param ads the ads (com.amazon.kso.blackbird.service.ads.BlackbirdAd)
     * @throws android.os.RemoteException
     */
    public default void updateAds(java.lang.String placementName, java.util.List ads) throws android.os.RemoteException {}
}
