package com.amazon.tv.launcher

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/** The texts and content descriptions of every Compose node under [view], as a test reads a Compose screen. */
fun semanticsTexts(view: View): List<String> {
    val out = ArrayList<String>()
    fun walk(node: SemanticsNode) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { out.add(it.text) }
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.let { out.addAll(it) }
        node.children.forEach { walk(it) }
    }
    fun find(v: View) {
        if (v is RootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode)
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))
    }
    find(view)
    return out
}
