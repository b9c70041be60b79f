/*
 * Defines the Binder contract through which clients reach the ad service. The service subclasses
 * Stub to receive calls, and clients get a Proxy from asInterface to send them. Each Proxy method
 * writes its arguments into a Parcel in a fixed order and sends it one-way under a numbered
 * transaction code. Stub.onTransact checks the interface token, reads the same fields in the same
 * order and calls the matching method. No result comes back on the call itself; getAd and
 * getConfig carry a callback binder that the service answers through. Both sides must agree on the
 * codes and the field order, or the Stub reads the wrong fields or runs the wrong method.
 */
package com.amazon.kso.blackbird.service;

public interface IBlackbirdService extends android.os.IInterface
{
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.amazon.kso.blackbird.service.IBlackbirdService
    {
        /**
         * Every Proxy call writes this descriptor as the interface token, and enforceInterface in
         * onTransact checks it. attachInterface also registers the Stub under it, so both sides
         * must use the identical string.
         */
        private static final java.lang.String DESCRIPTOR = "com.amazon.kso.blackbird.service.IBlackbirdService";
        /** Construct the stub at attach it to the interface. */
        public Stub()
        {
            // Registering this object under DESCRIPTOR lets queryLocalInterface on the same binder
            // return it, which is how asInterface skips the Proxy for callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
         * Cast an IBinder object into an IBlackbirdService interface,
         * generating a proxy if needed.
         */
        public static com.amazon.kso.blackbird.service.IBlackbirdService asInterface(android.os.IBinder binder)
        {
            // A null binder gives null rather than a Proxy, so callers must check the result
            // before using it.
            if ((binder==null)) {
                return null;
            }
            // In the service's own process this returns the Stub itself, and calls then run
            // directly with no parceling. Across processes it returns null, so the binder is
            // wrapped in a Proxy.
            android.os.IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof com.amazon.kso.blackbird.service.IBlackbirdService))) {
                return ((com.amazon.kso.blackbird.service.IBlackbirdService)iin);
            }
            return new com.amazon.kso.blackbird.service.IBlackbirdService.Stub.Proxy(binder);
        }
        @Override public android.os.IBinder asBinder()
        {
            return this;
        }
        /**
         * Calls from other processes arrive here on a binder thread, so the methods dispatched
         * below can run at the same time as work on the service's main thread.
         */
        @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
        {
            switch (code)
            {
                // INTERFACE_TRANSACTION is answered with the descriptor, so a peer can ask which
                // interface this binder implements.
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // Fields are read in exactly the order Proxy.getAd writes them: presence flag and
                // request context, placement name, then callback binder. Reordering either side
                // shifts every later read.
                case TRANSACTION_getAd:
                {
                    // enforceInterface throws a SecurityException when the parcel's token is not
                    // DESCRIPTOR, before any field is read.
                    data.enforceInterface(DESCRIPTOR);
                    com.amazon.kso.blackbird.service.ads.adContexts.AdRequestContext reqContext;
                    // A leading int of 0 marks a null parcelable and any other value a present
                    // one; each Proxy method writes 0 or 1 before calling writeToParcel.
                    if ((0!=data.readInt())) {
                        reqContext = com.amazon.kso.blackbird.service.ads.adContexts.AdRequestContext.CREATOR.createFromParcel(data);
                    }
                    else {
                        reqContext = null;
                    }
                    java.lang.String placementName;
                    placementName = data.readString();
                    com.amazon.kso.blackbird.service.IBlackbirdResponseHandler responseHandler;
                    // The raw callback binder is wrapped by the handler's own asInterface, so a
                    // handler in another process becomes a Proxy and a null binder becomes a null
                    // handler.
                    responseHandler = com.amazon.kso.blackbird.service.IBlackbirdResponseHandler.Stub.asInterface(data.readStrongBinder());
                    this.getAd(reqContext, placementName, responseHandler);
                    // Nothing is written to reply, matching the one-way calls Proxy makes; getAd's
                    // result reaches the caller only through the handler.
                    return true;
                }
                case TRANSACTION_reportImpression:
                {
                    data.enforceInterface(DESCRIPTOR);
                    com.amazon.kso.blackbird.service.ads.adContexts.AdRequestContext reqContext;
                    if ((0!=data.readInt())) {
                        reqContext = com.amazon.kso.blackbird.service.ads.adContexts.AdRequestContext.CREATOR.createFromParcel(data);
                    }
                    else {
                        reqContext = null;
                    }
                    // Example: a call with a null context and a present ad arrives as 0, then 1
                    // followed by the ad's fields, and decodes to reqContext null and a full ad.
                    com.amazon.kso.blackbird.service.BlackbirdAd ad;
                    if ((0!=data.readInt())) {
                        ad = com.amazon.kso.blackbird.service.BlackbirdAd.CREATOR.createFromParcel(data);
                    }
                    else {
                        ad = null;
                    }
                    this.reportImpression(reqContext, ad);
                    return true;
                }
                case TRANSACTION_reportClick:
                {
                    data.enforceInterface(DESCRIPTOR);
                    com.amazon.kso.blackbird.service.ads.adContexts.AdRequestContext reqContext;
                    if ((0!=data.readInt())) {
                        reqContext = com.amazon.kso.blackbird.service.ads.adContexts.AdRequestContext.CREATOR.createFromParcel(data);
                    }
                    else {
                        reqContext = null;
                    }
                    com.amazon.kso.blackbird.service.BlackbirdAd ad;
                    if ((0!=data.readInt())) {
                        ad = com.amazon.kso.blackbird.service.BlackbirdAd.CREATOR.createFromParcel(data);
                    }
                    else {
                        ad = null;
                    }
                    this.reportClick(reqContext, ad);
                    return true;
                }
                case TRANSACTION_preloadAds:
                {
                    data.enforceInterface(DESCRIPTOR);
                    com.amazon.kso.blackbird.service.ads.adContexts.AdRequestContext reqContext;
                    if ((0!=data.readInt())) {
                        reqContext = com.amazon.kso.blackbird.service.ads.adContexts.AdRequestContext.CREATOR.createFromParcel(data);
                    }
                    else {
                        reqContext = null;
                    }
                    // preloadAds carries only the context and no handler, so its completion is
                    // never reported back to the caller.
                    this.preloadAds(reqContext);
                    return true;
                }
                case TRANSACTION_getConfig:
                {
                    data.enforceInterface(DESCRIPTOR);
                    com.amazon.kso.blackbird.service.ads.adContexts.AdRequestContext reqContext;
                    if ((0!=data.readInt())) {
                        reqContext = com.amazon.kso.blackbird.service.ads.adContexts.AdRequestContext.CREATOR.createFromParcel(data);
                    }
                    else {
                        reqContext = null;
                    }
                    com.amazon.kso.blackbird.service.IBlackbirdConfigHandler configHandler;
                    // The config handler binder is wrapped the same way as getAd's response
                    // handler, and any answer goes back through it.
                    configHandler = com.amazon.kso.blackbird.service.IBlackbirdConfigHandler.Stub.asInterface(data.readStrongBinder());
                    this.getConfig(reqContext, configHandler);
                    return true;
                }
                case TRANSACTION_reportEvents:
                {
                    data.enforceInterface(DESCRIPTOR);
                    com.amazon.kso.blackbird.service.ads.adContexts.AdRequestContext reqContext;
                    if ((0!=data.readInt())) {
                        reqContext = com.amazon.kso.blackbird.service.ads.adContexts.AdRequestContext.CREATOR.createFromParcel(data);
                    }
                    else {
                        reqContext = null;
                    }
                    java.util.List<com.amazon.kso.blackbird.service.events.BaseEvent> events;
                    // createTypedArrayList rebuilds each element with BaseEvent.CREATOR, reading
                    // the count and entries that writeTypedList produced. A list sent as null
                    // arrives as null.
                    events = data.createTypedArrayList(com.amazon.kso.blackbird.service.events.BaseEvent.CREATOR);
                    this.reportEvents(reqContext, events);
                    return true;
                }
            }
            // Codes not matched above go to Binder's default handling, which returns false for
            // codes it does not recognize.
            return super.onTransact(code, data, reply, flags);
        }
        /**
         * Proxy is the client-side half: it holds the remote binder and turns each interface call
         * into one outgoing transaction.
         */
        private static class Proxy implements com.amazon.kso.blackbird.service.IBlackbirdService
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
                // Returns the same descriptor the Stub checks, naming the interface this Proxy
                // speaks.
                return DESCRIPTOR;
            }
            /**
             * All ad gets require an asynchronous response.
             * @param reqContext
             * @param placementName
             * @param responseHandler
             * @throws android.os.RemoteException
             */
            @Override public void getAd(com.amazon.kso.blackbird.service.ads.adContexts.AdRequestContext reqContext, java.lang.String placementName, com.amazon.kso.blackbird.service.IBlackbirdResponseHandler responseHandler) throws android.os.RemoteException
            {
                // Only a data parcel is obtained. With FLAG_ONEWAY and a null reply, transact
                // returns once the call is queued, so the caller never blocks on the service and
                // never sees an exception thrown inside it.
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((reqContext!=null)) {
                        _data.writeInt(1);
                        reqContext.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    _data.writeString(placementName);
                    // A null handler is sent as a null binder, which the Stub turns back into a
                    // null handler.
                    _data.writeStrongBinder((((responseHandler!=null))?(responseHandler.asBinder()):(null)));
                    mRemote.transact(Stub.TRANSACTION_getAd, _data, null, android.os.IBinder.FLAG_ONEWAY);
                }
                finally {
                    // Recycling in finally returns the parcel to the pool even when transact
                    // throws a RemoteException.
                    _data.recycle();
                }
            }
            /**
             * Records ad impression/view.
             * @param reqContext
             * @param ad
             *
             * @throws android.os.RemoteException
             */
            @Override public void reportImpression(com.amazon.kso.blackbird.service.ads.adContexts.AdRequestContext reqContext, com.amazon.kso.blackbird.service.BlackbirdAd ad) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((reqContext!=null)) {
                        _data.writeInt(1);
                        reqContext.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    // The ad gets the same 0/1 presence flag as the context and follows it,
                    // matching the Stub's read order: context first, then ad.
                    if ((ad!=null)) {
                        _data.writeInt(1);
                        ad.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_reportImpression, _data, null, android.os.IBinder.FLAG_ONEWAY);
                }
                finally {
                    _data.recycle();
                }
            }
            /**
             * Records ad click.
             * @param reqContext
             * @param ad
             * @throws android.os.RemoteException
             */
            @Override public void reportClick(com.amazon.kso.blackbird.service.ads.adContexts.AdRequestContext reqContext, com.amazon.kso.blackbird.service.BlackbirdAd ad) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((reqContext!=null)) {
                        _data.writeInt(1);
                        reqContext.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    if ((ad!=null)) {
                        _data.writeInt(1);
                        ad.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_reportClick, _data, null, android.os.IBinder.FLAG_ONEWAY);
                }
                finally {
                    _data.recycle();
                }
            }
            /**
             * Preloads ads into the system.
             * NOTE: The result is not sent from this call!
             * @param reqContext
             * @throws android.os.RemoteException
             */
            @Override public void preloadAds(com.amazon.kso.blackbird.service.ads.adContexts.AdRequestContext reqContext) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((reqContext!=null)) {
                        _data.writeInt(1);
                        reqContext.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    // Preloading is one-way too, so this returns before any ad has been fetched.
                    mRemote.transact(Stub.TRANSACTION_preloadAds, _data, null, android.os.IBinder.FLAG_ONEWAY);
                }
                finally {
                    _data.recycle();
                }
            }
            @Override public void getConfig(com.amazon.kso.blackbird.service.ads.adContexts.AdRequestContext reqContext, com.amazon.kso.blackbird.service.IBlackbirdConfigHandler configHandler) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((reqContext!=null)) {
                        _data.writeInt(1);
                        reqContext.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    // The handler binder is written last, after the context, matching the read
                    // order in the getConfig case.
                    _data.writeStrongBinder((((configHandler!=null))?(configHandler.asBinder()):(null)));
                    mRemote.transact(Stub.TRANSACTION_getConfig, _data, null, android.os.IBinder.FLAG_ONEWAY);
                }
                finally {
                    _data.recycle();
                }
            }
            @Override public void reportEvents(com.amazon.kso.blackbird.service.ads.adContexts.AdRequestContext reqContext, java.util.List<com.amazon.kso.blackbird.service.events.BaseEvent> events) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((reqContext!=null)) {
                        _data.writeInt(1);
                        reqContext.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    // writeTypedList writes a count and then each element's own fields without a
                    // class name, so the receiver must know the element type, here BaseEvent.
                    _data.writeTypedList(events);
                    mRemote.transact(Stub.TRANSACTION_reportEvents, _data, null, android.os.IBinder.FLAG_ONEWAY);
                }
                finally {
                    _data.recycle();
                }
            }
        }
        /**
         * Each code is FIRST_CALL_TRANSACTION plus a fixed offset and must match on both ends.
         * getConfig and reportEvents take offsets 4 and 5 after the four earlier calls, so
         * inserting a code before an existing one would shift every later call onto the wrong
         * method on the receiving side.
         */
        static final int TRANSACTION_getAd = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_reportImpression = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_reportClick = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_preloadAds = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getConfig = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_reportEvents = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    }
    /**
     * All ad gets require an asynchronous response.
     * @param reqContext
     * @param placementName
     * @param responseHandler
     * @throws android.os.RemoteException
     */
    public void getAd(com.amazon.kso.blackbird.service.ads.adContexts.AdRequestContext reqContext, java.lang.String placementName, com.amazon.kso.blackbird.service.IBlackbirdResponseHandler responseHandler) throws android.os.RemoteException;
    /**
     * Records ad impression/view.
     * @param reqContext
     * @param ad
     *
     * @throws android.os.RemoteException
     */
    public void reportImpression(com.amazon.kso.blackbird.service.ads.adContexts.AdRequestContext reqContext, com.amazon.kso.blackbird.service.BlackbirdAd ad) throws android.os.RemoteException;
    /**
     * Records ad click.
     * @param reqContext
     * @param ad
     * @throws android.os.RemoteException
     */
    public void reportClick(com.amazon.kso.blackbird.service.ads.adContexts.AdRequestContext reqContext, com.amazon.kso.blackbird.service.BlackbirdAd ad) throws android.os.RemoteException;
    /**
     * Preloads ads into the system.
     * NOTE: The result is not sent from this call!
     * @param reqContext
     * @throws android.os.RemoteException
     */
    public void preloadAds(com.amazon.kso.blackbird.service.ads.adContexts.AdRequestContext reqContext) throws android.os.RemoteException;
    /**
     * Asks for the service's config; the answer comes through configHandler. A service that
     * predates this call (BlackbirdServiceImpl) ignores it, as a remote one ignores an unknown code.
     */
    public default void getConfig(com.amazon.kso.blackbird.service.ads.adContexts.AdRequestContext reqContext, com.amazon.kso.blackbird.service.IBlackbirdConfigHandler configHandler) throws android.os.RemoteException {}
    /**
     * Reports a batch of events. A service that predates this call ignores it.
     */
    public default void reportEvents(com.amazon.kso.blackbird.service.ads.adContexts.AdRequestContext reqContext, java.util.List<com.amazon.kso.blackbird.service.events.BaseEvent> events) throws android.os.RemoteException {}
}
