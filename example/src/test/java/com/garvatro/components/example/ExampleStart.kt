/*
 * Runs the example under Robolectric against the stub server and prints its results. When the
 * screen has settled or ten seconds have passed, it prints the screen's text, the callback log and
 * every logs request. `openExample`, which the background test also uses, sets up the server data
 * and startup providers before building the activity. The screen is read by walking the view tree:
 * plain views give their text, and Compose roots give their semantics nodes.
 */
package com.garvatro.components.example

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.startup.InitializationProvider
import com.garvatro.components.interfaces.Environment
import com.garvatro.components.stubs.server.PaymentSessionsHandler
import com.garvatro.components.stubs.server.RememberMeHandler
import com.garvatro.components.stubs.server.StubServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/**
 * The example's start (README): opens [ExampleActivity] under Robolectric and prints what the screen shows.
 * Run it with `mvn -q test -pl example -am -Dtest=ExampleStart -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleStart {

    @Test
    fun start() {
        val activity = openExample().get()
        val deadline = System.currentTimeMillis() + 10_000
        // Keeps waiting while no logs request has arrived, any received request still has status
        // 0, or fewer than six callbacks have been recorded. The loop also stops at the ten-second
        // deadline.
        while ((StubServer.received(LOGS).let { it.isEmpty() || it.any { r -> r.status() == 0 } } || activity.events.size < 6) &&
            System.currentTimeMillis() < deadline
        ) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
        println("==== ExampleActivity ====")
        screenLines(activity.window.decorView).forEach { println(it) }
        println("==== callbacks: ${activity.events}")
        println("==== the stand-in server received:")
        StubServer.received(LOGS).forEach { println("${it.method()} ${it.path()} -> ${it.status()}: ${it.body()}") }
        StubServer.stop()
    }

    private companion object {
        const val LOGS = "/logs"
    }

    /**
     * The Compose root is matched before ViewGroup because it is also a ViewGroup, and its content
     * is visible only through semantics.
     */
    private fun screenLines(view: View): List<String> = when (view) {
        is ViewRootForTest -> semanticsLines(view.semanticsOwner.unmergedRootSemanticsNode, "")
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { screenLines(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Gives each node one line: the test tag in brackets, then the editable text in angle
     * brackets, then its text entries. For example, tag "email", editable "a@b" and text "Email"
     * give "[email] <a@b> Email". Nodes with none of these give no line, but their children still
     * print two spaces deeper. The unmerged tree lists children separately instead of folding them
     * into their parents.
     */
    private fun semanticsLines(node: SemanticsNode, indent: String): List<String> {
        val tag = node.config.getOrNull(SemanticsProperties.TestTag)?.let { "[$it] " }.orEmpty()
        val text = (node.config.getOrNull(SemanticsProperties.EditableText)?.let { listOf("<$it>") }.orEmpty() +
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }).joinToString(" ")
        val own = if (tag.isNotEmpty() || text.isNotEmpty()) listOf("$indent$tag$text") else emptyList()
        return own + node.children.flatMap { semanticsLines(it, "$indent  ") }
    }
}

/**
 * Starts the stand-in server with the example's session and returning customer, creates the
 * manifest's providers as the platform does at process start (the process lifecycle's among
 * them), and opens [ExampleActivity].
 */
internal fun openExample(): ActivityController<ExampleActivity> {
    // Port 0 lets the server choose a port. The URL has to be set before the activity's logger and
    // core component are created, because that is when they read the property.
    System.setProperty(Environment.API_URL_PROPERTY, StubServer.start(0))
    PaymentSessionsHandler.addSession(ExampleActivity.SESSION_ID, ExampleActivity.SESSION_SECRET)
    RememberMeHandler.registerConsumer(
        ExampleActivity.CUSTOMER_EMAIL, ExampleActivity.CUSTOMER_PHONE, "44",
        listOf(mapOf("scheme" to "visa", "last4" to "4242", "bin" to "424242", "expiry_month" to 12, "expiry_year" to 2030, "is_default" to true)),
    )
    // Runs the androidx.startup initializers, which lets ProcessLifecycleOwner follow activity
    // starts and stops.
    Robolectric.setupContentProvider(InitializationProvider::class.java)
    // `setup()` takes the activity through create, start, resume and visible, so onCreate has run
    // when this returns.
    return Robolectric.buildActivity(ExampleActivity::class.java).setup()
}
