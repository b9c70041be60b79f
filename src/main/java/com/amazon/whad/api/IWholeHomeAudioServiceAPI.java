/*
 * Defines a Binder IPC contract for a whole-home audio service, together with the two halves that
 * carry it between processes. Stub is the service side: it turns each numbered incoming
 * transaction into a call on its own abstract methods. Proxy is the client side, which
 * Stub.asInterface hands out when the binder lives in another process. Every request carries the
 * interface descriptor string first and then the arguments in parameter order; calls that return
 * something answer with an exception header followed by the result. Parcels carry no field names,
 * so both sides must agree on each call's code number and field order. This Proxy marshals only
 * three calls, the home-theater-mode query and the listener register/unregister pair, and its
 * other methods throw UnsupportedOperationException without touching the binder.
 */
package com.amazon.whad.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each method reaches the service under a fixed transaction code chosen in Stub.onTransact, not by
 * declaration order. Moving declarations around changes no wire format, but renumbering a case
 * breaks every caller built against the old numbers. Only the three home-theater-mode methods
 * declare RemoteException, which lets their Proxy versions propagate binder failures as checked
 * exceptions.
 */
public interface IWholeHomeAudioServiceAPI extends IInterface {
    /**
     * Reaches the Stub as code 79, which reads one string and writes nothing to the reply.
     */
    void activateTimeSyncServer(String server);

    void addDeviceComponentState(String device, String component, String key, String value);

    void adjustBondedDeviceVolume(int delta);
    
    void amplessPlayback(boolean enabled);
    
    void changeCalibrationStatus(boolean calibrating);
    
    /**
     * Reaches the Stub as code 75: two strings, then a map read with readHashMap. The boolean
     * result travels back as the int 1 or 0.
     */
    boolean createCluster(String clusterId, String clusterName, Map config);
    
    boolean deleteCluster(String clusterId);
    
    boolean deleteProvisionalCluster(String clusterId);

    /**
     * Reaches the Stub as code 7. The stream is preceded by a presence int, so a null stream is
     * allowed and costs only that int on the wire.
     */
    void deprecatedEnqueueAudioBuffer(ParcelableIAudioStream stream, String sessionId, String streamId, String source);
    
    String deprecatedGetClusterId();
    
    String deprecatedGetClusterName();

    void deprecatedInitiateFHTSpatialMapping(String clusterId, String deviceId, int phase);
    
    boolean deprecatedIsAudioDistributionMaster();

    void deprecatedOnAudioBufferAvailable(ParcelableIAudioStream stream, String sessionId, String streamId, String source, long timestamp);

    void deprecatedOnAudioBufferReady(ParcelableIAudioStream stream, String sessionId, String streamId, String source);

    void deprecatedRequestClientStop(String sessionId, String source);
    
    void deprecatedStopPlayback(String sessionId, boolean immediate);

    /**
     * Reaches the Stub as code 17. The layout matches code 7 except for a fifth string, clusterId,
     * read after source.
     */
    void enqueueAudioBuffer(ParcelableIAudioStream stream, String sessionId, String streamId, String source, String clusterId);

    /**
     * Reaches the Stub as code 37. The incoming list is read with createStringArrayList and the
     * returned list is written with writeStringList, so both lists only cross the process boundary
     * as lists of strings.
     */
    List exchangeCapabilities(List capabilities);

    AVSyncSeekBarRange getAVSyncSeekBarRange();

    boolean getArcSetting();

    /**
     * Reaches the Stub as code 65. A null response is sent as the single int 0 rather than as an
     * object.
     */
    GetAudioSettingsResponse getAudioSettings(String deviceId, String settingType);

    AudioStreamHolder getAudioStream(String streamId);

    double getAvlsTvSkew();

    /**
     * Reaches the Stub as code 20, which writes the array with writeTypedArray. That makes each
     * element a Parcelable written by its own writeToParcel.
     */
    ClusterAudioInfo[] getClusterAudioInfo();

    ClusterData[] getClusterData();

    boolean getDeviceControlAvlsMode();

    boolean getDisableSingletonSpotifyPolicy();

    boolean getGamingMode();

    GroupVolumeUIInfo getGroupVolumeUIInfo();

    /**
     * Reaches the Stub as code 58, which sends the map with writeMap. Every key and value
     * therefore has to be a type Parcel.writeValue can marshal, or the write throws on the service
     * side.
     */
    Map getHTTHealthReport();

    int getHardwareConfiguration();

    ClusterReadiness getHomeTheaterCandidateCluster();

    /**
     * One of the three calls this Proxy actually sends: code 25, answered as an int where any
     * non-zero value means true.
     */
    boolean getHomeTheaterModeEnabled() throws RemoteException;

    String getLocalDeviceId();

    LocalInputAssociationInfo[] getLocalInputAssociationInfo();

    float getQuality();

    String getSupportedClusterTypes();

    boolean isAvlsuSupported();

    boolean isDeviceArcCapable();

    boolean isFtveDevice();

    boolean isInFlexibleHomeTheaterCluster();

    boolean isSoftApSetupComplete();

    /**
     * Reaches the Stub as code 18: presence int and stream, four strings ending with clusterId,
     * then the long timestamp last.
     */
    void onAudioBufferAvailable(ParcelableIAudioStream stream, String sessionId, String streamId, String source, String clusterId, long timestamp);

    void onMappingListeningPhaseResults(int result, String details);

    void onReadyForGaplessTransition(String sessionId, String currentStreamId, String nextStreamId);
    
    /**
     * Reaches the Stub as code 1. The callback travels as a strong binder and is rebuilt on the
     * service side through IPlayAtAvailableCallback.Stub.asInterface.
     */
    void onReadyForPlayAt(String sessionId, String streamId, String source, long playAt, IPlayAtAvailableCallback callback);
    
    void registerAsAudioSettingsController();

    void registerCandidateClusterReadinessChangeListener(ICandidateClusterReadinessChangeListener listener);

    void registerFHTCalibrationEventListener(IFHTCalibrationEventListener listener);

    void registerHealthFactorObserver(IHealthFactorObserver observer);

    void registerHomeTheaterAudioConfigChangeListener(IHomeTheaterAudioConfigChangeListener listener);

    /**
     * Sent by this Proxy as one-way code 28, so the call returns before the service has handled
     * the registration.
     */
    void registerHomeTheaterModeChangeListener(IHomeTheaterModeChangeListener listener) throws RemoteException;

    void registerHomeTheaterSoftApSetupChangeListener(IHomeTheaterSoftApSetupChangeListener listener);

    void registerVideoSessionListener(IVideoSessionListener listener);
    
    void removeDeviceComponentState(String device, String component);

    void reportDeviceClusterVolumeChanged(int volume, String clusterId);

    void requestClientSeekTo(String sessionId, String source, long position, String streamId);

    void resumePlayback(String sessionId, String source, long position);

    void setArcSetting(boolean enabled);

    void setAudioTrackVolume(float volume);

    void setAvlsTvSkew(double skew);
    
    void setBondedDeviceVolume(int volume);

    void setDeviceControlAvlsMode(boolean enabled);
    
    void setGamingMode(boolean enabled);

    /**
     * Reaches the Stub as code 73: the id list first, then a presence int and an optional version.
     * The version arrives as null when that int is 0.
     */
    void setHomeTheaterCandidateCluster(List deviceIds, HomeTheaterVersion version);
    
    void setHomeTheaterMonoState(boolean mono);

    void setQuality(float quality);

    /**
     * Reaches the Stub as code 59: three strings and an int. A null response comes back as the
     * single int 0.
     */
    SetVolumeResponse setVolume(String deviceId, String clusterId, String source, int volume);

    boolean shouldDisableBluetoothDuringPlayback();

    void startFHTCalibration();

    void stopClusterPlayer(String sessionId, String source);

    void stopPlayback(String sessionId, String source, boolean immediate, String streamId);

    void stopPlaybackTransient(String sessionId, String source, boolean immediate, String streamId);

    void unregisterCandidateClusterReadinessChangeListener(ICandidateClusterReadinessChangeListener listener);

    void unregisterFHTCalibrationEventListener(IFHTCalibrationEventListener listener);

    void unregisterHealthFactorObserver(IHealthFactorObserver observer);

    void unregisterHomeTheaterAudioConfigChangeListener(IHomeTheaterAudioConfigChangeListener listener);
    
    void unregisterHomeTheaterModeChangeListener(IHomeTheaterModeChangeListener listener) throws RemoteException;

    void unregisterHomeTheaterSoftApSetupChangeListener(IHomeTheaterSoftApSetupChangeListener listener);

    void unregisterVideoSessionListener(IVideoSessionListener listener);
    
    /**
     * Reaches the Stub as code 76, with the same layout as createCluster: two strings, a map, and
     * a 1/0 result.
     */
    boolean updateCluster(String clusterId, String clusterName, Map config);
    
    /**
     * Reaches the Stub as code 81: one string, then a string list, answered with 1 or 0.
     */
    boolean updateProvisionalCluster(String clusterId, List deviceIds);
    
    /**
     * Service-side base class. A concrete subclass implements the interface methods, and the
     * Binder framework delivers each incoming call to onTransact, which unpacks the arguments and
     * invokes those methods on this same object.
     */
    public abstract static class Stub extends Binder implements IWholeHomeAudioServiceAPI {
        public Stub() {
            // Registering this object under the descriptor makes queryLocalInterface return it for
            // that string. This is what lets asInterface hand in-process callers the object
            // itself, with no parceling at all.
            this.attachInterface(this, "com.amazon.whad.api.IWholeHomeAudioServiceAPI");
        }
        
        /**
         * Turns a raw binder into an IWholeHomeAudioServiceAPI in one of three ways. A null binder
         * gives null. A binder whose local interface is an IWholeHomeAudioServiceAPI, which is the
         * case for a Stub in the same process, gives that object back directly. Any other binder
         * is wrapped in a new Proxy, so two calls with the same remote binder yield two distinct
         * Proxy objects that talk to the same service.
         */
        public static IWholeHomeAudioServiceAPI asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            final IInterface queryLocalInterface = binder.queryLocalInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
            // The instanceof test stops an object attached under this descriptor but of another
            // type from being cast. Such a binder, like any remote one, falls through to the Proxy
            // path.
            if (queryLocalInterface != null && queryLocalInterface instanceof IWholeHomeAudioServiceAPI) {
                return (IWholeHomeAudioServiceAPI)queryLocalInterface;
            }
            // Every method call on the result goes through Proxy, so only the calls Proxy marshals
            // will reach a remote service.
            return new Proxy(binder);
        }
        
        @Override
        public IBinder asBinder() {
            // The stub is itself the Binder, so handing it to another process passes this object's
            // identity.
            return this;
        }
        
        @Override
        public boolean onTransact(int code, final Parcel parcel, final Parcel reply, final int flags) throws RemoteException {
            // Declared outside the switch because only case 73 uses it; it keeps its null default
            // unless that case finds a non-zero presence flag.
            HomeTheaterVersion version = null;
            switch (code) {
                default:
                    return super.onTransact(code, parcel, reply, flags);
                // This branch answers without calling enforceInterface, so no token is read. The
                // descriptor written here must stay identical to the string used by every other
                // case and by attachInterface.
                case 1598968902:
                    // Interface descriptor query
                    reply.writeString("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    return true;
                case 1:
                    // enforceInterface reads the token the caller wrote with writeInterfaceToken
                    // and throws SecurityException if it differs, so a parcel built for another
                    // interface never reaches a method. Every case below starts with this same
                    // check before touching any argument.
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    // Java evaluates arguments left to right, so the reads consume three strings,
                    // a long and a binder in that order, matching the parameter order. No reply is
                    // written for this code.
                    this.onReadyForPlayAt(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readLong(), IPlayAtAvailableCallback.Stub.asInterface(parcel.readStrongBinder()));
                    return true;
                case 2:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    ParcelableIAudioStream readyStream;
                    // The int is a presence flag. With 0 the stream is null and the next read is
                    // already the first string. With any non-zero value CREATOR consumes the
                    // stream's own fields first, and only then are the three strings read.
                    if (parcel.readInt() != 0) {
                        readyStream = ParcelableIAudioStream.CREATOR.createFromParcel(parcel);
                    }
                    else {
                        readyStream = null;
                    }
                    // Nothing is written to the reply, so a caller waiting on this code receives
                    // an empty reply.
                    this.deprecatedOnAudioBufferReady(readyStream, parcel.readString(), parcel.readString(), parcel.readString());
                    return true;
                case 3:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    final boolean deprecatedIsAudioDistributionMaster = this.deprecatedIsAudioDistributionMaster();
                    // The no-exception header must precede the result, because the caller's
                    // readException consumes that header before it reads the value.
                    reply.writeNoException();
                    // Booleans cross the wire as ints: true becomes 1 and false becomes 0.
                    reply.writeInt(deprecatedIsAudioDistributionMaster ? 1 : 0);
                    return true;
                case 4:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    this.addDeviceComponentState(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
                    // Only the no-exception header is written, with no result value. A synchronous
                    // caller can therefore learn that the call finished without error.
                    reply.writeNoException();
                    return true;
                case 5:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    this.removeDeviceComponentState(parcel.readString(), parcel.readString());
                    reply.writeNoException();
                    return true;
                case 6:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    // The flag decodes as true for any non-zero int, so 1 and 2 both mean
                    // immediate, and only 0 means false.
                    this.deprecatedStopPlayback(parcel.readString(), parcel.readInt() != 0);
                    return true;
                case 7:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    ParcelableIAudioStream enqueuedStream;
                    if (parcel.readInt() != 0) {
                        enqueuedStream = ParcelableIAudioStream.CREATOR.createFromParcel(parcel);
                    }
                    else {
                        enqueuedStream = null;
                    }
                    // Same layout as code 2: presence flag, optional stream, then three strings.
                    // The difference is that this one dispatches to the enqueue method.
                    this.deprecatedEnqueueAudioBuffer(enqueuedStream, parcel.readString(), parcel.readString(), parcel.readString());
                    return true;
                case 8:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    final String deprecatedGetClusterId = this.deprecatedGetClusterId();
                    reply.writeNoException();
                    // A null id is written as a null string and read back as null by readString on
                    // the other side.
                    reply.writeString(deprecatedGetClusterId);
                    return true;
                case 9:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    final String deprecatedGetClusterName = this.deprecatedGetClusterName();
                    reply.writeNoException();
                    reply.writeString(deprecatedGetClusterName);
                    return true;
                case 10:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    // The int volume is read before the cluster id string, so a sender must write
                    // them in that order.
                    this.reportDeviceClusterVolumeChanged(parcel.readInt(), parcel.readString());
                    return true;
                case 11:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    ParcelableIAudioStream availableStream;
                    if (parcel.readInt() != 0) {
                        availableStream = ParcelableIAudioStream.CREATOR.createFromParcel(parcel);
                    }
                    else {
                        availableStream = null;
                    }
                    // The timestamp is read after the three strings, so it must be the last field
                    // the sender writes.
                    this.deprecatedOnAudioBufferAvailable(availableStream, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readLong());
                    return true;
                case 12:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    this.deprecatedRequestClientStop(parcel.readString(), parcel.readString());
                    return true;
                case 13:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    this.stopClusterPlayer(parcel.readString(), parcel.readString());
                    return true;
                case 14:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    // The long position sits between source and streamId; reading it anywhere else
                    // would shift every later field.
                    this.requestClientSeekTo(parcel.readString(), parcel.readString(), parcel.readLong(), parcel.readString());
                    return true;
                case 15:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    final boolean shouldDisableBluetoothDuringPlayback = this.shouldDisableBluetoothDuringPlayback();
                    reply.writeNoException();
                    reply.writeInt(shouldDisableBluetoothDuringPlayback ? 1 : 0);
                    return true;
                case 16:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    // Layout is string, string, int flag, string. The flag becomes the immediate
                    // boolean through the non-zero test.
                    this.stopPlayback(parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readString());
                    return true;
                case 17:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    ParcelableIAudioStream bufferStream;
                    if (parcel.readInt() != 0) {
                        bufferStream = ParcelableIAudioStream.CREATOR.createFromParcel(parcel);
                    }
                    else {
                        bufferStream = null;
                    }
                    // Same as code 7 plus clusterId as the fifth string, read after source.
                    this.enqueueAudioBuffer(bufferStream, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
                    return true;
                case 18:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    ParcelableIAudioStream bufferAvailableStream;
                    if (parcel.readInt() != 0) {
                        bufferAvailableStream = ParcelableIAudioStream.CREATOR.createFromParcel(parcel);
                    }
                    else {
                        bufferAvailableStream = null;
                    }
                    // The clusterId string precedes the long timestamp, unlike code 11, where the
                    // timestamp directly follows source.
                    this.onAudioBufferAvailable(bufferAvailableStream, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readLong());
                    return true;
                case 19:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    final ClusterData[] clusterData = this.getClusterData();
                    reply.writeNoException();
                    // A null array is written as length -1. Flag 1 tells each element it is being
                    // written as a return value.
                    reply.writeTypedArray(clusterData, 1);
                    return true;
                case 20:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    final ClusterAudioInfo[] clusterAudioInfo = this.getClusterAudioInfo();
                    reply.writeNoException();
                    reply.writeTypedArray(clusterAudioInfo, 1);
                    return true;
                case 21:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    final boolean disableSingletonSpotifyPolicy = this.getDisableSingletonSpotifyPolicy();
                    reply.writeNoException();
                    reply.writeInt(disableSingletonSpotifyPolicy ? 1 : 0);
                    return true;
                case 22:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    // Two strings, then the long position.
                    this.resumePlayback(parcel.readString(), parcel.readString(), parcel.readLong());
                    return true;
                case 23:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    // Same wire layout as code 16; only the dispatched method differs.
                    this.stopPlaybackTransient(parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readString());
                    return true;
                case 24:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    final LocalInputAssociationInfo[] localInputAssociationInfo = this.getLocalInputAssociationInfo();
                    reply.writeNoException();
                    // Encoded the same way as code 19: typed array with the return-value flag,
                    // with null sent as length -1.
                    reply.writeTypedArray(localInputAssociationInfo, 1);
                    return true;
                case 25:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    // Proxy.getHomeTheaterModeEnabled sends this code and reads back the header
                    // and the int in this same order.
                    final boolean homeTheaterModeEnabled = this.getHomeTheaterModeEnabled();
                    reply.writeNoException();
                    reply.writeInt(homeTheaterModeEnabled ? 1 : 0);
                    return true;
                case 26:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    final double avlsTvSkew = this.getAvlsTvSkew();
                    reply.writeNoException();
                    // Written as a raw double. The caller must read it with readDouble right after
                    // readException.
                    reply.writeDouble(avlsTvSkew);
                    return true;
                case 27:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    // A single double argument; nothing is written back.
                    this.setAvlsTvSkew(parcel.readDouble());
                    return true;
                case 28:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    // The listener arrives as a strong binder and is rebuilt through the listener
                    // type's own Stub.asInterface. Proxy sends this code one-way, so the request
                    // comes without a reply parcel to fill.
                    this.registerHomeTheaterModeChangeListener(IHomeTheaterModeChangeListener.Stub.asInterface(parcel.readStrongBinder()));
                    return true;
                case 29:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    // Counterpart of code 28 with the same layout; Proxy also sends it one-way as
                    // code 29.
                    this.unregisterHomeTheaterModeChangeListener(IHomeTheaterModeChangeListener.Stub.asInterface(parcel.readStrongBinder()));
                    return true;
                case 30:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    // A single int argument with no reply; code 31 below has the same layout but
                    // dispatches to the adjust method.
                    this.setBondedDeviceVolume(parcel.readInt());
                    return true;
                case 31:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    this.adjustBondedDeviceVolume(parcel.readInt());
                    return true;
                case 32:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    // Setter and getter of this mode use neighbouring codes 32 and 33, with the
                    // boolean carried as an int both ways.
                    this.setGamingMode(parcel.readInt() != 0);
                    return true;
                case 33:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    final boolean gamingMode = this.getGamingMode();
                    reply.writeNoException();
                    reply.writeInt(gamingMode ? 1 : 0);
                    return true;
                case 34:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    this.setDeviceControlAvlsMode(parcel.readInt() != 0);
                    return true;
                case 35:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    final boolean deviceControlAvlsMode = this.getDeviceControlAvlsMode();
                    reply.writeNoException();
                    reply.writeInt(deviceControlAvlsMode ? 1 : 0);
                    return true;
                case 36:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    final AudioStreamHolder audioStream = this.getAudioStream(parcel.readString());
                    reply.writeNoException();
                    // A nullable Parcelable result is sent as a presence int followed by the
                    // object. A null holder sends just the int 0; a non-null one sends 1 and then
                    // whatever its writeToParcel writes.
                    if (audioStream != null) {
                        reply.writeInt(1);
                        audioStream.writeToParcel(reply, 1);
                        return true;
                    }
                    reply.writeInt(0);
                    return true;
                case 37:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    // createStringArrayList reads the length written by the sender, and a length
                    // of -1 yields null. The list the method returns is written back in the same
                    // string-list form.
                    final List exchangeCapabilities = this.exchangeCapabilities(parcel.createStringArrayList());
                    reply.writeNoException();
                    reply.writeStringList(exchangeCapabilities);
                    return true;
                case 38:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    this.registerHomeTheaterAudioConfigChangeListener(IHomeTheaterAudioConfigChangeListener.Stub.asInterface(parcel.readStrongBinder()));
                    return true;
                case 39:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    this.unregisterHomeTheaterAudioConfigChangeListener(IHomeTheaterAudioConfigChangeListener.Stub.asInterface(parcel.readStrongBinder()));
                    return true;
                case 40:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    // A float with no reply; code 41 returns it with writeFloat after the header.
                    this.setQuality(parcel.readFloat());
                    return true;
                case 41:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    final float quality = this.getQuality();
                    reply.writeNoException();
                    reply.writeFloat(quality);
                    return true;
                case 42:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    // The int configuration value is written raw, with no presence flag.
                    final int hardwareConfiguration = this.getHardwareConfiguration();
                    reply.writeNoException();
                    reply.writeInt(hardwareConfiguration);
                    return true;
                case 43:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    // Three strings in session, current-stream, next-stream order, and no reply.
                    this.onReadyForGaplessTransition(parcel.readString(), parcel.readString(), parcel.readString());
                    return true;
                case 44:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    this.setAudioTrackVolume(parcel.readFloat());
                    return true;
                case 45:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    final AVSyncSeekBarRange avSyncSeekBarRange = this.getAVSyncSeekBarRange();
                    reply.writeNoException();
                    // Same nullable encoding as code 36: 1 then the object, or 0 alone.
                    if (avSyncSeekBarRange != null) {
                        reply.writeInt(1);
                        avSyncSeekBarRange.writeToParcel(reply, 1);
                        return true;
                    }
                    reply.writeInt(0);
                    return true;
                case 46:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    // Registration and unregistration use codes 46 and 47, each carrying one
                    // binder and writing no reply.
                    this.registerHomeTheaterSoftApSetupChangeListener(IHomeTheaterSoftApSetupChangeListener.Stub.asInterface(parcel.readStrongBinder()));
                    return true;
                case 47:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    this.unregisterHomeTheaterSoftApSetupChangeListener(IHomeTheaterSoftApSetupChangeListener.Stub.asInterface(parcel.readStrongBinder()));
                    return true;
                case 48:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    final boolean softApSetupComplete = this.isSoftApSetupComplete();
                    reply.writeNoException();
                    reply.writeInt(softApSetupComplete ? 1 : 0);
                    return true;
                case 49:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    final boolean avlsuSupported = this.isAvlsuSupported();
                    reply.writeNoException();
                    reply.writeInt(avlsuSupported ? 1 : 0);
                    return true;
                case 50:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    final boolean deviceArcCapable = this.isDeviceArcCapable();
                    reply.writeNoException();
                    reply.writeInt(deviceArcCapable ? 1 : 0);
                    return true;
                case 51:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    // The ARC setter and getter use codes 51 and 52, with the boolean carried as
                    // an int both ways.
                    this.setArcSetting(parcel.readInt() != 0);
                    return true;
                case 52:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    final boolean arcSetting = this.getArcSetting();
                    reply.writeNoException();
                    reply.writeInt(arcSetting ? 1 : 0);
                    return true;
                case 53:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    final boolean ftveDevice = this.isFtveDevice();
                    reply.writeNoException();
                    reply.writeInt(ftveDevice ? 1 : 0);
                    return true;
                case 54:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    // Two strings and an int phase, read in that order; no reply.
                    this.deprecatedInitiateFHTSpatialMapping(parcel.readString(), parcel.readString(), parcel.readInt());
                    return true;
                case 55:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    // The int result comes before the details string.
                    this.onMappingListeningPhaseResults(parcel.readInt(), parcel.readString());
                    return true;
                case 56:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    // Observer binders for codes 56 and 57 are rebuilt through
                    // IHealthFactorObserver.Stub.asInterface.
                    this.registerHealthFactorObserver(IHealthFactorObserver.Stub.asInterface(parcel.readStrongBinder()));
                    return true;
                case 57:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    this.unregisterHealthFactorObserver(IHealthFactorObserver.Stub.asInterface(parcel.readStrongBinder()));
                    return true;
                case 58:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    final Map httHealthReport = this.getHTTHealthReport();
                    reply.writeNoException();
                    // writeMap tags each value with its type so the caller can rebuild the map
                    // with readHashMap.
                    reply.writeMap(httHealthReport);
                    return true;
                case 59:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    // The local variable holds the SetVolumeResponse, not a volume level. The
                    // three strings are read before the int volume.
                    final SetVolumeResponse volume = this.setVolume(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt());
                    reply.writeNoException();
                    if (volume != null) {
                        reply.writeInt(1);
                        // Non-null responses are flagged with 1 before their fields; a null
                        // response sends only 0.
                        volume.writeToParcel(reply, 1);
                        return true;
                    }
                    reply.writeInt(0);
                    return true;
                case 60:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    // The request carries only the interface token, and nothing is written back.
                    this.registerAsAudioSettingsController();
                    return true;
                case 61:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    this.registerFHTCalibrationEventListener(IFHTCalibrationEventListener.Stub.asInterface(parcel.readStrongBinder()));
                    return true;
                case 62:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    this.unregisterFHTCalibrationEventListener(IFHTCalibrationEventListener.Stub.asInterface(parcel.readStrongBinder()));
                    return true;
                case 63:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    this.startFHTCalibration();
                    // The header is written only after startFHTCalibration returns normally. An
                    // exception thrown by it is left to Binder's own handling rather than to this
                    // case.
                    reply.writeNoException();
                    return true;
                case 64:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    final boolean inFlexibleHomeTheaterCluster = this.isInFlexibleHomeTheaterCluster();
                    reply.writeNoException();
                    reply.writeInt(inFlexibleHomeTheaterCluster ? 1 : 0);
                    return true;
                case 65:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    // Device id then setting type are read; the response uses the same nullable
                    // encoding as code 36.
                    final GetAudioSettingsResponse audioSettings = this.getAudioSettings(parcel.readString(), parcel.readString());
                    reply.writeNoException();
                    if (audioSettings != null) {
                        reply.writeInt(1);
                        audioSettings.writeToParcel(reply, 1);
                        return true;
                    }
                    reply.writeInt(0);
                    return true;
                case 66:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    final String supportedClusterTypes = this.getSupportedClusterTypes();
                    reply.writeNoException();
                    // The supported types come back as one string, not a list.
                    reply.writeString(supportedClusterTypes);
                    return true;
                case 67:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    this.amplessPlayback(parcel.readInt() != 0);
                    return true;
                case 68:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    final GroupVolumeUIInfo groupVolumeUIInfo = this.getGroupVolumeUIInfo();
                    reply.writeNoException();
                    // Same nullable encoding as code 36.
                    if (groupVolumeUIInfo != null) {
                        reply.writeInt(1);
                        groupVolumeUIInfo.writeToParcel(reply, 1);
                        return true;
                    }
                    reply.writeInt(0);
                    return true;
                case 69:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    // Video session listener registration uses codes 69 and 70, each carrying one
                    // binder and writing no reply.
                    this.registerVideoSessionListener(IVideoSessionListener.Stub.asInterface(parcel.readStrongBinder()));
                    return true;
                case 70:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    this.unregisterVideoSessionListener(IVideoSessionListener.Stub.asInterface(parcel.readStrongBinder()));
                    return true;
                case 71:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    // Candidate cluster readiness listener registration uses codes 71 and 72, each
                    // carrying one binder and writing no reply.
                    this.registerCandidateClusterReadinessChangeListener(ICandidateClusterReadinessChangeListener.Stub.asInterface(parcel.readStrongBinder()));
                    return true;
                case 72:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    this.unregisterCandidateClusterReadinessChangeListener(ICandidateClusterReadinessChangeListener.Stub.asInterface(parcel.readStrongBinder()));
                    return true;
                case 73:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    // The id list is read before the version's presence flag. A sender writing the
                    // version first would have its flag read as a list length.
                    final ArrayList<String> stringArrayList = parcel.createStringArrayList();
                    // With the flag 0, version keeps its null default from the top of the method,
                    // so the method receives the list and null.
                    if (parcel.readInt() != 0) {
                        version = HomeTheaterVersion.CREATOR.createFromParcel(parcel);
                    }
                    this.setHomeTheaterCandidateCluster(stringArrayList, version);
                    return true;
                case 74:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    final ClusterReadiness homeTheaterCandidateCluster = this.getHomeTheaterCandidateCluster();
                    reply.writeNoException();
                    // Same nullable encoding as code 36.
                    if (homeTheaterCandidateCluster != null) {
                        reply.writeInt(1);
                        homeTheaterCandidateCluster.writeToParcel(reply, 1);
                        return true;
                    }
                    reply.writeInt(0);
                    return true;
                case 75:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    // readHashMap uses the class loader of the runtime class of this object to
                    // instantiate any Parcelable values in the map. Strings and primitive values
                    // do not depend on that loader.
                    final boolean created = this.createCluster(parcel.readString(), parcel.readString(), parcel.readHashMap(this.getClass().getClassLoader()));
                    reply.writeNoException();
                    reply.writeInt(created ? 1 : 0);
                    return true;
                case 76:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    // Same layout and loader as code 75: two strings, then a map.
                    final boolean updated = this.updateCluster(parcel.readString(), parcel.readString(), parcel.readHashMap(this.getClass().getClassLoader()));
                    reply.writeNoException();
                    reply.writeInt(updated ? 1 : 0);
                    return true;
                case 77:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    // A single id string, answered with 1 or 0.
                    final boolean deleted = this.deleteCluster(parcel.readString());
                    reply.writeNoException();
                    reply.writeInt(deleted ? 1 : 0);
                    return true;
                case 78:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    final String localDeviceId = this.getLocalDeviceId();
                    reply.writeNoException();
                    // A null id is sent as a null string.
                    reply.writeString(localDeviceId);
                    return true;
                case 79:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    // One string, with no reply written.
                    this.activateTimeSyncServer(parcel.readString());
                    return true;
                case 80:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    this.changeCalibrationStatus(parcel.readInt() != 0);
                    return true;
                case 81:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    // The cluster id string is read before the device list; the result comes back
                    // as 1 or 0.
                    final boolean updateProvisionalCluster = this.updateProvisionalCluster(parcel.readString(), parcel.createStringArrayList());
                    reply.writeNoException();
                    reply.writeInt(updateProvisionalCluster ? 1 : 0);
                    return true;
                case 82:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    // The local variable holds the delete result, and it is written as 1 or 0.
                    final boolean provisionalCluster = this.deleteProvisionalCluster(parcel.readString());
                    reply.writeNoException();
                    reply.writeInt(provisionalCluster ? 1 : 0);
                    return true;
                case 83:
                    parcel.enforceInterface("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    // The last code handled here; any higher number reaches the default branch.
                    this.setHomeTheaterMonoState(parcel.readInt() != 0);
                    return true;
            }
        }
        
        /**
         * Client-side implementation handed out by Stub.asInterface for remote binders. It
         * marshals only codes 25, 28 and 29; every other method fails locally.
         */
        private static class Proxy implements IWholeHomeAudioServiceAPI {
            /**
             * The only state is the remote binder. It is set once in the constructor, and every
             * transaction this proxy sends goes through it.
             */
            private IBinder mRemote;
            
            Proxy(final IBinder mRemote) {
                this.mRemote = mRemote;
            }
            
            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder, so passing this proxy to another process
                // forwards the original service binder rather than a new one.
                return this.mRemote;
            }
            
            @Override
            public boolean getHomeTheaterModeEnabled() throws RemoteException {
                // Starts as false; a reply int of 0 leaves the result false.
                boolean defaultResult = false;
                // Both parcels come from the platform pool; the finally block returns them even
                // when transact or readException throws.
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                boolean result;
                try {
                    data.writeInterfaceToken("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    // Flags 0 make the call synchronous, so it blocks until the service has filled
                    // the reply. The number 25 must match the Stub case that answers this query.
                    this.mRemote.transact(25, data, reply, 0);
                    // Rethrows any exception the service recorded in the reply header. Otherwise
                    // it moves past the header so the next read gets the result.
                    reply.readException();
                    result = defaultResult;
                    // Any non-zero int means true. For example, 1 written by Stub case 25 yields
                    // true, and 0 keeps the false default.
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void registerHomeTheaterModeChangeListener(final IHomeTheaterModeChangeListener listener) throws RemoteException {
                // Stays null for a null listener, so a null binder is written and the service
                // receives a null listener.
                IBinder asBinder = null;
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    if (listener != null) {
                        asBinder = listener.asBinder();
                    }
                    data.writeStrongBinder(asBinder);
                    // Flag 1 sends the call one-way with no reply parcel. The method returns
                    // without waiting, and no exception from the service's handling comes back to
                    // the caller.
                    this.mRemote.transact(28, data, null, 1);
                }
                finally {
                    data.recycle();
                }
            }
            
            @Override
            public void unregisterHomeTheaterModeChangeListener(final IHomeTheaterModeChangeListener listener) throws RemoteException {
                IBinder asBinder = null;
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.amazon.whad.api.IWholeHomeAudioServiceAPI");
                    if (listener != null) {
                        asBinder = listener.asBinder();
                    }
                    data.writeStrongBinder(asBinder);
                    // Same one-way pattern as registration, but with code 29, so the service
                    // routes it to unregisterHomeTheaterModeChangeListener.
                    this.mRemote.transact(29, data, null, 1);
                }
                finally {
                    data.recycle();
                }
            }

            @Override
            public void activateTimeSyncServer(String server) {
                // Throws in the caller's own process without any binder traffic. A service-side
                // Stub would expect this call as code 79 carrying one string.
                throw new UnsupportedOperationException("activateTimeSyncServer is not a call this client makes");
            }

            @Override
            public void addDeviceComponentState(String device, String component, String key, String value) {
                // The Stub handles this as code 4: four strings, answered with only the
                // no-exception header.
                throw new UnsupportedOperationException("addDeviceComponentState is not a call this client makes");
            }

            @Override
            public void adjustBondedDeviceVolume(int delta) {
                throw new UnsupportedOperationException("adjustBondedDeviceVolume is not a call this client makes");
            }

            @Override
            public void amplessPlayback(boolean enabled) {
                throw new UnsupportedOperationException("amplessPlayback is not a call this client makes");
            }

            @Override
            public void changeCalibrationStatus(boolean calibrating) {
                throw new UnsupportedOperationException("changeCalibrationStatus is not a call this client makes");
            }

            @Override
            public boolean createCluster(String clusterId, String clusterName, Map config) {
                // The Stub expects code 75: two strings followed by a map, answered with 1 or 0.
                throw new UnsupportedOperationException("createCluster is not a call this client makes");
            }

            @Override
            public boolean deleteCluster(String clusterId) {
                throw new UnsupportedOperationException("deleteCluster is not a call this client makes");
            }

            @Override
            public boolean deleteProvisionalCluster(String clusterId) {
                throw new UnsupportedOperationException("deleteProvisionalCluster is not a call this client makes");
            }

            @Override
            public void deprecatedEnqueueAudioBuffer(ParcelableIAudioStream stream, String sessionId, String streamId, String source) {
                // The Stub expects code 7: presence flag, optional stream, then three strings.
                throw new UnsupportedOperationException("deprecatedEnqueueAudioBuffer is not a call this client makes");
            }

            @Override
            public String deprecatedGetClusterId() {
                throw new UnsupportedOperationException("deprecatedGetClusterId is not a call this client makes");
            }

            @Override
            public String deprecatedGetClusterName() {
                throw new UnsupportedOperationException("deprecatedGetClusterName is not a call this client makes");
            }

            @Override
            public void deprecatedInitiateFHTSpatialMapping(String clusterId, String deviceId, int phase) {
                throw new UnsupportedOperationException("deprecatedInitiateFHTSpatialMapping is not a call this client makes");
            }

            @Override
            public boolean deprecatedIsAudioDistributionMaster() {
                throw new UnsupportedOperationException("deprecatedIsAudioDistributionMaster is not a call this client makes");
            }

            @Override
            public void deprecatedOnAudioBufferAvailable(ParcelableIAudioStream stream, String sessionId, String streamId, String source, long timestamp) {
                throw new UnsupportedOperationException("deprecatedOnAudioBufferAvailable is not a call this client makes");
            }

            @Override
            public void deprecatedOnAudioBufferReady(ParcelableIAudioStream stream, String sessionId, String streamId, String source) {
                throw new UnsupportedOperationException("deprecatedOnAudioBufferReady is not a call this client makes");
            }

            @Override
            public void deprecatedRequestClientStop(String sessionId, String source) {
                throw new UnsupportedOperationException("deprecatedRequestClientStop is not a call this client makes");
            }

            @Override
            public void deprecatedStopPlayback(String sessionId, boolean immediate) {
                throw new UnsupportedOperationException("deprecatedStopPlayback is not a call this client makes");
            }

            @Override
            public void enqueueAudioBuffer(ParcelableIAudioStream stream, String sessionId, String streamId, String source, String clusterId) {
                // The Stub expects code 17, which adds clusterId after source compared with code
                // 7.
                throw new UnsupportedOperationException("enqueueAudioBuffer is not a call this client makes");
            }

            @Override
            public List exchangeCapabilities(List capabilities) {
                // The Stub expects code 37, a string list in both directions.
                throw new UnsupportedOperationException("exchangeCapabilities is not a call this client makes");
            }

            @Override
            public AVSyncSeekBarRange getAVSyncSeekBarRange() {
                throw new UnsupportedOperationException("getAVSyncSeekBarRange is not a call this client makes");
            }

            @Override
            public boolean getArcSetting() {
                throw new UnsupportedOperationException("getArcSetting is not a call this client makes");
            }

            @Override
            public GetAudioSettingsResponse getAudioSettings(String deviceId, String settingType) {
                throw new UnsupportedOperationException("getAudioSettings is not a call this client makes");
            }

            @Override
            public AudioStreamHolder getAudioStream(String streamId) {
                // The Stub answers code 36 with a presence int followed, when non-zero, by the
                // holder's fields.
                throw new UnsupportedOperationException("getAudioStream is not a call this client makes");
            }

            @Override
            public double getAvlsTvSkew() {
                throw new UnsupportedOperationException("getAvlsTvSkew is not a call this client makes");
            }

            @Override
            public ClusterAudioInfo[] getClusterAudioInfo() {
                throw new UnsupportedOperationException("getClusterAudioInfo is not a call this client makes");
            }

            @Override
            public ClusterData[] getClusterData() {
                // The Stub answers code 19 with a typed array, where length -1 stands for null.
                throw new UnsupportedOperationException("getClusterData is not a call this client makes");
            }

            @Override
            public boolean getDeviceControlAvlsMode() {
                throw new UnsupportedOperationException("getDeviceControlAvlsMode is not a call this client makes");
            }

            @Override
            public boolean getDisableSingletonSpotifyPolicy() {
                throw new UnsupportedOperationException("getDisableSingletonSpotifyPolicy is not a call this client makes");
            }

            @Override
            public boolean getGamingMode() {
                throw new UnsupportedOperationException("getGamingMode is not a call this client makes");
            }

            @Override
            public GroupVolumeUIInfo getGroupVolumeUIInfo() {
                throw new UnsupportedOperationException("getGroupVolumeUIInfo is not a call this client makes");
            }

            @Override
            public Map getHTTHealthReport() {
                // The Stub answers code 58 with a map written by writeMap.
                throw new UnsupportedOperationException("getHTTHealthReport is not a call this client makes");
            }

            @Override
            public int getHardwareConfiguration() {
                throw new UnsupportedOperationException("getHardwareConfiguration is not a call this client makes");
            }

            @Override
            public ClusterReadiness getHomeTheaterCandidateCluster() {
                throw new UnsupportedOperationException("getHomeTheaterCandidateCluster is not a call this client makes");
            }

            @Override
            public String getLocalDeviceId() {
                throw new UnsupportedOperationException("getLocalDeviceId is not a call this client makes");
            }

            @Override
            public LocalInputAssociationInfo[] getLocalInputAssociationInfo() {
                // The Stub answers code 24 with a typed array.
                throw new UnsupportedOperationException("getLocalInputAssociationInfo is not a call this client makes");
            }

            @Override
            public float getQuality() {
                throw new UnsupportedOperationException("getQuality is not a call this client makes");
            }

            @Override
            public String getSupportedClusterTypes() {
                throw new UnsupportedOperationException("getSupportedClusterTypes is not a call this client makes");
            }

            @Override
            public boolean isAvlsuSupported() {
                throw new UnsupportedOperationException("isAvlsuSupported is not a call this client makes");
            }

            @Override
            public boolean isDeviceArcCapable() {
                throw new UnsupportedOperationException("isDeviceArcCapable is not a call this client makes");
            }

            @Override
            public boolean isFtveDevice() {
                throw new UnsupportedOperationException("isFtveDevice is not a call this client makes");
            }

            @Override
            public boolean isInFlexibleHomeTheaterCluster() {
                throw new UnsupportedOperationException("isInFlexibleHomeTheaterCluster is not a call this client makes");
            }

            @Override
            public boolean isSoftApSetupComplete() {
                throw new UnsupportedOperationException("isSoftApSetupComplete is not a call this client makes");
            }

            @Override
            public void onAudioBufferAvailable(ParcelableIAudioStream stream, String sessionId, String streamId, String source, String clusterId, long timestamp) {
                // The Stub expects code 18 with the long timestamp as the final field.
                throw new UnsupportedOperationException("onAudioBufferAvailable is not a call this client makes");
            }

            @Override
            public void onMappingListeningPhaseResults(int result, String details) {
                throw new UnsupportedOperationException("onMappingListeningPhaseResults is not a call this client makes");
            }

            @Override
            public void onReadyForGaplessTransition(String sessionId, String currentStreamId, String nextStreamId) {
                throw new UnsupportedOperationException("onReadyForGaplessTransition is not a call this client makes");
            }

            @Override
            public void onReadyForPlayAt(String sessionId, String streamId, String source, long playAt, IPlayAtAvailableCallback callback) {
                // The Stub expects code 1, ending with the callback written as a strong binder.
                throw new UnsupportedOperationException("onReadyForPlayAt is not a call this client makes");
            }

            @Override
            public void registerAsAudioSettingsController() {
                throw new UnsupportedOperationException("registerAsAudioSettingsController is not a call this client makes");
            }

            @Override
            public void registerCandidateClusterReadinessChangeListener(ICandidateClusterReadinessChangeListener listener) {
                throw new UnsupportedOperationException("registerCandidateClusterReadinessChangeListener is not a call this client makes");
            }

            @Override
            public void registerFHTCalibrationEventListener(IFHTCalibrationEventListener listener) {
                throw new UnsupportedOperationException("registerFHTCalibrationEventListener is not a call this client makes");
            }

            @Override
            public void registerHealthFactorObserver(IHealthFactorObserver observer) {
                throw new UnsupportedOperationException("registerHealthFactorObserver is not a call this client makes");
            }

            @Override
            public void registerHomeTheaterAudioConfigChangeListener(IHomeTheaterAudioConfigChangeListener listener) {
                // The Stub expects code 38 with a single binder.
                throw new UnsupportedOperationException("registerHomeTheaterAudioConfigChangeListener is not a call this client makes");
            }

            @Override
            public void registerHomeTheaterSoftApSetupChangeListener(IHomeTheaterSoftApSetupChangeListener listener) {
                throw new UnsupportedOperationException("registerHomeTheaterSoftApSetupChangeListener is not a call this client makes");
            }

            @Override
            public void registerVideoSessionListener(IVideoSessionListener listener) {
                throw new UnsupportedOperationException("registerVideoSessionListener is not a call this client makes");
            }

            @Override
            public void removeDeviceComponentState(String device, String component) {
                throw new UnsupportedOperationException("removeDeviceComponentState is not a call this client makes");
            }

            @Override
            public void reportDeviceClusterVolumeChanged(int volume, String clusterId) {
                throw new UnsupportedOperationException("reportDeviceClusterVolumeChanged is not a call this client makes");
            }

            @Override
            public void requestClientSeekTo(String sessionId, String source, long position, String streamId) {
                throw new UnsupportedOperationException("requestClientSeekTo is not a call this client makes");
            }

            @Override
            public void resumePlayback(String sessionId, String source, long position) {
                throw new UnsupportedOperationException("resumePlayback is not a call this client makes");
            }

            @Override
            public void setArcSetting(boolean enabled) {
                throw new UnsupportedOperationException("setArcSetting is not a call this client makes");
            }

            @Override
            public void setAudioTrackVolume(float volume) {
                throw new UnsupportedOperationException("setAudioTrackVolume is not a call this client makes");
            }

            @Override
            public void setAvlsTvSkew(double skew) {
                throw new UnsupportedOperationException("setAvlsTvSkew is not a call this client makes");
            }

            @Override
            public void setBondedDeviceVolume(int volume) {
                // The Stub expects code 30 with a single int and writes no reply.
                throw new UnsupportedOperationException("setBondedDeviceVolume is not a call this client makes");
            }

            @Override
            public void setDeviceControlAvlsMode(boolean enabled) {
                throw new UnsupportedOperationException("setDeviceControlAvlsMode is not a call this client makes");
            }

            @Override
            public void setGamingMode(boolean enabled) {
                throw new UnsupportedOperationException("setGamingMode is not a call this client makes");
            }

            @Override
            public void setHomeTheaterCandidateCluster(List deviceIds, HomeTheaterVersion version) {
                // The Stub expects code 73: the string list, then a presence int, then the
                // optional version.
                throw new UnsupportedOperationException("setHomeTheaterCandidateCluster is not a call this client makes");
            }

            @Override
            public void setHomeTheaterMonoState(boolean mono) {
                throw new UnsupportedOperationException("setHomeTheaterMonoState is not a call this client makes");
            }

            @Override
            public void setQuality(float quality) {
                throw new UnsupportedOperationException("setQuality is not a call this client makes");
            }

            @Override
            public SetVolumeResponse setVolume(String deviceId, String clusterId, String source, int volume) {
                // The Stub expects code 59: three strings, then the int volume.
                throw new UnsupportedOperationException("setVolume is not a call this client makes");
            }

            @Override
            public boolean shouldDisableBluetoothDuringPlayback() {
                throw new UnsupportedOperationException("shouldDisableBluetoothDuringPlayback is not a call this client makes");
            }

            @Override
            public void startFHTCalibration() {
                // The Stub expects code 63 with no arguments and answers with only the
                // no-exception header.
                throw new UnsupportedOperationException("startFHTCalibration is not a call this client makes");
            }

            @Override
            public void stopClusterPlayer(String sessionId, String source) {
                throw new UnsupportedOperationException("stopClusterPlayer is not a call this client makes");
            }

            @Override
            public void stopPlayback(String sessionId, String source, boolean immediate, String streamId) {
                // The Stub expects code 16: string, string, int flag, string.
                throw new UnsupportedOperationException("stopPlayback is not a call this client makes");
            }

            @Override
            public void stopPlaybackTransient(String sessionId, String source, boolean immediate, String streamId) {
                throw new UnsupportedOperationException("stopPlaybackTransient is not a call this client makes");
            }

            @Override
            public void unregisterCandidateClusterReadinessChangeListener(ICandidateClusterReadinessChangeListener listener) {
                throw new UnsupportedOperationException("unregisterCandidateClusterReadinessChangeListener is not a call this client makes");
            }

            @Override
            public void unregisterFHTCalibrationEventListener(IFHTCalibrationEventListener listener) {
                throw new UnsupportedOperationException("unregisterFHTCalibrationEventListener is not a call this client makes");
            }

            @Override
            public void unregisterHealthFactorObserver(IHealthFactorObserver observer) {
                throw new UnsupportedOperationException("unregisterHealthFactorObserver is not a call this client makes");
            }

            @Override
            public void unregisterHomeTheaterAudioConfigChangeListener(IHomeTheaterAudioConfigChangeListener listener) {
                // The Stub expects code 39 with a single binder.
                throw new UnsupportedOperationException("unregisterHomeTheaterAudioConfigChangeListener is not a call this client makes");
            }

            @Override
            public void unregisterHomeTheaterSoftApSetupChangeListener(IHomeTheaterSoftApSetupChangeListener listener) {
                throw new UnsupportedOperationException("unregisterHomeTheaterSoftApSetupChangeListener is not a call this client makes");
            }

            @Override
            public void unregisterVideoSessionListener(IVideoSessionListener listener) {
                throw new UnsupportedOperationException("unregisterVideoSessionListener is not a call this client makes");
            }

            @Override
            public boolean updateCluster(String clusterId, String clusterName, Map config) {
                // The Stub expects code 76: two strings and a map, answered with 1 or 0.
                throw new UnsupportedOperationException("updateCluster is not a call this client makes");
            }

            @Override
            public boolean updateProvisionalCluster(String clusterId, List deviceIds) {
                // The Stub expects code 81: a string followed by a string list, answered with 1 or
                // 0.
                throw new UnsupportedOperationException("updateProvisionalCluster is not a call this client makes");
            }
        }
    }
}
