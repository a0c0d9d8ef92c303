/*
 * Starts a 3-D Secure challenge for a payment method component and turns a user dismissal into a
 * reported error. triggerThreeDS builds a request from its arguments, stores a dismissal handler
 * bound to those same arguments, creates the executor on the first call and passes it the request.
 * A dismissal ends with onChallengeCompleted(false).
 */
package com.garvatro.components.core.threedsecure

import android.content.Context
import com.garvatro.components.core.threedsecure.usecase.ProcessThreeDSUseCase
import com.garvatro.components.interfaces.api.PaymentMethodComponent
import com.garvatro.components.interfaces.component.ComponentCallback
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.error.CheckoutErrorCode
import com.garvatro.components.interfaces.error.toPaymentMethodErrorDetails
import com.garvatro.components.interfaces.insight.LogDetails
import com.garvatro.components.interfaces.insight.Logger
import javax.inject.Inject

/**
 * Default values for the use case, utils and executor factory let Factory.create pass only
 * context, logger and the completion callback.
 */
internal class ThreeDSDelegate(
    private val context: Context,
    private val logger: Logger,
    private val onChallengeCompleted: (Boolean) -> Unit,
    private val processResultUseCase: ProcessThreeDSUseCase = ProcessThreeDSUseCase.instance,
    private val utils: ThreeDSUtils = ThreeDSUtils(),
    private val executorFactory: ThreeDSExecutor.Factory = ThreeDSExecutor.Factory(),
) {
    /**
     * Set on the first triggerThreeDS call and kept afterwards; reading it before then would
     * throw, which the isInitialized check below prevents.
     */
    private lateinit var threeDSExecutor: ThreeDSExecutor

    /** Reports a dismissal to the component, logDetails and callback of the latest call. */
    private var dismissCurrentChallenge: () -> Unit = {}

    internal fun triggerThreeDS(
        component: PaymentMethodComponent,
        paymentId: String,
        challengeUrl: String,
        logDetails: LogDetails,
        componentCallback: ComponentCallback,
    ) {
        val threeDSRequest = utils.buildThreeDSRequest(
            component = component,
            paymentId = paymentId,
            challengeUrl = challengeUrl,
            logger = logger,
            logDetails = logDetails,
            componentCallback = componentCallback,
            onChallengeCompleted = onChallengeCompleted,
        )

        // Replaced on every call, so after calls with component A and then component B, a
        // dismissal is reported to B.
        dismissCurrentChallenge = {
            handleChallengeDismissed(
                component = component,
                logDetails = logDetails,
                componentCallback = componentCallback,
            )
        }

        // The executor is created once and reused for later challenges; its dismissal goes to the
        // latest call's component, logDetails and componentCallback.
        if (!::threeDSExecutor.isInitialized) {
            // The callback reads dismissCurrentChallenge when it runs instead of capturing the
            // value it had at creation, which is how one executor reaches later calls' handlers.
            threeDSExecutor = executorFactory.create(
                context = context,
                processResultUseCase = processResultUseCase,
                onChallengeDismissed = { dismissCurrentChallenge() },
            )
        }

        threeDSExecutor.execute(threeDSRequest)
    }

    private fun handleChallengeDismissed(
        component: PaymentMethodComponent,
        logDetails: LogDetails,
        componentCallback: ComponentCallback,
    ) {
        val checkoutError = CheckoutError.PaymentMethod(
            message = "Payment authentication challenge dismissed",
            errorCode = CheckoutErrorCode.CARD_AUTHENTICATION_FAILED,
            errorDetails = logDetails.toPaymentMethodErrorDetails(),
        )
        logger.logError(checkoutError)
        // onError may be null; in that case the error is still logged and completion is still
        // signalled.
        componentCallback.onError?.invoke(component, checkoutError)

        // Completion is signalled as failed only after the error has been logged and delivered.
        onChallengeCompleted(false)
    }

    internal class Factory @Inject constructor() {
        fun create(
            context: Context,
            logger: Logger,
            onChallengeCompleted: (Boolean) -> Unit,
        ): ThreeDSDelegate = ThreeDSDelegate(
            context = context,
            logger = logger,
            onChallengeCompleted = onChallengeCompleted,
        )

        companion object {
            // A single shared Factory, created on first access; Factory holds no state.
            internal val INSTANCE: Factory by lazy { Factory() }
        }
    }
}
