/*
 * Groups the serializable data holders that describe how connected media devices are configured
 * and controlled. An ActivityConfiguration maps each participating DeviceConfiguration to an
 * ActivityDsc listing the device functions to run. Each DeviceConfiguration carries brand and CEC
 * data, timing delays, input-scroll settings, OOBE details and a list of ProtocolDsc subclasses.
 * Data enters through setters or Java deserialization and leaves through getters, and the only
 * real logic is ActivityConfiguration.putDevice, which builds a descriptor through
 * ActivityDsc.Builder, and hasPhysicalInputDeviceFunction, which scans the resulting map. No
 * method here is synchronized; only the activity map itself is a concurrent collection.
 */
package com.amazon.tv.devicecontrol.commons;

import com.amazon.tv.devicecontrol.commons.Definitions.ActivityType;
import com.amazon.tv.devicecontrol.commons.Definitions.DeviceFunction;
import com.amazon.tv.devicecontrol.commons.Definitions.DeviceType;
import com.amazon.tv.devicecontrol.commons.Definitions.ProtocolType;
import com.amazon.tv.devicecontrol.commons.DiscoveryContract.PhysicalAddress;
import com.amazon.tv.devicecontrol.commons.Dtos.CablePreferences;
import com.amazon.tv.devicecontrol.commons.Dtos.CecData;
import com.amazon.tv.devicecontrol.commons.Dtos.InputDeviceFunction;
import com.amazon.tv.devicecontrol.commons.Dtos.IrDeviceProfile;
import com.amazon.tv.devicecontrol.commons.Dtos.IrDiscoveryCommand;
import com.amazon.tv.devicecontrol.commons.Dtos.LearnedIrFunction;
import com.amazon.tv.devicecontrol.commons.recipe.RecipeModel;
import com.amazon.tv.devicecontrol.commons.updater.IgnoreUpdate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Data-contract to model configurations for {@link Device}s, {@link Activity}s and other entities.
 */
public class ConfigurationContract {

   /**
    * A tagging interface for configurations that can be changed outside of discovery/setup/OOBE. Fields whose update
    * is ignored are marked with {@link IgnoreUpdate}.
    */
   public interface Changable {}

   /**
    * A tagging interface for serializable configurations.
    */
   public interface Configuration extends ConfigurationContract.Changable, Serializable {}

   /**
    * Configuration of an activity and the devices taking part in it.
    */
   public static class ActivityConfiguration implements Configuration {
      /**
       * Version id for Java serialization of ActivityConfiguration. If it changes, streams written
       * under the old value fail to deserialize with an InvalidClassException, so keep it fixed
       * when fields are added in a compatible way.
       */
      private static final long serialVersionUID = 4961864274399554862L;

      /**
       * Receives the {@link SourceSetter} of the current source.
       */
      public interface SourceSet {

         /**
          * Set the {@link SourceSetter}.
          *
          * @param value the setter of the source
          */
         void with(SourceSetter value);
      }

      /**
       * Device configurations mapped to their activity details.
       */
      private ConcurrentHashMap<DeviceConfiguration, ActivityDsc> activityMap =
            new ConcurrentHashMap<DeviceConfiguration, ActivityDsc>();

      /**
       * The no-arg constructor assigns nothing, so every reference field of this class starts null
       * except the activity map and the physical address, which have initializers. The primitive
       * fields start at 0 or false.
       */
      private ActivityType activityType;

      /**
       * Stored by reference, so the CablePreferences instance is shared with whoever passed it to
       * setCablePreferences. A change made through either reference shows up in both places.
       */
      private Dtos.CablePreferences cablePreferences;

      /**
       * Stored and returned unchanged. No code in this class reads it or volumeChanger to choose a
       * device.
       */
      private DeviceType channelChanger;

      private String chrEntityId;

      private String id;

      /**
       * Plain int that defaults to 0. No range check is applied, so a negative value set here
       * reaches callers of the getter unchanged.
       */
      private int inputScrollRelativePositionToHome;

      /**
       * Primitive flag, so a fresh configuration reads false. It is exposed through isZts and
       * setZts rather than get and set names, which matters to any tool that maps properties by
       * accessor name.
       */
      private boolean isZts;

      /**
       * The time at which this configuration was last updated
       */
      private long lastUpdated;

      /**
       * Human readable name associated with the activity
       */
      private String name;

      /**
       * Initialized to an address built from four zero arguments, so getPhysicalAddress returns an
       * object on a new instance rather than null. setPhysicalAddress(null) can still replace it
       * with null.
       */
      private DiscoveryContract.PhysicalAddress physicalAddress =
            new DiscoveryContract.PhysicalAddress(0, 0, 0, 0);

      private String skillControlledSourceApplianceId;

      private DeviceType volumeChanger;

      /**
       * Constructor.
       */
      public ActivityConfiguration() {

      }

      /**
       * Sets only the name. Every other field keeps its default, including the empty activity map
       * and the zero-argument physical address.
       */
      public ActivityConfiguration(final String name) {
         this.name = name;
      }

      /**
       * Returns the live map, not a copy. Entries put through it are seen by
       * hasPhysicalInputDeviceFunction and toString. ConcurrentHashMap rejects null keys and null
       * values with a NullPointerException.
       */
      public ConcurrentHashMap<DeviceConfiguration, ActivityDsc> getActivityMap() {
         return this.activityMap;
      }

      public ActivityType getActivityType() {
         return this.activityType;
      }

      public Dtos.CablePreferences getCablePreferences() {
         return this.cablePreferences;
      }

      public DeviceType getChannelChanger() {
         return this.channelChanger;
      }

      public String getChrEntityId() {
         return this.chrEntityId;
      }

      /**
       * Null until setId is called. Nothing in this class generates or validates an id.
       */
      public String getId() {
         return this.id;
      }

      public int getInputScrollRelativePositionToHome() {
         return this.inputScrollRelativePositionToHome;
      }

      /**
       * Primitive long, so an unset timestamp reads 0 rather than null.
       * DeviceConfiguration.lastUpdated, by contrast, is a boxed Long that starts null.
       */
      public long getLastUpdated() {
         return this.lastUpdated;
      }

      /**
       * Deprecated accessor. toString still calls it, so the name keeps appearing in log output.
       */
      @Deprecated
      public String getName() {
         return this.name;
      }

      public PhysicalAddress getPhysicalAddress() {
         return this.physicalAddress;
      }

      public String getSkillControlledSourceApplianceId() {
         return this.skillControlledSourceApplianceId;
      }

      public DeviceType getVolumeChanger() {
         return this.volumeChanger;
      }

      /**
       * Determine if any device of this activity is activated with a physical input device function,
       * e.g. HDMI or INPUT_MEDIA_PLAYER
       *
       * @return true if the activity is configured with at least one physical input device
       */
      public boolean hasPhysicalInputDeviceFunction() {
         // Walks the concurrent map's entry view, which is weakly consistent. Entries added or
         // removed by another thread during the loop may or may not be seen, and no
         // ConcurrentModificationException is thrown. An empty map falls through to false.
         for (Map.Entry<DeviceConfiguration, ActivityDsc> mapEntry : activityMap.entrySet()) {
            // Precondition: each descriptor's activate list is non-null. Descriptors from
            // putDevice or setActivate always have one. A descriptor built with the public no-arg
            // ActivityDsc constructor and never given setActivate holds null here, and the
            // contains call below would then throw a NullPointerException.
            final List<DeviceFunction> activateDeviceFunctions = mapEntry.getValue().getActivate();
            // Only the activate list is checked, so HDMI or INPUT_MEDIA_PLAYER appearing only in
            // start or end does not count. Example: a single entry activating [POWER_ON, HDMI]
            // gives true, while [POWER_ON] alone gives false.
            if (activateDeviceFunctions.contains(DeviceFunction.HDMI) ||
                  activateDeviceFunctions.contains(DeviceFunction.INPUT_MEDIA_PLAYER)) {
               // Returns on the first match, so the map's iteration order cannot change the
               // result.
               return true;
            }
         }

         // Reached when the map is empty or when no descriptor's activate list holds either
         // function.
         return false;
      }

      public boolean isZts() {
         return isZts;
      }

      /**
       * Builds a descriptor whose activate list is POWER_ON followed by the given function, then
       * stores it under the device, replacing any descriptor already mapped to that key. Keys are
       * compared with DeviceConfiguration's equals and hashCode, which that class does not
       * override, so two distinct instances with the same id become two entries. A null device
       * throws NullPointerException; a null function is allowed and yields only POWER_ON.
       */
      public ActivityDsc putDevice(DeviceConfiguration device, DeviceFunction function) {
         final ActivityDsc value = new ActivityDsc.Builder().setInputFunction(function).build();
         this.activityMap.put(device, value);

         // Returns the same instance that was stored. Callers can set start or end sequences on it
         // afterwards, and the map sees the change.
         return value;
      }

      /**
       * Keeps the caller's map instance, so later changes by either side are shared. Passing null
       * makes getActivityMap return null and makes putDevice and hasPhysicalInputDeviceFunction
       * throw a NullPointerException.
       */
      public void setActivityMap(final ConcurrentHashMap<DeviceConfiguration, ActivityDsc> deviceFunctions) {
         this.activityMap = deviceFunctions;
      }

      public void setActivityType(final ActivityType value) {
         this.activityType = value;
      }

      public void setCablePreferences(final Dtos.CablePreferences cablePreferences) {
         this.cablePreferences = cablePreferences;
      }

      public void setChannelChanger(final DeviceType channelChanger) {
         this.channelChanger = channelChanger;
      }

      public void setChrEntityId(final String chrEntityId) {
         this.chrEntityId = chrEntityId;
      }

      /**
       * Accepts any string, including null. Uniqueness among configurations is not checked here.
       */
      public void setId(final String value) {
         this.id = value;
      }

      public void setInputScrollRelativePositionToHome(final int value) {
         this.inputScrollRelativePositionToHome = value;
      }

      /**
       * Stores whatever timestamp the caller supplies. Nothing here reads a clock or checks that
       * the value only grows.
       */
      public void setLastUpdated(final long value) {
         this.lastUpdated = value;
      }

      /**
       * @param value name
       */
      @Deprecated
      public void setName(final String value) {
         this.name = value;
      }

      /**
       * Accepts null, which replaces the zero-argument default set at construction.
       */
      public void setPhysicalAddress(final DiscoveryContract.PhysicalAddress value) {
         this.physicalAddress = value;
      }

      public void setSkillControlledSourceApplianceId(final String skillControlledSourceApplianceId) {
         this.skillControlledSourceApplianceId = skillControlledSourceApplianceId;
      }

      public void setVolumeChanger(final DeviceType value) {
         this.volumeChanger = value;
      }

      public void setZts(final boolean zts) {
         this.isZts = zts;
      }

      @Override
      public String toString() {
         // Reads every field through its getter. The activity map prints through its own toString,
         // which prints each DeviceConfiguration key and ActivityDsc value in full, so the output
         // can grow very long.
         return "ConfigurationContract.ActivityConfiguration(id=" + getId() + ", activityType=" + getActivityType() +
               ", name=" + getName() + ", lastUpdated=" + getLastUpdated() + ", volumeChanger=" + getVolumeChanger() +
               ", channelChanger=" + getChannelChanger() + ", cablePreferences=" + getCablePreferences() +
               ", activityMap=" + getActivityMap() + ", inputScrollRelativePositionToHome=" +
               getInputScrollRelativePositionToHome() + ", skillControlledSourceApplianceId=" +
               getSkillControlledSourceApplianceId() + ", chrEntityId=" + getChrEntityId() + ", physicalAddress=" +
               getPhysicalAddress() + ", isZts=" + isZts() + ")";
      }


   }

   /**
    * Declares no members; it serves only as a type that this contract's documentation links to.
    */
   public static class Activity {}

   /**
    * Details of an activity and sequences.
    */
   public static class ActivityDsc implements Serializable {

      /**
       * Builder to construct an {@link ActivityDsc} with input device function set.
       */
      public static class Builder {

         /**
          * The device function that is used when using the activity.
          */
         private DeviceFunction inputFunction;

         /**
          * Empty constructor.
          */
         public Builder() {

         }

         /**
          * Build the {@link ActivityDsc}.
          *
          * @return a new instance of the {@link ActivityDsc}
          */
         public ActivityDsc build() {
            // POWER_ON is always the first activation, so the count starts at one. The array gains
            // a second slot only when an input function was set.
            final int nOfFunctions = 1;
            // Sizes the array exactly. With no input function the one-slot array holds POWER_ON;
            // otherwise index 1 receives the input function.
            DeviceFunction[] functions =
                  new DeviceFunction[inputFunction == null ? nOfFunctions : nOfFunctions + 1];
            // Always occupies index 0, so every built descriptor activates at least POWER_ON, even
            // when no input function was configured.
            functions[0] = DeviceFunction.POWER_ON;

            // Example: setInputFunction(HDMI) then build gives [POWER_ON, HDMI]; build with no
            // input function gives [POWER_ON]. Setting POWER_ON itself as the input gives
            // [POWER_ON, POWER_ON], since no check removes duplicates.
            if (inputFunction != null) {
               functions[1] = inputFunction;
            }

            // Each call creates a fresh array and descriptor, so one builder can be reused, and
            // later builds do not share lists with earlier results.
            return new ActivityDsc(functions);
         }

         /**
          * Configure the input device function.
          *
          * @param inputFunction input device function
          * @return this builder
          */
         public Builder setInputFunction(final DeviceFunction inputFunction) {
            // A later call overwrites the earlier value. Passing null clears it, so build falls
            // back to POWER_ON only.
            this.inputFunction = inputFunction;

            // Returns the same builder so calls can be chained, as putDevice does with new
            // Builder().setInputFunction(function).build().
            return this;
         }
      }

      /**
       * Version id for Java serialization of ActivityDsc. Descriptors are serialized as values of
       * ActivityConfiguration's activity map, so changing it breaks reading stored activity
       * configurations too.
       */
      private static final long serialVersionUID = -2393595071516362060L;

      /**
       * Marked transient, so Java serialization skips it, and a deserialized descriptor has it
       * null. toString still prints it through getBuilder.
       */
      private transient Builder builder;

      /**
       * Left null by the no-arg constructor and by the builder path. Only a call to setEnd
       * guarantees a non-null list.
       */
      private List<DeviceFunction> end;

      /**
       * Null on both construction paths, just like end, until setStart is called.
       */
      private List<DeviceFunction> start;

      /**
       * Set to a mutable ArrayList owned by this descriptor, either by the builder's private
       * constructor or by setActivate. The public no-arg constructor leaves it null.
       */
      private List<DeviceFunction> activate;

      /**
       * Empty constructor.
       */
      public ActivityDsc() {
      }

      /**
       * Constructor used by the builder to initialize the activations.
       */
      private ActivityDsc(final DeviceFunction... activate) {
         // Copies the varargs array into a new ArrayList because Arrays.asList alone returns a
         // fixed-size view of the array, on which add and remove throw
         // UnsupportedOperationException. The copy lets callers extend the activation list after
         // building.
         this.activate = new ArrayList<DeviceFunction>(Arrays.asList(activate));
      }

      /**
       * Returns the internal list itself, so changes made through it alter this descriptor,
       * including one already held in an activity map.
       */
      public List<DeviceFunction> getActivate() {
         return this.activate;
      }

      public Builder getBuilder() {
         return this.builder;
      }

      public List<DeviceFunction> getEnd() {
         return this.end;
      }

      public List<DeviceFunction> getStart() {
         return this.start;
      }

      /**
       * Copies the caller's list so later changes to it do not reach this descriptor, and turns
       * null into an empty list. After this call getActivate returns a non-null list, which is
       * what hasPhysicalInputDeviceFunction relies on.
       */
      public void setActivate(final List<DeviceFunction> value) {
         if (value != null) {
            this.activate = new ArrayList<DeviceFunction>(value);
         } else {
            this.activate = new ArrayList<DeviceFunction>();
         }
      }

      /**
       * Same copy-or-empty rule as setActivate, applied to the end list.
       */
      public void setEnd(final List<DeviceFunction> value) {
         if (value != null) {
            this.end  = new ArrayList<DeviceFunction>(value);
         } else {
            this.end  = new ArrayList<DeviceFunction>();
         }
      }

      /**
       * Same copy-or-empty rule as setActivate, applied to the start list.
       */
      public void setStart(final List<DeviceFunction> value) {
         if (value != null) {
            this.start = new ArrayList<DeviceFunction>(value);
         } else {
            this.start = new ArrayList<DeviceFunction>();
         }
      }

      @Override
      public String toString() {
         return "ConfigurationContract.ActivityDsc(start=" + getStart() + ", activate=" + getActivate() + ", end=" +
               getEnd() + ", builder=" + getBuilder() + ")";
      }
   }

   /**
    * Device functions supported per protocol.
    */
   public static class ControlConfiguration implements Serializable {
      private static final long serialVersionUID = 1483247087570829231L;

      /**
       * Final reference to the caller's map, not a copy. The map and its lists stay mutable for
       * anyone who holds them, and a null map is accepted.
       */
      private final Map<ProtocolType, List<DeviceFunction>> supportedDeviceFunctions;

      /**
       * The only constructor. With no no-arg constructor and no setter, the map reference is fixed
       * once the object is built.
       */
      public ControlConfiguration(final Map<ProtocolType, List<DeviceFunction>> supportedDeviceFunctions) {
         this.supportedDeviceFunctions = supportedDeviceFunctions;
      }

      public Map<ProtocolType, List<DeviceFunction>> getSupportedDeviceFunctions() {
         return this.supportedDeviceFunctions;
      }
   }

   /**
    * Declares no members; like Activity, it serves only as a type the documentation links to.
    */
   public static class Device {}

   /**
    * Configuration of a controllable {@link Device}.
    */
   public static class DeviceConfiguration implements Configuration {
      /**
       * IR protocol descriptor that also records a blaster id. Unlike IrDsc it has no
       * remote-blaster flag, and all four of its fields start null.
       */
      public static class AustinIrDsc extends ProtocolDsc {
         private static final long serialVersionUID = -66782543164858643L;

         private Integer blastCount;

         private String blasterId;

         private Long codeSetId;

         private Integer dutyCycle;

         public Integer getBlastCount() {
            return this.blastCount;
         }

         public String getBlasterId() {
            return this.blasterId;
         }

         public Long getCodeSetId() {
            return this.codeSetId;
         }

         public Integer getDutyCycle() {
            return this.dutyCycle;
         }

         public void setBlastCount(final Integer blastCount) {
            this.blastCount = blastCount;
         }

         public void setBlasterId(final String blasterId) {
            this.blasterId = blasterId;
         }

         public void setCodeSetId(final Long codeSetId) {
            this.codeSetId = codeSetId;
         }

         public void setDutyCycle(final Integer dutyCycle) {
            this.dutyCycle = dutyCycle;
         }

         @Override
         public String toString() {
            // Prints only this subclass's own fields. The id, priority, name, submitSeparation and
            // commandLimit inherited from ProtocolDsc are left out of the output.
            return "ConfigurationContract.DeviceConfiguration.AustinIrDsc(codeSetId=" + getCodeSetId() + ", blastCount=" +
                  getBlastCount() + ", dutyCycle=" + getDutyCycle() + ", blasterId=" + getBlasterId() + ")";
         }
      }

      /**
       * A Protocol Configuration Details for IR commands.
       */
      public static class IrDsc extends ProtocolDsc {
         private static final long serialVersionUID = 7525306598972316977L;

         /**
          * Number of blasts (transmits) for each IR command.
          */
         private Integer blastCount;

         /**
          * The code set id from where the commands are available.
          */
         private Long codeSetId;

         /**
          * The duty cycle used for the IR signal.
          */
         private Integer dutyCycle;

         /**
          * Defaults to FALSE rather than null, unlike the other boxed fields in this class. An
          * IrDsc that never had setIsRemoteBlaster called therefore reads as not a remote blaster.
          * setIsRemoteBlaster(null) still stores null, so callers that unbox the value must handle
          * it.
          */
         private Boolean isRemoteBlaster = Boolean.FALSE;

         public Integer getBlastCount() {
            return this.blastCount;
         }

         public Long getCodeSetId() {
            return this.codeSetId;
         }

         public Integer getDutyCycle() {
            return this.dutyCycle;
         }

         public Boolean getIsRemoteBlaster() {
            return this.isRemoteBlaster;
         }

         public void setBlastCount(final Integer blastCount) {
            this.blastCount = blastCount;
         }

         public void setCodeSetId(final Long codeSetId) {
            this.codeSetId = codeSetId;
         }

         public void setDutyCycle(final Integer dutyCycle) {
            this.dutyCycle = dutyCycle;
         }

         public void setIsRemoteBlaster(final Boolean isRemoteBlaster) {
            this.isRemoteBlaster = isRemoteBlaster;
         }

         @Override
         public String toString() {
            // Like the other subclass toString methods, it omits the inherited ProtocolDsc fields.
            return "ConfigurationContract.DeviceConfiguration.IrDsc(codeSetId=" + getCodeSetId() + ", blastCount=" +
                  getBlastCount() + ", dutyCycle=" + getDutyCycle() + ", isRemoteBlaster=" + getIsRemoteBlaster() + ")";
         }
      }

      /**
       * Configuration of scrolling through the inputs of a device.
       */
      public static class InputScrollConfiguration implements Serializable {
         private static final long serialVersionUID = -4718746340288350434L;

         /**
          * Every field of this class is a boxed type that starts null, so an unset value can be
          * told apart from an explicit zero or false. Callers that unbox must check for null
          * first.
          */
         private Integer inputListPaddingBottom;

         private Integer inputListPaddingTop;

         private Definitions.InputScrollCycleThroughDirectionType inputScrollCycleThroughDirectionType;

         private Definitions.InputScrollRotationType inputScrollRotationType;

         /**
          * The three Long durations of this class are stored as given. No setter rejects negative
          * values or null.
          */
         private Long inputScrollSeparationMs;

         /**
          * Stored without any range check.
          */
         private Integer levelOfConfidence;

         private Long pauseAfterHomeCommandMs;

         private Long pauseBeforeConfirmationCommandMs;

         private Boolean sendConfirmationCommand;

         /**
          * The four Boolean switches of this class have no defaults. Null, TRUE and FALSE are
          * three distinct states that callers must decide how to treat.
          */
         private Boolean sendEntryInputTwice;

         private Boolean sendExitCommand;

         private Boolean startFromHomePosition;

         public Integer getInputListPaddingBottom() {
            return this.inputListPaddingBottom;
         }

         public Integer getInputListPaddingTop() {
            return this.inputListPaddingTop;
         }

         public Definitions.InputScrollCycleThroughDirectionType getInputScrollCycleThroughDirectionType() {
            return this.inputScrollCycleThroughDirectionType;
         }

         public Definitions.InputScrollRotationType getInputScrollRotationType() {
            return this.inputScrollRotationType;
         }

         public Long getInputScrollSeparationMs() {
            return this.inputScrollSeparationMs;
         }

         public Integer getLevelOfConfidence() {
            return this.levelOfConfidence;
         }

         public Long getPauseAfterHomeCommandMs() {
            return this.pauseAfterHomeCommandMs;
         }

         public Long getPauseBeforeConfirmationCommandMs() {
            return this.pauseBeforeConfirmationCommandMs;
         }

         public Boolean getSendConfirmationCommand() {
            return this.sendConfirmationCommand;
         }

         public Boolean getSendEntryInputTwice() {
            return this.sendEntryInputTwice;
         }

         public Boolean getSendExitCommand() {
            return this.sendExitCommand;
         }

         public Boolean getStartFromHomePosition() {
            return this.startFromHomePosition;
         }

         public void setInputListPaddingBottom(final Integer inputListPaddingBottom) {
            this.inputListPaddingBottom = inputListPaddingBottom;
         }

         public void setInputListPaddingTop(final Integer inputListPaddingTop) {
            this.inputListPaddingTop = inputListPaddingTop;
         }

         public void setInputScrollCycleThroughDirectionType(
               final Definitions.InputScrollCycleThroughDirectionType inputScrollCycleThroughDirectionType) {
            this.inputScrollCycleThroughDirectionType = inputScrollCycleThroughDirectionType;
         }

         public void setInputScrollRotationType(final Definitions.InputScrollRotationType inputScrollRotationType) {
            this.inputScrollRotationType = inputScrollRotationType;
         }

         public void setInputScrollSeparationMs(final Long inputScrollSeparationMs) {
            this.inputScrollSeparationMs = inputScrollSeparationMs;
         }

         public void setLevelOfConfidence(final Integer levelOfConfidence) {
            this.levelOfConfidence = levelOfConfidence;
         }

         public void setPauseAfterHomeCommandMs(final Long pauseAfterHomeCommandMs) {
            this.pauseAfterHomeCommandMs = pauseAfterHomeCommandMs;
         }

         public void setPauseBeforeConfirmationCommandMs(final Long pauseBeforeConfirmationCommandMs) {
            this.pauseBeforeConfirmationCommandMs = pauseBeforeConfirmationCommandMs;
         }

         public void setSendConfirmationCommand(final Boolean sendConfirmationCommand) {
            this.sendConfirmationCommand = sendConfirmationCommand;
         }

         public void setSendEntryInputTwice(final Boolean sendEntryInputTwice) {
            this.sendEntryInputTwice = sendEntryInputTwice;
         }

         public void setSendExitCommand(final Boolean sendExitCommand) {
            this.sendExitCommand = sendExitCommand;
         }

         public void setStartFromHomePosition(final Boolean startFromHomePosition) {
            this.startFromHomePosition = startFromHomePosition;
         }

         @Override
         public String toString() {
            return "ConfigurationContract.DeviceConfiguration.InputScrollConfiguration(inputScrollRotationType=" +
                  getInputScrollRotationType() + ", sendConfirmationCommand=" + getSendConfirmationCommand() +
                  ", sendExitCommand=" + getSendExitCommand() + ", startFromHomePosition=" +
                  getStartFromHomePosition() + ", pauseAfterHomeCommandMs=" + getPauseAfterHomeCommandMs() +
                  ", inputScrollSeparationMs=" + getInputScrollSeparationMs() +
                  ", pauseBeforeConfirmationCommandMs=" + getPauseBeforeConfirmationCommandMs() +
                  ", sendEntryInputTwice=" + getSendEntryInputTwice() + ", inputListPaddingTop=" +
                  getInputListPaddingTop() + ", inputListPaddingBottom=" + getInputListPaddingBottom() +
                  ", levelOfConfidence=" + getLevelOfConfidence() + ", inputScrollCycleThroughDirectionType=" +
                  getInputScrollCycleThroughDirectionType() + ")";
         }
      }

      /**
       * Protocol descriptor holding a function list and a MAC address string. The list is stored
       * by reference, and the address is kept in whatever text form the caller supplies.
       */
      public static class FindMyApiDsc extends ProtocolDsc {
         private static final long serialVersionUID = 4631079681347830454L;
         private List<DeviceFunction> functions;
         private String macAddress;

         public List<DeviceFunction> getFunctions() {
            return this.functions;
         }

         public String getMacAddress() {
            return this.macAddress;
         }

         public void setFunctions(final List<DeviceFunction> functions) {
            this.functions = functions;
         }

         public void setMacAddress(final String macAddress) {
            this.macAddress = macAddress;
         }

         @Override
         public String toString() {
            return "ConfigurationContract.DeviceConfiguration.FindMyApiDsc(functions=" + getFunctions() +
                  ", macAddress=" + getMacAddress() + ")";
         }
      }

      /**
       * Protocol descriptor with its own function list and a nullable volume flag. Like its
       * siblings, it keeps the list it is given rather than a copy.
       */
      public static class FtveApiDsc extends ProtocolDsc {
         private static final long serialVersionUID = -1807919009958835884L;

         private List<DeviceFunction> functions;
         /**
          * Boxed, so null, TRUE and FALSE are three distinct states.
          */
         private Boolean setVolumeSupported;

         public List<DeviceFunction> getFunctions() {
            return this.functions;
         }

         public Boolean getSetVolumeSupported() {
            return this.setVolumeSupported;
         }

         public void setFunctions(final List<DeviceFunction> functions) {
            this.functions = functions;
         }

         public void setSetVolumeSupported(final Boolean setVolumeSupported) {
            this.setVolumeSupported = setVolumeSupported;
         }

         @Override
         public String toString() {
            return "ConfigurationContract.DeviceConfiguration.FtveApiDsc(functions=" + getFunctions() +
                  ", setVolumeSupported=" + getSetVolumeSupported() + ")";
         }
      }

      /**
       * A Protocol Configuration Details for HDMI commands.
       */
      public static class HdmiCecDsc extends ProtocolDsc {
         private static final long serialVersionUID = 3559764847320549537L;

         /**
          * Stored by reference. setFunctions(null) leaves getFunctions returning null, unlike the
          * copy-or-empty setters of ActivityDsc.
          */
         private List<DeviceFunction> functions;

         public List<DeviceFunction> getFunctions() {
            return this.functions;
         }

         public void setFunctions(final List<DeviceFunction> functions) {
            this.functions = functions;
         }

         @Override
         public String toString() {
            return "ConfigurationContract.DeviceConfiguration.HdmiCecDsc(functions=" + getFunctions() + ")";
         }
      }

      /**
       * Base of the protocol configuration details.
       */
      public static abstract class ProtocolDsc implements Serializable {

         /**
          * Id of the protocol.
          */
         private Integer id;

         /**
          * The priority of this protocol description.
          */
         private Integer priority;

         /**
          * Name of the protocol.
          */
         private String name;

         /**
          * If more than one command to be sent to blast, this is the separation in milliseconds.
          */
         private Integer submitSeparation;

         /**
          * Maximum number of commands the protocol can send before pausing.
          */
         private Integer commandLimit;

         /**
          * Every ProtocolDsc getter returns null until its setter has been called; no defaults are
          * applied.
          */
         public Integer getCommandLimit() {
            return this.commandLimit;
         }

         public Integer getId() {
            return this.id;
         }

         public String getName() {
            return this.name;
         }

         /**
          * Only stored here. Nothing in this contract sorts or compares descriptors by priority,
          * so any ordering of the protocols list is left to its users.
          */
         public Integer getPriority() {
            return this.priority;
         }

         public Integer getSubmitSeparation() {
            return this.submitSeparation;
         }

         public void setCommandLimit(final Integer commandLimit) {
            this.commandLimit = commandLimit;
         }

         public void setId(final Integer id) {
            this.id = id;
         }

         public void setName(final String name) {
            this.name = name;
         }

         public void setPriority(final Integer priority) {
            this.priority = priority;
         }

         public void setSubmitSeparation(final Integer submitSeparation) {
            this.submitSeparation = submitSeparation;
         }

         @Override
         public String toString() {
            // Prints only the base fields. Every subclass in this contract overrides toString
            // without calling this method.
            return "ConfigurationContract.DeviceConfiguration.ProtocolDsc(id=" + getId() + ", priority=" +
                  getPriority() + ", name=" + getName() + ", submitSeparation=" + getSubmitSeparation() +
                  ", commandLimit=" + getCommandLimit() + ")";
         }
      }

      /**
       * General timing configurations.
       */
      public static class Timings implements Serializable {
         /**
          * Version id for serialized Timings, which travel inside a DeviceConfiguration.
          */
         private static final long serialVersionUID = -9196044817300137205L;

         /**
          * Additional interval to wait after the input change delay.
          */
         private Integer additionalDelay;

         /**
          * Interval to wait after ducking.
          */
         private Integer afterDuckWaitMillis;

         /**
          * Interval to wait after input change.
          */
         private Integer afterInputChangeDelay;

         /**
          * Interval to wait after unducking.
          */
         private Integer afterUnDuckWaitMillis;
         /**
          * Interval to wait before unducking.
          */
         private Integer beforeUnDuckWaitMillis;
         /**
          * Interval to wait after a channel change.
          */
         private Integer changeChannelDelayMillis;
         /**
          * Interval to wait between input change and submitting the next command.
          */
         private Integer inputDelay;

         /**
          * Interval to wait between power off and submitting the next command.
          */
         private Integer powerOffDelay;
         /**
          * Interval to wait between power on and submitting the next command.
          */
         private Integer powerOnDelay;

         /**
          * Interval to wait between IR commands, i.e. submitting of IR commands.
          */
         private Integer remoteControlIrSubmitSeparation;

         /**
          * All ten timing values are boxed Integers that start null, so a Timings object carries
          * only the delays that were explicitly set. Code that unboxes one must check for null
          * first.
          */
         public Integer getAdditionalDelay() {
            return this.additionalDelay;
         }

         public Integer getAfterDuckWaitMillis() {
            return afterDuckWaitMillis;
         }

         public Integer getAfterInputChangeDelay() {
            return afterInputChangeDelay;
         }

         public Integer getAfterUnDuckWaitMillis() {
            return afterUnDuckWaitMillis;
         }

         public Integer getBeforeUnDuckWaitMillis() {
            return this.beforeUnDuckWaitMillis;
         }

         public Integer getChangeChannelDelayMillis() {
            return this.changeChannelDelayMillis;
         }

         public Integer getInputDelay() {
            return this.inputDelay;
         }

         public Integer getPowerOffDelay() {
            return this.powerOffDelay;
         }

         public Integer getPowerOnDelay() {
            return this.powerOnDelay;
         }

         public Integer getRemoteControlIrSubmitSeparation() {
            return this.remoteControlIrSubmitSeparation;
         }

         /**
          * No setter in Timings rejects negative values or null; values pass straight through to
          * the getters.
          */
         public void setAdditionalDelay(final Integer additionalDelay) {
            this.additionalDelay = additionalDelay;
         }

         public void setAfterDuckWaitMillis(final Integer afterDuckWaitMillis) {
            this.afterDuckWaitMillis = afterDuckWaitMillis;
         }

         public void setAfterInputChangeDelay(final Integer afterInputChangeDelay) {
            this.afterInputChangeDelay = afterInputChangeDelay;
         }

         public void setAfterUnDuckWaitMillis(final Integer afterUnDuckWaitMillis) {
            this.afterUnDuckWaitMillis = afterUnDuckWaitMillis;
         }

         public void setBeforeUnDuckWaitMillis(final Integer beforeUnDuckWaitMillis) {
            this.beforeUnDuckWaitMillis = beforeUnDuckWaitMillis;
         }

         public void setChangeChannelDelayMillis(final Integer changeChannelDelayMillis) {
            this.changeChannelDelayMillis = changeChannelDelayMillis;
         }

         public void setInputDelay(final Integer inputDelay) {
            this.inputDelay = inputDelay;
         }

         public void setPowerOffDelay(final Integer powerOffDelay) {
            this.powerOffDelay = powerOffDelay;
         }

         public void setPowerOnDelay(final Integer powerOnDelay) {
            this.powerOnDelay = powerOnDelay;
         }

         public void setRemoteControlIrSubmitSeparation(final Integer remoteControlIrSubmitSeparation) {
            this.remoteControlIrSubmitSeparation = remoteControlIrSubmitSeparation;
         }

         @Override
         public String toString() {
            // Lists the fields in an order different from their declaration, starting with
            // powerOnDelay.
            return "ConfigurationContract.DeviceConfiguration.Timings(powerOnDelay=" + getPowerOnDelay() +
                  ", powerOffDelay=" + getPowerOffDelay() + ", inputDelay=" + getInputDelay() + ", additionalDelay=" +
                  getAdditionalDelay() + ", afterDuckWaitMillis=" + getAfterDuckWaitMillis() +
                  ", afterUnDuckWaitMillis=" + getAfterUnDuckWaitMillis() + ", beforeUnDuckWaitMillis=" +
                  getBeforeUnDuckWaitMillis() + ", changeChannelDelayMillis=" + getChangeChannelDelayMillis() +
                  ", remoteControlIrSubmitSeparation=" + getRemoteControlIrSubmitSeparation() +
                  ", afterInputChangeDelay=" + getAfterInputChangeDelay() + ")";
         }
      }

      /**
       * Version id for serialized DeviceConfiguration data. Instances are also serialized as keys
       * of ActivityConfiguration's activity map, so changing it affects stored activities as well.
       */
      private static final long serialVersionUID = -4835795695314858257L;

      /**
       * Boxed flags in this class start null, so null means never set. The five primitive booleans
       * further down start false and cannot express that state.
       */
      private Boolean automaticPowerOn;

      /**
       * Read and written through deprecated accessors, but toString still prints it.
       */
      private String brand;

      private Long brandId;

      private CablePreferences cablePreferences;

      private Integer cecBrandId;

      private CecData cecData;

      private String cecDetected;

      private String cecOsd;

      private String cecVersion;

      private Long channelWait;

      private Long cloudId;

      /**
       * Kept separate from defaultConfirmationFunction. Nothing in this class falls back from one
       * to the other, so a caller that wants a default must read both.
       */
      private DeviceFunction confirmationFunction;

      /**
       * Protocol-to-functions wrapper. The DeviceConfiguration keeps the ControlConfiguration
       * instance it is given.
       */
      private ControlConfiguration controlConfiguration;

      private DeviceFunction defaultConfirmationFunction;

      /**
       * Paired with executeOnPowerOn in the same way as the confirmation functions: both are
       * stored independently, with no fallback logic here.
       */
      private DeviceFunction defaultExecuteOnPowerOn;
      /**
       * Default leading zeros to send with channel change.
       */
      private Integer defaultLeadingZeros;

      /**
       * Human readable description of the device, used for all customer interaction.
       */
      private String description;

      /**
       * The ID for the brand based on the EDID for the device.
       */
      private String edidBrandId;

      private DeviceFunction executeOnPowerOn;

      /**
       * Human readable name associated with the device, used for all customer interaction
       */
      @Deprecated
      private String friendlyName;

      private Boolean genericBrand;

      /**
       * The ID specifying this particular configuration
       */
      @IgnoreUpdate
      private String id;

      private InputScrollConfiguration inputScrollConfiguration;

      /**
       * Stored by reference, like every list field of this class. Unlike ActivityDsc, no setter
       * here copies lists or replaces null with an empty list.
       */
      private List<DeviceFunction> inputScrollFunctions;

      /**
       * This is no longer being used.
       */
      @Deprecated
      private Boolean inputSwitchingEnabled;

      private IrDeviceProfile irDeviceProfile;

      /**
       * Primitive, so it defaults to false. It is set through setAutoGeneratedDevice and read
       * through isAutoGeneratedDevice.
       */
      private boolean isAutoGeneratedDevice;

      private boolean isBsCsToggle;

      private Boolean isDiscretePowerSupported;

      private boolean isFtvEmbedded;

      private boolean isGeneratedCecDevice;

      private Boolean isHdmiCecSource;

      private Boolean isInputScroll;

      /**
       * NO LONGER USED.
       */
      @Deprecated
      private Boolean isNeverPowerOff;

      /**
       * NO LONGER USED.
       */
      @Deprecated
      private Boolean isNeverPowerOn;

      private Boolean isPowerToggle;

      private Boolean isProjector;

      private Boolean isTogglePowerSupported;

      private Boolean isUsingHdmiCec;

      /**
       * The time at which this configuration was last updated
       */
      private Long lastUpdated;

      /**
       * Leading zeros to send with channel change.
       */
      private Integer leadingZeros;

      /**
       * List of "learned" IR functions, i.e. IR functions which are specific to the device.
       */
      private List<LearnedIrFunction> learnedIrFunctions;

      /**
       * Boxed, so an unset logical address reads null, which is distinct from 0.
       */
      private Integer logicalAddress;

      private String name;

      private List<DeviceFunction> needConfirmationFunctions;

      /**
       * One of the four IgnoreUpdate fields here, along with id, physicalAddress and protocols.
       * setOobeDetails still assigns freely, so the annotation has no effect on direct setter
       * calls.
       */
      @IgnoreUpdate
      private OobeDetails oobeDetails;

      private List<InputDeviceFunction> passthroughInputs;

      /**
       * Unlike ActivityConfiguration's physical address, this one has no initializer and starts
       * null.
       */
      @IgnoreUpdate
      private PhysicalAddress physicalAddress;

      /**
       * Typed recipe list, kept alongside the recipes string field. Neither one is derived from
       * the other here.
       */
      private List<RecipeModel> predefinedRecipes;

      /**
       * defines if all devices of the brand should have projector standard features enabled.
       */
      private Boolean projectorsAvailableForBrand;

      /**
       * It is no longer supported.
       */
      @Deprecated
      private Boolean promptUserToUseThisConfiguration;

      /**
       * Holds a mix of ProtocolDsc subclasses. Java serialization writes each element's runtime
       * class, and all of them are Serializable through ProtocolDsc.
       */
      @IgnoreUpdate
      private List<ProtocolDsc> protocols;

      private String recipes;

      private String skillDescription;

      private String skillName;

      private Long timestampCreated;

      private Timings timings;

      /**
       * The type of the device represented by the configuration
       */
      private DeviceType type = DeviceType.UNKNOWN;

      private boolean useCompoundDigits;

      private Integer volumeIncrement;

      private Long waitBetween;

      public Boolean getAutomaticPowerOn() {
         return this.automaticPowerOn;
      }

      @Deprecated
      public String getBrand() {
         return this.brand;
      }

      public Long getBrandId() {
         return this.brandId;
      }

      public CablePreferences getCablePreferences() {
         return this.cablePreferences;
      }

      public Integer getCecBrandId() {
         return this.cecBrandId;
      }

      public CecData getCecData() {
         return this.cecData;
      }

      public String getCecDetected() {
         return this.cecDetected;
      }

      public String getCecOsd() {
         return this.cecOsd;
      }

      public String getCecVersion() {
         return this.cecVersion;
      }

      public Long getChannelWait() {
         return this.channelWait;
      }

      public Long getCloudId() {
         return this.cloudId;
      }

      public DeviceFunction getConfirmationFunction() {
         return this.confirmationFunction;
      }

      public ControlConfiguration getControlConfiguration() {
         return this.controlConfiguration;
      }

      public DeviceFunction getDefaultConfirmationFunction() {
         return this.defaultConfirmationFunction;
      }

      public DeviceFunction getDefaultExecuteOnPowerOn() {
         return this.defaultExecuteOnPowerOn;
      }

      public Integer getDefaultLeadingZeros() {
         return this.defaultLeadingZeros;
      }

      public String getDescription() {
         return this.description;
      }

      public String getEdidBrandId() {
         return edidBrandId;
      }

      public DeviceFunction getExecuteOnPowerOn() {
         return this.executeOnPowerOn;
      }

      @Deprecated
      public String getFriendlyName() {
         return this.friendlyName;
      }

      public Boolean getGenericBrand() {
         return this.genericBrand;
      }

      public String getId() {
         return this.id;
      }

      public InputScrollConfiguration getInputScrollConfiguration() {
         return this.inputScrollConfiguration;
      }

      public List<DeviceFunction> getInputScrollFunctions() {
         return this.inputScrollFunctions;
      }

      @Deprecated
      public Boolean getInputSwitchingEnabled() {
         return this.inputSwitchingEnabled;
      }

      public IrDeviceProfile getIrDeviceProfile() {
         return this.irDeviceProfile;
      }

      public Boolean getIsDiscretePowerSupported() {
         return this.isDiscretePowerSupported;
      }

      public Boolean getIsHdmiCecSource() {
         return this.isHdmiCecSource;
      }

      public Boolean getIsInputScroll() {
         return this.isInputScroll;
      }

      @Deprecated
      public Boolean getIsNeverPowerOff() {
         return this.isNeverPowerOff;
      }

      @Deprecated
      public Boolean getIsNeverPowerOn() {
         return this.isNeverPowerOn;
      }

      public Boolean getIsPowerToggle() {
         return this.isPowerToggle;
      }

      public Boolean getIsProjector() {
         return this.isProjector;
      }

      public Boolean getIsTogglePowerSupported() {
         return this.isTogglePowerSupported;
      }

      public Boolean getIsUsingHdmiCec() {
         return this.isUsingHdmiCec;
      }

      public Long getLastUpdated() {
         return lastUpdated;
      }

      public Integer getLeadingZeros() {
         return this.leadingZeros;
      }

      public List<LearnedIrFunction> getLearnedIrFunctions() {
         return this.learnedIrFunctions;
      }

      public Integer getLogicalAddress() {
         return this.logicalAddress;
      }

      public String getName() {
         return this.name;
      }

      public List<DeviceFunction> getNeedConfirmationFunctions() {
         return this.needConfirmationFunctions;
      }

      public OobeDetails getOobeDetails() {
         return this.oobeDetails;
      }

      public List<InputDeviceFunction> getPassthroughInputs() {
         return this.passthroughInputs;
      }

      public PhysicalAddress getPhysicalAddress() {
         return this.physicalAddress;
      }

      public List<RecipeModel> getPredefinedRecipes() {
         return this.predefinedRecipes;
      }

      public Boolean getProjectorsAvailableForBrand() {
         return projectorsAvailableForBrand;
      }

      /**
       * @return promptUserToUseThisConfiguration
       * @deprecated no longer supported
       */
      @Deprecated
      public Boolean getPromptUserToUseThisConfiguration() {
         return promptUserToUseThisConfiguration;
      }

      public List<ProtocolDsc> getProtocols() {
         return protocols;
      }

      public String getRecipes() {
         return this.recipes;
      }

      public String getSkillDescription() {
         return this.skillDescription;
      }

      public String getSkillName() {
         return this.skillName;
      }

      public Long getTimestampCreated() {
         return this.timestampCreated;
      }

      public Timings getTimings() {
         return this.timings;
      }

      /**
       * Returns UNKNOWN on a fresh instance because of the field initializer, but setType(null) is
       * accepted, after which this returns null.
       */
      public DeviceType getType() {
         return type;
      }

      public Integer getVolumeIncrement() {
         return this.volumeIncrement;
      }

      public Long getWaitBetween() {
         return this.waitBetween;
      }

      /**
       * Check if a device is generated from discovery commands during OOBE.
       *
       * @return true if it is a device generated using discovery commands during OOBE
       */
      public boolean isAutoGeneratedDevice() {
         return isAutoGeneratedDevice;
      }

      public boolean isBsCsToggle() {
         return isBsCsToggle;
      }

      public boolean isFtvEmbedded() {
         return isFtvEmbedded;
      }

      public boolean isGeneratedCecDevice() {
         return isGeneratedCecDevice;
      }

      public boolean isUseCompoundDigits() {
         return useCompoundDigits;
      }

      public void setAutoGeneratedDevice(boolean isAutoGeneratedDevice) {
         this.isAutoGeneratedDevice = isAutoGeneratedDevice;
      }

      /**
       * Despite the parameter name, the value goes into automaticPowerOn; isPowerToggle is
       * untouched.
       */
      public void setAutomaticPowerOn(final Boolean isPowerToggle) {
         this.automaticPowerOn = isPowerToggle;
      }

      @Deprecated
      public void setBrand(final String brand) {
         this.brand = brand;
      }

      public void setBrandId(final Long brandId) {
         this.brandId = brandId;
      }

      public void setBsCsToggle(boolean isBsCsToggle) {
         this.isBsCsToggle = isBsCsToggle;
      }

      public void setCablePreferences(final CablePreferences cablePreferences) {
         this.cablePreferences = cablePreferences;
      }

      public void setCecBrandId(final Integer cecBrandId) {
         this.cecBrandId = cecBrandId;
      }

      public void setCecData(final CecData cecData) {
         this.cecData = cecData;
      }

      public void setCecDetected(final String cecDetected) {
         this.cecDetected = cecDetected;
      }

      public void setCecOsd(final String cecOsd) {
         this.cecOsd = cecOsd;
      }

      public void setCecVersion(final String cecVersion) {
         this.cecVersion = cecVersion;
      }

      public void setChannelWait(final Long channelWait) {
         this.channelWait = channelWait;
      }

      public void setCloudId(final Long cloudId) {
         this.cloudId = cloudId;
      }

      public void setConfirmationFunction(final DeviceFunction confirmationFunction) {
         this.confirmationFunction = confirmationFunction;
      }

      public void setControlConfiguration(final ControlConfiguration controlConfiguration) {
         this.controlConfiguration = controlConfiguration;
      }

      /**
       * Writes defaultConfirmationFunction only; confirmationFunction keeps its value.
       */
      public void setDefaultConfirmationFunction(final DeviceFunction confirmationFunction) {
         this.defaultConfirmationFunction = confirmationFunction;
      }

      public void setDefaultExecuteOnPowerOn(final DeviceFunction defaultExecuteOnPowerOn) {
         this.defaultExecuteOnPowerOn = defaultExecuteOnPowerOn;
      }

      /**
       * Writes defaultLeadingZeros only; leadingZeros is set separately through setLeadingZeros.
       */
      public void setDefaultLeadingZeros(final Integer leadingZeros) {
         this.defaultLeadingZeros = leadingZeros;
      }

      public void setDescription(final String description) {
         this.description = description;
      }

      public void setEdidBrandId(final String value) {
         this.edidBrandId = value;
      }

      public void setExecuteOnPowerOn(final DeviceFunction executeOnPowerOn) {
         this.executeOnPowerOn = executeOnPowerOn;
      }

      @Deprecated
      public void setFriendlyName(final String friendlyName) {
         this.friendlyName = friendlyName;
      }

      /**
       * Sets the isFtvEmbedded flag. The parameter name does not refer to the power-toggle field.
       */
      public void setFtvEmbedded(boolean isPowerToggle) {
         this.isFtvEmbedded = isPowerToggle;
      }

      public void setGeneratedCecDevice(boolean isGeneratedCecDevice) {
         this.isGeneratedCecDevice = isGeneratedCecDevice;
      }

      public void setGenericBrand(final Boolean genericBrand) {
         this.genericBrand = genericBrand;
      }

      /**
       * A plain assignment even though the field carries IgnoreUpdate; the annotation does not
       * stop this setter.
       */
      public void setId(final String id) {
         this.id = id;
      }

      public void setInputScrollConfiguration(
            final InputScrollConfiguration inputScrollConfiguration) {
         this.inputScrollConfiguration = inputScrollConfiguration;
      }

      public void setInputScrollFunctions(final List<DeviceFunction> inputScrollFunctions) {
         this.inputScrollFunctions = inputScrollFunctions;
      }

      /**
       * @param inputSwitchingEnabled Flag to enable or disable specific input switching
       * @deprecated no longer used
       */
      @Deprecated
      public void setInputSwitchingEnabled(final Boolean inputSwitchingEnabled) {
         this.inputSwitchingEnabled = inputSwitchingEnabled;
      }

      public void setIrDeviceProfile(final IrDeviceProfile irDeviceProfile) {
         this.irDeviceProfile = irDeviceProfile;
      }

      public void setIsDiscretePowerSupported(final Boolean isDiscretePowerSupported) {
         this.isDiscretePowerSupported = isDiscretePowerSupported;
      }

      public void setIsHdmiCecSource(final Boolean isHdmiCecSource) {
         this.isHdmiCecSource = isHdmiCecSource;
      }

      public void setIsInputScroll(final Boolean isInputScroll) {
         this.isInputScroll = isInputScroll;
      }

      @Deprecated
      public void setIsNeverPowerOff(final Boolean isNeverPowerOff) {
         this.isNeverPowerOff = isNeverPowerOff;
      }

      @Deprecated
      public void setIsNeverPowerOn(final Boolean isNeverPowerOn) {
         this.isNeverPowerOn = isNeverPowerOn;
      }

      public void setIsPowerToggle(final Boolean isPowerToggle) {
         this.isPowerToggle = isPowerToggle;
      }

      public void setIsProjector(final Boolean isProjector) {
         this.isProjector = isProjector;
      }

      public void setIsTogglePowerSupported(final Boolean isTogglePowerSupported) {
         this.isTogglePowerSupported = isTogglePowerSupported;
      }

      public void setIsUsingHdmiCec(final Boolean isUsingHdmiCec) {
         this.isUsingHdmiCec = isUsingHdmiCec;
      }

      public void setLastUpdated(final Long lastUpdated) {
         this.lastUpdated = lastUpdated;
      }

      public void setLeadingZeros(final Integer leadingZeros) {
         this.leadingZeros = leadingZeros;
      }

      public void setLearnedIrFunctions(final List<LearnedIrFunction> learnedIrFunctions) {
         this.learnedIrFunctions = learnedIrFunctions;
      }

      public void setLogicalAddress(final Integer logicalAddress) {
         this.logicalAddress = logicalAddress;
      }

      public void setName(final String name) {
         this.name = name;
      }

      public void setNeedConfirmationFunctions(
            final List<DeviceFunction> needConfirmationFunctions) {
         this.needConfirmationFunctions = needConfirmationFunctions;
      }

      public void setOobeDetails(final OobeDetails oobeDetails) {
         this.oobeDetails = oobeDetails;
      }

      public void setPassthroughInputs(final List<InputDeviceFunction> passthroughInputs) {
         this.passthroughInputs = passthroughInputs;
      }

      public void setPhysicalAddress(final PhysicalAddress physicalAddress) {
         this.physicalAddress = physicalAddress;
      }

      public void setPredefinedRecipes(final List<RecipeModel> predefinedRecipes) {
         this.predefinedRecipes = predefinedRecipes;
      }

      /**
       * Stores the value in projectorsAvailableForBrand. isProjector is a separate flag set
       * through setIsProjector.
       */
      public void setProjectorsAvailableForBrand(final Boolean isAvailableOnDevice) {
         this.projectorsAvailableForBrand = isAvailableOnDevice;
      }

      /**
       * @param isPrompted set flag
       * @deprecated no longer supported
       */
      @Deprecated
      public void setPromptUserToUseThisConfiguration(final Boolean isPrompted) {
         this.promptUserToUseThisConfiguration = isPrompted;
      }

      /**
       * Keeps the caller's list, so adding a descriptor through either reference changes this
       * configuration.
       */
      public void setProtocols(final List<ProtocolDsc> protocols) {
         this.protocols = protocols;
      }

      public void setRecipes(final String recipes) {
         this.recipes = recipes;
      }

      public void setSkillDescription(final String value) {
         this.skillDescription = value;
      }

      public void setSkillName(final String value) {
         this.skillName = value;
      }

      public void setTimestampCreated(final Long timestampCreated) {
         this.timestampCreated = timestampCreated;
      }

      public void setTimings(final Timings timings) {
         this.timings = timings;
      }

      public void setType(final DeviceType value) {
         type = value;
      }

      public void setUseCompoundDigits(boolean useCompoundDigits) {
         this.useCompoundDigits = useCompoundDigits;
      }

      public void setVolumeIncrement(final Integer volumeIncrement) {
         this.volumeIncrement = volumeIncrement;
      }

      public void setWaitBetween(final Long waitBetween) {
         this.waitBetween = waitBetween;
      }

      @Override
      public String toString() {
         // Calls every getter, including the deprecated ones. Nested objects such as timings,
         // protocols, OOBE details and the input-scroll configuration print through their own
         // toString methods, and protocol descriptors show only their subclass fields.
         return "ConfigurationContract.DeviceConfiguration(id=" + getId() + ", cloudId=" + getCloudId() + ", name=" +
               getName() + ", description=" + getDescription() + ", type=" + getType() + ", brand=" + getBrand() +
               ", brandId=" + getBrandId() + ", edidBrandId=" + getEdidBrandId() + ", cecBrandId=" + getCecBrandId() +
               ", isPowerToggle=" + getIsPowerToggle() + ", isInputScroll=" + getIsInputScroll() +
               ", isNeverPowerOff=" + getIsNeverPowerOff() + ", isNeverPowerOn=" + getIsNeverPowerOn() +
               ", isUsingHdmiCec=" + getIsUsingHdmiCec() + ", isHdmiCecSource=" + getIsHdmiCecSource() +
               ", volumeIncrement=" + getVolumeIncrement() + ", isDiscretePowerSupported=" +
               getIsDiscretePowerSupported() + ", isTogglePowerSupported=" + getIsTogglePowerSupported() +
               ", defaultExecuteOnPowerOn=" + getDefaultExecuteOnPowerOn() + ", executeOnPowerOn=" +
               getExecuteOnPowerOn() + ", needConfirmationFunctions=" + getNeedConfirmationFunctions() +
               ", timings=" + getTimings() + ", protocols=" + getProtocols() + ", learnedIrFunctions=" +
               getLearnedIrFunctions() + ", lastUpdated=" + getLastUpdated() + ", timestampCreated=" +
               getTimestampCreated() + ", physicalAddress=" + getPhysicalAddress() + ", automaticPowerOn=" +
               getAutomaticPowerOn() + ", defaultLeadingZeros=" + getDefaultLeadingZeros() + ", leadingZeros=" +
               getLeadingZeros() + ", waitBetween=" + getWaitBetween() + ", channelWait=" + getChannelWait() +
               ", defaultConfirmationFunction=" + getDefaultConfirmationFunction() + ", confirmationFunction=" +
               getConfirmationFunction() + ", promptUserToUseThisConfiguration=" +
               getPromptUserToUseThisConfiguration() + ", cecOsd=" + getCecOsd() + ", cecVersion=" + getCecVersion() +
               ", logicalAddress=" + getLogicalAddress() + ", inputSwitchingEnabled=" + getInputSwitchingEnabled() +
               ", oobeDetails=" + getOobeDetails() + ", recipes=" + getRecipes() + ", inputScrollFunctions=" +
               getInputScrollFunctions() + ", genericBrand=" + getGenericBrand() + ", friendlyName=" +
               getFriendlyName() + ", isProjector=" + getIsProjector() + ", projectorsAvailableForBrand=" +
               getProjectorsAvailableForBrand() + ", skillName=" + getSkillName() + ", passthroughInputs=" +
               getPassthroughInputs() + ", skillDescription=" + getSkillDescription() + ", cablePreferences=" +
               getCablePreferences() + ", isFtvEmbedded=" + isFtvEmbedded() + ", inputScrollConfiguration=" +
               getInputScrollConfiguration() + ", predefinedRecipes=" + getPredefinedRecipes() + ", isBsCsToggle=" +
               isBsCsToggle() + ", useCompoundDigits=" + isUseCompoundDigits() + ", isGeneratedCecDevice=" +
               isGeneratedCecDevice() + ", cecDetected=" + getCecDetected() + ", cecData=" + getCecData() +
               ", isAutoGeneratedDevice=" + isAutoGeneratedDevice() + ", controlConfiguration=" +
               getControlConfiguration() + ")";
      }
   }

   /**
    * OOBE details of a device configuration.
    */
   public static class OobeDetails implements Serializable {
      /**
       * Version id for serialized OobeDetails, which travel inside a DeviceConfiguration.
       */
      private static final long serialVersionUID = -3939550520318273312L;
      /**
       * Flag to ask the user for brand confirmation
       */
      private Boolean brandConfirmationRequired;

      /**
       * The deprecated fields are not transient, so they are still serialized and printed by
       * toString. Stored data that sets them keeps those values when written and read back.
       */
      @Deprecated
      private Boolean discreteIrInputsTestPassed;
      @Deprecated
      private Boolean irInputTestPassed;

      /**
       * Flag to signify that the configuration comes from the system OOBE flow.
       */
      private Boolean isFlowFromSystemOobe;

      /**
       * Input selected in input selection menu
       */
      @Deprecated
      private DeviceFunction selectedInput;

      /**
       * Flag to ask the user whether the given input is correct.
       */
      private Boolean testInput;

      /**
       * Flag to ask the user whether the given volume is correct
       */
      private Boolean testVolume;

      /**
       * Flag to ask the user whether power cycling the device worked
       */
      private Boolean testPower;

      /**
       * Flag to prompt the user for the brand of their device
       */
      private Boolean userPrompt;

      /**
       * All OobeDetails values are boxed and start null. TestingFlags below repeats five of the
       * same names as a separate type, and no code here copies values between the two.
       */
      public Boolean getBrandConfirmationRequired() {
         return this.brandConfirmationRequired;
      }

      @Deprecated
      public Boolean getDiscreteIrInputsTestPassed() {
         return this.discreteIrInputsTestPassed;
      }

      @Deprecated
      public Boolean getIrInputTestPassed() {
         return this.irInputTestPassed;
      }

      public Boolean getIsFlowFromSystemOobe() {
         return this.isFlowFromSystemOobe;
      }

      @Deprecated
      public DeviceFunction getSelectedInput() {
         return this.selectedInput;
      }

      public Boolean getTestInput() {
         return this.testInput;
      }

      public Boolean getTestPower() {
         return this.testPower;
      }

      public Boolean getTestVolume() {
         return this.testVolume;
      }

      public Boolean getUserPrompt() {
         return this.userPrompt;
      }

      public void setBrandConfirmationRequired(final Boolean brandConfirmationRequired) {
         this.brandConfirmationRequired = brandConfirmationRequired;
      }

      @Deprecated
      public void setDiscreteIrInputsTestPassed(final Boolean discreteIrInputsTestPassed) {
         this.discreteIrInputsTestPassed = discreteIrInputsTestPassed;
      }

      @Deprecated
      public void setIrInputTestPassed(final Boolean irInputTestPassed) {
         this.irInputTestPassed = irInputTestPassed;
      }

      public void setIsFlowFromSystemOobe(final Boolean isFlowFromSystemOobe) {
         this.isFlowFromSystemOobe = isFlowFromSystemOobe;
      }

      @Deprecated
      public void setSelectedInput(final DeviceFunction selectedInput) {
         this.selectedInput = selectedInput;
      }

      public void setTestInput(final Boolean testInput) {
         this.testInput = testInput;
      }

      public void setTestPower(final Boolean testPower) {
         this.testPower = testPower;
      }

      public void setTestVolume(final Boolean testVolume) {
         this.testVolume = testVolume;
      }

      public void setUserPrompt(final Boolean userPrompt) {
         this.userPrompt = userPrompt;
      }

      @Override
      public String toString() {
         return "ConfigurationContract.OobeDetails(testInput=" + getTestInput() + ", testVolume=" + getTestVolume() +
               ", testPower=" + getTestPower() + ", userPrompt=" + getUserPrompt() + ", brandConfirmationRequired=" +
               getBrandConfirmationRequired() + ", isFlowFromSystemOobe=" + getIsFlowFromSystemOobe() +
               ", irInputTestPassed=" + getIrInputTestPassed() + ", discreteIrInputsTestPassed=" +
               getDiscreteIrInputsTestPassed() + ", selectedInput=" + getSelectedInput() + ")";
      }
   }

   /**
    * Values a SourceSet callback receives. Java serialization writes enum constants by name, so
    * renaming one, including MANUEL, breaks reading stored values, while reordering changes only
    * the ordinals.
    */
   public static enum SourceSetter {
      /**
       * Set the source through user's manual input on TV
       */
      MANUEL,

      /**
       * Set the source through CEC function
       */
      CEC,

      /**
       * Set the source through HDMI
       */
      HDMI,

      /**
       * Could not determine the setter of the current source
       */
      UNKNOWN;
   }

   /**
    * Test flags to control some oobe testing.
    */
   public static class TestingFlags implements Serializable {
      private static final long serialVersionUID = 8954220225109675656L;
      /**
       * Boxed flags start null, so an unset flag differs from FALSE.
       */
      private Boolean brandConfirmationRequired;
      /**
       * Stored by reference. Nothing here sorts the list or checks its entries.
       */
      private List<Integer> powerOffWaitTimesMillis;
      private Boolean testInput;
      private Boolean testPower;
      private Boolean testVolume;
      private Boolean userPrompt;

      public Boolean getBrandConfirmationRequired() {
         return this.brandConfirmationRequired;
      }

      public List<Integer> getPowerOffWaitTimesMillis() {
         return this.powerOffWaitTimesMillis;
      }

      public Boolean getTestInput() {
         return this.testInput;
      }

      public Boolean getTestPower() {
         return this.testPower;
      }

      public Boolean getTestVolume() {
         return this.testVolume;
      }

      public Boolean getUserPrompt() {
         return this.userPrompt;
      }

      public void setBrandConfirmationRequired(final Boolean brandConfirmationRequired) {
         this.brandConfirmationRequired = brandConfirmationRequired;
      }

      public void setPowerOffWaitTimesMillis(final List<Integer> value) {
         this.powerOffWaitTimesMillis = value;
      }

      public void setTestInput(final Boolean testInput) {
         this.testInput = testInput;
      }

      public void setTestPower(final Boolean testPower) {
         this.testPower = testPower;
      }

      public void setTestVolume(final Boolean testVolume) {
         this.testVolume = testVolume;
      }

      public void setUserPrompt(final Boolean userPrompt) {
         this.userPrompt = userPrompt;
      }
   }

   /**
    * OOBE details for a device configuration.
    */
   public static class OobeDeviceConfiguration implements Serializable {
      private static final long serialVersionUID = -4631079681347830454L;
      /**
       * Bundles a device configuration with its IR discovery commands and testing flags. All three
       * start null and are stored by reference, so changes made through the objects passed in are
       * visible here.
       */
      private DeviceConfiguration deviceConfiguration;
      private List<IrDiscoveryCommand> discoveryCommands;
      private TestingFlags testingFlags;

      public DeviceConfiguration getDeviceConfiguration() {
         return deviceConfiguration;
      }

      public List<IrDiscoveryCommand> getDiscoveryCommands() {
         return this.discoveryCommands;
      }

      public TestingFlags getTestingFlags() {
         return this.testingFlags;
      }

      public void setDeviceConfiguration(final DeviceConfiguration configuration) {
         this.deviceConfiguration = configuration;
      }

      /**
       * Keeps the caller's list rather than a copy, as do the other setters of this class.
       */
      public void setDiscoveryCommands(final List<IrDiscoveryCommand> discoveryCommands) {
         this.discoveryCommands = discoveryCommands;
      }

      public void setTestingFlags(final TestingFlags testingFlags) {
         this.testingFlags = testingFlags;
      }
   }
}
