/*
 * Hosts a TV profile picker screen that shows the account's profiles in a horizontal list and
 * turns clicks into profile switches, profile add and edit flows, or settings screens.
 * onCreateView builds the data sources, token manager and view model, with this fragment as the
 * view model's listener. onViewCreated then builds the adapter and the click and key handlers.
 * Profile data arrives through onProfileDataChange, which sizes the list, picks the initially
 * focused profile and submits the items. Clicks pass through checkAvailability, optionally a PIN
 * activity whose result returns through onActivityResult, and then startActivityWithLogging.
 * onResume and onPause register and release the focus listener, broadcast receiver and coroutines
 * as a pair.
 */
package com.amazon.ftv.profilepickeruilib

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Trace
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.amazon.android.amazonprofile.AmazonProfileManager
import com.amazon.ceviche.Ceviche
import com.amazon.ftv.profilepickersharedlib.Contract.Manager.ViewConfiguration
import com.amazon.ftv.profilepickersharedlib.TokenManager
import com.amazon.ftv.profilepickersharedlib.analytics.LaunchSource
import com.amazon.ftv.profilepickersharedlib.analytics.OptionName
import com.amazon.ftv.profilepickersharedlib.datasources.ActiveProfileDataSource
import com.amazon.ftv.profilepickersharedlib.datasources.AmazonKidsDataSource
import com.amazon.ftv.profilepickersharedlib.datasources.KidsDataSource
import com.amazon.ftv.profilepickersharedlib.datasources.KidsOperation
import com.amazon.ftv.profilepickersharedlib.datasources.MAPProfileDataSource
import com.amazon.ftv.profilepickersharedlib.datasources.NetworkStatusDataSource
import com.amazon.ftv.profilepickersharedlib.datasources.PrismErrorCodeMapper
import com.amazon.ftv.profilepickersharedlib.datasources.PrismProfileDataSource
import com.amazon.ftv.profilepickersharedlib.datasources.ProfileDataSource
import com.amazon.ftv.profilepickersharedlib.domain.Profile
import com.amazon.ftv.profilepickersharedlib.metrics.MinervaMetricsModule
import com.amazon.ftv.profilepickersharedlib.perf.PerfReporter
import com.amazon.ftv.profilepickersharedlib.receiver.ProfileEventBroadcastReceiver
import com.amazon.ftv.profilepickeruilib.analytics.ProfilePickerScreenAnalytics
import com.amazon.ftv.profilepickeruilib.analytics.ProfilePickerScreenAnalytics.Companion.DEFAULT_POSITION
import com.amazon.ftv.profilepickeruilib.common.SpacingDecoration
import com.amazon.ftv.profilepickeruilib.network.Resource
import com.amazon.ftv.profilepickeruilib.network.NetworkUtilsKt.retrieveBooleanFromResource
import com.amazon.ftv.profilepickeruilib.utils.runOnMainThread
import com.amazon.identity.auth.device.api.MAPAccountManager
import com.amazon.identity.auth.device.api.MAPActorManager
import com.amazon.identity.auth.device.api.MultipleAccountManager
import com.amazon.identity.auth.device.api.TokenManagement
import com.amazon.prism.management.ProfileManager
import com.amazon.tahoe.ftv.api.FTUserManagement
import com.amazon.tahoe.ftv.api.constants.FTIngress
import com.amazon.tahoe.ftv.api.contentprovider.FTFeatureGating
import com.amazon.tv.caltrain.images.ImageLoader
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable

import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProfilePickerFragment : Fragment(), PickerViewListener, InfoFragment.OnConfirmButtonClickListener {
    /**
     * Set only by newInstance and forwarded unchanged as an extra to the transition screen when
     * switching to a different profile.
     */
    private var shouldWaitForDismissEvent = false
    private lateinit var listAdapter: ProfileAdapter
    private lateinit var profilePickerViewModel: ProfilePickerViewModel
    private lateinit var activeProfileDataSource: ActiveProfileDataSource
    private lateinit var profilePickerScreenAnalytics: ProfilePickerScreenAnalytics
    /**
     * Analytics ids for the screen and the settings button, generated fresh on every onCreateView
     * and used as the id and parent name in every appear, click, focus and disappear event.
     */
    private lateinit var screenUuid: String
    private lateinit var profileSettingsBtnUuid: String
    private lateinit var networkDataSource: NetworkStatusDataSource
    private lateinit var tokenManager: TokenManager
    private lateinit var profileEventBroadcastReceiver: ProfileEventBroadcastReceiver
    private lateinit var imageLoader: ImageLoader
    /**
     * Optional value handed straight to ProfileAdapter; nothing else in this class reads it.
     */
    private var refForImageUrl: String? = null
    private lateinit var profileList: RecyclerView
    private lateinit var profileSettings: Button
    private lateinit var fragmentTitle: TextView
    private lateinit var onGlobalFocusChangeListener: ViewTreeObserver.OnGlobalFocusChangeListener
    private lateinit var prismProfileDataSource: ProfileDataSource
    private lateinit var kidsDataSource: KidsDataSource
    private lateinit var kidsOperation: KidsOperation
    private lateinit var lifecycleObservable: SceneNodeLifecycleObservable
    /**
     * Supplies the display flags for add, settings, heading and child-only mode; the same instance
     * is passed to the adapter, so both read the same flags.
     */
    private var viewConfiguration = ViewConfiguration()


    /**
     * Parent job for all coroutines started on mainScope; onPause cancels only its children, so
     * the scope stays usable after the next resume.
     */
    private val mainJob = Job()

    /**
     * Coroutines launched here start on the main thread and switch to the IO dispatcher where they
     * need it.
     */
    private val mainScope = CoroutineScope(mainJob + Dispatchers.Main)

    /**
     * Profile that a PIN-gated switch or edit targets, stored before the PIN activity starts and
     * read back in onPinActivityResult for request codes 0 and 3.
     */
    internal var pendingActiveProfile: ProfileAdapter.PickerItem? = null

    /**
     * Lock icon shown beside the settings button while GA actions are locked; it may be null, so
     * every use checks it first.
     */
    private var lockDrawable: Drawable? = null

    /**
     * Created on the first offline add or edit click and reused after that; it passes this
     * fragment as listener so confirming re-enables clicks.
     */
    private val offlineFragment: InfoFragment by lazy {
        InfoFragment.newInstance(title = getString(R.string.network_error_title), subtitle = getString(R.string.network_error_subtitle), listener = this)
    }

    /**
     * Profile count last reported to analytics; -1 means nothing has been reported yet, so the
     * next successful load always sends an appear event.
     */
    private var profileNum = -1

    /**
     * Makes the settings button report its appear event once per showing: cleared after reporting,
     * set again whenever the button is hidden.
     */
    private var shouldReportSettingButtonAppear = true

    /**
     * Optional external observer told whether focus is inside this fragment on every global focus
     * change.
     */
    private var profileFocusChangeListener: ProfileFocusChangeListener? = null

    // Perf
    internal var createStartTime = Long.MIN_VALUE

    /**
     * Builds the dependency chain in order: the kids data source feeds the token manager, which
     * feeds the profile data source, and both data sources feed the view model. This is why the
     * steps cannot be reordered. The trace section spans the whole inflation and setup.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Trace.beginSection("ProfilePicker")

        val view: View = inflater.inflate(R.layout.profile_picker_fragment, container, false)
        profileSettings = view.findViewById(R.id.profile_settings)
        fragmentTitle = view.findViewById(R.id.title)

        // Uses the application context so that the data sources and managers built below do not
        // hold on to the activity.
        val context = requireActivity().applicationContext
        val ceviche = Ceviche.with(context)
        profilePickerScreenAnalytics = ProfilePickerScreenAnalytics(ceviche)
        screenUuid = UUID.randomUUID().toString()
        profileSettingsBtnUuid = UUID.randomUUID().toString()

        val metricsModule = MinervaMetricsModule(context)

        val amazonProfileManager = AmazonProfileManager.getAmazonProfileManager(context)
        val ftUserManagement = FTUserManagement(context)
        val ftFeatureGating = FTFeatureGating(context)
        // One object serves as both the kids data source and the kids operation, so both fields
        // refer to the same instance.
        AmazonKidsDataSource(
            context,
            ftUserManagement,
            ftFeatureGating,
            amazonProfileManager,
            metricsModule
        ).let {
            kidsDataSource = it
            kidsOperation = it
        }

        // Depends on kidsDataSource, so it has to be built after the block above.
        tokenManager =
            TokenManager(
                MAPAccountManager(context),
                TokenManagement(context),
                MultipleAccountManager(context),
                kidsDataSource,
                metricsModule
            )

        prismProfileDataSource =
            PrismProfileDataSource(
                ProfileManager(context),
                tokenManager,
                PrismErrorCodeMapper(),
                metricsModule
            )

        // Passing this registers the fragment as the view model's listener, so results come back
        // through onProfileDataChange and onGaActionsLockedStatusChanged.
        profilePickerViewModel = ProfilePickerViewModel(prismProfileDataSource, kidsDataSource, this)

        activeProfileDataSource = MAPProfileDataSource(amazonProfileManager, MAPActorManager(context), tokenManager, metricsModule)
        networkDataSource = NetworkStatusDataSource(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // Forwards profile broadcasts to the view model; it is only registered between onResume
        // and onPause.
        profileEventBroadcastReceiver = ProfileEventBroadcastReceiver(profilePickerViewModel)

        profileList = view.findViewById(R.id.profileList)

        // Loaded once here; configureSettingsButton tints this same instance and
        // onGaActionsLockedStatusChanged attaches it to the button.
        lockDrawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_lock_setting, null)
        val spacing = resources.getDimensionPixelOffset(R.dimen.list_spacing)
        profileList.addItemDecoration(SpacingDecoration(spacing))

        // A child account gets the kid settings label and a blue background; any other account
        // gets the regular profile settings label.
        val titleId = if (profilePickerViewModel.isCurrentAccountChild) {
            R.string.freetime_settings
        } else {
            R.string.profile_settings
        }

        // Leaves the label alone when it already reads the chosen string.
        if (profileSettings.text != getString(titleId)) {
            profileSettings.text = getString(titleId)
        }

        if (profilePickerViewModel.isCurrentAccountChild) {
            view.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.freetime_blue, null))
        }

        Trace.endSection()

        return view
    }

    /**
     * Only request codes 0 to 3 and 5 are handled; any other code is logged and ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.i(TAG, "onActivityResult with requestCode: [$requestCode] and resultCode: [$resultCode]")
        // Request codes: 0 switch, 1 add, 2 kid settings, 3 edit (after the PIN activity);
        // 5 profile adder / manager.
        when (requestCode) {
            0, 1,
            2,
            3 -> {
                onPinActivityResult(requestCode, resultCode)
            }
            // Codes 5 come from addProfile and editProfile. On success, the returned profileId
            // (null if data or the extra is missing) becomes the profile the adapter focuses next.
            5 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val profileId = data?.getStringExtra("profileId")
                    listAdapter.setRequestFocusPid(profileId)
                    listAdapter.setShouldProcessRequestFocusId(true)
                }
            }
        }
    }

    /**
     * Handle the result from Pin activity for the required action.
     */
    private fun onPinActivityResult(requestCode: Int, resultCode: Int) {
        Log.i(
            TAG,
            "onPinActivityResult with requestCode: [$requestCode] and resultCode: [$resultCode]"
        )
        // A cancelled or failed PIN ends the flow here, and pendingActiveProfile keeps its
        // previous value.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // Each code repeats the action that asked for the PIN. For example, code 3 edits the
        // profile saved in pendingActiveProfile before the PIN screen opened.
        when (requestCode) {
            1 -> {
                addProfile()
            }

            2 -> {
                openKidSettings()
            }

            3 -> {
                editProfile(pendingActiveProfile)
            }

            0 -> {
                switchProfile(pendingActiveProfile)
            }
        }
    }

    /**
     * Peek mode fades the settings button and title out over 200 ms and marks them INVISIBLE when
     * the fade ends. Leaving peek mode fades them back in over 300 ms, but only when
     * viewConfiguration enables them; otherwise they become GONE at once.
     */
    override fun setVisibility(peekMode: Boolean){
        listAdapter.setPeekMode(peekMode)
        if(peekMode){
           profileSettings.animate()
                .alpha(0f)
                .setDuration(200)
                .setListener(object : AnimatorListenerAdapter(){
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        profileSettings.visibility = View.INVISIBLE
                        // Once hidden, the button has to report a fresh appear event the next time
                        // it is shown.
                        shouldReportSettingButtonAppear = true
                    }
                })
           fragmentTitle.animate()
               .alpha(0f)
               .setDuration(200)
               .setListener(object : AnimatorListenerAdapter(){
                   override fun onAnimationEnd(animation: Animator) {
                       super.onAnimationEnd(animation)
                       fragmentTitle.visibility = View.INVISIBLE
                       // Adapter focusability is refreshed only after the title's visibility has
                       // changed, in every branch, so the items see the final layout.
                       listAdapter.updateViewHolderFocusable()
                   }
               })

        } else{
            if (viewConfiguration.displaySettings) {
                profileSettings.animate()
                    .alpha(1f)
                    .setDuration(300)
                    .setListener(object : AnimatorListenerAdapter(){
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            profileSettings.visibility = View.VISIBLE

                            // Reports the appear event only on the first fade-in after a hide, not
                            // on every repeated show.
                            if(shouldReportSettingButtonAppear){
                                profilePickerScreenAnalytics.trackOptionAppear(
                                    id = profileSettingsBtnUuid,
                                    optionName = OptionName.PROFILE_SETTINGS_BUTTON,
                                    parentName = screenUuid,
                                    position = DEFAULT_POSITION
                                )
                                shouldReportSettingButtonAppear = false
                            }
                        }
                    })
            } else{
                // A disabled button is removed from layout entirely and still resets the appear
                // flag.
                profileSettings.visibility = View.GONE
                shouldReportSettingButtonAppear = true
            }

            // Same handling for the heading, driven by displayHeading.
            if(viewConfiguration.displayHeading){
                fragmentTitle.animate()
                    .alpha(1f)
                    .setDuration(300)
                    .setListener(object : AnimatorListenerAdapter(){
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            fragmentTitle.visibility = View.VISIBLE
                            listAdapter.updateViewHolderFocusable()
                        }
                    })
            } else{
                fragmentTitle.visibility = View.GONE
                listAdapter.updateViewHolderFocusable()
            }
        }

    }

    /**
     * Shows the lock icon on the left side of the settings button when GA actions are locked and
     * removes it otherwise. It does nothing once the fragment is detached from its activity.
     */
    override fun onGaActionsLockedStatusChanged(areGaActionsLocked: Boolean) {
        // Ensure everything dealing with UI runs on the main thread.
        if (activity != null) {
            // The view model may call this from another thread, so the view update is posted to
            // the main thread.
            runOnMainThread {
                profileSettings.setCompoundDrawablesWithIntrinsicBounds(
                    if (areGaActionsLocked) lockDrawable else null, null, null, null
                )
            }
        }
    }

    /**
     * Success resizes the list, resolves the initial focus and submits the items. Error shows an
     * info dialog. Any other Resource state is ignored.
     */
    override fun onProfileDataChange(resource: Resource) {
        when(resource) {
            is Resource.Success -> {
                if (activity != null) {
                    val data = resource.data as List<Profile>
                    var itemSize = data.size
                    // One extra slot is counted for the add item only when fewer than 6 profiles
                    // exist. For example, 5 profiles give 6 slots, while 6 profiles stay at 6.
                    if (itemSize < 6 && viewConfiguration.displayAdd) {
                        itemSize += 1 // Add one for the "Add Profile" item.
                    }
                    // In child-only mode, every non-kid profile is taken away again. For example,
                    // 3 profiles with 1 adult and the add item give 4 - 1 = 3 slots.
                    if (viewConfiguration.displayChildOnly) {
                        for (profile in data) {
                            if (!profile.isKid) {
                                itemSize -= 1
                            }
                        }
                    }

                    // Adjust the width of the ProfileList to the number of items listed.
                    val availableItem = itemSize
                    // Each slot is one focus plate plus spacing on both sides. For example, 3
                    // slots with a 200 px plate and 10 px spacing give 3 × (200 + 20) = 660 px.
                    profileList.layoutParams.width =
                        availableItem * (resources.getDimensionPixelOffset(R.dimen.focus_plate_width)
                                + resources.getDimensionPixelOffset(R.dimen.list_spacing) * 2)

                    // If there's an active profile, focus it initially.
                    // Otherwise make the default profile active.
                    mainScope.launch {
                        // Runs on the main dispatcher and is cancelled with the other children in
                        // onPause.
                        val activeProfileId = activeProfileDataSource.activeProfileId

                        if (activeProfileId != null) {
                            listAdapter.setInitialFocusPid(activeProfileId)
                        } else {
                            if (data.isNotEmpty()) {
                                // With no active profile, the first profile marked default is made
                                // active. If none is marked default, nothing is made active and no
                                // initial focus is set.
                                val profile = data.firstOrNull { it.isDefault }

                                if (profile != null) {
                                    // The active profile is saved off the main thread, and the
                                    // offline flag is the negation of the current network state.
                                    withContext(Dispatchers.IO) {
                                        activeProfileDataSource.setActiveProfile(
                                            profile.id,
                                            profile.isKid,
                                            !networkDataSource.isNetworkConnected()
                                        )
                                        listAdapter.setInitialFocusPid(profile.id)
                                    }
                                }
                            }

                        }

                        // The list is submitted on the main thread together with kids-mode
                        // support, converted from its Resource form, and the current lock state.
                        withContext(Dispatchers.Main) {
                            listAdapter.submitList(
                                data,
                                retrieveBooleanFromResource(profilePickerViewModel.isKidsModeSupported()),
                                profilePickerViewModel.areGaActionsLocked()
                            )
                            // Posted so the duration is measured once the list has been laid out.
                            // It is reported only once per resume, because the value is reset to
                            // the Long.MIN_VALUE sentinel afterwards.
                            profileList.post {
                                if (createStartTime != Long.MIN_VALUE) {
                                    PerfReporter.reportPerfDuration(
                                        TAG,
                                        PerfReporter.PerfType.PROFILE_LIST_CREATE_DURATION,
                                        PerfReporter.ReportLocation.FRAGMENT,
                                        (System.currentTimeMillis() - createStartTime)
                                    )
                                    createStartTime = Long.MIN_VALUE
                                }
                            }
                        }
                    }

                    // An appear event is sent only when the profile count differs from the last
                    // one reported. This covers the first load after each resume and any later
                    // change in size.
                    if (profileNum != data.size) {
                        val kidCount = data.count { it.isKid }
                        profilePickerScreenAnalytics.trackAppear(screenUuid, data.size, kidCount)
                        profileNum = data.size
                    }
                }
            }

            is Resource.Error -> {
                if (activity != null) {
                    val errorData = resource.error
                    // Each text falls back to a generic string when there is no error object or
                    // the error has no text of its own. For example, a non-null error whose
                    // getTitle returns null still shows general_error_title.
                    val titleStr = if (errorData != null) errorData.getTitle(resources) ?: getString(R.string.general_error_title) else getString(R.string.general_error_title)
                    val subtitleStr = if (errorData != null) errorData.getSubtitle(resources) ?: getString(R.string.profile_display_error_subtitle) else getString(R.string.profile_display_error_subtitle)
                    InfoFragment.newInstance(title = titleStr, subtitle = subtitleStr, listener = this).show(childFragmentManager, InfoFragment::class.java.simpleName)
                }
            }

            else -> {
            }
        }
    }

    /**
     * onGlobalFocusChangeListener is assigned in onViewCreated, which runs before this method, so
     * the lateinit is already set here.
     */
    override fun onResume() {
        super.onResume()
        // Starts the timer that the first successful list submission reports.
        createStartTime = System.currentTimeMillis()
        view?.viewTreeObserver?.addOnGlobalFocusChangeListener(onGlobalFocusChangeListener)
        profilePickerViewModel.onLifeCycleResume()
        requireActivity().baseContext.registerReceiver(
            profileEventBroadcastReceiver,
            ProfileEventBroadcastReceiver.FILTER
        )

        // Forces the next successful load to send a fresh appear event.
        profileNum = -1
    }

    /**
     * Undoes onResume in reverse: the receiver is unregistered on the same base context it was
     * registered on, which that call requires.
     */
    override fun onPause() {
        super.onPause()
        profilePickerViewModel.onLifeCyclePause()
        view?.viewTreeObserver?.removeOnGlobalFocusChangeListener(onGlobalFocusChangeListener)
        requireActivity().baseContext.unregisterReceiver(profileEventBroadcastReceiver)

        // Cancels any profile load still running without cancelling mainJob itself, which would
        // leave mainScope unusable after the next resume.
        mainScope.coroutineContext.cancelChildren()
        val currentProfiles = profilePickerViewModel.currentProfiles
        // A disappear event is sent only when the view model holds successfully loaded profiles.
        if (currentProfiles is Resource.Success) {
            val count = (currentProfiles.data as List<Profile>).count { it.isKid }
            profilePickerScreenAnalytics.trackDisappear(
                id = screenUuid,
                numProfiles = (currentProfiles.data as List<Profile>).size,
                numKidProfiles = count
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set the initial state to hide these views, each view will be made visible again if they
        // become focused.
        if (!view.hasFocus()) {
            profileSettings.visibility = View.INVISIBLE
            fragmentTitle.visibility = View.INVISIBLE
        }

        // One PIN intent is reused for every PIN-gated path; the request code (0 to 3) tells
        // onPinActivityResult which action to continue.
        val pinActivityIntent = kidsOperation.getPinActivityIntent()

        // One dialog instance is shared by the switch and edit paths for disabled profiles.
        val cannotSwitchProfileDialog =
            InfoFragment.newInstance(
                title = getString(R.string.unable_select_child_title),
                subtitle = getString(R.string.unable_select_child_desc),
                listener = this
            )

        val linearLayoutManager = ProfileAdapter.ProfileLinearLayoutManager(requireActivity())

        // Every listener runs inside checkAvailability, so only the first click is handled until
        // clicks are enabled again. Analytics are recorded only when an item is present.
        listAdapter = ProfileAdapter(
            onItemClickListener = {
                checkAvailability {
                    it?.let { pickerItem ->
                        profilePickerScreenAnalytics.trackClick(
                            id = pickerItem.iconUuid,
                            optionName = OptionName.PROFILE_ICON,
                            parentName = screenUuid,
                            position = pickerItem.position
                        )
                    }
                    val gaActionLocked = profilePickerViewModel.areGaActionsLocked()
                    // With GA actions locked, a PIN is needed unless the target is a kid profile;
                    // a null target also needs the PIN. Kid profiles are switched to directly.
                    if (gaActionLocked && (it == null || !it.isKid)) {
                        pendingActiveProfile = it
                        startActivityWithLogging(
                            "PinActivityForKids - Switch",
                            pinActivityIntent,
                            0
                        )
                    } else if (it?.isDisabled == true) {
                        // A disabled profile that does not need a PIN gets the cannot-switch
                        // dialog instead of a switch.
                        cannotSwitchProfileDialog.show(childFragmentManager, InfoFragment::class.java.simpleName)
                    } else {
                        switchProfile(it)
                    }
                }
            },
            onAddItemClickListener = {
                checkAvailability {
                    it?.let { pickerItem ->
                        profilePickerScreenAnalytics.trackClick(
                            id = pickerItem.iconUuid,
                            optionName = OptionName.ADD_PROFILE_BUTTON,
                            parentName = screenUuid,
                            position = pickerItem.position
                        )
                    }
                    // Adding needs a network connection; offline, the shared offline dialog is
                    // shown instead.
                    if (networkDataSource.isNetworkConnected()) {
                        if (profilePickerViewModel.areGaActionsLocked()) {
                            startActivityWithLogging(
                                "PinActivityForKids - Add",
                                pinActivityIntent,
                                1
                            )
                        } else {
                            addProfile()
                        }
                    } else {
                        offlineFragment.show(childFragmentManager, InfoFragment::class.java.simpleName)
                    }
                }
            },
            onEditIconClickListener = {
                checkAvailability {
                    it?.let { pickerItem ->
                        profilePickerScreenAnalytics.trackClick(
                            id = pickerItem.editButtonUuid,
                            optionName = OptionName.EDIT_PROFILE_BUTTON,
                            parentName = screenUuid,
                            position = pickerItem.position
                        )
                    }
                    // Editing also needs a network connection, and while GA actions are locked it
                    // opens the PIN screen with request code 3.
                    if (networkDataSource.isNetworkConnected()) {
                        if (profilePickerViewModel.areGaActionsLocked()) {
                            // Saved so that editProfile can use it after the PIN screen returns.
                            pendingActiveProfile = it
                            startActivityWithLogging(
                                "PinActivityForKids - Edit",
                                pinActivityIntent,
                                3
                            )
                        } else {
                            if (it?.isDisabled == true) {
                                cannotSwitchProfileDialog.show(childFragmentManager, InfoFragment::class.java.simpleName)
                            } else {
                                editProfile(it)
                            }
                        }
                    } else {
                        offlineFragment.show(childFragmentManager, InfoFragment::class.java.simpleName)
                    }
                }
            },
            profilePickerScreenAnalytics,
            screenUuid,
            viewConfiguration,
            imageLoader,
            refForImageUrl,
            context,
            lifecycleObservable
        )

        // The adapter and layout manager are set only after the adapter exists, because its
        // listeners capture the dialogs and PIN intent built above.
        profileList.adapter = ProfileAdapter@ this.listAdapter
        profileList.layoutManager = linearLayoutManager
        // The list itself does not take focus; focus goes to its items.
        profileList.isFocusable = false

        configureSettingsButton()

        // A child account opens kid settings, behind the PIN (code 2) while GA actions are locked.
        // Any other account opens the system account settings without a request code, so no result
        // comes back.
        profileSettings.setOnClickListener {
            checkAvailability {
                profilePickerScreenAnalytics.trackClick(
                    id = profileSettingsBtnUuid,
                    optionName = OptionName.PROFILE_SETTINGS_BUTTON,
                    parentName = screenUuid,
                    position = DEFAULT_POSITION
                )
                if (profilePickerViewModel.isCurrentAccountChild) {
                    if (profilePickerViewModel.areGaActionsLocked()) {
                        startActivityWithLogging(
                            "PinActivityForKids - Setting",
                            pinActivityIntent,
                            2
                        )
                    } else {
                        openKidSettings()
                    }
                } else {
                    startActivityWithLogging(
                        "ProfileSettingsActivity",
                        Intent("com.amazon.device.settings.action.MY_ACCOUNT")
                    )
                }
            }
        }
        // Only key-down events count. Up returns focus to the last focused profile item if there
        // is one. Left, right and down are consumed, so focus stays on the button.
        profileSettings.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        val lastFocusItem: View? = linearLayoutManager.getLastFocusItem()
                        if (lastFocusItem != null) {
                            lastFocusItem.requestFocus()
                            return true
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // Consuming these keys stops focus from moving sideways or below the
                        // button.
                        return true
                    }
                }
                return false
            }
        })

        // Fires for every focus change in the window. It reads hasFocus of this fragment's root
        // view, so peek mode and the external listener follow whether focus is anywhere inside the
        // fragment.
        onGlobalFocusChangeListener = object : ViewTreeObserver.OnGlobalFocusChangeListener {
            override fun onGlobalFocusChanged(p0: View?, p1: View?) {
                profilePickerViewModel.onPeekModeChange(view.hasFocus())
                profileFocusChangeListener?.onItemFocusChange(view.hasFocus())
            }

        }
    }

    /**
     * Confirming any info dialog shown with this listener clears the click lock that
     * checkAvailability set.
     */
    override fun onConfirmButtonClick() {
        profilePickerViewModel.enableOnClick()
    }

    /**
     * Enable switch profile or edit profile when {@link disableClickListener} false
     */
    private fun checkAvailability(runnable: () -> Unit) {
        // The first click sets the lock and runs the action. Later clicks return here, doing
        // nothing, until enableOnClick clears the lock.
        if (profilePickerViewModel.disableClickListener) return
        profilePickerViewModel.disableOnClick()
        runnable()
    }

    /**
     * Tags the intent with a launch source chosen from the host application's package name;
     * unknown hosts get no extra.
     */
    private fun addLaunchSourceToIntent(intent: Intent) {
        val packageName = requireActivity().application.getPackageName()
        val launchSource = when (packageName) {
            "com.amazon.tahoe" -> LaunchSource.FREETIME
            "com.amazon.tv.launcher" -> LaunchSource.LAUNCHER
            else -> null
        }
        launchSource?.let { source ->
            intent.putExtra("com.amazon.ftv.profilepicker.LAUNCH_SOURCE", source.value)
        }
    }

    /**
     * Not PIN-gated here; callers check the lock first or come back from a successful PIN with
     * code 2.
     */
    private fun openKidSettings() {
        startActivityWithLogging(
            "KidSettingsActivity",
            kidsOperation.getKidsModeSettingIntent()
        )
    }

    /**
     * Navigates to the ProfileAdderActivity with a request to add a profile.
     */
    private fun addProfile() {
        // Uses request code 5, so the new profile's id can come back through onActivityResult and
        // receive focus.
        val intent = Intent().apply {
            component =
                ComponentName("com.amazon.ftv.profilepicker", "com.amazon.ftv.profilepicker.ui.ProfileAdderActivity")
            addLaunchSourceToIntent(this)
        }
        startActivityWithLogging(
            "ProfileAdderActivity - import",
            intent,
            5
        )
    }

    /**
     * Forwards the profile id to ProfileManagerActivity in edit mode.
     */
    private fun editProfile(pickerItem: ProfileAdapter.PickerItem?) {
        // Same request code 5 as addProfile, so the edited profile can be refocused on return; a
        // null item sends a null profile id.
        val intent = Intent()
        intent.component =
            ComponentName("com.amazon.ftv.profilepicker", "com.amazon.ftv.profilepicker.ui.ProfileManagerActivity")
        intent.putExtra("com.amazon.ftv.profilepicker.MODE", "EDIT")
        intent.putExtra("com.amazon.ftv.profilepicker.PROFILE_ID", pickerItem?.id)
        addLaunchSourceToIntent(intent)
        this.startActivityWithLogging(
            "ProfileManagerActivity - Edit",
            intent,
            5
        )
    }

    /**
     * Picking the profile that is already active just goes to the home screen. This includes the
     * case where the item and the active id are both null.
     */
    private fun switchProfile(pickerItem: ProfileAdapter.PickerItem?) {
        // Otherwise the transition screen gets everything it needs from the picked item.
        if (pickerItem?.id == activeProfileDataSource.activeProfileId) {
            startActivityWithLogging("Home Activity", Intent(Intent.ACTION_MAIN)
                .apply { addCategory(Intent.CATEGORY_HOME) })
        } else {
            val intent = Intent().apply {
                component =
                    ComponentName(
                        "com.amazon.ftv.profilepicker",
                        "com.amazon.ftv.profilepicker.ui.TransitionActivity"
                    )
                putExtra("com.amazon.ftv.profilepicker.PROFILE_ID", pickerItem?.id)
                putExtra("com.amazon.ftv.profilepicker.IS_KID", pickerItem?.isKid)
                putExtra("com.amazon.ftv.profilepicker.PROFILE_NAME", pickerItem?.name)
                putExtra("com.amazon.ftv.profilepicker.AVATAR_URI", pickerItem?.avatar)
                // Passes on the flag set in newInstance.
                putExtra("com.amazon.ftv.profilepicker.SHOULD_WAIT_FOR_DISMISS_EVENT", shouldWaitForDismissEvent)

                // The ingress value tells the receiver whether the picker ran in child-only mode.
                putExtra(
                    "com.amazon.ftv.profilepicker.INGRESS",
                    if (viewConfiguration.displayChildOnly) FTIngress.CHILD_ONLY_PROFILE_PICKER
                    else FTIngress.PROFILE_PICKER
                )
            }
            startActivityWithLogging("TransitionActivity", intent)
        }
    }

    /**
     * A non-null request code starts the activity for a result, which comes back through
     * onActivityResult; null starts it without expecting a result.
     */
    private fun startActivityWithLogging(
        activityName: String,
        intent: Intent,
        requestCode: Int? = null
    ) {
        Log.i(TAG, "Starting activity [$activityName] with requestCode [$requestCode]")
        if (requestCode != null) {
            startActivityForResult(intent, requestCode)
        } else {
            startActivity(intent)
        }
    }

    /**
     * The lock icon is gray_500 while the button has focus and gray_200 otherwise. The initial
     * tint matches the current focus, and the focus listener keeps it updated.
     */
    private fun configureSettingsButton() {
        val focusedColor = ResourcesCompat.getColor(resources, R.color.gray_500, null)
        val unfocusedColor = ResourcesCompat.getColor(resources, R.color.gray_200, null)

        profileSettings.compoundDrawablePadding =
            resources.getDimensionPixelSize(R.dimen.profile_settings_drawable_padding_left)
        // The drawable may have failed to load, so every tint is guarded.
        if (lockDrawable != null) {
            DrawableCompat.setTint(
                lockDrawable!!,
                if (profileSettings.isFocused) focusedColor else unfocusedColor
            )
        }

        // Also marks the button selected while focused and records a focus event for analytics
        // each time it gains focus.
        profileSettings.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View, focused: Boolean) {
                view.isSelected = focused
                if (focused) {
                    profilePickerScreenAnalytics.trackFocus(
                        id = profileSettingsBtnUuid,
                        optionName = OptionName.PROFILE_SETTINGS_BUTTON,
                        parentName = screenUuid,
                        position = DEFAULT_POSITION
                    )
                    if (lockDrawable != null) {
                        DrawableCompat.setTint(lockDrawable!!, focusedColor)
                    }
                } else {
                    if (lockDrawable != null) {
                        DrawableCompat.setTint(lockDrawable!!, unfocusedColor)
                    }
                }
            }
        }
    }

    /**
     * Implemented by the host to learn whether focus is inside the picker; it is called from the
     * global focus listener.
     */
    interface ProfileFocusChangeListener {
        fun onItemFocusChange(hasFocus: Boolean)
    }

    /**
     * Holds the log tag and the factory.
     */
    companion object {
        internal val TAG = ProfilePickerFragment::class.java.simpleName

        private val PICKER_FRAGMENT_UUID: String = UUID.randomUUID().toString()

        /**
         * The picker should be created through this factory, because imageLoader and
         * lifecycleObservable are lateinit fields read in onViewCreated. A fragment built any
         * other way would throw UninitializedPropertyAccessException there.
         */
        fun newInstance(
            shouldWaitForDismissEvent: Boolean,
            imageLoader: ImageLoader,
            refForImageUrl: String?,
            lifecycleObservable: SceneNodeLifecycleObservable,
            profileFocusChangeListener: ProfileFocusChangeListener?
        ): ProfilePickerFragment {
            val profilePickerFragment = ProfilePickerFragment()
            profilePickerFragment.shouldWaitForDismissEvent = shouldWaitForDismissEvent
            profilePickerFragment.profileFocusChangeListener = profileFocusChangeListener
            profilePickerFragment.imageLoader = imageLoader
            profilePickerFragment.refForImageUrl = refForImageUrl
            profilePickerFragment.lifecycleObservable = lifecycleObservable
            return profilePickerFragment
        }
    }
}
