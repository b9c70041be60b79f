/*
 * Adapts an IPC interface to a device-control service into DeviceControlServiceApiContract, so
 * clients pass DTOs and listener objects. Most operations ask the subclass for the interface
 * through getDeviceControlApi, wrap outgoing DTOs in AutoParcelable, turn client callbacks into
 * Binder stubs through the getCallback overloads, and unwrap replies with getSerializableField and
 * a cast. When an IPC call fails, a dead service becomes UnboundServiceException in methods that
 * declare it. Otherwise a supplied callback may be told through onError or onFail, or the error is
 * logged and a default is returned. Listener registrations are kept in five maps so
 * reRegisterListeners can register them again.
 */
package com.amazon.tv.devicecontrol.api;

import android.os.DeadObjectException;
import android.os.RemoteException;
import android.util.Log;

import com.amazon.tv.devicecontrol.api.utils.ListUtils;
import com.amazon.tv.devicecontrol.api.v1.AutoParcelable;
import com.amazon.tv.devicecontrol.api.v1.ICallback;
import com.amazon.tv.devicecontrol.api.v1.IDeviceCapabilityListener;
import com.amazon.tv.devicecontrol.api.v1.IDeviceControlApi;
import com.amazon.tv.devicecontrol.api.v1.IEarconDualModeCallback;
import com.amazon.tv.devicecontrol.api.v1.IIrLearningCallback;
import com.amazon.tv.devicecontrol.api.v1.INetworkCallback;
import com.amazon.tv.devicecontrol.api.v1.ISignalSettledCallback;
import com.amazon.tv.devicecontrol.commons.ConfigurationContract;
import com.amazon.tv.devicecontrol.commons.Definitions;
import com.amazon.tv.devicecontrol.commons.DeviceControlApi;
import com.amazon.tv.devicecontrol.commons.DiscoveryContract;
import com.amazon.tv.devicecontrol.commons.Dtos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Subclasses own the connection through getDeviceControlApi and releaseConnection, while this
 * class keeps the listener registry and does all the wrapping and unwrapping of arguments and
 * replies.
 */
public abstract class DeviceControlServiceCurrentApi implements DeviceControlServiceApiContract{
	/**
	 * Every log line from this class uses this tag, including those written by the static
	 * onException helpers, which cannot reach the instance log method.
	 */
	private static final String TAG = "DCSAPI:" + DeviceControlServiceCurrentApi.class.getSimpleName();
    /**
     * This is the only error text a Callback receives when the IPC call itself fails; the
     * RemoteException message goes to the log, not to the caller.
     */
    private static final String GENERIC_ERROR = "An IPC error occurred";
    /**
     * Inserted into every line written by log and logError. It is a fixed string and is
     * independent of the number getApiVersion asks the service for.
     */
    public static final String API_VERSION = "[wrapper:2.0|commons:1.50|aidl:1.50]";

    /**
     * Holds screen-state registrations keyed by the id returned at first registration. Each
     * descriptor also keeps the listener and provider filter, and holds the service-side id
     * currently in force, which reRegisterListeners replaces.
     */
    private final HashMap<String, ListenerDescriptor<DeviceControlApi.ScreenStateListener>> screenListenerMap =
            new HashMap<>();
    /**
     * Uses the same scheme for device-state listeners; here the descriptor also keeps the
     * device-type filter, which is sent again on re-registration.
     */
    private final HashMap<String, ListenerDescriptor<DeviceControlApi.DeviceStateListener>>
            deviceListenerMap =
            new HashMap<>();
    /**
     * Holds plain mode listeners. unregisterModeListener searches this map before
     * earConModeListenerMap, so an id present in both would only be removed from here.
     */
    private final HashMap<String, ListenerDescriptor<DeviceControlApi.ModeListener>>
            modeListenerMap =
            new HashMap<>();
    /**
     * Holds mode listeners added through registerEarconModeListener. They are registered again
     * with an earcon callback stub, not a plain one, yet they are removed through
     * unregisterModeListener.
     */
    private final HashMap<String, ListenerDescriptor<DeviceControlApi.ModeListener>> earConModeListenerMap =
            new HashMap<>();
    /**
     * Capability listeners carry no filter, and an entry is added only when the service returned a
     * non-null id.
     */
    private final HashMap<String, ListenerDescriptor<DeviceControlApi.DeviceCapabilitiesApi.DeviceCapabilityListener>> capabilityListenerMap = new HashMap<>();

    /**
     * The Callback is wrapped in an ICallback stub so the service can answer across processes; if
     * the call itself fails, onError receives GENERIC_ERROR instead of a message from the service.
     */
    @Override
    public void tryActivate(DeviceControlApi.Callback callback, boolean returnOnFail) {
        try {
            log("tryActivate");
            this.getDeviceControlApi().tryActivate(getCallback(callback), returnOnFail);
        } catch (RemoteException e) {
            onException(e, callback);
        }
    }

    /**
     * Sends the activity as activityType.getId(); a null activityType throws NullPointerException
     * before the call, and that exception is not caught.
     */
    @Override
    public void tryActivate(Definitions.ActivityType activityType, DeviceControlApi.Callback responseCallback, boolean returnOnFail) {
        try {
            log("tryActivate activity");
            this.getDeviceControlApi().tryActivateActivity(activityType.getId(), getCallback(responseCallback), returnOnFail);
        } catch (RemoteException e) {
            onException(e, responseCallback);
        }
    }
    
    /**
     * Passes the commands array to the service unchanged; a null array is not replaced by an empty
     * one here, unlike the Collection parameters that go through toArray.
     */
    @Override
    public void tryActivate(Definitions.ActivityType activityType, DeviceControlApi.Callback responseCallback, String[] commands) {
        try {
            log("tryActivate Activity with options");
            this.getDeviceControlApi().tryActivateActivityWithOptions(activityType.getId(), getCallback(responseCallback), commands);
        } catch (RemoteException e) {
            onException(e, responseCallback);
        }
    }

    @Override
    public void tryPowerOffFireTv(Dtos.PowerOffFireTvRequest powerOffFireTvRequest, DeviceControlApi.Callback responseCallback) {
        try {
            log("tryPowerOffFireTv");
            // The request DTO crosses the process boundary inside an AutoParcelable, the same
            // envelope used for the other DTOs in this class.
            this.getDeviceControlApi().tryPowerOffFireTv(new AutoParcelable(powerOffFireTvRequest), getCallback(responseCallback));
        } catch (RemoteException e) {
            onException(e, responseCallback);
        }
    }

    @Override
    public void tryDuck(DeviceControlApi.Callback callback) {
        try {
            log("tryDuck");
            // An IPC failure reaches callback as onError with GENERIC_ERROR, as in the other
            // volume and power calls below.
            this.getDeviceControlApi().tryDuck(getCallback(callback));
        } catch (RemoteException e) {
            onException(e, callback);
        }

    }

    /**
     * No range check is made on volume here; the long value is forwarded exactly as given.
     */
    @Override
    public void trySetVolume(DeviceControlApi.Callback callback, long volume) {
        try {
            log("trySetVolume");
            this.getDeviceControlApi().trySetVolume(getCallback(callback), volume);
        } catch (RemoteException e) {
            onException(e, callback);
        }
    }

    @Override
    public void tryUnDuck(DeviceControlApi.Callback callback) {
        try {
            log("tryUnDuck");
            this.getDeviceControlApi().tryUnDuck(getCallback(callback));
        } catch (RemoteException e) {
            onException(e, callback);
        }
    }

    /**
     * Unlike its neighbours, this operation writes no log line before the call.
     */
    @Override
    public void tryInputScroll(DeviceControlApi.Callback callback) {
        try {
            this.getDeviceControlApi().tryInputScroll(getCallback(callback));
        } catch (RemoteException e) {
            onException(e, callback);
        }
    }

    @Override
    public void tryMute(DeviceControlApi.Callback callback) {
        try {
            log("tryMute");
            this.getDeviceControlApi().tryVolumeMute(getCallback(callback));
        } catch (RemoteException e) {
            onException(e, callback);
        }

    }

    @Override
    public void tryPowerOff(DeviceControlApi.Callback callback) {
        try {
            log("tryPowerOff");
            this.getDeviceControlApi().tryPowerOff(getCallback(callback));
        } catch (RemoteException e) {
            onException(e, callback);
        }

    }

    @Override
    public void tryUnMute(DeviceControlApi.Callback callback) {
        try {
            log("tryUnMute");
            this.getDeviceControlApi().tryVolumeUnMute(getCallback(callback));
        } catch (RemoteException e) {
            onException(e, callback);
        }

    }

    /**
     * step is forwarded unchanged for both volume directions; a zero or negative step is not
     * rejected in this wrapper.
     */
    @Override
    public void tryVolumeDown(DeviceControlApi.Callback callback, long step) {
        try {
            log("tryVolumeDown");
            this.getDeviceControlApi().tryVolumeDown(getCallback(callback), step);
        } catch (RemoteException e) {
            onException(e, callback);
        }
    }

    @Override
    public void tryVolumeUp(DeviceControlApi.Callback callback, long step) {
        try {
            log("tryVolumeUp");
            this.getDeviceControlApi().tryVolumeUp(getCallback(callback), step);
        } catch (RemoteException e) {
            onException(e, callback);
        }
    }

    /**
     * Only hands off to releaseConnection. The listener maps are left untouched, so a later
     * reRegisterListeners would register the same listeners again.
     */
    @Override
    public void release() {
        log("releasing from DCS service");
        releaseConnection();
    }

    /**
     * Translates the numeric activity id from the service back to an ActivityType with
     * getValueById.
     */
    @Override
    public Definitions.ActivityType getCurrent() throws DeviceControlApi.UnboundServiceException {
        log("getCurrent");
        try {
            return Definitions.ActivityType.getValueById(this.getDeviceControlApi().getCurrentActivity());
        } catch (DeadObjectException e) {
            throw new DeviceControlApi.UnboundServiceException(e.getMessage());
        } catch (RemoteException e) {
            onException(e);
        }
        // Reached only after a RemoteException other than DeadObjectException, which callers then
        // see as UNKNOWN.
        return Definitions.ActivityType.UNKNOWN;
    }

    /**
     * Chooses the AIDL method by the runtime type of type: a DeviceType reads a device
     * configuration and an ActivityType reads an activity configuration. Any other
     * Definitions.Type makes no IPC call and yields null.
     */
    @Override
    public ConfigurationContract.Configuration getConfiguration(Definitions.Type type)
            throws DeviceControlApi.UnboundServiceException {
        log("getConfiguration");
        AutoParcelable parcelable = null;
        ConfigurationContract.Configuration returnedConfiguration = null;

        try {
            if (type instanceof Definitions.DeviceType) {
                Definitions.DeviceType deviceType = ((Definitions.DeviceType) type);
                parcelable = this.getDeviceControlApi().getDeviceConfiguration(deviceType.getId());
            } else if (type instanceof Definitions.ActivityType) {
                Definitions.ActivityType activityType = ((Definitions.ActivityType) type);
                parcelable = this.getDeviceControlApi().getActivityConfiguration(
                        activityType.getId());
            }
        } catch (DeadObjectException e) {
            throw new DeviceControlApi.UnboundServiceException(e.getMessage());
        } catch (RemoteException e) {
            onException(e);
        }

        // parcelable stays null when no branch matched, when the service answered null, or after a
        // logged RemoteException; all three cases give a null result.
        if (parcelable != null) {
            returnedConfiguration = (ConfigurationContract.Configuration) parcelable.getSerializableField();
        }

        return returnedConfiguration;
    }

    /**
     * Returns the configuration sent back by the service, not the argument. A configuration that
     * is neither a DeviceConfiguration nor an ActivityConfiguration is not sent, and null is
     * returned. If an object were both, the device branch wins because it is tested first.
     */
    @Override
    public ConfigurationContract.Configuration applyConfiguration(ConfigurationContract.Configuration configuration)
            throws DeviceControlApi.UnboundServiceException {
        log("applyConfiguration");
        AutoParcelable autoParcelable = null;
        try {
            if (configuration instanceof ConfigurationContract.DeviceConfiguration) {
                autoParcelable = this.getDeviceControlApi().applyConfigurationDevice(
                        new AutoParcelable(configuration));
            } else if (configuration instanceof ConfigurationContract.ActivityConfiguration) {
                autoParcelable = this.getDeviceControlApi().applyConfigurationActivity(
                        new AutoParcelable(configuration));
            }
        } catch (DeadObjectException e) {
            throw new DeviceControlApi.UnboundServiceException(e.getMessage());
        } catch (RemoteException e) {
            onException(e);
        }

        ConfigurationContract.Configuration returnedConfiguration = null;
        if (autoParcelable != null) {
            returnedConfiguration = (ConfigurationContract.Configuration) autoParcelable.getSerializableField();
        }
        return returnedConfiguration;
    }

    /**
     * Takes a plain long device id, unlike getConfiguration, which takes a Definitions.Type.
     */
    @Override
    public ConfigurationContract.Configuration getDefaultDeviceConfiguration(long deviceId)
            throws DeviceControlApi.UnboundServiceException {
        log("getDefaultDeviceConfiguration");
        AutoParcelable parcelable = null;
        try {
            parcelable = this.getDeviceControlApi().getDefaultDeviceConfiguration(deviceId);
        } catch (DeadObjectException e) {
            throw new DeviceControlApi.UnboundServiceException(e.getMessage());
        } catch (RemoteException e) {
            onException(e);
        }
        // A null reply and a logged RemoteException both give null.
        return parcelable == null ? null : (ConfigurationContract.Configuration) parcelable.getSerializableField();
    }

    /**
     * If the call itself fails, the callback receives onError with GENERIC_ERROR; otherwise the
     * pairing result comes back later through the stub.
     */
    @Override
    public void pair(Dtos.Emitter emitter, DeviceControlApi.Callback callback) {
        try {
            log("pair");
            this.getDeviceControlApi().pairAsync(new AutoParcelable(emitter), getCallback(callback));
        } catch (RemoteException e) {
            onException(e, callback);
        }
    }

    /**
     * Blocking push of the functions. A null list is sent as an empty list by asParcelable, and a
     * non-null list must be Serializable or the cast in asParcelable throws ClassCastException.
     */
    @Override
    public void pushToRemote(Dtos.IrCodeSet irCodeSet, List<Dtos.RemoteButtonFunction> functions) {
        try {
            log("pushToRemote");
            this.getDeviceControlApi().pushToRemote(new AutoParcelable(irCodeSet),
                    asParcelable(functions));
        } catch (RemoteException e) {
            onException(e);
        }
    }

    /**
     * Asynchronous push. If the call itself fails, the error is only logged and successCallback is
     * never invoked, because this catch uses the one-argument onException.
     */
    @Override
    public void pushToRemote(Dtos.IrCodeSet remote, List<Dtos.RemoteButtonFunction> toLearn,
            DeviceControlApi.Callback successCallback) {
        try {
            log("pushToRemote");
            this.getDeviceControlApi().pushToRemoteAsync(new AutoParcelable(remote),
                    asParcelable(toLearn), getCallback(successCallback));
        } catch (RemoteException e) {
            onException(e);
        }
    }

    /**
     * As with the async pushToRemote, an IPC failure is logged but the callback gets no call.
     */
    @Override
    public void cleanupConfiguration(DeviceControlApi.Callback callback) {
        try {
            log("cleanupConfiguration");
            this.getDeviceControlApi().cleanupConfiguration(getCallback(callback));
        } catch (RemoteException e) {
            onException(e);
        }
    }

    /**
     * Returns the service's answer for a DeviceType or ActivityType. Any other type, or a logged
     * RemoteException, gives false, so false does not tell which of these happened.
     */
    @Override
    public boolean removeConfiguration(Definitions.Type type) throws DeviceControlApi.UnboundServiceException {
        log("removeConfiguration");
        try {
            if (type instanceof Definitions.DeviceType) {
                Definitions.DeviceType deviceType = ((Definitions.DeviceType) type);
                return this.getDeviceControlApi().removeDeviceConfiguration(deviceType.getId());

            } else if (type instanceof Definitions.ActivityType) {
                Definitions.ActivityType activityType = ((Definitions.ActivityType) type);
                return this.getDeviceControlApi().removeActivityConfiguration(
                        activityType.getId());
            }
        } catch (DeadObjectException e) {
            throw new DeviceControlApi.UnboundServiceException(e.getMessage());
        } catch (RemoteException e) {
            onException(e);
        }

        return false;
    }

    /**
     * Blocking refresh by discovery id alone. It returns false after a logged RemoteException as
     * well as when the service reports false.
     */
    @Override
    public boolean refreshDeviceConfiguration(Long discoveryId) {
        log("refreshDeviceConfiguration " + discoveryId);
        try {
            return this.getDeviceControlApi().refreshDeviceConfiguration(discoveryId);
        } catch (RemoteException e) {
            onException(e);
        }

        return false;
    }

    /**
     * In this async counterpart, the NetworkCallback receives the refreshed DeviceConfiguration,
     * or onFail after either a service error or an IPC failure.
     */
    @Override
    public void refreshDeviceConfiguration(Long discoveryId, DeviceControlApi.NetworkCallback<ConfigurationContract.DeviceConfiguration> callback) {
        log("refreshDeviceConfiguration " + discoveryId);
        try {
            this.getDeviceControlApi().refreshDeviceConfigurationAsync(discoveryId, getCallback(callback));
        } catch (RemoteException e) {
            onException(e, callback);
        }
    }

    /**
     * Adds a deviceId to the refresh request; the log line labels discoveryId as the cloud id.
     */
    @Override
    public boolean refreshDeviceConfiguration(String deviceId, Long discoveryId) {
        log("refreshDeviceConfiguration "+ "deviceId: " +deviceId+ " cloudId: "+ discoveryId);
        try {
            return this.getDeviceControlApi().refreshDeviceConfigurationForDevice(deviceId, discoveryId);
        } catch (RemoteException e) {
            onException(e);
        }

        return false;
    }

    /**
     * Async form of the deviceId refresh; its failure handling matches the other NetworkCallback
     * methods.
     */
    @Override
    public void refreshDeviceConfiguration(String deviceId, Long discoveryId, DeviceControlApi.NetworkCallback<ConfigurationContract.DeviceConfiguration> callback) {
        log("refreshDeviceConfiguration "+ "deviceId: " +deviceId+ " cloudId: "+ discoveryId);
        try {
            this.getDeviceControlApi().refreshDeviceConfigurationForDeviceAsync(deviceId,discoveryId ,getCallback(callback));
        } catch (RemoteException e) {
            onException(e, callback);
        }
    }
    
    /**
     * Sends the function by its enum name and the JSON payload as text. An IPC failure is only
     * logged, so callback is not notified.
     */
    @Override
    public void sendCommand(Definitions.DeviceType deviceType, Definitions.DeviceFunction function, JSONObject jsonObject, DeviceControlApi.Callback callback) {
        try {
            log("sendCommand");
            // A null jsonObject is sent as a null string here, whereas sendFeedback sends an empty
            // string for the same case.
            this.getDeviceControlApi().sendCommand(deviceType.getId(), function.name(),jsonObject != null? jsonObject.toString() : null, getCallback(callback));
        } catch (RemoteException e) {
            onException(e);
        }
    }

    @Override
    public void refreshIrDeviceProfiles(List<Long> cloudIds, final DeviceControlApi.NetworkCallback<Dtos.IrDeviceProfileList> callback) {
        log("refreshIrDeviceProfiles with "+callback);
        try {
            // cloudIds are flattened to a primitive array by ListUtils before the call; the
            // callback later receives an IrDeviceProfileList or onFail.
            this.getDeviceControlApi().refreshIrDeviceProfilesAsync(ListUtils.toPrimitiveArray(cloudIds), getCallback(callback));
        } catch (RemoteException e) {
            onException(e, callback);
        }
    }

    /**
     * Blocking variant; false covers both a negative answer from the service and a logged
     * RemoteException.
     */
    @Override
    public boolean refreshIrDeviceProfiles(List<Long> profileIds) {
        log("refreshIrDeviceProfiles");
        try {
            return this.getDeviceControlApi().refreshIrDeviceProfiles(ListUtils.toPrimitiveArray(profileIds));
        } catch (RemoteException e) {
            onException(e);
        }
        return false;
    }

    @Override
    public void sendFeedback(String feedBackType, JSONObject jsonObject) {
        try {
            log("sendFeedback");
            // A null payload becomes an empty string, so feedbackInfo is never null when it is
            // sent.
            String feedbackInfo = jsonObject == null? "" : jsonObject.toString();
            this.getDeviceControlApi().sendFeedback(feedBackType, feedbackInfo);
        } catch (RemoteException e) {
            onException(e);
        }
    }

    /**
     * Uses the same payload rule as sendFeedback and differs only in the AIDL method it invokes.
     */
    @Override
    public void sendFeedbackBlocking(String feedBackType, JSONObject jsonObject) {
        try {
            log("sendFeedbackBlocking");
            String feedbackInfo = jsonObject == null? "" : jsonObject.toString();
            this.getDeviceControlApi().sendFeedbackBlocking(feedBackType, feedbackInfo);
        } catch (RemoteException e) {
            onException(e);
        }
    }

    @Override
    public List<ConfigurationContract.ActivityConfiguration> getAllActivities() throws DeviceControlApi.UnboundServiceException {
        try {
            // The reply is unwrapped without a null check, so a null AutoParcelable would surface
            // as a NullPointerException that no catch here covers; the other getters that unwrap
            // directly behave the same way.
            AutoParcelable autoParcelable = this.getDeviceControlApi().getAllActivityConfigurations();
            // The cast to a List of ActivityConfiguration is unchecked: at runtime only List is
            // verified, so a wrong element type shows up where the caller reads an element.
            return (List<ConfigurationContract.ActivityConfiguration>) autoParcelable.getSerializableField();
        } catch (DeadObjectException e) {
            throw new DeviceControlApi.UnboundServiceException(e.getMessage());
        } catch (RemoteException e) {
            onException(e);
        }
        return null;
    }

    /**
     * Filters go through toArray, so a null collection is sent as an empty array. Null comes back
     * after a logged RemoteException.
     */
    @Override
    public String getMode(Collection<String> filters) {
        log("getMode");
        try {
            return this.getDeviceControlApi().getMode(toArray(filters));
        } catch (RemoteException e) {
            onException(e);
        }
        return null;
    }

    /**
     * Wraps function and callback together so the learned code can be written into function on
     * success. The returned registration id is what stopIrLearning takes.
     * function.getDeviceFunction() is called for the log line, so a null function throws before
     * any IPC call.
     */
    @Override
    public String startIrLearning(Dtos.LearnedIrFunction function, DeviceControlApi.LearningCallback callback, int timeout) {
        log("startIrLearning - "+function.getDeviceFunction().toString());
        try {
            return this.getDeviceControlApi().startIrLearning(getCallback(function, callback), timeout);
        } catch (RemoteException e) {
            onException(e);
        }
        return null;
    }

    /**
     * registrationId should be the value startIrLearning returned; it is forwarded without any
     * check.
     */
    @Override
    public void stopIrLearning(String registrationId) {
        log("stopIrLearning");
        try {
                this.getDeviceControlApi().stopIrLearning(registrationId);
        } catch (RemoteException e) {
            onException(e);
        }
    }

    /**
     * Burst start and stop are four separate AIDL calls, and each reports IPC failure to its
     * callback through onError with GENERIC_ERROR.
     */
    @Override
    public void startVolumeUpBurst(DeviceControlApi.Callback callback) {
        log("startVolumeUpBurst");
        try {
                this.getDeviceControlApi().startVolumeUpBurst(getCallback(callback));
        } catch (RemoteException e) {
            onException(e, callback);
        }
    }

    @Override
    public void startVolumeDownBurst(DeviceControlApi.Callback callback) {
        log("startVolumeUpBurst");
        try {
            this.getDeviceControlApi().startVolumeDownBurst(getCallback(callback));
        } catch (RemoteException e) {
            onException(e, callback);
        }
    }

    @Override
    public void stopVolumeUpBurst(DeviceControlApi.Callback callback) {
        log("startVolumeUpBurst");
        try {
            this.getDeviceControlApi().stopVolumeUpBurst(getCallback(callback));
        } catch (RemoteException e) {
            onException(e, callback);
        }
    }

    @Override
    public void stopVolumeDownBurst(DeviceControlApi.Callback callback) {
        log("startVolumeUpBurst");
        try {
            this.getDeviceControlApi().stopVolumeDownBurst(getCallback(callback));
        } catch (RemoteException e) {
            onException(e, callback);
        }
    }

    /**
     * Returns the service's list of available device types, or null after a logged
     * RemoteException.
     */
    @Override
    public List<Definitions.DeviceType> getAvailableDevices() throws DeviceControlApi.UnboundServiceException {
        log("getAvailableDevices");
        try {
            AutoParcelable parcelable = this.getDeviceControlApi().getAvailableDevices();
            return (List<Definitions.DeviceType>) parcelable.getSerializableField();
        } catch (DeadObjectException e) {
            throw new DeviceControlApi.UnboundServiceException(e.getMessage());
        } catch (RemoteException e) {
            onException(e);
        }
        return null;
    }

    /**
     * false is also what callers see after a logged RemoteException, so only
     * UnboundServiceException reliably signals a lost service.
     */
    @Override
    public boolean isEnabled() throws DeviceControlApi.UnboundServiceException {
        log("isEnabled");
        try {
            return this.getDeviceControlApi().isEnabled();
        } catch (DeadObjectException e) {
            throw new DeviceControlApi.UnboundServiceException(e.getMessage());
        } catch (RemoteException e) {
            onException(e);
        }
        return false;
    }

    /**
     * Blocking read of appliance groups; returns null after a logged RemoteException.
     */
    @Override
    public List<Dtos.ApplianceGroup> getApplianceGroups() throws DeviceControlApi.UnboundServiceException {
        log("getApplianceGroups sync");
        try {
            AutoParcelable parcelable = this.getDeviceControlApi().getApplianceGroups();
            return (List<Dtos.ApplianceGroup>) parcelable.getSerializableField();
        } catch (DeadObjectException e) {
            throw new DeviceControlApi.UnboundServiceException(e.getMessage());
        } catch (RemoteException e) {
            onException(e);
        }

        return null;
    }

    @Override
    public List<Dtos.DeviceBrandDto> getIrSupportedBrands(Definitions.DeviceType deviceType) throws DeviceControlApi.UnboundServiceException {
        // METHOD_NAME only feeds the log line, where it marks this as the blocking form.
        final String METHOD_NAME = "getIrSupportedBrands sync";
        log(METHOD_NAME);
        try {
            AutoParcelable parcelable = this.getDeviceControlApi().getIrSupportedBrands(deviceType.getId());
            return (List<Dtos.DeviceBrandDto>) parcelable.getSerializableField();
        } catch (DeadObjectException e) {
            throw new DeviceControlApi.UnboundServiceException(e.getMessage());
        } catch (RemoteException e) {
            onException(e);
        }
        return null;
    }

    @Override
    public void getIrSupportedBrands(Definitions.DeviceType deviceType, DeviceControlApi.NetworkCallback<List<Dtos.DeviceBrandDto>> callback) {
        final String METHOD_NAME = "getIrSupportedBrands async";
        log(METHOD_NAME);
        // The stub is created before the try, so only the AIDL call is covered by the catch.
        // callback receives the brand list through onSuccess, or onFail.
        final INetworkCallback iCallback = getCallback(callback);
        try {
            this.getDeviceControlApi().getIrSupportedBrandsAsync(deviceType.getId(), iCallback);
        } catch (RemoteException e) {
            onException(e, callback);
        }
    }

    @Override
    public void getIrDeviceProfiles(long brandId, Definitions.DeviceType deviceType, final DeviceControlApi.NetworkCallback<Dtos.IrDeviceProfileList> callback) {
        final String METHOD_NAME = "getIrDeviceProfiles async";
        log(METHOD_NAME);
        final INetworkCallback iCallback = getCallback(callback);
        try {
            // Profiles are requested by brand id and device type id; results and failures reach
            // callback as in getIrSupportedBrands.
            this.getDeviceControlApi().getIrDeviceProfilesAsync(brandId,deviceType.getId(), iCallback);
        } catch (RemoteException e) {
            onException(e, callback);
        }

    }

    @Override
    public void getIrDeviceProfilesForCodeSetIds(List<Long> codeSetIds, final DeviceControlApi.NetworkCallback<Dtos.IrDeviceProfileList> callback) {
        final String METHOD_NAME = "getIrDeviceProfilesForCodeSetIds async";
        log(METHOD_NAME);
        final INetworkCallback iCallback = getCallback(callback);
        try {
            // The code-set ids are converted with ListUtils.toPrimitiveArray before the call.
            this.getDeviceControlApi().getIrDeviceProfilesForCodeSetIdsAsync(ListUtils.toPrimitiveArray(codeSetIds), iCallback);
        } catch (RemoteException e) {
            onException(e, callback);
        }
    }

    @Override
    public Dtos.IrDeviceProfileList getIrDeviceProfiles(long brandId, Definitions.DeviceType deviceType) throws DeviceControlApi.UnboundServiceException{
        final String METHOD_NAME = "getIrDeviceProfiles sync";
        log(METHOD_NAME);
        try {
            // Blocking profile lookup that returns null after a logged RemoteException.
            AutoParcelable parcelable = this.getDeviceControlApi().getIrDeviceProfiles(brandId, deviceType.getId());
            return (Dtos.IrDeviceProfileList) parcelable.getSerializableField();
        } catch (DeadObjectException e) {
            throw new DeviceControlApi.UnboundServiceException(e.getMessage());
        } catch (RemoteException e) {
            onException(e);
        }
        return null;
    }

    @Override
    public Dtos.IrDeviceProfileList getIrDeviceProfilesForCodeSetIds(List<Long> codeSetIds) throws DeviceControlApi.UnboundServiceException{
        final String METHOD_NAME = "getIrDeviceProfilesForCodeSetIds sync";
        log(METHOD_NAME);
        try {
            AutoParcelable parcelable = this.getDeviceControlApi().getIrDeviceProfilesForCodeSetIds(ListUtils.toPrimitiveArray(codeSetIds));
            return (Dtos.IrDeviceProfileList) parcelable.getSerializableField();
        } catch (DeadObjectException e) {
            throw new DeviceControlApi.UnboundServiceException(e.getMessage());
        } catch (RemoteException e) {
            onException(e);
        }
        return null;
    }

    /**
     * 0 is returned after a logged RemoteException, so a 0 result may mean an IPC failure rather
     * than a version reported by the service.
     */
    @Override
    public int getApiVersion() throws DeviceControlApi.UnboundServiceException {
        log("getApiVersion");

        try {
            int apiVersion = getDeviceControlApi().getApiVersion();
            return apiVersion;
        } catch (DeadObjectException e) {
            throw new DeviceControlApi.UnboundServiceException(e.getMessage());
        } catch (RemoteException e) {
            onException(e);
        }
        return 0;
    }

    @Override
    public List<Definitions.DeviceType> getSupportedDeviceTypes() throws DeviceControlApi.UnboundServiceException {
        final String METHOD_NAME = "getSupportedDeviceTypes sync";
        log(METHOD_NAME);
        try {
            // Blocking list of supported device types, cast without checking the element type.
            AutoParcelable autoParcelable = getDeviceControlApi().getSupportedDeviceTypes();
            return (List<Definitions.DeviceType>) autoParcelable.getSerializableField();
        } catch (DeadObjectException e) {
            throw new DeviceControlApi.UnboundServiceException(e.getMessage());
        } catch (RemoteException e) {
            onException(e);
        }
        return null;
    }

    @Override
    public void getSupportedDeviceTypes(DeviceControlApi.NetworkCallback<List<Definitions.DeviceType>> callback) {
        final String METHOD_NAME = "getSupportedDeviceTypes async";
        log(METHOD_NAME);
        final INetworkCallback iCallback = getCallback(callback);
        try {
            this.getDeviceControlApi().getSupportedDeviceTypesAsync(iCallback);
        } catch (RemoteException e) {
            onException(e, callback);
        }
    }

    /**
     * This method does not declare UnboundServiceException, so a DeadObjectException is handled
     * like any other RemoteException: it is logged and null is returned.
     */
    @Override
    public Dtos.DeviceConfigurationRequest getDeviceConfigurationRequestUsedFor(Definitions.DeviceType deviceType){
        try {
            log("getDeviceConfigurationRequestUsedFor");
            AutoParcelable autoParcelable = getDeviceControlApi().getDeviceConfigurationRequestUsedFor(deviceType.getId());
            return (Dtos.DeviceConfigurationRequest) autoParcelable.getSerializableField();
        } catch (RemoteException e) {
            onException(e);
        }
        return null;
    }

    @Override
    public List<ConfigurationContract.DeviceConfiguration> getDeviceConfigurations(Dtos.DeviceConfigurationRequest deviceConfigurationRequest) {
        try {
            log("getDeviceConfigurations");
            // The request DTO is sent inside an AutoParcelable, and the reply is cast to a list of
            // DeviceConfiguration without checking its elements.
            AutoParcelable autoParcelable = getDeviceControlApi().getDeviceConfigurations(new AutoParcelable(deviceConfigurationRequest));
            return (List<ConfigurationContract.DeviceConfiguration>) autoParcelable.getSerializableField();
        } catch (RemoteException e) {
            onException(e);
        }
        return null;
    }

    @Override
    public void getDeviceConfigurations(Dtos.DeviceConfigurationRequest deviceConfigurationRequest, DeviceControlApi.NetworkCallback<List<ConfigurationContract.DeviceConfiguration>> callback) {
        try {
            log("getDeviceConfigurationsAsync");
            getDeviceControlApi().getDeviceConfigurationsAsync(new AutoParcelable(deviceConfigurationRequest), getCallback(callback));
        } catch (RemoteException e) {
            onException(e, callback);
        }
    }

    @Override
    public List<Dtos.CableMso> getCableMsosForZip(String zip) {
        try {
            log("getCableMsosForZip");
            // The zip string is forwarded as is; null is returned after a logged RemoteException.
            AutoParcelable autoParcelable = getDeviceControlApi().getCableMSOsForZip(zip);
            return (List<Dtos.CableMso>) autoParcelable.getSerializableField();
        } catch (RemoteException e) {
            onException(e);
        }
        return null;
    }

    @Override
    public void getCableMsosForZip(String zip, DeviceControlApi.NetworkCallback<List<Dtos.CableMso>> callback) {
        try {
            log("getCableMsosForZipAsync");
            getDeviceControlApi().getCableMSOsForZipAsync(zip, getCallback(callback));
        } catch (RemoteException e) {
            onException(e, callback);
        }
    }

    @Override
    public void saveDeviceConfigurationRequestFor(Definitions.DeviceType deviceType, Dtos.DeviceConfigurationRequest deviceConfigurationRequest) {
        try {
            log("saveDeviceConfigurationRequestFor");
            // Stores a request for the device type. An IPC failure is only logged, and the caller
            // has no result to check.
            getDeviceControlApi().saveDeviceConfigurationRequestFor(deviceType.getId(), new AutoParcelable(deviceConfigurationRequest));
        } catch (RemoteException e) {
            onException(e);
        }
    }

    @Override
    public List<ConfigurationContract.OobeDeviceConfiguration> getDeviceConfigurationsForOobe(Dtos.DeviceConfigurationRequest deviceConfigurationRequest) {
        try {
            log("getDeviceConfigurationsForOobe");
            // Uses the same request shape as getDeviceConfigurations, but the reply holds
            // OobeDeviceConfiguration elements.
            AutoParcelable autoParcelable = getDeviceControlApi().getDeviceConfigurationsForOobe(new AutoParcelable(deviceConfigurationRequest));
            return (List<ConfigurationContract.OobeDeviceConfiguration>) autoParcelable.getSerializableField();
        } catch (RemoteException e) {
            onException(e);
        }
        return null;
    }

    @Override
    public void getDeviceConfigurationsForOobe(Dtos.DeviceConfigurationRequest deviceConfigurationRequest, DeviceControlApi.NetworkCallback<List<ConfigurationContract.OobeDeviceConfiguration>> callback) {
        try {
            log("getDeviceConfigurationsForOobeAsync");
            getDeviceControlApi().getDeviceConfigurationsForOobeAsync(new AutoParcelable(deviceConfigurationRequest), getCallback(callback));
        } catch (RemoteException e) {
            onException(e, callback);
        }
    }

    /**
     * Unlike the other async methods, any RemoteException here, whether the service is dead or
     * not, is rethrown as UnboundServiceException, and callback is not told.
     */
    @Override
    public void getDeviceConnectedTo(Dtos.GetDeviceConnectedToRequest debugDeviceState, final DeviceControlApi.OperationCallback<Dtos.DeviceInfo> callback) throws DeviceControlApi.UnboundServiceException {
        log("getDeviceConnectedTo " + debugDeviceState);
        final INetworkCallback networkCallback = getCallback(callback);
        try {
            this.getDeviceControlApi().getDeviceConnectedTo(new AutoParcelable(debugDeviceState), networkCallback);
        } catch (RemoteException e) {
            throw new DeviceControlApi.UnboundServiceException(e.getMessage());
        }
    }

    @Override
    public List<Definitions.DiscoveryProtocol> getSupportedProtocols() throws DeviceControlApi.UnboundServiceException {
        try {
            log("getSupportedProtocols");
            // The DiscoveryProtocol values returned here are of the type that startDiscovery and
            // startDiscoveryWithMetadata take.
            AutoParcelable autoParcelable = this.getDeviceControlApi().getSupportedProtocols();
            return (List<Definitions.DiscoveryProtocol>) autoParcelable.getSerializableField();
        } catch (DeadObjectException e) {
            throw new DeviceControlApi.UnboundServiceException(e.getMessage());
        } catch (RemoteException e) {
            onException(e);
        }
        return null;
    }

    @Override
    public List<Definitions.ActivityType> getSupportedActivities() throws DeviceControlApi.UnboundServiceException {
        try {
            log("getSupportedActivities");
            // Builds a fresh list from the service's int ids.
            int[] values = this.getDeviceControlApi().getSupportedActivities();
            List<Definitions.ActivityType> supportedActivities = new ArrayList<Definitions.ActivityType>();
            // A null array gives an empty list, not null; null is returned only after a logged
            // RemoteException.
            if (values != null) {
                for (int i : values) {
                    Definitions.ActivityType activityType = Definitions.ActivityType.getValueById(i);
                    // Ids that getValueById maps to null are dropped. For example, three ids with
                    // one unmapped give a list of two entries.
                    if (activityType != null) {
                        supportedActivities.add(activityType);
                    }
                }
            }
            return supportedActivities;
        } catch (DeadObjectException e) {
            throw new DeviceControlApi.UnboundServiceException(e.getMessage());
        } catch (RemoteException e) {
            onException(e);
        }
        return null;
    }

    @Override
    public boolean validateLearned(Dtos.LearnedIrFunction learnedIrFunction) {
        log("validateLearned");
        try {
            // false means either that the service rejected the learned function or that a
            // RemoteException was logged.
            return this.getDeviceControlApi().validateLearned(new AutoParcelable(learnedIrFunction));
        } catch (RemoteException e) {
            onException(e);
        }
        return false;
    }

    @Override
    public Map<Definitions.DeviceType, Dtos.DeviceState> getDeviceStates(Collection<Definitions.DeviceType> deviceTypes, Collection<String> providers)
            throws DeviceControlApi.UnboundServiceException {
        log("getDeviceStates");
        try {
            // Both filters are optional: a null deviceTypes becomes an empty list and a null
            // providers becomes an empty array.
            AutoParcelable autoParcelable = this.getDeviceControlApi().getDeviceStates(asParcelable(deviceTypes),
                    toArray(providers));
            // The reply is cast to a Map without checking key or value types.
            return (Map<Definitions.DeviceType, Dtos.DeviceState>) autoParcelable.getSerializableField();
        } catch (DeadObjectException e) {
            throw new DeviceControlApi.UnboundServiceException(e.getMessage());
        } catch (RemoteException e) {
            onException(e);
        }
        return null;
    }

    @Override
    public Dtos.ScreenState getScreenState(Collection<String> providers) throws DeviceControlApi.UnboundServiceException {
        try {
            // No log line is written for this getter before the call.
            AutoParcelable autoParcelable = this.getDeviceControlApi().getScreenState(toArray(providers));
            return (Dtos.ScreenState) autoParcelable.getSerializableField();
        } catch (DeadObjectException e) {
            throw new DeviceControlApi.UnboundServiceException(e.getMessage());
        } catch (RemoteException e) {
            onException(e);
        }
        return null;
    }

    @Override
    public Collection<String> getRegisteredScreenStateProviders()
            throws DeviceControlApi.UnboundServiceException {
        log("getRegisteredScreenStateProviders");
        try {
            String[] x = this.getDeviceControlApi().getRegisteredScreenStateProviders();
            // Copies the provider names into a new ArrayList, so callers get a list they can
            // modify, unlike the fixed-size view that Arrays.asList returns.
            return new ArrayList<>(Arrays.asList(x));
        } catch (DeadObjectException e) {
            throw new DeviceControlApi.UnboundServiceException(e.getMessage());
        } catch (RemoteException e) {
            onException(e);
        }
        return null;
    }

    @Override
    public Collection<String> getRegisteredDeviceStateProviders()
            throws DeviceControlApi.UnboundServiceException {
        log("unregisterScreenStateListener");
        try {
            String[] x = this.getDeviceControlApi().getRegisteredDeviceStateProviders();
            return new ArrayList<>(Arrays.asList(x));
        } catch (DeadObjectException e) {
            throw new DeviceControlApi.UnboundServiceException(e.getMessage());
        } catch (RemoteException e) {
            onException(e);
        }
        return null;
    }

    @Override
    public String registerScreenStateListener(DeviceControlApi.ScreenStateListener listener,
            Collection<String> providers) throws DeviceControlApi.UnboundServiceException {
        log("registerScreenStateListener");
        try {
            // The id returned by the service becomes the caller's permanent handle. It keys
            // screenListenerMap and is what unregisterScreenStateListener expects, even after
            // reRegisterListeners obtains a different service-side id.
            String id = this.getDeviceControlApi().registerScreenStateListener(getCallback(listener),
                    toArray(providers));
            final ListenerDescriptor<DeviceControlApi.ScreenStateListener> descriptor =
                    new ListenerDescriptor<>(listener, providers, id);
            // The map entry is written only after the IPC call returns, so a failed registration
            // leaves no entry behind.
            screenListenerMap.put(id, descriptor);
            return id;
        } catch (DeadObjectException e) {
            throw new DeviceControlApi.UnboundServiceException(e.getMessage());
        } catch (RemoteException e) {
            onException(e);
        }
        return null;
    }

    @Override
    public void unregisterScreenStateListener(String listenerId) {
        log("unregisterScreenStateListener");
        try {
            // Looks up the descriptor by the caller's id but unregisters with the descriptor's
            // current service-side id, which differs from listenerId once reRegisterListeners has
            // run. An unknown id only logs a warning.
            if (screenListenerMap.containsKey(listenerId)) {
                final String registryId =
                        screenListenerMap.get(listenerId).getCurrentListenerId();
                this.getDeviceControlApi().unregisterScreenStateListener(registryId);
                // The entry is removed only after the service call returns. On RemoteException it
                // stays, and reRegisterListeners would register it again.
                screenListenerMap.remove(listenerId);
            } else {
                Log.w(TAG, "Supplied screen state listener id does not exist, unregister not called");
            }
        } catch (RemoteException e) {
            onException(e);
        }
    }

    @Override
    public void setScreenState(String provider, Dtos.ScreenState screenState) {
        log("setScreenState");
        try {
            // Publishes a screen state under the provider's name; an IPC failure is only logged.
            this.getDeviceControlApi().setScreenState(provider, new AutoParcelable(screenState));
        } catch (RemoteException e) {
            onException(e);
        }
    }

    @Override
    public void setDeviceState(String provider, Definitions.DeviceType deviceType,
            Dtos.DeviceState deviceState) {
        log("setDeviceState");
        try {
            // The device type crosses as its id and the state crosses inside an AutoParcelable.
            this.getDeviceControlApi().setDeviceState(provider, deviceType.getId(),
                    new AutoParcelable(deviceState));
        } catch (RemoteException e) {
            onException(e);
        }
    }

    @Override
    public String registerDeviceStateListener(
            DeviceControlApi.DeviceStateListener listener,
            Collection<Definitions.DeviceType> deviceTypes, Collection<String> providers)
            throws DeviceControlApi.UnboundServiceException {
        log("registerDeviceStateListener");
        String id;
        // Logs both filters: a null filter is logged as the text null and is sent as an empty
        // collection.
        Log.i(TAG, "device type filter(s): " + (deviceTypes != null ? Arrays.toString(deviceTypes.toArray()) : "null"));
        Log.i(TAG, "provider filter(s): " + (providers != null ? Arrays.toString(providers.toArray()) : "null"));
        try {
            id = this.getDeviceControlApi().registerDeviceStateListener(getCallback(listener),
                    asParcelable(deviceTypes), toArray(providers));
            // Stores the listener with both filters, so reRegisterListeners can send the same
            // filters again.
            final ListenerDescriptor<DeviceControlApi.DeviceStateListener> descriptor = new ListenerDescriptor<>(
                    listener, providers, deviceTypes, id);
            deviceListenerMap.put(id, descriptor);
            return id;
        } catch (DeadObjectException e) {
            throw new DeviceControlApi.UnboundServiceException(e.getMessage());
        } catch (RemoteException e) {
            onException(e);
        }
        return null;
    }

    @Override
    public void unregisterDeviceStateListener(String listenerId) {
        log("unregisterDeviceStateListener");
        try {
            // Works like unregisterScreenStateListener: it looks up by the caller's id and
            // unregisters with the current service-side id.
            if (deviceListenerMap.containsKey(listenerId)) {
                final String registryId =
                        deviceListenerMap.get(listenerId).getCurrentListenerId();
                this.getDeviceControlApi().unregisterDeviceStateListener(registryId);
                deviceListenerMap.remove(listenerId);
            } else {
                Log.w(TAG, "Supplied device state listener id does not exist, unregister not called");
            }
        } catch (RemoteException e) {
            onException(e);
        }
    }

    @Override
    public void setAvlsPreferences(DeviceControlApi.Callback callback, boolean essid) {
        log("setAvlsPreferences");
        try {
            // The callback is not notified if the call itself fails, because only the one-argument
            // onException runs.
            this.getDeviceControlApi().setAvlsPreferences(getCallback(callback), essid);
        } catch (RemoteException e) {
            onException(e);
        }
    }

    @Override
    public List<Dtos.Emitter> getEmitters() {
        try {
            log("getEmitters");
            // Blocking read of emitters; returns null after a logged RemoteException.
            AutoParcelable autoParcelable = this.getDeviceControlApi().getEmitters();
            return (List<Dtos.Emitter>) autoParcelable.getSerializableField();
        } catch (RemoteException e) {
            onException(e);
        }
        return null;
    }

    @Override
    public String startDiscovery(Definitions.DiscoveryProtocol discoveryProtocol,
            DeviceControlApi.OperationCallback<List<ConfigurationContract.Configuration>> callback) {
        log("startDiscovery");
        try {
            // Results arrive through an OperationCallback stub that calls onFail on a service
            // error. An IPC failure here is only logged, and callback hears nothing. The returned
            // id is what stopDiscovery takes.
            return this.getDeviceControlApi().startDiscovery(discoveryProtocol.getId(),
                    this.getCallback(callback));
        } catch (RemoteException e) {
            onException(e);
        }
        return null;
    }

    @Override
    public String startDiscoveryWithMetadata(Definitions.DiscoveryProtocol discoveryProtocol, DiscoveryContract.DiscoveryCallback callback) {
        log("startDiscoveryWithMetadata");
        try {
            // Works like startDiscovery, but the stub delivers a
            // DiscoveryContract.DiscoveryResult.
            return this.getDeviceControlApi().startDiscoveryWithMetadata(discoveryProtocol.getId(), this.getCallback(callback));
        } catch (RemoteException e) {
            onException(e);
        }
        return null;
    }

    /**
     * Builds the stub for startDiscoveryWithMetadata. The service's error text is not included in
     * the log line, and onFail carries no message.
     */
    private INetworkCallback getCallback(DiscoveryContract.DiscoveryCallback networkCallback) {
        return networkCallback == null ? null :
                new INetworkCallback.Stub() {
                    @Override
                    public void onError(String s) {
                        log("operation callback onError");
                        networkCallback.onFail();
                    }

                    @Override
                    public void onSuccess(AutoParcelable autoParcelable) {
                        log("operation callback onSuccess");
                        networkCallback.onSuccess((DiscoveryContract.DiscoveryResult) autoParcelable.getSerializableField());
                    }
                };
    }

    @Override
    public void stopDiscovery(String id) {
        log("stopDiscovery");
        try {
               // id should come from startDiscovery or startDiscoveryWithMetadata.
               this.getDeviceControlApi().stopDiscovery(id);
        } catch (RemoteException e) {
            onException(e);
        }
    }

    @Override
    public Dtos.Preferences getPreferences() throws DeviceControlApi.UnboundServiceException {
        log("getPreferences");
        try {
            // Blocking read of preferences; returns null after a logged RemoteException.
            AutoParcelable autoParcelable = this.getDeviceControlApi().getPreferences();
            return (Dtos.Preferences) autoParcelable.getSerializableField();
        } catch (DeadObjectException e) {
            throw new DeviceControlApi.UnboundServiceException(e.getMessage());
        } catch (RemoteException e) {
            onException(e);
        }
        return null;
    }

    @Override
    public void applyPreferences(Dtos.Preferences preferences) {
        log("applyPreferences");
        try {
            // Preferences travel in an AutoParcelable; an IPC failure is only logged.
            this.getDeviceControlApi().applyPreferences(new AutoParcelable(preferences));
        } catch (RemoteException e) {
            onException(e);
        }
    }

    @Override
    public void execute(Dtos.CommandContext commandContext, Dtos.DirectCommand command,
            DeviceControlApi.Callback callback) {
        log("execute");
        try {
            // commandContext and command are wrapped separately. An IPC failure reaches callback
            // as onError with GENERIC_ERROR.
            this.getDeviceControlApi().execute(new AutoParcelable(commandContext),
                    new AutoParcelable(command),
                    getCallback(callback));
        } catch (RemoteException e) {
            onException(e, callback);
        }
    }

    @Override
    public boolean isConfigured() throws DeviceControlApi.UnboundServiceException {
        log("isConfigured");

        try {
            // false also covers a logged RemoteException.
            boolean response = this.getDeviceControlApi().isConfigured();
            return response;
        } catch (DeadObjectException e) {
            throw new DeviceControlApi.UnboundServiceException(e.getMessage());
        } catch (RemoteException e) {
            onException(e);
        }
        return false;
    }

    @Override
    public void restoreRemoteConfiguration() {
        log("restoreRemoteConfiguration");
        try {
                // Blocking restore with no callback; a failure shows only in the log.
                this.getDeviceControlApi().restoreRemoteConfiguration();
        } catch (RemoteException e) {
            onException(e);
        }
    }

    @Override
    public void restoreRemoteConfiguration(DeviceControlApi.Callback callback) {
        log("restoreRemoteConfiguration");
        try {
                // Async restore. If the call fails, only the log records it and callback is not
                // invoked.
                this.getDeviceControlApi().restoreRemoteConfigurationAsync(getCallback(callback));
        } catch (RemoteException e) {
            onException(e);
        }
    }

    @Override
    public Map<String, Boolean> getFeatureFlagsStatus(final List<String> flags) {
        Map<String, Boolean> value = null;
        // Null or empty input returns an empty map without any IPC call, while a logged
        // RemoteException returns null, so null and an empty map mean different things.
        if (flags != null && !flags.isEmpty()) {
            final String[] list = new String[flags.size()];
            // Copies the list element by element: for example, flags ["a", "b"] give list[0] = "a"
            // and list[1] = "b", an array of length 2.
            for (int i = 0; i < flags.size(); i++) {
                list[i] = flags.get(i);
            }
            try {
                final AutoParcelable result =
                        getDeviceControlApi().getFeatureFlagsStatus(list);
                // The reply is cast to HashMap, so a Map of another class would throw
                // ClassCastException, and the catch below does not cover that.
                value = (HashMap<String, Boolean>) result.getSerializableField();
            } catch (RemoteException e) {
                onException(e);
            }
        } else {
            // Collections.emptyMap is immutable, so a caller that puts into the result gets
            // UnsupportedOperationException on this path.
            value = Collections.emptyMap();
        }
        return value;
    }

    /**
     * For example, log("tryMute") writes "AIDL " + API_VERSION + " --> tryMute called (wrapper)"
     * at info level.
     */
    @Override
    public void log(String message) {
        Log.i(TAG, "AIDL " + API_VERSION + " --> " + message + " called (wrapper)");
    }

    /**
     * Error-level counterpart of log. The static onException helpers do not use it; they write
     * through Log.e directly.
     */
    @Override
    public void logError(String message) {
        Log.e(TAG, "AIDL " + API_VERSION + " --> Error :" + message);
    }
    /**
     * Subclass hook invoked by release.
     */
    protected abstract void releaseConnection();

    /**
     * Called again by nearly every operation, so the subclass decides which interface instance is
     * current. A null return would make the calls throw NullPointerException, which the
     * RemoteException catches do not cover.
     */
    protected abstract IDeviceControlApi getDeviceControlApi();

    /**
     * Async emitter list; the callback receives the list through onSuccess.
     */
    @Override
    public void getEmitters(DeviceControlApi.NetworkCallback<List<Dtos.Emitter>> callback) {
        try {
            log("getEmitter");
            // On an IPC failure the callback is notified through onFail.
            this.getDeviceControlApi().getEmittersAsync(getCallback(callback));
        } catch (RemoteException e) {
            onException(e, callback);
        }
    }

    @Override
    public void getTextToSpeechBundle(String speechText, String voice,
            DeviceControlApi.NetworkCallback<Dtos.TextToSpeechBundle> callback) {
        try {
            log("getTextToSpeechBundle");
            // speechText and voice are forwarded as given. The bundle arrives at callback, or
            // onFail is called.
            this.getDeviceControlApi()
                    .getTextToSpeechBundleAsync(speechText, voice, getCallback(callback));
        } catch (RemoteException e) {
            onException(e, callback);
        }
    }

    @Override
    public Dtos.TextToSpeechBundle getTextToSpeechBundle(String speechText, String voice) {
        try {
            log("getTextToSpeechBundle");
            // Blocking form that returns the bundle, or null after a logged RemoteException.
            AutoParcelable autoParcelable =
                    this.getDeviceControlApi().getTextToSpeechBundle(speechText, voice);
            return (Dtos.TextToSpeechBundle) autoParcelable.getSerializableField();
        } catch (RemoteException e) {
            onException(e);
        }
        return null;
    }
    
    @Override
    public void getSkillEnablements(DeviceControlApi.NetworkCallback<Dtos.AlexaSkillEnablement> callback) {
        try {
            log("getSkillEnablementsAsync");
            // Sends an empty skill list wrapped in an AutoParcelable as the skill argument.
            this.getDeviceControlApi().getSkillEnablementsAsync(new AutoParcelable(new ArrayList<Dtos.AlexaSkill>()), getCallback(callback));
        } catch (RemoteException e) {
            onException(e, callback);
        }
    }

    // The skill filter is ignored; enablements are always requested for all skills.
    @Override
    public void getSkillEnablements(Collection<Dtos.AlexaSkill> skills, DeviceControlApi.NetworkCallback<Dtos.AlexaSkillEnablement> callback) {
        getSkillEnablements(callback);
    }

    @Override
    public Dtos.AlexaSkillEnablement getSkillEnablements() {
        try {
            log("getSkillEnablements");
            // Blocking form that sends the same empty skill list; it returns null after a logged
            // RemoteException.
            final AutoParcelable autoParcelable = this.getDeviceControlApi().getSkillEnablements(new AutoParcelable(new ArrayList<Dtos.AlexaSkill>()));
            return (Dtos.AlexaSkillEnablement) autoParcelable.getSerializableField();
        } catch (RemoteException e) {
            onException(e);
        }
        return null;
    }

    // The skill filter is ignored; enablements are always requested for all skills.
    @Override
    public Dtos.AlexaSkillEnablement getSkillEnablements(Collection<Dtos.AlexaSkill> skills) {
        return getSkillEnablements();
    }
    
    @Override
    public String registerDeviceCapabilityListener(DeviceControlApi.DeviceCapabilitiesApi.DeviceCapabilityListener deviceCapabilityListener) {
        try {
            log("registerDeviceCapabilityListener");
            final String listenerId = this.getDeviceControlApi().registerDeviceCapabilityListener(getCallback(deviceCapabilityListener));
            // A null id is handed back to the caller without being tracked, so such a listener is
            // not registered again later.
            if (listenerId != null) {
                final ListenerDescriptor<DeviceControlApi.DeviceCapabilitiesApi.DeviceCapabilityListener> descriptor = new ListenerDescriptor<>(deviceCapabilityListener, listenerId);
                capabilityListenerMap.put(listenerId, descriptor);
            }
            return listenerId;
        } catch (RemoteException e) {
            onException(e);
        }
        return null;
    }

    @Override
    public void unregisterDeviceCapabilityListener(String listenerId) {
        try {
            log("unregisterDeviceCapabilityListener");
            // An unknown id is ignored silently here, unlike the other unregister methods, which
            // log a warning.
            if (capabilityListenerMap.containsKey(listenerId)) {
                final String registryId =
                        capabilityListenerMap.get(listenerId).getCurrentListenerId();
                this.getDeviceControlApi().unregisterDeviceCapabilityListener(registryId);
                capabilityListenerMap.remove(listenerId);
            }
        } catch (RemoteException e) {
            onException(e);
        }
    }

    @Override
    public String registerModeListener(DeviceControlApi.ModeListener modeListener, Collection<String> filters)
            throws DeviceControlApi.UnboundServiceException {
        log("registerModeListener");
        try {
            final String listenerId =
                    this.getDeviceControlApi().registerModeListener(getCallback(modeListener),
                            toArray(filters));
            // The filters are kept in the descriptor so reRegisterListeners can register with the
            // same filter.
            final ListenerDescriptor<DeviceControlApi.ModeListener> descriptor =
                    new ListenerDescriptor<>(modeListener, filters, listenerId);
            modeListenerMap.put(listenerId, descriptor);
            return listenerId;
        } catch (DeadObjectException e) {
            throw new DeviceControlApi.UnboundServiceException(e.getMessage());
        } catch (RemoteException e) {
            onException(e);
        }
        return null;
    }

    @Override
    public void unregisterModeListener(String listenerId) {
        log("unregisterModeListener");
        try {
            // Checks the plain mode map first and then the earcon map.
            if (modeListenerMap.containsKey(listenerId)) {
                final String registryId =
                        modeListenerMap.get(listenerId).getCurrentListenerId();
                this.getDeviceControlApi().unregisterModeListener(registryId);
                modeListenerMap.remove(listenerId);
            } else if (earConModeListenerMap.containsKey(listenerId)) {
                // Earcon mode listeners are removed through the same service call.
                final String registryId =
                        earConModeListenerMap.get(listenerId).getCurrentListenerId();
                this.getDeviceControlApi().unregisterModeListener(registryId);
                earConModeListenerMap.remove(listenerId);
            } else {
                Log.w(TAG, "Supplied mode listener id does not exist, unregister not called");
            }

        } catch (RemoteException e) {
            onException(e);
        }
    }

    @Override
    public String registerEarconModeListener(DeviceControlApi.ModeListener modeListener, Collection<String> filters) throws DeviceControlApi.UnboundServiceException {
        log("registerEarconModeListener");
        try {
            // Uses getEarconModeCallback rather than getCallback, so the listener also receives
            // onEarconDetectionComplete. The entry goes into earConModeListenerMap.
            final String listenerId = this.getDeviceControlApi().registerEarconModeListener(getEarconModeCallback(modeListener), toArray(filters));
            final ListenerDescriptor<DeviceControlApi.ModeListener> descriptor = new ListenerDescriptor<>(modeListener, filters, listenerId);
            earConModeListenerMap.put(listenerId, descriptor);
            return listenerId;
        } catch (DeadObjectException e) {
            throw new DeviceControlApi.UnboundServiceException(e.getMessage());
        } catch (RemoteException e) {
            onException(e);
        }
        return null;
    }

    @Override
    public List<Dtos.Channel> getOtaChannelOverrides(String deviceId) {
        try {
            log("getOtaChannelOverrides");
            // Returns the channel overrides for deviceId, or null after a logged RemoteException.
            AutoParcelable autoParcelable = getDeviceControlApi().getOtaChannelOverrides(deviceId);
            return (List<Dtos.Channel>) autoParcelable.getSerializableField();
        } catch (RemoteException e) {
            onException(e);
        }
        return null;
    }

    @Override
    public void saveCustomChannelOverride(Dtos.ChannelChangeRequest channelChangeRequest) {
        try {
            log("saveCustomChannelOverride");
            // An IPC failure is only logged; the caller has no result to check.
            getDeviceControlApi().saveCustomChannelOverride(new AutoParcelable(channelChangeRequest));
        } catch (RemoteException e) {
            onException(e);
        }
    }

    // Registers every tracked listener with the service again and stores the new service-side id.
    @Override
    public void reRegisterListeners() {
        // Each registration has its own try, so a RemoteException for one listener is logged and
        // the loop goes on with the rest. The map itself is not modified during iteration; only
        // the descriptor's id changes, so the key the caller holds stays valid.
        for (final String key : screenListenerMap.keySet()) {
            try {
                final ListenerDescriptor<DeviceControlApi.ScreenStateListener> descriptor = screenListenerMap.get(key);
                // A new stub is created around the same listener; the earlier stub is not
                // unregistered here.
                final String listenerId = getDeviceControlApi().registerScreenStateListener(
                        getCallback(descriptor.getListener()),
                        toArray(descriptor.getFilter()));
                // From here on, unregister calls send this new id.
                descriptor.setCurrentListenerId(listenerId);
            } catch (RemoteException e) {
                onException(e);
            }
        }

        for (final String key : deviceListenerMap.keySet()) {
            try {
                final ListenerDescriptor<DeviceControlApi.DeviceStateListener> descriptor = deviceListenerMap.get(key);
                final String listenerId = getDeviceControlApi().registerDeviceStateListener(
                        getCallback(descriptor.getListener()),
                        asParcelable(
                                descriptor.getDeviceTypesFilter()),
                        toArray(descriptor.getFilter()));
                descriptor.setCurrentListenerId(listenerId);
            } catch (RemoteException e) {
                onException(e);
            }
        }

        for (final String key : earConModeListenerMap.keySet()) {
            try {
                final ListenerDescriptor<DeviceControlApi.ModeListener> descriptor = earConModeListenerMap.get(key);
                // Earcon listeners are rebuilt with getEarconModeCallback, so they keep receiving
                // earcon events after re-registration.
                final String listenerId = getDeviceControlApi().registerEarconModeListener(
                        getEarconModeCallback(descriptor.getListener()),
                        toArray(descriptor.getFilter()));
                descriptor.setCurrentListenerId(listenerId);
            } catch (RemoteException e) {
                onException(e);
            }
        }

        for (final String key : modeListenerMap.keySet()) {
            try {
                final ListenerDescriptor<DeviceControlApi.ModeListener> descriptor = modeListenerMap.get(key);
                final String listenerId = getDeviceControlApi().registerModeListener(
                        getCallback(descriptor.getListener()),
                        toArray(descriptor.getFilter()));
                descriptor.setCurrentListenerId(listenerId);
            } catch (RemoteException e) {
                onException(e);
            }
        }

        for (final String key : capabilityListenerMap.keySet()) {
            try {
                final ListenerDescriptor<DeviceControlApi.DeviceCapabilitiesApi.DeviceCapabilityListener> descriptor = capabilityListenerMap.get(key);
                // Capability listeners are sent again without a filter. A null id from the service
                // is stored in the descriptor as it is.
                final String listenerId = getDeviceControlApi().registerDeviceCapabilityListener(
                        getCallback(descriptor.getListener()));
                descriptor.setCurrentListenerId(listenerId);
            } catch (RemoteException e) {
                onException(e);
            }
        }
    }

    @Override
    public String registerDeviceControlEnabledListener(DeviceControlApi.DeviceControlEnabledListener deviceControlEnabledListener) {
        log("registerDeviceControlEnabledListener");
        try {
            // The returned id is not stored in any map, so this listener is not part of
            // reRegisterListeners. The caller keeps the service's id and passes it to
            // unregisterDeviceControlEnabledListener.
            return this.getDeviceControlApi().registerDeviceControlEnabledListener(getCallback(deviceControlEnabledListener));
        } catch (RemoteException e) {
            onException(e);
        }
        return null;
    }

    @Override
    public void registerSignalSettledCallback(String uniqueId, String hint, int connectionId, DeviceControlApi.SignalMonitorApi.SignalSettledCallback callback) {
        log("registerSignalSettledCallback");
        try {
            // This callback is also untracked, and it is not notified if the IPC call fails.
            this.getDeviceControlApi().registerSignalSettledCallback(uniqueId, hint, connectionId, getCallback(callback));
        } catch(RemoteException e) {
            onException(e);
        }
    }

    @Override
    public void unregisterDeviceControlEnabledListener(String deviceControlEnabledListenerId) {
        log("unregisterDeviceControlEnabledListener");
        try {
            // The id is forwarded directly, since these listeners have no descriptor that maps a
            // caller id to a service id.
            this.getDeviceControlApi().unregisterDeviceControlEnabledListener(deviceControlEnabledListenerId);
        } catch (RemoteException e) {
            onException(e);
        }
    }

    /**
     * Logs the failure, then reports it to the caller as GENERIC_ERROR. A null callback is only
     * logged.
     */
    private static void onException(final RemoteException e,
            final DeviceControlApi.Callback callback) {
        onException(e);
        if (callback != null) {
            callback.onError(GENERIC_ERROR);
        }
    }

    /**
     * Logs the failure and then calls onFail. No error text reaches a NetworkCallback. A null
     * callback is only logged.
     */
    private static void onException(final RemoteException e,
            final DeviceControlApi.NetworkCallback callback) {
        onException(e);
        if (callback != null) {
            callback.onFail();
        }
    }

    /**
     * Logs with the exception attached so the stack trace is kept; being static, it does not use
     * the instance log format.
     */
    private static void onException(final RemoteException e) {
        Log.e(TAG, e.getMessage(), e);
    }

    /**
     * Null becomes an empty array, so the AIDL methods never receive a null filter. For example, a
     * set of two names yields a String[] of length 2.
     */
    private static String[] toArray(final Collection<String> list) {
        if (list == null) {
            return new String[0];
        }
        // list.toArray() returns Object[]; copyOf with String[].class turns it into a String[],
        // throwing ArrayStoreException for any non-String element.
        return Arrays.copyOf(list.toArray(), list.size(), String[].class);
    }

    private static <T> AutoParcelable asParcelable(Collection<T> list) {
        // Null becomes an empty ArrayList. A non-null collection is cast to Serializable, so a
        // collection class that is not Serializable throws ClassCastException here.
        return new AutoParcelable(list == null ? new ArrayList<T>() : (Serializable) list);
    }

    /**
     * Returns null for a null callback, so the service then receives a null ICallback. The stub
     * forwards the service's error text unchanged, unlike the network stubs, which drop it.
     */
    private ICallback getCallback(final DeviceControlApi.Callback callback) {
        return callback == null ? null : new ICallback.Stub() {
            @Override
            public void onSuccess() {
                log("callback onSuccess");
                callback.onSuccess();
            }

            @Override
            public void onError(String error) {
                log("callback onError : " + error);
                callback.onError(error);
            }
        };
    }

    /**
     * Adapts a NetworkCallback: onSuccess unwraps the payload, while onError drops the message and
     * calls onFail.
     */
    private <T> INetworkCallback getCallback(final DeviceControlApi.NetworkCallback<T> networkCallback) {
        return networkCallback == null ? null : new INetworkCallback.Stub() {
            @Override
            public void onSuccess(AutoParcelable autoParcelable) {
                log("network callback onSuccess");
                // The cast to T is unchecked and erased, so a payload of the wrong type fails only
                // where the client uses it.
                networkCallback.onSuccess((T) autoParcelable.getSerializableField());
            }

            @Override
            public void onError(String s) {
                log("network callback onError");
                networkCallback.onFail();
            }
        };
    }

    /**
     * Has the same shape as the NetworkCallback adapter, for OperationCallback; startDiscovery and
     * getDeviceConnectedTo use it.
     */
    private <T> INetworkCallback getCallback(final DeviceControlApi.OperationCallback<T> networkCallback) {
        return networkCallback == null ? null : new INetworkCallback.Stub() {
            @Override
            public void onSuccess(AutoParcelable autoParcelable) {
                log("operation callback onSuccess");
                networkCallback.onSuccess((T) autoParcelable.getSerializableField());
            }

            @Override
            public void onError(String s) {
                log("operation callback onError");
                networkCallback.onFail();
            }
        };
    }

    /**
     * Captures irFunction, so a successful learning writes the code into the same object the
     * caller passed to startIrLearning.
     */
    private IIrLearningCallback getCallback(final Dtos.LearnedIrFunction irFunction, final DeviceControlApi.LearningCallback callback) {
        return callback == null ? null : new IIrLearningCallback.Stub() {
            @Override
            public void onError(String errorMessage) {
                log("learning callback onError");
                callback.onFail();
            }
            @Override
            public void onSuccess(AutoParcelable autoParcelable) {
                log("learning callback onSuccess");
                String learned = (String) autoParcelable.getSerializableField();
                // The first learned code fills code1, any further one goes to code2.
                if (irFunction.getCode1() == null) {
                    irFunction.setCode1(learned);
                } else {
                    irFunction.setCode2(learned);
                }
                // Runs after the code is stored, so the caller can read it from irFunction inside
                // onSuccess. A third success overwrites code2.
                callback.onSuccess();
            }

            @Override
            public void onTimeout() {
                log("learning callback onTimeout");
                callback.onTimeout();
            }
        };
    }

    /**
     * In the screen-state stub, onSuccess carries each state change, while onError only logs, so
     * the listener never hears of service errors.
     */
    private INetworkCallback getCallback(final DeviceControlApi.ScreenStateListener listener) {
        return listener == null ? null : new INetworkCallback.Stub() {
            @Override
            public void onSuccess(AutoParcelable autoParcelable) {
                log("screen state callback ");
                listener.onScreenStateChanged((Dtos.ScreenState) autoParcelable.getSerializableField());
            }

            @Override
            public void onError(String s) {
                log("screen state onError ( should never be called ! ) " + s);
            }
        };
    }


    private INetworkCallback getCallback(final DeviceControlApi.DeviceStateListener listener) {
        return listener == null ? null : new INetworkCallback.Stub() {
            @Override
            public void onSuccess(AutoParcelable autoParcelable) {
                log("device state callback");
                // Unpacks a DeviceStateDto into the device type and state that the listener takes
                // as two separate arguments.
                Dtos.DeviceStateDto deviceStateDto = (Dtos.DeviceStateDto) autoParcelable.getSerializableField();
                listener.onDeviceStateChanged(deviceStateDto.getDeviceType(),
                        deviceStateDto.getDeviceState());
            }

            @Override
            public void onError(String s) {
                log("device state onError ( should never be called ! ) " + s);
            }
        };
    }

    /**
     * The payload is cast to Boolean before it is passed on; errors are only logged.
     */
    private INetworkCallback getCallback(final DeviceControlApi.DeviceControlEnabledListener deviceControlEnabledListener) {
        return deviceControlEnabledListener == null ? null : new INetworkCallback.Stub() {
            @Override
            public void onSuccess(AutoParcelable autoParcelable) {
                log("onDeviceControlEnabledChanged callback");
                deviceControlEnabledListener.onDeviceControlEnabledChanged((Boolean) autoParcelable.getSerializableField());
            }

            @Override
            public void onError(String s) {
                log("device control enabled onError ( should never be called ! ) " + s);
            }
        };
    }

    /**
     * The mode payload is a plain String; errors are only logged.
     */
    private INetworkCallback getCallback(final DeviceControlApi.ModeListener listener) {
        return listener == null ? null : new INetworkCallback.Stub() {
            @Override
            public void onSuccess(AutoParcelable autoParcelable) {
                log("mode state callback ");
                listener.onModeChanged((String) autoParcelable.getSerializableField());
            }

            @Override
            public void onError(String s) {
                log("mode state onError ( should never be called ! ) " + s);
            }
        };
    }

    private IDeviceCapabilityListener getCallback(final DeviceControlApi.DeviceCapabilitiesApi.DeviceCapabilityListener listener) {
        return listener == null ? null : new IDeviceCapabilityListener.Stub() {
            @Override
            public void onCapabilitiesChanged(AutoParcelable autoParcelable) {
                log("device capability callback");
                // The payload is cast to a raw List, so its element types are not checked here.
                listener.onCapabilitiesChanged((List) autoParcelable.getSerializableField());
            }
        };
    }

    /**
     * Forwards both callbacks to the same ModeListener. Mode changes arrive as the String the
     * service sent, with no AutoParcelable to unwrap.
     */
    private IEarconDualModeCallback getEarconModeCallback(final DeviceControlApi.ModeListener listener) {
        return listener == null ? null : new IEarconDualModeCallback.Stub() {
            @Override
            public void onEarconDetectionComplete() {
                log("earcon detection complete ");
                listener.onEarconDetectionComplete();
            }

            @Override
            public void onModeChanged(String s) {
                log("earcon mode state callback ");
                listener.onModeChanged(s);
            }
        };
    }

    /**
     * Unlike the network adapters, this stub passes the service's error message through to the
     * client and also forwards timeouts.
     */
    private ISignalSettledCallback getCallback(final DeviceControlApi.SignalMonitorApi.SignalSettledCallback signalSettledCallback) {
        return signalSettledCallback == null ? null: new ISignalSettledCallback.Stub() {
            @Override
            public void onError(String msg) {
                log("signal monitor callback - on error: " + msg);
                signalSettledCallback.onError(msg);
            }

            @Override
            public void onSettled() {
                log("signal monitor callback - on signal settled");
                signalSettledCallback.onSettled();
            }

            @Override
            public void onTimeout() {
                log("signal monitor callback - on signal settle timeout");
                signalSettledCallback.onTimeout();
            }
        };
    }
}
