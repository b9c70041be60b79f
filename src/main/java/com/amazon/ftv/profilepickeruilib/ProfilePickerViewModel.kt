package com.amazon.ftv.profilepickeruilib

import android.util.Log
import com.amazon.ftv.profilepickersharedlib.datasources.KidsDataSource
import com.amazon.ftv.profilepickersharedlib.datasources.ProfileDataSource
import com.amazon.ftv.profilepickersharedlib.domain.ProfilePickerOperationException
import com.amazon.ftv.profilepickersharedlib.receiver.ProfileEventBroadcastReceiver
import com.amazon.ftv.profilepickersharedlib.utils.safeTag
import com.amazon.ftv.profilepickeruilib.network.Resource
import com.amazon.ftv.profilepickeruilib.network.NetworkUtilsKt.retrieveBooleanFromResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * View model that is responsible to connect view with data sources or repositories for data handling and
 * processing
 */
class ProfilePickerViewModel(
    private val dataSource: ProfileDataSource,
    private val kidsDataSource: KidsDataSource,
    private val pickerViewListener: PickerViewListener) : ProfileEventBroadcastReceiver.ProfileEventHandler {

    companion object {
        private val LOADING_RESOURCE = Resource.Loading()

        /**
         * [TAG] for logging purpose
         */
        internal val TAG = ProfilePickerViewModel::class.java.simpleName.safeTag()
    }

    /**
     * This field represents the pin enabled status
     */
    private var isPinEnabled : Resource = Resource.Loading()

    /**
     * This field contains the information regarding the set of enrolled profiles on the device as well as the
     * selected profileId.
     */
    private var profiles : Resource = Resource.Loading()

    /**
     * This field symbol the Kids mode is supported on this device or not
     */
    private var kidsModeSupported : Resource = Resource.Loading()

    /**
     * Determine if this view model should disable the click action for GA item
     */
    var disableClickListener = false
        private set

    /**
     * This value symbols the current profile picker set to be peek mode or not
     */
    private var isPeekMode = false

    /**
     * current Profile Data
     */
    var currentProfiles : Resource = Resource.Loading()
        private set

    /**
     * Global Scope job for profile picker coroutine scope
     */
    private val viewModelJob = Job()

    /**
     * Global profile picker coroutine scope
     */
    private val viewModelScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    /**
     * Is kid only mode status.
     */
    val isCurrentAccountChild : Boolean

    init {
        // Read once at construction; later resumes do not refresh it.
        isCurrentAccountChild = kidsDataSource.isCurrentAccountChild
    }

    /**
     * This method combines the loading resources into one single resource for the view to observe for changes.
     */
    internal fun combineLoadingResources() {
        // Start to consider all resources are loading
        var combined : Resource = LOADING_RESOURCE

        /**
         * Exception - in case of any error, the retry button needs to be shown to get profiles again.
         */
        if (profiles is Resource.Error) {
            // A profile error is shown at once, even while the other resources are still loading.
            combined = profiles
        } else if(profiles !is Resource.Loading) {
            /**
             * If the current account is a child, then the pin enabled status is required
             * to be loaded before showing GA action layout
             */
            if( !(isCurrentAccountChild && isPinEnabled is Resource.Loading)
                && kidsModeSupported !is Resource.Loading){
                combined = profiles
            }
        }

        // Notify the listener if resource changed
        if (combined != currentProfiles) {
            currentProfiles = combined
            pickerViewListener.onProfileDataChange(currentProfiles)
        }
    }

    /**
     * Setup profile picker Data. Load profile to the model.
     */
    private fun loadData() {
        // Start main thread coroutine scope to gather all required data from data sources
        viewModelScope.launch{
            try {
                // Load the profiles from data source
                profiles = Resource.Success(dataSource.getEnrolledProfiles(false))
            } catch (e : ProfilePickerOperationException) {
                // Only ProfilePickerOperationException becomes an Error resource; any other
                // exception is not caught here.
                Log.wtf(TAG, "Exception thrown when communicating with data source", e)
                profiles = Resource.Error(e.message, e.error)
            }

            // Runs on the Main dispatcher, like the other loaders, so the Resource fields are only
            // changed on the main thread.
            combineLoadingResources()
        }
    }

    /**
     * Gets the kid status
     */
    private fun loadKidsStatus() {

        // Start main thread coroutine scope to gather all required data from data sources
        viewModelScope.launch{

            try {
                // Check if kid mode is supported for this device
                kidsModeSupported = Resource.Success(
                    withContext(Dispatchers.IO) {
                        kidsDataSource.isKidsModeSupported
                    }
                )
            } catch (opEx: ProfilePickerOperationException) {
                Log.e(TAG, String.format("Exception thrown when communicating with data source. SubErrorCode: %s",
                        opEx.subErrorCode), opEx)
                kidsModeSupported = Resource.Error(opEx.message, opEx.error)
            }

            combineLoadingResources()
        }

        // For non-child accounts isPinEnabled stays Loading, which combineLoadingResources ignores
        // and areGaActionsLocked treats as unlocked.
        if (isCurrentAccountChild) {
            // Start main thread coroutine scope to gather all required data from data sources
            viewModelScope.launch {
                try {
                    // Check if kid only parental control is enabled
                    isPinEnabled = Resource.Success(
                        withContext(Dispatchers.IO) {
                            kidsDataSource.isPinEnabled
                        }
                    )
                } catch (opEx: ProfilePickerOperationException) {
                    Log.e(TAG, String.format("Exception thrown when communicating with data source. SubErrorCode: %s",
                            opEx.subErrorCode), opEx)

                    isPinEnabled = Resource.Error(opEx.message, opEx.error)
                }

                // Notify view for the latest pin enabled status
                pickerViewListener.onGaActionsLockedStatusChanged(areGaActionsLocked())

                combineLoadingResources()
            }
        }
    }

    /**
     * Retrieve if Pin protect status of GA action layout
     */
    fun areGaActionsLocked() = isCurrentAccountChild && retrieveBooleanFromResource(isPinEnabled)

    /**
     * Disable onClick action
     */
    fun disableOnClick() {
        this.disableClickListener = true
    }


    /**
     * Enable onClick action
     */
    fun enableOnClick() {
        this.disableClickListener = false
    }

    /**
     * retrieve the kids mode supported status
     */
    fun isKidsModeSupported(): Resource {
        return kidsModeSupported
    }


    /**
     * Next three methods reflect the property changes on each life cycle state
     */
    fun onLifeCyclePause() {
        // Cancels only the in-flight loads and keeps viewModelJob active, so the next resume can
        // still launch on this scope.
        viewModelScope.coroutineContext.cancelChildren()
    }

    fun onLifeCycleResume() {
        // Reloads everything, since a pause may have cancelled earlier loads; older results stay
        // visible until new ones replace them.
        loadData()
        loadKidsStatus()
        enableOnClick()
    }

    fun onPeekModeChange(peek : Boolean) {
        // Stores the negation of the flag, so peek = true passes false to setVisibility and peek =
        // false passes true.
        isPeekMode = !peek
        pickerViewListener.setVisibility(isPeekMode)
    }

    /**
     * This method receives event from broadcast receiver
     */
    override fun onReceiveEvent(event: String?) {
        when(event){
            // Send event back to event listener to trigger re-load data
            "com.amazon.prism.ACTION_PROFILE_ENROLLED",
            "com.amazon.prism.ACTION_PROFILE_UNENROLLED",
            "com.amazon.prism.ACTION_PROFILE_UPDATED",
            "com.amazon.prism.ACTION_PROFILE_REMOVED" -> {
                // Profile events reload only the profile list; the kids-mode and pin results are
                // kept, and null or other events are ignored.
                loadData()
            }
        }
    }
}
