/*
 * Handles a failed CVV tokenization by first running the proceed callback, then passing the
 * failure's error to the request's error callback if one is set.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.interfaces.component.CardCvvTokenizeResult
import com.garvatro.components.rememberme.model.SubmitSavedCardUseCaseRequest

internal class CvvFailureHandlerLambda(
    internal val onProceed: () -> Unit,
    internal val request: SubmitSavedCardUseCaseRequest,
    internal val failure: CardCvvTokenizeResult.Failure,
) {
    suspend operator fun invoke() {
        onProceed()
        request.onError?.invoke(failure.error)
    }
}
