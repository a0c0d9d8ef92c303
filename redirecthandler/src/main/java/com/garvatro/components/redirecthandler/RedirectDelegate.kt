package com.garvatro.components.redirecthandler

import android.app.Activity
import android.net.Uri
import androidx.annotation.RestrictTo
import com.garvatro.components.interfaces.api.PaymentMethodComponent
import com.garvatro.components.interfaces.component.ComponentCallback
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.error.CheckoutErrorCode
import com.garvatro.components.interfaces.error.toPaymentMethodErrorDetails
import com.garvatro.components.interfaces.insight.LogDetails
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.redirecthandler.customtab.RedirectAuthTabExecutor
import com.garvatro.components.redirecthandler.extension.isAuthTabSupported
import com.garvatro.components.redirecthandler.extension.isCustomTabAvailable
import com.garvatro.components.redirecthandler.model.RedirectRequest
import com.garvatro.components.redirecthandler.usecase.ProcessRedirectResultUseCase
import com.garvatro.components.redirecthandler.webview.RedirectWebViewEventLogger

/**
 * Finishes a payment that answered with a redirect: opens the redirect URL over [hostActivity]
 * and resolves it once, on the payment's success or failure return URL, or by dismissal.
 *
 * The page opens in a WebView laid over the activity content. With custom tabs enabled (core's
 * feature gate), an app-scheme return URL and a browser that supports it, it opens in an Auth Tab
 * instead; an Auth Tab that cannot be launched falls back to the WebView.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class RedirectDelegate internal constructor(
    private val hostActivity: Activity,
    private val logger: Logger,
    private val customTabsEnabled: Boolean,
    private val onRedirectCompleted: (RedirectOutcome) -> Unit,
    private val utils: RedirectUtils = RedirectUtils(),
    private val executorFactory: RedirectWebViewExecutor.Factory = RedirectWebViewExecutor.Factory(),
) {

    fun triggerRedirect(
        component: PaymentMethodComponent,
        paymentId: String,
        redirectUrl: String,
        successUrl: String,
        failureUrl: String,
        logDetails: LogDetails,
        componentCallback: ComponentCallback,
        actionType: String,
    ) {
        val request = utils.buildRedirectRequest(
            component = component,
            paymentId = paymentId,
            redirectUrl = redirectUrl,
            logger = logger,
            logDetails = logDetails,
            componentCallback = componentCallback,
            onRedirectCompleted = onRedirectCompleted,
            actionType = actionType,
        )
        val processResultUseCase = ProcessRedirectResultUseCase(successUrl, failureUrl)
        val onRedirectDismissed = { errorStack: String ->
            handleRedirectDismissed(component, paymentId, logDetails, componentCallback, errorStack)
        }
        // A new executor for every redirect: an executor delivers one result only.
        val openInWebView = { redirect: RedirectRequest ->
            executorFactory.create(
                hostActivity = hostActivity,
                processResultUseCase = processResultUseCase,
                onRedirectDismissed = onRedirectDismissed,
                eventLogger = RedirectWebViewEventLogger(),
            ).execute(redirect)
        }
        val returnScheme = Uri.parse(successUrl).scheme
        if (customTabsEnabled && returnScheme != null && returnScheme !in WEB_SCHEMES &&
            hostActivity.isCustomTabAvailable() && hostActivity.isAuthTabSupported()
        ) {
            RedirectAuthTabExecutor(
                hostActivity = hostActivity,
                processResultUseCase = processResultUseCase,
                redirectScheme = returnScheme,
                onRedirectDismissed = onRedirectDismissed,
                onLaunchFailed = openInWebView,
                eventLogger = RedirectWebViewEventLogger(),
            ).execute(request)
        } else {
            openInWebView(request)
        }
    }

    /**
     * The error is logged with the redirect's trail, then onError runs (skipped when null), and
     * completion is signalled last.
     */
    private fun handleRedirectDismissed(
        component: PaymentMethodComponent,
        paymentId: String,
        logDetails: LogDetails,
        componentCallback: ComponentCallback,
        errorStack: String,
    ) {
        val error = CheckoutError.PaymentMethod(
            message = "Payment redirect dismissed",
            errorCode = CheckoutErrorCode.PAYMENT_METHOD_ATTEMPT_FAILED,
            errorDetails = logDetails.toPaymentMethodErrorDetails(paymentId),
        )
        logger.logError(error, errorStack)
        componentCallback.onError?.invoke(component, error)
        onRedirectCompleted(RedirectOutcome.Dismissed)
    }

    class Factory {
        /** [customTabsEnabled] is core's custom-tabs feature gate; the WebView is the default. */
        fun create(
            hostActivity: Activity,
            logger: Logger,
            customTabsEnabled: Boolean = false,
            onRedirectCompleted: (RedirectOutcome) -> Unit,
        ): RedirectDelegate = RedirectDelegate(
            hostActivity = hostActivity,
            logger = logger,
            customTabsEnabled = customTabsEnabled,
            onRedirectCompleted = onRedirectCompleted,
        )

        companion object {
            // Public and not a field: core's Java factory reads it as Factory.Companion.getINSTANCE().
            val INSTANCE: Factory by lazy { Factory() }
        }
    }

    private companion object {
        val WEB_SCHEMES = setOf("http", "https")
    }
}
