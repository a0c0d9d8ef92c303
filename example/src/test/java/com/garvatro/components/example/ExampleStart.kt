package com.garvatro.components.example

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The example's start (README): opens [ExampleActivity] under Robolectric and prints what the screen shows.
 * Run it with `mvn -q test -pl example -am -Dtest=ExampleStart -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleStart {

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        println("==== ExampleActivity ====")
        screenLines(activity.window.decorView).forEach { println(it) }
        println("==== callbacks: ${activity.events}")
    }

    private fun screenLines(view: View): List<String> = when (view) {
        is ViewRootForTest -> semanticsLines(view.semanticsOwner.unmergedRootSemanticsNode, "")
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { screenLines(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun semanticsLines(node: SemanticsNode, indent: String): List<String> {
        val tag = node.config.getOrNull(SemanticsProperties.TestTag)?.let { "[$it] " }.orEmpty()
        val text = (node.config.getOrNull(SemanticsProperties.EditableText)?.let { listOf("<$it>") }.orEmpty() +
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }).joinToString(" ")
        val own = if (tag.isNotEmpty() || text.isNotEmpty()) listOf("$indent$tag$text") else emptyList()
        return own + node.children.flatMap { semanticsLines(it, "$indent  ") }
    }
}
