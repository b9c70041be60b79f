package com.amazon.tv.launcher

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/** Every Compose semantics node under [view], parents first, as a test reads a Compose screen. */
fun semanticsNodes(view: View): List<SemanticsNode> {
    val out = ArrayList<SemanticsNode>()
    fun walk(node: SemanticsNode) {
        out.add(node)
        node.children.forEach { walk(it) }
    }
    fun find(v: View) {
        if (v is RootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode)
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))
    }
    find(view)
    return out
}

/** The texts and content descriptions of every Compose node under [view]. */
fun semanticsTexts(view: View): List<String> = semanticsNodes(view).flatMap { node ->
    (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
        (node.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())
}
