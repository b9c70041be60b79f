/*
 * Defines a Binder IPC contract for station, station-group, station-count and program-airing
 * queries, plus a customization call and a workflow trigger, together with both ends of its
 * transport. A caller turns an IBinder into this interface through Stub.asInterface, which returns
 * the in-process object when one is registered and otherwise wraps the binder in a Proxy. Each
 * Proxy method writes the interface token and its arguments into a Parcel, sends them under a
 * fixed transaction code, and then reads back any remote exception and an optional result.
 * Stub.onTransact reads the same layout in the same order, calls the abstract method the service
 * supplies, and writes the reply. A nullable parcelable always travels as a 1 or 0 marker,
 * followed by the object only when the marker is 1.
 */
package com.amazon.livedevicesdk.client.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.amazon.livedevicesdk.client.aidl.model.customization.ApplyCustomizationsRequest;
import com.amazon.livedevicesdk.client.aidl.model.program.GetProgramAiringsRequest;
import com.amazon.livedevicesdk.client.aidl.model.program.GetProgramAiringsResponse;
import com.amazon.livedevicesdk.client.aidl.model.station.GetSparseManagerStationsRequest;
import com.amazon.livedevicesdk.client.aidl.model.station.GetStationCountsRequest;
import com.amazon.livedevicesdk.client.aidl.model.station.GetStationCountsResponse;
import com.amazon.livedevicesdk.client.aidl.model.station.GetStationsRequest;
import com.amazon.livedevicesdk.client.aidl.model.station.GetStationsResponse;
import com.amazon.livedevicesdk.client.aidl.model.stationgroup.GetStationGroupsRequest;
import com.amazon.livedevicesdk.client.aidl.model.stationgroup.GetStationGroupsResponse;

/**
 * Every method here is declared without throws RemoteException. The Proxy therefore passes binder
 * failures on unchecked through sneakyThrow, and callers cannot rely on the compiler to make them
 * handle those failures.
 */
public interface ILiveDeviceService extends IInterface {
    void applyCustomization(ApplyCustomizationsRequest request);

    /**
     * This call returns nothing. Whatever the service produces goes through the passed file
     * descriptor, and offset and limit are forwarded unchanged as two raw ints.
     */
    void getBulkStations(ParcelFileDescriptor fileDescriptor, int offset, int limit, GetStationsRequest request);

    GetProgramAiringsResponse getProgramAirings(GetProgramAiringsRequest request);

    /**
     * It has the same wire shape as getBulkStations, but carries a sparse-manager request and uses
     * transaction code 9 instead of 8.
     */
    void getSparseManagerStations(ParcelFileDescriptor fileDescriptor, int offset, int limit, GetSparseManagerStationsRequest request);

    GetStationCountsResponse getStationCounts(GetStationCountsRequest request);

    GetStationGroupsResponse getStationGroups(GetStationGroupsRequest request);

    GetStationsResponse getStations(GetStationsRequest request);

    /**
     * This is the one call with no arguments, so its request parcel holds only the interface
     * token.
     */
    void startStationsProvidersGroupsWorkflow();

    /**
     * A service extends Stub and implements the interface methods, and onTransact routes each
     * incoming transaction code to one of them. The codes used here are 1, 2, 5, 6, 8, 9, 10 and
     * 20, and each must match the code the Proxy sends for the same method.
     */
    public abstract static class Stub extends Binder implements ILiveDeviceService {

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface in asInterface
            // find it when caller and service share a process.
            this.attachInterface(this, "com.amazon.livedevicesdk.client.aidl.ILiveDeviceService");
        }

        /**
         * A null binder gives null. A binder that already holds a local ILiveDeviceService is
         * returned directly, so those calls skip parceling entirely; any other binder gets a new
         * Proxy on every call.
         */
        public static ILiveDeviceService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface localInterface = binder.queryLocalInterface("com.amazon.livedevicesdk.client.aidl.ILiveDeviceService");
                // The instanceof test keeps a binder registered under the same descriptor but with
                // an unrelated type from being cast. Such a binder is treated as remote instead.
                return localInterface != null && localInterface instanceof ILiveDeviceService ? (ILiveDeviceService) localInterface : new Proxy(binder);
            }
        }

        /**
         * This returns the fallback that the Proxy calls when the remote side does not handle a
         * transaction code. It stays null unless something assigns Proxy.sDefaultImpl.
         */
        public static ILiveDeviceService getDefaultImpl() {
            return com.amazon.livedevicesdk.client.aidl.ILiveDeviceService.Stub.Proxy.sDefaultImpl;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * For each known code, the method checks the interface token, unpacks the arguments in the
         * order the Proxy wrote them, calls the implementation, and writes a no-exception header
         * before any result. Unknown codes go to Binder's own handling, which can report them as
         * unhandled, and that is what lets the Proxy fall back to the default implementation.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // This variable is declared outside the switch because cases 1 and 8 both fill it with
            // a GetStationsRequest.
            GetStationsRequest stationsRequest;
            switch (code) {
                case 1:
                    // This rejects a parcel whose leading token is not this descriptor, so a
                    // transaction meant for another interface is not parsed as a station request.
                    data.enforceInterface("com.amazon.livedevicesdk.client.aidl.ILiveDeviceService");
                    // The marker written by the Proxy decides whether a request object follows.
                    // With 0, the implementation receives a null request and must handle it.
                    if (data.readInt() != 0) {
                        stationsRequest = GetStationsRequest.CREATOR.createFromParcel(data);
                    } else {
                        stationsRequest = null;
                    }

                    GetStationsResponse stationsResponse = this.getStations(stationsRequest);
                    // The no-exception header comes first because the Proxy calls readException
                    // before it reads the result marker.
                    reply.writeNoException();
                    if (stationsResponse != null) {
                        reply.writeInt(1);
                        // Flag 1 marks this as a return value, and a null response is sent as the
                        // single marker 0.
                        stationsResponse.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case 2:
                    data.enforceInterface("com.amazon.livedevicesdk.client.aidl.ILiveDeviceService");
                    GetStationGroupsRequest groupsRequest;
                    if (data.readInt() != 0) {
                        groupsRequest = GetStationGroupsRequest.CREATOR.createFromParcel(data);
                    } else {
                        groupsRequest = null;
                    }

                    GetStationGroupsResponse groupsResponse = this.getStationGroups(groupsRequest);
                    reply.writeNoException();
                    if (groupsResponse != null) {
                        reply.writeInt(1);
                        groupsResponse.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case 5:
                    data.enforceInterface("com.amazon.livedevicesdk.client.aidl.ILiveDeviceService");
                    GetProgramAiringsRequest airingsRequest;
                    if (data.readInt() != 0) {
                        airingsRequest = GetProgramAiringsRequest.CREATOR.createFromParcel(data);
                    } else {
                        airingsRequest = null;
                    }

                    GetProgramAiringsResponse airingsResponse = this.getProgramAirings(airingsRequest);
                    reply.writeNoException();
                    if (airingsResponse != null) {
                        reply.writeInt(1);
                        airingsResponse.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case 6:
                    data.enforceInterface("com.amazon.livedevicesdk.client.aidl.ILiveDeviceService");
                    GetStationCountsRequest countsRequest;
                    if (data.readInt() != 0) {
                        countsRequest = GetStationCountsRequest.CREATOR.createFromParcel(data);
                    } else {
                        countsRequest = null;
                    }

                    GetStationCountsResponse countsResponse = this.getStationCounts(countsRequest);
                    reply.writeNoException();
                    if (countsResponse != null) {
                        reply.writeInt(1);
                        countsResponse.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case 8:
                    data.enforceInterface("com.amazon.livedevicesdk.client.aidl.ILiveDeviceService");
                    ParcelFileDescriptor bulkDescriptor;
                    // For the bulk call, the reads go descriptor marker and descriptor, offset,
                    // limit, then request marker and request. For example, a Proxy call with a
                    // descriptor, offset 0, limit 50 and a null request arrives as 1, descriptor,
                    // 0, 50, 0.
                    if (data.readInt() != 0) {
                        bulkDescriptor = ParcelFileDescriptor.CREATOR.createFromParcel(data);
                    } else {
                        bulkDescriptor = null;
                    }

                    int bulkOffset = data.readInt();
                    int bulkLimit = data.readInt();
                    if (data.readInt() != 0) {
                        stationsRequest = GetStationsRequest.CREATOR.createFromParcel(data);
                    } else {
                        stationsRequest = null;
                    }

                    this.getBulkStations(bulkDescriptor, bulkOffset, bulkLimit, stationsRequest);
                    // Only the exception header is written, because the bulk call sends nothing
                    // back in the reply parcel.
                    reply.writeNoException();
                    return true;
                case 9:
                    data.enforceInterface("com.amazon.livedevicesdk.client.aidl.ILiveDeviceService");
                    ParcelFileDescriptor sparseDescriptor;
                    // The sparse-manager call mirrors case 8 field for field, so any change to one
                    // side's order must be made on both sides.
                    if (data.readInt() != 0) {
                        sparseDescriptor = ParcelFileDescriptor.CREATOR.createFromParcel(data);
                    } else {
                        sparseDescriptor = null;
                    }

                    int sparseOffset = data.readInt();
                    int sparseLimit = data.readInt();
                    GetSparseManagerStationsRequest sparseRequest;
                    if (data.readInt() != 0) {
                        sparseRequest = GetSparseManagerStationsRequest.CREATOR.createFromParcel(data);
                    } else {
                        sparseRequest = null;
                    }

                    this.getSparseManagerStations(sparseDescriptor, sparseOffset, sparseLimit, sparseRequest);
                    reply.writeNoException();
                    return true;
                case 10:
                    data.enforceInterface("com.amazon.livedevicesdk.client.aidl.ILiveDeviceService");
                    ApplyCustomizationsRequest customizationsRequest;
                    // The customization result is not returned. The reply carries only the
                    // exception header.
                    if (data.readInt() != 0) {
                        customizationsRequest = ApplyCustomizationsRequest.CREATOR.createFromParcel(data);
                    } else {
                        customizationsRequest = null;
                    }

                    this.applyCustomization(customizationsRequest);
                    reply.writeNoException();
                    return true;
                case 20:
                    data.enforceInterface("com.amazon.livedevicesdk.client.aidl.ILiveDeviceService");
                    // No arguments are read after the token, because the Proxy writes none for
                    // this code.
                    this.startStationsProvidersGroupsWorkflow();
                    reply.writeNoException();
                    return true;
                // This code is answered with the descriptor string alone, without a token check or
                // an exception header, so a peer can ask which interface this binder serves.
                case 1598968902:
                    reply.writeString("com.amazon.livedevicesdk.client.aidl.ILiveDeviceService");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ILiveDeviceService {
            /**
             * This static field is shared by every Proxy. When set, it receives any call whose
             * transaction the remote reports as unhandled.
             */
            public static ILiveDeviceService sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * The request is written as a marker plus body and sent synchronously with flag 0
             * under code 10. If the remote handled it, or there is no fallback, readException
             * rethrows any exception the service wrote; otherwise the default implementation gets
             * the same request.
             */
            public void applyCustomization(ApplyCustomizationsRequest request) {
                try {
                    // Both parcels are obtained before the inner try, so the finally block can
                    // recycle them on every path, including exceptions and early returns.
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        // The token written here is what enforceInterface checks on the service
                        // side. It must be the first thing in the parcel.
                        data.writeInterfaceToken("com.amazon.livedevicesdk.client.aidl.ILiveDeviceService");
                        if (request != null) {
                            data.writeInt(1);
                            request.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }

                        boolean handled = this.mRemote.transact(10, data, reply, 0);
                        if (handled || Stub.getDefaultImpl() == null) {
                            reply.readException();
                        } else {
                            Stub.getDefaultImpl().applyCustomization(request!=null?request:null);
                        }
                    } finally {
                        // Recycling hands the parcels back to the pool, so nothing may read them
                        // after this point. Every result is built from the reply before the
                        // finally block runs.
                        reply.recycle();
                        data.recycle();
                    }
                } catch (RemoteException e) {
                    // A RemoteException from transact or readException leaves here unchecked, as
                    // the interface signatures require.
                    throw sneakyThrow(e);
                }
            }

            /**
             * The four arguments are written in the order case 8 of onTransact reads them. Both
             * parcelables use the marker scheme, and the two ints are written directly.
             */
            public void getBulkStations(ParcelFileDescriptor fileDescriptor, int offset, int limit, GetStationsRequest request) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken("com.amazon.livedevicesdk.client.aidl.ILiveDeviceService");
                        if (fileDescriptor != null) {
                            data.writeInt(1);
                            fileDescriptor.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }

                        data.writeInt(offset);
                        data.writeInt(limit);
                        if (request != null) {
                            data.writeInt(1);
                            request.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }

                        // The transaction is synchronous with flag 0, so this blocks until the
                        // service's getBulkStations returns.
                        boolean handled = this.mRemote.transact(8, data, reply, 0);
                        if (handled || Stub.getDefaultImpl() == null) {
                            reply.readException();
                        } else {
                            Stub.getDefaultImpl().getBulkStations(fileDescriptor, offset, limit, request);
                        }
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            /**
             * A call that returns a value follows the same write-and-transact steps as a void
             * call, then reads the exception header and the result marker. An unhandled code with
             * a fallback set returns the fallback's value, and the reply is never read.
             */
            public GetProgramAiringsResponse getProgramAirings(GetProgramAiringsRequest request) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    GetProgramAiringsResponse result;
                    try {
                        data.writeInterfaceToken("com.amazon.livedevicesdk.client.aidl.ILiveDeviceService");
                        if (request != null) {
                            data.writeInt(1);
                            request.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }

                        boolean handled = this.mRemote.transact(5, data, reply, 0);
                        // The early return still runs the finally block, so both parcels are
                        // recycled on the fallback path too.
                        if (!handled && Stub.getDefaultImpl() != null) {
                            return Stub.getDefaultImpl().getProgramAirings(request);
                        }

                        reply.readException();
                        // A marker of 0 means the service returned null, so the caller gets null
                        // rather than an empty response.
                        if (reply.readInt() != 0) {
                            result = GetProgramAiringsResponse.CREATOR.createFromParcel(reply);
                        } else {
                            result = null;
                        }
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }

                    return result;
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            /**
             * This writes the same layout as getBulkStations, sent under code 9 to match
             * onTransact's case 9.
             */
            public void getSparseManagerStations(ParcelFileDescriptor fileDescriptor, int offset, int limit, GetSparseManagerStationsRequest request) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken("com.amazon.livedevicesdk.client.aidl.ILiveDeviceService");
                        if (fileDescriptor != null) {
                            data.writeInt(1);
                            fileDescriptor.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }

                        data.writeInt(offset);
                        data.writeInt(limit);
                        if (request != null) {
                            data.writeInt(1);
                            request.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }

                        // If the remote did not handle the code and a fallback exists, the
                        // fallback receives the original descriptor and request objects, not
                        // copies read back from the parcel.
                        boolean handled = this.mRemote.transact(9, data, reply, 0);
                        if (handled || Stub.getDefaultImpl() == null) {
                            reply.readException();
                        } else {
                            Stub.getDefaultImpl().getSparseManagerStations(fileDescriptor, offset, limit, request);
                        }
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            /**
             * Station counts travel under code 6. A null request is sent as marker 0, and the
             * service receives it as null.
             */
            public GetStationCountsResponse getStationCounts(GetStationCountsRequest request) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    GetStationCountsResponse result;
                    try {
                        data.writeInterfaceToken("com.amazon.livedevicesdk.client.aidl.ILiveDeviceService");
                        if (request != null) {
                            data.writeInt(1);
                            request.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }

                        // Whether the fallback is used depends on transact's return value, not on
                        // the reply contents.
                        boolean handled = this.mRemote.transact(6, data, reply, 0);
                        if (!handled && Stub.getDefaultImpl() != null) {
                            return Stub.getDefaultImpl().getStationCounts(request);
                        }

                        reply.readException();
                        if (reply.readInt() != 0) {
                            result = GetStationCountsResponse.CREATOR.createFromParcel(reply);
                        } else {
                            result = null;
                        }
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }

                    return result;
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            /**
             * Station groups travel under code 2. The result marker follows the exception header
             * exactly as onTransact writes it.
             */
            public GetStationGroupsResponse getStationGroups(GetStationGroupsRequest request) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    GetStationGroupsResponse result;
                    try {
                        data.writeInterfaceToken("com.amazon.livedevicesdk.client.aidl.ILiveDeviceService");
                        if (request != null) {
                            data.writeInt(1);
                            request.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }

                        boolean handled = this.mRemote.transact(2, data, reply, 0);
                        if (!handled && Stub.getDefaultImpl() != null) {
                            return Stub.getDefaultImpl().getStationGroups(request);
                        }

                        reply.readException();
                        if (reply.readInt() != 0) {
                            result = GetStationGroupsResponse.CREATOR.createFromParcel(reply);
                        } else {
                            result = null;
                        }
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }

                    return result;
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            /**
             * Stations travel under code 1, the same code onTransact's first case handles with
             * GetStationsRequest.
             */
            public GetStationsResponse getStations(GetStationsRequest request) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    GetStationsResponse result;
                    try {
                        data.writeInterfaceToken("com.amazon.livedevicesdk.client.aidl.ILiveDeviceService");
                        if (request != null) {
                            data.writeInt(1);
                            request.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }

                        boolean handled = this.mRemote.transact(1, data, reply, 0);
                        if (!handled && Stub.getDefaultImpl() != null) {
                            return Stub.getDefaultImpl().getStations(request);
                        }

                        reply.readException();
                        if (reply.readInt() != 0) {
                            result = GetStationsResponse.CREATOR.createFromParcel(reply);
                        } else {
                            result = null;
                        }
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }

                    return result;
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            /**
             * The parcel carries only the token. The fallback check calls getDefaultImpl, which
             * reaches the same static field the other methods reach through Stub.
             */
            public void startStationsProvidersGroupsWorkflow() {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken("com.amazon.livedevicesdk.client.aidl.ILiveDeviceService");
                        boolean handled = this.mRemote.transact(20, data, reply, 0);
                        if (handled || getDefaultImpl() == null) {
                            reply.readException();
                            return;
                        } else {
                            getDefaultImpl().startStationsProvidersGroupsWorkflow();
                            return;
                        }
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            // Rethrows a checked exception without declaring it
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // Type erasure turns this cast into a no-op, so the original RemoteException
                // itself propagates. The declared RuntimeException return type exists only so that
                // callers can write throw sneakyThrow(e) and satisfy the compiler's reachability
                // checks.
                throw (T) thrown;
            }
        }
    }
}
