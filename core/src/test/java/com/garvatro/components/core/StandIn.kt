package com.garvatro.components.core

import android.content.Context
import android.os.Looper
import com.garvatro.components.interfaces.Environment
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.insight.ProductEventName
import com.garvatro.components.interfaces.insight.ProductEventProperties
import com.garvatro.components.stubs.server.PaymentSessionsHandler
import com.garvatro.components.stubs.server.RememberMeHandler
import com.garvatro.components.stubs.server.StubServer
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/** The stand-in server, started in-process once; the API base URL points at it. */
internal object StandIn {
    val baseUrl: String by lazy {
        StubServer.start(0).also { System.setProperty(Environment.API_URL_PROPERTY, it) }
    }

    /** Core for a new payment session the server knows, loaded as a host does. */
    fun session(context: Context, id: String, vararg features: String): CoreComponent.CorePaymentSession {
        baseUrl
        PaymentSessionsHandler.addSession(id, "secret_$id", *features)
        return runBlocking { CoreComponent(context, "pk_test", Environment.SANDBOX, RecordingLogger).paymentSession(id, "secret_$id") }
            .getOrThrow()
    }

    /** A consumer the server's remember-me area knows, with one wallet card; gives their email. */
    fun consumer(): String = "core${System.nanoTime()}@shopper.test".also {
        val card = mapOf("scheme" to "visa", "last4" to "4242", "bin" to "424242", "expiry_month" to 12, "expiry_year" to 2099)
        RememberMeHandler.registerConsumer(it, "7700900123", "44", listOf(card + ("is_default" to true)))
    }

    /** Pumps the main looper until [done], for results that come back from OkHttp's threads. */
    fun waitUntil(done: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        error("timed out")
    }
}

internal object RecordingLogger : Logger {
    val errors = mutableListOf<CheckoutError>()
    override val mobileSessionId = "mobile_test"
    override fun logError(error: CheckoutError, debugMessage: String?) { errors += error }
    override fun logError(messageToLog: String, name: String, message: String, stackTrace: String?) = Unit
    override fun logInfo(message: String) = Unit
    override fun logWarning(message: String) = Unit
    override fun sendProductEvent(productEventName: ProductEventName, productEventProperties: ProductEventProperties) = Unit
}
