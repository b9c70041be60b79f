package com.amazon.tv.launcher.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.util.Log
import android.util.TypedValue
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.util.Utils
import com.amazon.tv.view.CenterableDrawableSpan
import javax.inject.Inject

/*
 * This class centralizes everything for enabling entitlement messaging on Netflix icons in the form
 * of a leading checkmark and a trailing end text.
 *
 * This class holds:
   *. the resource for entitlement badging size (see getter below)
   *. the resource for end text size (see getter below)
   *. the safe and required checkmark drawable reference (see spannableCheckmark below)
   *  (The checkmark is inlined and center-alignable so the text can appear next to the media
   *   item's title.)
   *
   * This class has:
   *. a getter to build a complete Netflix entitlement span (see getNetflixEntitlementSpan below)
 */
class NetflixEntitlementBadgingUtil @Inject constructor(private val context: Context) {
    private val entitlementBadgingSize by lazy {
        // entitlement badging size
        context.resources.getInteger(2131492918)
    }

    private val entitlementTextSize by lazy {
        // entitlement text size
        context.resources.getInteger(2131492919)
    }

    /**
     * Thrown on first access, so the first getNetflixEntitlementSpan call fails if the drawable is
     * missing. After that, one span and one drawable are reused by every call.
     */
    private val spannableCheckmark by lazy {
        // this is a required drawable; fail fast
        context.getDrawable(2131231237)?.let { checkmark ->
            val entitlementBadgingSizePx =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    entitlementBadgingSize.toFloat(),
                    context.resources.displayMetrics)
                    .toInt()

            SpannableString(CHARACTER_SPACE).apply {
                // The drawable span draws within these bounds. The badging size is in dp, so 24 at
                // density 2.0 gives 48 px, truncated by toInt.
                checkmark.setBounds(0, 0, entitlementBadgingSizePx, entitlementBadgingSizePx)
                CenterableDrawableSpan(checkmark).let {
                    // The single space is a placeholder, and covering index 0 to 1 makes the
                    // drawable replace it.
                    setSpan(it, START_SPAN_INDEX, END_SPAN_INDEX, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        } ?: run {
            throw IllegalStateException(REQUIRED_DRAWABLE_NOT_FOUND)
        }
    }

    /*
     * Creates and returns a complete Netflix entitlement span, which is a span with leading and
     * trailing spans, with the checkmark leading and the textual end text trailing.
     * Only returns the leading checkmark block if end text is blank.
     */
    fun getNetflixEntitlementSpan(): SpannableStringBuilder {
        // Netflix user entitled text
        val netflixEntitlementEndText = context.resources.getString(2131821241)

        return SpannableStringBuilder().apply {
            append(spannableCheckmark)

            if (netflixEntitlementEndText.isNotBlank()) {
                append(" ")
                append(netflixEntitlementEndText)
                // The range covers only the end text, not the checkmark or the separating space.
                // With "Included", length is 10 and the span runs from 2 to 10. The size is read
                // as dp.
                setSpan(AbsoluteSizeSpan(entitlementTextSize, true),
                    length - netflixEntitlementEndText.length,
                    length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(TAG, "Entitlement text for Netflix is blank.")
                }
            }
        }
    }

    companion object {
        private val TAG = Utils.safeTag(NetflixEntitlementBadgingUtil::class.java.simpleName)

        private const val REQUIRED_DRAWABLE_NOT_FOUND =
            "Required drawable not found"
        private const val CHARACTER_SPACE = " "
        private const val START_SPAN_INDEX = 0
        private const val END_SPAN_INDEX = 1
    }
}
