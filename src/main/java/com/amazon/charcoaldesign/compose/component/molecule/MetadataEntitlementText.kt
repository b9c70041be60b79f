package com.amazon.charcoaldesign.compose.component.molecule

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import java.lang.ref.WeakReference

/**
 * Holds at most one released TextView. The reference is weak so a stored view, and the Context it
 * holds, can still be garbage collected.
 */
private var recycledTextView: WeakReference<TextView>? = null

/**
 * The MetadataEntitlementText composable is a custom reusable composable. The underlying view is a
 * TextView wrapped in an AndroidView composable. A TextView released by a previous instance is
 * reused when it belongs to the same context.
 *
 * @param modifier [Modifier] for the MetadataEntitlementText composable.
 * @param entitlementText The charSequence to display in the MetadataEntitlementText composable.
 * @param maxLines Max number of lines the entitlement text can have.
 */
@Suppress("ComposableNaming")
@Composable
fun MetadataEntitlementText(
    modifier: Modifier = Modifier,
    entitlementText: CharSequence,
    maxLines: Int = 1
) {
    AndroidView(
        modifier = modifier,
        factory = { context ->
            getRecycledTextView(context)
                ?: TextView(context).apply {
                    // These settings are applied only to newly created views. A recycled view
                    // keeps its original typeface and ellipsize, and maxLines is set again in
                    // update.
                    typeface = Typeface.create("amazon-ember-regular", Typeface.BOLD)
                    setMaxLines(maxLines)
                    setEllipsize(TextUtils.TruncateAt.END)
                }
        },
        onRelease = { textView -> setRecycledTextView(WeakReference(textView)) },
        update = { textView ->
            textView.text = entitlementText
            textView.maxLines = maxLines
        }
    )
}

/**
 * Takes the recycled TextView if it belongs to [context]; the stored reference is cleared either way.
 */
private fun getRecycledTextView(context: Context?): TextView? {
    val textView: TextView? = recycledTextView?.get()
    // Cleared before the context check, so a view from another context is dropped rather than kept
    // for later.
    recycledTextView = null
    if (textView?.context == context) {
        return textView
    }
    return null
}

/**
 * Stores a released TextView so that it can be reused.
 */
fun setRecycledTextView(recycledTextView: WeakReference<TextView>?) {
    // Fully qualified because the parameter shadows the top-level property.
    com.amazon.charcoaldesign.compose.component.molecule.recycledTextView = recycledTextView
}
