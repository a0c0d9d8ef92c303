/*
 * Runs core's remember-me component in a real Robolectric activity's composition, with no compose
 * test rule. It is driven through the semantics trees of every Compose root created. One test
 * authenticates a registered consumer by SMS code and pays from the wallet. The other checks that
 * discreet_ui hides the save-card footer unless the config turns it off.
 */
package com.garvatro.components.core

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.garvatro.components.cardcvv.utils.TestTags
import com.garvatro.components.interfaces.component.ComponentCallback
import com.garvatro.components.rememberme.model.RememberMeComponentConfig
import com.garvatro.components.stubs.server.RememberMeHandler
import com.garvatro.components.stubs.server.StubServer
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The remember-me flow navigates from network threads, so it runs in the Activity's own composition
 * (as in an app) and is driven through its semantics tree.
 */
@RunWith(RobolectricTestRunner::class)
class RememberMePaymentTest {
    /**
     * Filled by the onViewCreatedCallback set in init, so every ViewRootForTest created afterwards
     * can be searched.
     */
    private val roots = mutableListOf<ViewRootForTest>()
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    init {
        ViewRootForTest.onViewCreatedCallback = { roots += it }
    }

    private fun nodes(): List<SemanticsNode> {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        // Only roots still attached to a window count, so nodes of views already taken away are
        // never matched.
        return roots.filter { it.view.isAttachedToWindow }.flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun node(tag: String): SemanticsNode {
        // Polls up to 500 times. Each pass idles the main looper for 20 ms of looper time, then
        // sleeps 10 ms of real time so network threads can post results. That is about 5 s of real
        // sleep before it fails with "no tag".
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }?.let { return it }
            Thread.sleep(10)
        }
        error("no $tag")
    }

    /**
     * Invokes the node's semantics action directly instead of injecting a touch; the !! throws if
     * the node has no such action.
     */
    private fun click(tag: String) = node(tag).config[SemanticsActions.OnClick].action!!.invoke()

    private fun type(tag: String, text: String) = node(tag).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))

    /** A registered consumer authenticates in core's remember-me component and pays from the wallet. */
    @Test
    fun `a wallet card pays the session with its merchant token`() {
        val successes = mutableListOf<String>()
        // With captureCvv on, the test types a CVV into the wallet before pressing pay.
        val rememberMe = StandIn.session(activity, "ps_rm_wallet").rememberMeComponent(
            ComponentCallback(onSuccess = { _, id -> successes += id }), RememberMeComponentConfig(captureCvv = true),
        )
        activity.setContent {
            rememberMe.RememberMeView(
                alternativeView = { rememberMe.SaveCardView() }, addCardView = {}, onSubmitNewCard = { _, _, _ -> },
                onSendCardMetaDataRequest = { Result.failure(IllegalStateException()) }, isTokenizationInProgress = { false },
                rememberMeAddCardMetadataProvider = { error("unused") },
            )
        }
        // The steps follow the UI's order: tick save-card, enter a newly registered consumer's
        // email, then ask for an SMS code.
        click("rm_save_card_checkbox")
        type("rm_edit_email_input", StandIn.consumer())
        click("rm_auth_sms_button")
        // Waiting for the sixth code box means the code field is fully shown; the whole code is
        // then set on the first box.
        node("rm_otp_code_input_6")
        type("rm_otp_code_input_1", RememberMeHandler.lastSentCode())
        type(TestTags.CVV_INPUT, "123")
        click("rm_wallet_pay_button")
        StandIn.waitUntil { successes.isNotEmpty() }
        // The single submit must be of type remember_me and carry a card token starting with tok_.
        val submit = StubServer.received("/payment-sessions/ps_rm_wallet/submit").single().body()
        assertTrue(submit.contains("\"type\":\"remember_me\"") && submit.contains("\"card_token\":\"tok_"))
    }

    /** discreet_ui hides the save-card footer ("secured by" and its info link) unless the caller sets discreetUi false. */
    @Test
    fun `a discreet_ui session shows remember me discreetly unless the caller says otherwise`() {
        // discreet_ui is turned on as one of the session's feature flags.
        val session = StandIn.session(activity, "ps_rm_discreet", "discreet_ui")
        val discreet = session.rememberMeComponent(ComponentCallback())
        val shown = session.rememberMeComponent(ComponentCallback(), RememberMeComponentConfig(discreetUi = false))
        // Both views sit in one Column, so node order follows them, with the discreet view first.
        activity.setContent { Column { discreet.SaveCardView(); shown.SaveCardView() } }
        // Waits until the info link exists, which means both views have composed.
        node("rm_get_to_know_us_sheet")
        val tags = nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.TestTag) }
            .filter { it == "rm_save_card_checkbox" || it == "rm_get_to_know_us_sheet" }
        // Each view's checkbox; the footer's info link in the second view only.
        assertEquals(listOf("rm_save_card_checkbox", "rm_save_card_checkbox", "rm_get_to_know_us_sheet"), tags)
    }
}
