/*
 * A fragment that presents a scene node and turns a view model's command stream into updates of
 * its two-dimensional row adapter. onCreate gets the view model from the injected factory and
 * starts collecting its commands. After that, bind passes the node's ref to the model and node
 * state changes are forwarded to it. Both calls use a safe call on a nullable field, so they reach
 * the model only after onCreate has run.
 */
package com.amazon.tv.launcher.hometab.ui

import android.os.Bundle
import android.util.Log
import android.util.Pair
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.hometab.viewmodel.HomeTabViewModel
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.NavMenuScreenNodePresenterDI
import com.amazon.tv.sceneflow.scene.SceneNode
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles
import com.amazon.tv.util.Utils
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class HomeTabFragment : NavMenuScreenNodePresenterDI() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var viewModel: HomeTabViewModel? = null

    override fun bind(node: SceneNode, styles: SceneNodePresenterStyles?) {
        super.bind(node, styles)
        viewModel?.setGridMbRef(node.ref)
    }

    override fun onReceiveMessage(message: String?, arg1: Any?, arg2: Any?) {
        // Ignore messages while this fragment is hidden.
        if (isHidden) {
            return
        }
        super.onReceiveMessage(message, arg1, arg2)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading value right away creates the fragment-scoped view model now, so the safe calls
        // in bind and onNodeStateChange can reach it.
        viewModel = viewModels<HomeTabViewModel> { viewModelFactory }.value
        lifecycleScope.launch {
            // Collection starts each time the lifecycle reaches CREATED and is cancelled when it
            // falls below, which is on destroy.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel?.let { model ->
                    launch {
                        model.viewCommand.collectLatest { command ->
                            handleViewCommand(command)
                        }
                    }
                }
            }
        }
    }

    private fun handleViewCommand(viewCommand: HomeTabViewModel.ViewCommand) {
        when (viewCommand) {
            is HomeTabViewModel.ViewCommand.RefreshRows -> {
                // The grid's rows map is copied into android.util.Pair key/value entries for the
                // adapter.
                mMbTwoDAdapter.refresh(viewCommand.grid.rows.map { Pair(it.key, it.value) }, viewCommand.grid.rowItems, mRefListRowPresenter)

                // Only the strips past the refreshed rows are loaded, starting at index 0; with 5
                // strips and 3 rows, subList(3, 5) loads the last two. If rows outnumber strips,
                // subList throws IndexOutOfBoundsException.
                loadChildItems(
                        viewCommand.grid.navMenuScreen.strips.subList(
                            viewCommand.grid.rows.size,
                            viewCommand.grid.navMenuScreen.strips.size
                        ), 0
                )
            }
            HomeTabViewModel.ViewCommand.DehydrateGrid -> {
                // Pending callbacks are dropped before the adapter is dehydrated.
                mPendingCallbacks.clear()
                mMbTwoDAdapter.dehydrate(3, 10)
            }
            else -> {}
        }
    }

    override fun onNodeStateChange(
        oldState: SceneNode.State?,
        oldSceneGraph: String?,
        newState: SceneNode.State?,
        newSceneGraph: String?
    ) {
        super.onNodeStateChange(oldState, oldSceneGraph, newState, newSceneGraph)
        viewModel?.onNodeStateChange(oldState, newState)
    }

    override fun isOmnipresent(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) Log.d(TAG, "Omnipresent home screen resumed")
    }

    companion object {
        private val TAG: String = Utils.safeTag(HomeTabFragment::class.java.simpleName)
    }
}
