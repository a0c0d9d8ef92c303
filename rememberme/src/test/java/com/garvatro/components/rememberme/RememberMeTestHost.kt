/*
 * Hosts the component in a Robolectric ComponentActivity and gives tests a small driver for it. A
 * new host starts StubServer on a free port, points the API URL property at it, and records every
 * Compose view root as it is created. create builds the component with recording callbacks and a
 * CVV component that tokenizes any CVV locally, and show sets the content. Lookups walk the
 * unmerged semantics trees of all attached roots. Each action fires a semantics action, or a real
 * touch in tapText, then runs the main looper so its effects land before the next check.
 */
package com.garvatro.components.rememberme

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.LayoutDirection
import com.garvatro.components.cardcvv.CardCvvComponent
import com.garvatro.components.interfaces.Environment
import com.garvatro.components.interfaces.component.CardCvvComponentFactory
import com.garvatro.components.interfaces.component.CardCvvConfiguration
import com.garvatro.components.interfaces.component.CardCvvTokenizeHandler
import com.garvatro.components.interfaces.component.CardCvvTokenizeResult
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.insight.LogDetailsImpl
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.insight.ProductEventName
import com.garvatro.components.interfaces.insight.ProductEventProperties
import com.garvatro.components.interfaces.localisation.Locale
import com.garvatro.components.interfaces.model.CardCvvComponentConfig
import com.garvatro.components.interfaces.model.ComponentName
import com.garvatro.components.interfaces.model.PayRequestPayload
import com.garvatro.components.interfaces.model.PaymentMethodName
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.rememberme.model.RememberMeCallback
import com.garvatro.components.rememberme.model.RememberMeComponentConfig
import com.garvatro.components.stubs.server.StubServer
import com.garvatro.components.ui.model.CardScheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * What a host gives the component in these tests (the stand-in server, recorded callbacks, a real
 * CVV field), and a plain Activity showing it: its compositions run on the main looper as in an
 * app, and the tests read and act through their semantics trees.
 */
class RememberMeTestHost {
    /**
     * The component's onError and onPayRememberMe callbacks append to these lists, and tests poll
     * them with waitUntil.
     */
    val errors = mutableListOf<CheckoutError>()
    val payments = mutableListOf<PayRequestPayload.RememberMe>()
    /**
     * setup moves the activity through its lifecycle to resumed and visible, so setContent can
     * attach straight away.
     */
    val activity: ComponentActivity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    /**
     * Every root ever created is kept here; nodes filters out the detached ones.
     */
    private val roots = mutableListOf<ViewRootForTest>()

    init {
        // Port 0 lets StubServer pick a free port, and the property is set before create builds
        // any component here.
        System.setProperty(Environment.API_URL_PROPERTY, StubServer.start(0))
        // Popups and dialogs get view roots of their own, and collecting each one lets lookups
        // reach nodes outside the activity's window.
        ViewRootForTest.onViewCreatedCallback = { roots += it }
    }

    /**
     * captureCvv is true by default, so the wallet asks for a CVV before paying. Passing null
     * builds the component with no config.
     */
    fun create(config: RememberMeComponentConfig? = RememberMeComponentConfig(captureCvv = true)): CheckoutRememberMe {
        // Each CVV component tokenizes locally, returning cvv_tok_ followed by the typed digits.
        val cvvFactory = CardCvvComponentFactory { _, _, _ ->
            CardCvvComponent(
                CardCvvComponentConfig(
                    ComponentName.CardCvv(CardCvvConfiguration()), activity, java.util.Locale.UK, null, null,
                    CardCvvTokenizeHandler { cvv -> CardCvvTokenizeResult.Success("cvv_tok_$cvv") }, LayoutDirection.Ltr,
                ),
            )
        }
        // pk_test_rm is the key the payment test looks for in the merchant-token request. All card
        // schemes are listed as supported, so no saved card is marked unavailable.
        return CheckoutRememberMeFactory("pk_test_rm", Environment.SANDBOX, null).create(
            config = config,
            onPayRememberMe = { payments += it },
            supportedSchemes = CardScheme.entries,
            supportedTypes = emptyList(),
            paymentStateFlow = MutableStateFlow<PaymentState>(PaymentState.Default),
            locale = Locale.EN_GB,
            translation = null,
            context = activity,
            callback = RememberMeCallback(),
            onError = { errors += it },
            logDetails = LogDetailsImpl("mobile-session", null, PaymentMethodName.rememberMe),
            logger = TestLogger,
            networkScope = CoroutineScope(Dispatchers.IO),
            cvvComponentFactory = cvvFactory,
        )
    }

    fun show(content: @Composable () -> Unit) {
        activity.setContent(content = content)
        idle()
    }

    /** Runs what is due on the main looper, frames included. */
    fun idle() {
        // Three 20 ms steps advance the shadow clock by 60 ms in total, running the tasks that
        // become due, including those posted by earlier steps.
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
    }

    /** Pumps the main looper (coroutines resumed from network threads) until [condition] holds. */
    fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not met in $timeoutMs ms")
    }

    /**
     * Only attached roots are searched, so nodes from dismissed popups are never found.
     */
    private fun nodes(): List<SemanticsNode> = roots.filter { it.view.isAttachedToWindow }.flatMap { all(it) }

    private fun all(root: ViewRootForTest): List<SemanticsNode> {
        // Walks depth first, each parent before its children. The unmerged tree keeps each child's
        // own tag and text.
        fun collect(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { collect(it) }
        return collect(root.semanticsOwner.unmergedRootSemanticsNode)
    }

    /**
     * Returns the first match in root creation order, so a tag used twice yields only the earliest
     * node.
     */
    fun byTag(tag: String): SemanticsNode? = nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    /**
     * Matches a node whose text contains the given text anywhere, not only text that is equal to
     * it.
     */
    fun byText(text: String): SemanticsNode? =
        nodes().firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { text in it.text } == true }

    fun waitForTag(tag: String): SemanticsNode {
        waitUntil { byTag(tag) != null }
        // The second lookup fails only if the node has gone away between the two calls.
        return byTag(tag)!!
    }

    fun waitForText(text: String) = waitUntil { byText(text) != null }

    /**
     * Taps [tag] and runs the main looper one task at a time until [condition] holds: a shown popup
     * polls its position every frame, so the looper never goes idle while it is open.
     */
    fun clickStepping(tag: String, condition: () -> Boolean) {
        // Unlike click, this taps at once without waiting for the tag, and the !! throws if the
        // tag is not shown. Up to 10 000 single tasks run before giving up.
        byTag(tag)!!.config[SemanticsActions.OnClick].action!!.invoke()
        repeat(10_000) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).runOneTask()
        }
        throw AssertionError("condition not met after tapping $tag")
    }

    fun click(tag: String) {
        // Invokes the node's click action directly, so the node need not be hit-testable on
        // screen.
        waitForTag(tag).config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    fun type(tag: String, text: String) {
        // SetText replaces the field's whole content in one action; the tests type a full code
        // into the first OTP field this way.
        waitForTag(tag).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    /** Taps the text node holding [text] on the characters of [part] (for links inside a text). */
    fun tapText(text: String, part: String) {
        val node = byText(text)!!
        val layouts = mutableListOf<TextLayoutResult>()
        node.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
        val full = layouts.single().layoutInput.text.text
        // Aims at the middle character of part. Example: part Terms found at index 10 gives 10 + 5
        // / 2, so the box of character 12 is used.
        val box = layouts.single().getBoundingBox(full.indexOf(part) + part.length / 2)
        // Both the node's position and the box are in root pixels, the space the root view's touch
        // events use.
        val at = node.positionInRoot + Offset(box.center.x, box.center.y)
        // The touch goes to whichever attached root holds the node, so text inside a dialog can be
        // tapped too.
        val view = roots.first { root ->
            root.view.isAttachedToWindow && all(root).any { it.id == node.id }
        }.view
        val time = SystemClock.uptimeMillis()
        // Both events share one down time, and the up comes 50 ms later in event time, with no
        // looper run between them.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at.x, at.y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, at.x, at.y, 0))
        idle()
    }

    /**
     * Discards every log call and product event, so the tests do not depend on any logging output.
     */
    private object TestLogger : Logger {
        override val mobileSessionId = "mobile-session"
        override fun logError(error: CheckoutError, debugMessage: String?) = Unit
        override fun logError(messageToLog: String, name: String, message: String, stackTrace: String?) = Unit
        override fun logInfo(message: String) = Unit
        override fun logWarning(message: String) = Unit
        override fun sendProductEvent(productEventName: ProductEventName, productEventProperties: ProductEventProperties) = Unit
    }
}
