// Stand-in for Klarna's mobile SDK (not available here): only the members klarna calls.
// A plain view that walks initialize -> load -> authorize (-> finalize) and answers through the
// callback on the main looper; the shopper's answers come from KlarnaStandIn.
package com.klarna.mobile.sdk.api.payments

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import com.klarna.mobile.sdk.api.KlarnaTheme
import com.klarna.mobile.sdk.standin.KlarnaStandIn
import java.util.UUID

class KlarnaPaymentView(
    context: Context,
    val category: String,
    private val callback: KlarnaPaymentViewCallback,
) : FrameLayout(context) {

    private enum class Step { NEW, INITIALIZED, LOADED, AWAITING_FINALIZE }

    private val handler = Handler(Looper.getMainLooper())
    private val label = TextView(context).also { addView(it) }
    private var step = Step.NEW
    private var clientToken: String? = null
    private var pendingAuthToken: String? = null

    init {
        setTheme(KlarnaTheme.LIGHT)
        show("Klarna")
    }

    fun setTheme(theme: KlarnaTheme) {
        val dark = theme == KlarnaTheme.DARK
        setBackgroundColor(if (dark) Color.BLACK else Color.WHITE)
        label.setTextColor(if (dark) Color.WHITE else Color.BLACK)
    }

    fun initialize(clientToken: String) {
        if (clientToken.isBlank()) return fail("InvalidClientTokenError", "The client token is blank.")
        this.clientToken = clientToken
        step = Step.INITIALIZED
        answer { callback.onInitialized(this) }
    }

    /**
     * This stub ignores sessionData, whereas Klarna's SDK passes it on to update the session it
     * loads.
     */
    fun load(sessionData: String?) {
        if (step == Step.NEW) return fail("NotInitializedError", "load() was called before initialize().")
        step = Step.LOADED
        show("Klarna: $category")
        answer { callback.onLoaded(this) }
    }

    fun authorize() {
        if (step != Step.LOADED) return fail("NotLoadedError", "authorize() was called before load().")
        // Approval is read from KlarnaStandIn, and no form is shown. In Klarna's SDK, the shopper
        // answers in Klarna's own form.
        val approved = KlarnaStandIn.approveAuthorization
        val finalizeRequired = approved && KlarnaStandIn.requireFinalize
        val authToken = if (approved) UUID.randomUUID().toString() else null
        if (finalizeRequired) {
            pendingAuthToken = authToken
            step = Step.AWAITING_FINALIZE
        }
        show(if (approved) "Klarna: authorized" else "Klarna: not authorized")
        // An authorization that needs finalizing brings its token with onFinalized alone.
        answer { callback.onAuthorized(this, approved, authToken.takeUnless { finalizeRequired }, finalizeRequired) }
    }

    /**
     * This stub also ignores sessionData here.
     */
    fun finalize(sessionData: String?) {
        if (step != Step.AWAITING_FINALIZE) {
            return fail("NotAuthorizedError", "finalize() was called without an authorization to finalize.")
        }
        val authToken = pendingAuthToken
        pendingAuthToken = null
        step = Step.LOADED
        show("Klarna: finalized")
        answer { callback.onFinalized(this, true, authToken) }
    }

    private fun show(text: String) {
        label.text = text
    }

    private fun fail(name: String, message: String) {
        answer { callback.onErrorOccurred(this, KlarnaPaymentsSDKError(name, message)) }
    }

    private fun answer(action: () -> Unit) {
        handler.post(action)
    }
}
