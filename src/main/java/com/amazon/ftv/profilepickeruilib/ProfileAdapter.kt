/*
 * Turns a list of profiles into a horizontal row of profile tiles, with an optional add tile at
 * the end, and handles their binding, accessibility, focus and analytics. submitList wraps each
 * Profile in a PickerItem, filters and flags it, and swaps in the whole list. onCreateViewHolder
 * builds one of two holder types, and onBindViewHolder binds the item, sets accessibility
 * collection info and applies the focus rules. Those rules read state the host sets through the
 * setters, so setters must run before the rebind or updateViewHolderFocusable call that should use
 * them. Each holder keeps per-view click and focus listeners whose item, UUIDs and position are
 * updated on every bind. ProfileLinearLayoutManager keeps left and right focus moves inside the
 * row.
 */
package com.amazon.ftv.profilepickeruilib

import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityNodeInfo.CollectionInfo
import android.view.accessibility.AccessibilityNodeInfo.CollectionItemInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amazon.ftv.profilepickersharedlib.Contract.Manager.ViewConfiguration
import com.amazon.ftv.profilepickersharedlib.analytics.OptionName
import com.amazon.ftv.profilepickersharedlib.domain.Profile
import com.amazon.ftv.profilepickersharedlib.utils.withMSAParameters
import com.amazon.ftv.profilepickeruilib.analytics.ProfilePickerScreenAnalytics
import com.amazon.ftv.profilepickeruilib.buttons.EditIcon
import com.amazon.ftv.profilepickeruilib.profile.ProfileGroup
import com.amazon.tv.caltrain.images.ImageLoader
import com.amazon.tv.caltrain.images.ImageRequest
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable
import java.util.UUID

/**
 * The callbacks, image-loading inputs, context and lifecycle observable are not used by the
 * adapter itself; they are passed into each holder built in onCreateViewHolder. viewConfiguration
 * and the analytics object are also read directly by the adapter.
 */
class ProfileAdapter(
    private val onItemClickListener: (item: PickerItem?) -> Unit,
    private val onAddItemClickListener: (item: PickerItem?) -> Unit,
    private val onEditIconClickListener: (item: PickerItem?) -> Unit,
    private val profilePickerScreenAnalytics: ProfilePickerScreenAnalytics,
    private val fragmentUUID: String,
    private val viewConfiguration: ViewConfiguration,
    private val imageLoader: ImageLoader,
    private val refForImageUrl: String?,
    private val fragmentContext: Context?,
    private val lifecycleObservable: SceneNodeLifecycleObservable
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced as a whole by submitList and never changed in place; it starts empty, so
     * getItemCount is 0 until the first submit.
     */
    private var data: List<PickerItem> = ArrayList()

    /**
     * initialFocusPid decides focusability in peek mode, and it is the fallback target when no
     * requestFocusPid is set. shouldProcessRequestFocusId is a one-shot flag that onBindViewHolder
     * clears once it has given focus.
     */
    private var initialFocusPid: String? = null
    private var requestFocusPid: String? = null
    private var isPeekMode: Boolean = true
    private var shouldProcessRequestFocusId: Boolean = false

    /**
     * Slot i holds the ProfileViewHolder last bound at adapter position i, so
     * updateViewHolderFocusable can reach bound tiles without a rebind; there are MAX_ROW_SIZE
     * slots.
     */
    private val viewHolders = arrayOfNulls<ProfileViewHolder>(MAX_ROW_SIZE)

    init {
        // Stable ids let RecyclerView match old and new rows by getItemId across the full
        // notifyDataSetChanged in submitList.
        setHasStableIds(true)
    }

    override fun getItemCount(): Int = data.size

    /**
     * The id comes from the profile id's hashCode; AddItem has a null id and so always gets 0.
     */
    override fun getItemId(position: Int): Long = data[position].id?.hashCode()?.toLong() ?: 0

    override fun getItemViewType(position: Int): Int {
        // PickerItem is sealed, so this when covers both kinds without an else branch.
        return when (data[position]) {
            is PickerItem.ProfileItem -> VIEW_TYPE_PROFILE
            is PickerItem.AddItem -> VIEW_TYPE_ADD
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ProfileViewHolder -> {
                val item = data[position]
                holder.bind(item)
                holder.itemView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                holder.itemView.accessibilityDelegate = object : View.AccessibilityDelegate() {
                    override fun onInitializeAccessibilityNodeInfo(
                        host: View,
                        info: AccessibilityNodeInfo
                    ) {
                        super.onInitializeAccessibilityNodeInfo(host, info)
                        // CollectionInfo.obtain(rowCount, columnCount, hierarchical) is given 0
                        // rows and itemCount columns; itemCount is read each time the node is
                        // built, so it matches the current list.
                        info.collectionInfo = CollectionInfo.obtain(0, itemCount, false)
                    }
                }
                holder.profileGroup.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                holder.profileGroup.accessibilityDelegate = object : View.AccessibilityDelegate() {
                    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                        super.onInitializeAccessibilityNodeInfo(host, info)
                        // Reports row 0, span 1, column = the position captured at this bind, span
                        // 1, so a screen reader can say which tile in the row has focus.
                        info.collectionItemInfo = CollectionItemInfo.obtain(0, 1, position, 1, false)
                    }
                }
                // Outside peek mode, a requested pid wins over the initial one. When the matching
                // tile binds, it takes focus and both the request and the flag are cleared, so
                // later binds from scrolling or resubmits do not take focus again. Example:
                // requestFocusPid null, initialFocusPid "p2": only the tile whose id is "p2" takes
                // focus.
                if (!isPeekMode) {
                    if (shouldProcessRequestFocusId) {
                        val pidToBeRequestFocus = requestFocusPid ?: initialFocusPid
                        if (item.id == pidToBeRequestFocus) {
                            holder.requestFocus()
                            requestFocusPid = null
                            shouldProcessRequestFocusId = false
                        }
                    }
                } else {
                    // In peek mode, only the initial profile's tile can take focus, unless only
                    // children are displayed, in which case every tile can.
                    holder.setFocusable(item.id == initialFocusPid || viewConfiguration.displayChildOnly)
                }
                // This is stored after focus handling so updateViewHolderFocusable can later
                // change this same holder.
                viewHolders[position] = holder
            }
            is AddViewHolder -> {
                val item = data[position]
                holder.bindTo(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The parent's delegate is replaced each time a holder is created. It reports the row as a
        // collection sized by the current itemCount, copies the host's enabled state, and adds
        // usage-hint and orientation strings as extras.
        parent.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.collectionInfo = CollectionInfo.obtain(0, itemCount, false)
                info.extras.putString("com.amazon.accessibility.usageHint.remote", parent.resources.getString(R.string.profile_list_usage_hint))
                info.isEnabled = host.isEnabled
                info.extras.putString("com.amazon.accessibility.orientationText", parent.resources.getString(R.string.profile_picker_orientation_text))
            }
        }
        // Only the two view types from getItemViewType are expected; any other value throws.
        return when (viewType) {
            VIEW_TYPE_PROFILE -> ProfileViewHolder.from(
                parent, onItemClickListener, onEditIconClickListener,
                profilePickerScreenAnalytics, fragmentUUID, viewConfiguration, imageLoader, refForImageUrl, fragmentContext, lifecycleObservable
            )
            VIEW_TYPE_ADD -> AddViewHolder.from(
                parent, onAddItemClickListener, profilePickerScreenAnalytics, fragmentUUID
            )
            else -> throw IllegalArgumentException("Unknown viewType $viewType")
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        when (holder) {
            is ProfileViewHolder -> {
                // Runs on every attach, so re-attaching a tile logs another appear event. The UUID
                // read here is the lateinit one set in bind, which RecyclerView calls before it
                // attaches the view. The add tile always reports DEFAULT_POSITION.
                profilePickerScreenAnalytics.trackOptionAppear(holder.profileGroupUuid, OptionName.PROFILE_ICON, fragmentUUID, holder.adapterPosition)
            }
            is AddViewHolder -> {
                profilePickerScreenAnalytics.trackOptionAppear(holder.addViewUuid, OptionName.ADD_PROFILE_BUTTON, fragmentUUID, ProfilePickerScreenAnalytics.DEFAULT_POSITION)
            }
        }
    }

    /**
     * None of these setters triggers a rebind; the new value is only read at the next
     * onBindViewHolder or updateViewHolderFocusable.
     */
    fun setInitialFocusPid(pid: String?) {
        initialFocusPid = pid
    }

    fun setPeekMode(peekMode: Boolean) {
        isPeekMode = peekMode
    }

    fun setRequestFocusPid(pid: String?) {
        requestFocusPid = pid
    }

    /**
     * Must be true, with a requested or initial pid set, before a rebind if that rebind is meant
     * to move focus to a tile.
     */
    fun setShouldProcessRequestFocusId(processRequestFocusId: Boolean) {
        shouldProcessRequestFocusId = processRequestFocusId
    }

    /**
     * isDisabled marks kid profiles when kids are not allowed, and the lock is shown only on
     * non-kid profiles. With displayChildOnly, only kid profiles are kept. Example: [adult, kid],
     * kidsAllowed=false, showLock=true, displayChildOnly=false gives an enabled, locked adult and
     * a disabled, unlocked kid.
     */
    fun submitList(newData: List<Profile>, kidsAllowed: Boolean, showLock: Boolean) {
        val updatedData = newData
            .map { profile -> PickerItem.ProfileItem(profile).also { it.isDisabled = !kidsAllowed && it.isKid; it.shouldShowLock = showLock && !it.isKid } }
            .filter { pickerItem -> (viewConfiguration.displayChildOnly && pickerItem.isKid) || !viewConfiguration.displayChildOnly }
            .toMutableList<PickerItem>()

        // Drops stored holders for positions past the new profile count. Example: 4 profiles clear
        // slots 4 and 5, so no holder left from an earlier, longer list stays there.
        if (updatedData.size < MAX_ROW_SIZE) {
            for (index in updatedData.size until MAX_ROW_SIZE) {
                viewHolders[index] = null
            }
        }

        // The add tile is added only when there is room under the cap: 5 profiles plus add makes 6
        // items, while 6 profiles get no add tile.
        if (updatedData.size < MAX_ROW_SIZE && viewConfiguration.displayAdd) {
            // AddItem is a single shared object, so apply sets the lock flag on that same instance
            // each time, and its UUIDs stay the same across submits.
            updatedData.add(PickerItem.AddItem.apply { this.shouldShowLock = showLock })
        }

        data = updatedData
        // Every visible row is rebound, so the focus rules in onBindViewHolder run again for the
        // new list.
        notifyDataSetChanged()
    }

    /**
     * Applies the peek-mode focus rules again to holders that are already bound, after setPeekMode
     * or setInitialFocusPid, without a rebind. Empty slots are skipped, and so are non-profile
     * items.
     */
    fun updateViewHolderFocusable() {
        data.forEachIndexed { index: Int, pickerItem: PickerItem ->
            if (pickerItem is PickerItem.ProfileItem) {
                if (isPeekMode) {
                    // Mirrors the peek-mode rule in onBindViewHolder, including the
                    // displayChildOnly exception. Leaving peek mode makes every bound profile
                    // focusable.
                    viewHolders[index]?.setFocusable(pickerItem.id == initialFocusPid || viewConfiguration.displayChildOnly)
                } else {
                    viewHolders[index]?.setFocusable(true)
                }
            }
        }
    }

    // AddView Button
    class AddViewHolder(
        itemView: View,
        private val lockIcon: View,
        private val lockBg: View,
        private val pickerItemClickListener: PickerItemClickListener,
        private val addViewHolderOnFocusChangeListener: AddViewHolderOnFocusChangeListener
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Set in bindTo and read when the view attaches, for the add-button appear event.
         */
        lateinit var addViewUuid: String
        fun bindTo(item: PickerItem) {
            // The listeners are created once per view in from, so every bind points them at the
            // current item and UUID.
            pickerItemClickListener.setPickerItem(item)
            addViewHolderOnFocusChangeListener.setAddViewUuid(item.iconUuid)
            addViewUuid = item.iconUuid
            val shouldShowLock = item.shouldShowLock
            // GONE, unlike INVISIBLE, also frees the space the lock views would take in the
            // layout.
            lockIcon.visibility = if (shouldShowLock) View.VISIBLE else View.GONE
            lockBg.visibility = if (shouldShowLock) View.VISIBLE else View.GONE
        }

        companion object {
            /**
             * Inflates the add-button layout, creates its focus and click listeners once, attaches
             * them to the root view, and gives them to the holder so bindTo can update them.
             */
            fun from(
                parent: ViewGroup,
                onItemClickListener: (item: PickerItem?) -> Unit,
                profilePickerScreenAnalytics: ProfilePickerScreenAnalytics,
                fragmentUUID: String
            ): AddViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.profile_add_button, parent, false
                )
                val focusPlate = view.findViewById<View>(R.id.focus_plate)
                val textView = view.findViewById<TextView>(R.id.profile_name)
                val addIcon = view.findViewById<ImageView>(R.id.add_btn_bg)
                val lockIcon = view.findViewById<ImageView>(R.id.lock_icon_default)
                val lockBg = view.findViewById<ImageView>(R.id.lock_bg_default)

                val addViewHolderOnFocusChangeListener = AddViewHolderOnFocusChangeListener(view, focusPlate, textView, addIcon, fragmentUUID, profilePickerScreenAnalytics)
                view.onFocusChangeListener = addViewHolderOnFocusChangeListener
                val pickerItemClickListener = PickerItemClickListener(onItemClickListener)
                view.setOnClickListener(pickerItemClickListener)
                return AddViewHolder(view, lockIcon, lockBg, pickerItemClickListener, addViewHolderOnFocusChangeListener)
            }
        }
    }

    // Add button click listener
    class PickerItemClickListener(
        private val onItemClickListener: (item: PickerItem?) -> Unit
    ) : View.OnClickListener {

        /**
         * Null until bindTo runs; the callback takes a nullable item, so a click at that point
         * passes null.
         */
        private var pickerItem: PickerItem? = null

        override fun onClick(v: View?) {
            onItemClickListener.invoke(pickerItem)
        }

        fun setPickerItem(newItem: PickerItem?) {
            pickerItem = newItem
        }
    }

    // Add button on focus changed Listener
    class AddViewHolderOnFocusChangeListener(
        private val view: View,
        private val focusPlate: View,
        private val textView: TextView,
        private val addIcon: ImageView,
        private val fragmentUUID: String,
        private val profilePickerScreenAnalytics: ProfilePickerScreenAnalytics
    ) : View.OnFocusChangeListener {

        private var addViewUuid: String? = null

        /**
         * On focus change this switches selection, the focus plate, the add icon size, the name's
         * top margin and the typeface between the selected and normal values. Margins are changed
         * on the existing layout params, which does not start a layout by itself, so requestLayout
         * follows. A focus event is sent only when focus is gained and a UUID has been set.
         */
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            v.isSelected = hasFocus
            if (hasFocus) {
                focusPlate.visibility = View.VISIBLE
                addIcon.layoutParams.width = view.resources.getDimensionPixelOffset(R.dimen.add_button_width_selected)
                addIcon.layoutParams.height = view.resources.getDimensionPixelOffset(R.dimen.add_button_height_selected)
                // The cast requires the name view to sit inside a ConstraintLayout; any other
                // parent throws ClassCastException.
                val profileNameLayoutParams = textView.layoutParams as ConstraintLayout.LayoutParams
                profileNameLayoutParams.setMargins(0, view.resources.getDimensionPixelOffset(R.dimen.profile_name_selected_margin_top), 0, 0)
                textView.requestLayout()
                textView.setTypeface(Typeface.create(view.resources.getString(R.string.amazon_ember_display_medium), Typeface.NORMAL))
                addViewUuid?.let { profilePickerScreenAnalytics.trackFocus(it, OptionName.ADD_PROFILE_BUTTON, fragmentUUID, ProfilePickerScreenAnalytics.DEFAULT_POSITION) }
            } else {
                focusPlate.visibility = View.INVISIBLE
                addIcon.layoutParams.width = view.resources.getDimensionPixelOffset(R.dimen.add_button_width)
                addIcon.layoutParams.height = view.resources.getDimensionPixelOffset(R.dimen.add_button_height)
                val profileNameLayoutParams = textView.layoutParams as ConstraintLayout.LayoutParams
                profileNameLayoutParams.setMargins(0, view.resources.getDimensionPixelOffset(R.dimen.profile_name_margin_top), 0, 0)
                textView.requestLayout()
                textView.setTypeface(Typeface.create(view.resources.getString(R.string.amazon_ember_display_regular), Typeface.NORMAL))
            }
        }

        fun setAddViewUuid(uuid: String?) {
            addViewUuid = uuid
        }
    }

    // ProfileButton
    class ProfileViewHolder(
        itemView: View,
        val profileGroup: ProfileGroup,
        private val onViewClickListener: ProfileViewClickListener,
        private val onEditIconClickListener: ProfileViewClickListener,
        private val profileGroupOnFocusChangeListener: ProfileGroupOnFocusChangeListener,
        private val editIconOnFocusChangeListener: EditIconOnFocusChangeListener,
        private val viewConfiguration: ViewConfiguration,
        private val imageLoader: ImageLoader,
        private val refForImageUrl: String?,
        private val fragmentContext: Context?,
        private val lifecycleObservable: SceneNodeLifecycleObservable
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both are set in bind and then read by onViewAttachedToWindow for analytics.
         */
        lateinit var profileGroupUuid: String
        lateinit var editIconUuid: String

        fun bind(item: PickerItem) {
            // setText is skipped when the shown text already equals the name, so a rebind with the
            // same name does no text update.
            if (profileGroup.getProfileName().text != item.name) {
                profileGroup.getProfileName().text = item.name
            }
            // The selected avatar height is used both in the URL size parameter and as the loader
            // override, so the image is requested at one square size.
            val avatarSize =
                itemView.resources.getDimensionPixelOffset(R.dimen.profile_avatar_height_selected)
            val avatarView = profileGroup.getAvatarView()
            // With a null context no load starts and the old drawable is left as it was; only the
            // else branch logs.
            fragmentContext?.let {
                // Clears the old avatar so a recycled holder does not show the previous profile's
                // image while the new one loads.
                avatarView.setImageDrawable(null)
                imageLoader.with(it)
                    .load(
                        addRefToUrl(
                            item.avatar?.toString()?.withMSAParameters(avatarSize, "png")
                        )
                    )
                    .override(avatarSize, avatarSize)
                    .listener(object : ImageRequest.OnImageLoadedListener {
                        override fun onImageLoaded() {
                            avatarView.invalidate()
                        }

                        override fun onImageLoadFailed() {
                            // The error drawable set on the request below is what the view shows
                            // after a failed load; invalidate makes it redraw.
                            avatarView.invalidate()
                            Log.e(
                                TAG,
                                "Image load failed. Avatar image will be set to the fallback drawable"
                            )
                        }
                    })
                    .usingLifecycleObservable(lifecycleObservable)
                    .error(it.getDrawable(R.drawable.ic_profile_avatar_offline_116dp))
                    .into(avatarView)
            } ?: Log.e(TAG, "Context is null. Avatar image will remain as the fallback drawable")

            // Points the shared click listeners at this item, so the callbacks receive whatever
            // was bound last.
            onViewClickListener.setItem(item)
            onEditIconClickListener.setItem(item)

            // These flags come from submitList; the tile only shows them.
            profileGroup.showKidBadge(item.isKid)
            profileGroup.showLock(item.shouldShowLock)
            profileGroup.showDisabledMask(item.isDisabled)

            profileGroupOnFocusChangeListener.setProfileGroupUuid(item.iconUuid)
            profileGroupOnFocusChangeListener.setEditIconUuid(item.editButtonUuid)
            editIconOnFocusChangeListener.setEditIconUuid(item.editButtonUuid)
            // Uses adapterPosition as RecyclerView reports it during this bind, both for analytics
            // and to store on the item.
            profileGroupOnFocusChangeListener.setPosition(adapterPosition)
            editIconOnFocusChangeListener.setPosition(adapterPosition)
            item.position = adapterPosition
            profileGroupUuid = item.iconUuid
            editIconUuid = item.editButtonUuid
        }

        /**
         * Focus goes to the profile group rather than the root, because the focus listener and
         * click listener are on the group.
         */
        fun requestFocus() {
            profileGroup.requestFocus()
        }

        fun setFocusable(isFocusable: Boolean) {
            profileGroup.setFocusable(isFocusable)
        }

        private fun addRefToUrl(avatarUrl: String?): String? {
            // Don't attach anything if there is no ref or for non-http avatar urls
            if (refForImageUrl == null || avatarUrl == null || !avatarUrl.startsWith("http")) {
                return avatarUrl
            }
            // If it already contains a # the ref is appended with &
            return when {
                avatarUrl.contains("#") -> "$avatarUrl&$refForImageUrl"
                else -> "$avatarUrl#$refForImageUrl"
            }
        }

        companion object {
            val TAG = ProfileViewHolder::class.java.simpleName
            /**
             * Each holder gets its own listener instances, and displayEdit goes into the group's
             * focus listener. The holder keeps these listeners so bind can update their item,
             * UUIDs and position.
             */
            fun from(
                parent: ViewGroup,
                onItemClickListener: (item: PickerItem?) -> Unit,
                onEditIconClickListener: (item: PickerItem?) -> Unit,
                profilePickerScreenAnalytics: ProfilePickerScreenAnalytics,
                fragmentUUID: String,
                viewConfiguration: ViewConfiguration,
                imageLoader: ImageLoader,
                refForImageUrl: String?,
                fragmentContext: Context?, lifecycleObservable: SceneNodeLifecycleObservable
            ): ProfileViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.profile_button, parent, false
                )
                val profileGroup = view.findViewById<ProfileGroup>(R.id.profile_group)
                val editIcon = view.findViewById<EditIcon>(R.id.edit_icon)
                val profileGroupOnFocusChangeListener =
                    ProfileGroupOnFocusChangeListener(
                        profileGroup,
                        editIcon,
                        fragmentUUID,
                        profilePickerScreenAnalytics,
                        viewConfiguration.displayEdit
                    )
                profileGroup.onFocusChangeListener = profileGroupOnFocusChangeListener

                val editIconOnFocusChangeListener =
                    EditIconOnFocusChangeListener(
                        profileGroup,
                        editIcon,
                        fragmentUUID,
                        profilePickerScreenAnalytics
                    )
                editIcon.onFocusChangeListener = editIconOnFocusChangeListener
                val setOnViewClickListener = ProfileViewClickListener(onItemClickListener)
                profileGroup.setOnClickListener(setOnViewClickListener)
                val onEditIconClickListener = ProfileViewClickListener(onEditIconClickListener)
                editIcon.setOnClickListener(onEditIconClickListener)
                return ProfileViewHolder(
                    view, profileGroup, setOnViewClickListener, onEditIconClickListener,
                    profileGroupOnFocusChangeListener, editIconOnFocusChangeListener,
                    viewConfiguration, imageLoader, refForImageUrl, fragmentContext,
                    lifecycleObservable
                )
            }
        }
    }

    // Profile item click listener
    class ProfileViewClickListener(
        private val onItemClickListener: (item: PickerItem?) -> Unit
    ) : View.OnClickListener {

        /**
         * Null until bind runs, so an earlier click calls the callback with null.
         */
        private var item: PickerItem? = null

        override fun onClick(v: View?) {
            onItemClickListener.invoke(item)
        }

        fun setItem(newItem: PickerItem?) {
            item = newItem
        }
    }

    // ProfileGroup on focus changed listener
    class ProfileGroupOnFocusChangeListener(
        private val profileGroup: ProfileGroup,
        private val editIcon: ImageView,
        private val fragmentUUID: String,
        private val profilePickerScreenAnalytics: ProfilePickerScreenAnalytics,
        private val displayEdit: Boolean
    ) : View.OnFocusChangeListener {

        private var profileGroupUuid: String? = null
        private var editIconUuid: String? = null
        /**
         * Stays -1 until setPosition is called from bind.
         */
        private var position = -1

        /**
         * On gain, the edit icon is shown with an appear event only if displayEdit is true, then
         * the group is styled as focused and a focus event is sent. On loss, loseFocus is told
         * whether the edit icon took focus, and the icon is hidden only if it did not, so moving
         * from a tile to its edit icon keeps the icon visible.
         */
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            v.isSelected = hasFocus
            if (hasFocus) {
                if (displayEdit) {
                    editIcon.visibility = View.VISIBLE
                    editIconUuid?.let { profilePickerScreenAnalytics.trackOptionAppear(it, OptionName.EDIT_PROFILE_BUTTON, fragmentUUID, position) }
                } else {
                    editIcon.visibility = View.INVISIBLE
                }
                profileGroup.gainFocus()
                profileGroupUuid?.let { profilePickerScreenAnalytics.trackFocus(it, OptionName.PROFILE_ICON, fragmentUUID, position) }
            } else {
                profileGroup.loseFocus(editIcon.hasFocus())
                if (!editIcon.hasFocus()) {
                    editIcon.visibility = View.INVISIBLE
                }
            }
        }

        fun setEditIconUuid(uuid: String?) {
            editIconUuid = uuid
        }

        fun setProfileGroupUuid(uuid: String?) {
            profileGroupUuid = uuid
        }

        fun setPosition(position: Int) {
            this.position = position
        }
    }

    class EditIconOnFocusChangeListener(
        private val profileGroup: ProfileGroup,
        private val editIcon: ImageView,
        private val fragmentUUID: String,
        private val profilePickerScreenAnalytics: ProfilePickerScreenAnalytics
    ) : View.OnFocusChangeListener {

        private var editIconUuid: String? = null
        private var position = -1

        /**
         * Hides the icon and unstyles the group only when focus leaves both the icon and its
         * group; going back to the group leaves the styling to the group's own listener.
         */
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            v.isSelected = hasFocus
            if (hasFocus) {
                editIconUuid?.let { profilePickerScreenAnalytics.trackFocus(it, OptionName.EDIT_PROFILE_BUTTON, fragmentUUID, position) }
            }
            if (!hasFocus && !profileGroup.hasFocus()) {
                editIcon.visibility = View.INVISIBLE
                // hasFocus is always false here, so this is loseFocus(false).
                profileGroup.loseFocus(hasFocus)
            }
        }


        fun setEditIconUuid(uuid: String?) {
            editIconUuid = uuid
        }

        fun setPosition(position: Int) {
            this.position = position
        }
    }

    /**
     * Lays items out horizontally in adapter order, not reversed.
     */
    class ProfileLinearLayoutManager(context: Context) : LinearLayoutManager(context, HORIZONTAL, false) {
        /**
         * Saved on each intercepted search so getLastFocusItem can return the tile focus came
         * from.
         */
        private var lastFocusPosition = -1

        override fun onInterceptFocusSearch(focused: View, direction: Int): View? {

            // Finds the tile's adapter position from the focused view: a profile group or edit
            // icon is looked up through its parent, and any other ConstraintLayout is looked up
            // directly. Any other view gives -1, which sends the search to the default handling.
            lastFocusPosition = when (focused) {
                is ProfileGroup, is EditIcon -> getPosition(focused.parent as ConstraintLayout)
                is ConstraintLayout -> getPosition(focused)
                else -> -1
            }

            if (lastFocusPosition == -1) return super.onInterceptFocusSearch(focused, direction)

            // Left at position 0 and right at the last position stay in place, and returning the
            // focused view ends the search, so focus cannot leave the row sideways. Example: 4
            // items with focus on 3, moving right stays on 3 and moving left goes to 2. Up and
            // down use the default search.
            val nextFocusPosition = when (direction) {
                View.FOCUS_LEFT -> if (lastFocusPosition == 0) lastFocusPosition else lastFocusPosition - 1
                View.FOCUS_RIGHT -> if (lastFocusPosition == itemCount - 1) lastFocusPosition else lastFocusPosition + 1
                else -> return super.onInterceptFocusSearch(focused, direction)
            }
            return if (nextFocusPosition != lastFocusPosition) {
                // The adapter position is used as the child index, so this relies on children
                // being attached in adapter order starting at position 0.
                getChildAt(nextFocusPosition)
            } else {
                focused
            }
        }

        /**
         * Returns null when nothing has been recorded or the list has shrunk below that position.
         * Example: lastFocusPosition 5 with itemCount 4 gives null.
         */
        fun getLastFocusItem(): View? = if (lastFocusPosition != -1 && lastFocusPosition < itemCount) {
            getChildAt(lastFocusPosition)
        } else {
            null
        }
    }

    /**
     * The two kinds of row: a wrapped profile, or the add-button item.
     */
    sealed class PickerItem {
        abstract val id: String?
        abstract val name: String?
        abstract val avatar: Uri?
        abstract val isKid: Boolean
        /**
         * These UUIDs are random per instance. ProfileItems are created fresh on each submitList,
         * so they get new UUIDs every submit, while the AddItem singleton keeps one pair for its
         * lifetime.
         */
        val iconUuid: String = UUID.randomUUID().toString()
        val editButtonUuid: String = UUID.randomUUID().toString()
        /**
         * Mutable and set after creation: the two flags by submitList, and position by
         * ProfileViewHolder.bind.
         */
        var isDisabled: Boolean = false
        var shouldShowLock: Boolean = false
        var position: Int = -1
        /**
         * As a data class, equals, hashCode and copy use only profile; the UUIDs and the mutable
         * flags are not part of them.
         */
        data class ProfileItem(private val profile: Profile) : PickerItem() {
            override val id: String? = profile.id
            override val name: String? = profile.name
            override val avatar: Uri? = profile.avatar.uri
            override val isKid: Boolean = profile.isKid
        }
        /**
         * A single instance shared by every submitted list, so its mutable fields hold whatever
         * the last submit or bind set.
         */
        object AddItem : PickerItem() {
            override val id: String? = null
            override val name: String? = null
            override val avatar: Uri? = null
            override val isKid: Boolean = false
        }
    }

    /**
     * MAX_ROW_SIZE sets the number of holder slots and how many profiles can be shown before the
     * add tile is left out.
     */
    companion object {
        private const val VIEW_TYPE_PROFILE = 0
        private const val VIEW_TYPE_ADD = 1
        private const val MAX_ROW_SIZE = 6
    }
}
