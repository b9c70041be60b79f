package com.amazon.tv.launcher.grid.util

import android.util.Log
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.ui.view.HintContextContentAdvertiser
import com.amazon.tv.launcher.ui.view.ListState
import com.amazon.tv.launcher.util.HintContext
import com.amazon.tv.util.Utils

/**
 * Hint context supplier for attaching to a grid. It supplies the hint context describing
 * the context which the user is focusing on.
 */
class GridHintContextSupplier constructor(private val label: String? = null) : HintContextContentAdvertiser.IHintContextSupplier {

    companion object {
        private val TAG = Utils.safeTag(GridHintContextSupplier::class.java.simpleName)
    }

    /**
     * Builds the launcher's hint context from the parameters passed in.
     *
     * In far field mode the list position is added as a narrative token; the in-focus token is always added.
     *
     *  @param listState: refers to the position of the list (refer to [ListState] object).
     *  @param isInFarFieldMode: whether the device is currently in far field mode.
     *
     *  @returns a [HintContext] object holding the value for applicationId and context list,
     *  which acts as the narrative tokens.
     */
    private fun getAlexaHintContext(listState: ListState, isInFarFieldMode: Boolean): HintContext {
        val contextList = mutableListOf<String>()
        // Position tokens are added only in far field mode; any other ListState adds none.
        if (isInFarFieldMode) {
            when (listState) {
                ListState.TOPMOST -> contextList.add("LIST_FIRST")
                ListState.BOTTOMMOST -> contextList.add("LIST_LAST")
                ListState.MIDDLE -> contextList.add("LIST_MIDDLE")
                else -> {
                }
            }
        }

        // IN_FOCUS is always present and always comes after any position token.
        contextList.add("IN_FOCUS")

        return HintContext("FTV_LAUNCHER", getApplicationId(isInFarFieldMode), contextList)
    }

    private fun getApplicationId(isInFarFieldMode: Boolean): String {
        // The check skips building the log string when INFO logging is off.
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "isInFarFieldMode: $isInFarFieldMode, isHomeScreen: ${label == "Home"}")
        }
        // Far field mode wins over the label. Only an exact "Home" label selects the home screen
        // id, and a null label counts as browse.
        return if (isInFarFieldMode) "FAR_FIELD_BROWSE_SCREEN" else
            if (label == "Home") "NEAR_FIELD_HOME_SCREEN" else "NEAR_FIELD_BROWSE_SCREEN"
    }

    // Cues hint context, supplied only on the Home screen in near field mode.
    private fun getCuesContext(isInFarFieldMode: Boolean): HintContext? {
        return if (label == "Home" && !isInFarFieldMode) {
            HintContext(
                "AVL_CUES", "LAUNCHER",
                mutableListOf("HOME")
            )
        } else {
            // only return Cues hint context when we are specifically on Home grid in near field mode
            null
        }
    }

    /**
     * Supplies the list of hint contexts built from the parameters passed in.
     *
     * @param listState: refers to the position of the list (refer to [ListState] object).
     * @param isInFarFieldMode: whether the device is currently in far field mode.
     *
     * @return a list of hint context objects.
     */
    override fun getHintContextList(listState: ListState, isInFarFieldMode: Boolean): MutableList<HintContext> {

        val hintContextList = mutableListOf<HintContext>()

        // The Alexa context is always first, so the list holds one or two entries.
        hintContextList += getAlexaHintContext(listState, isInFarFieldMode)

        val cuesHintContext = getCuesContext(isInFarFieldMode)
        if (cuesHintContext != null) {
            // The cues context, when present, always comes second.
            hintContextList += cuesHintContext
        }

        // Returns a fresh list, separate from the one built above.
        val contexts = hintContextList.toMutableList()

        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "Hint context list: $contexts")
        }
        return contexts
    }

}
