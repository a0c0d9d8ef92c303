package com.garvatro.components.merchantstoredcards

import com.garvatro.components.merchantstoredcards.model.StoredCardConsentResult

// Validates consent first; submits the new card when allowed, otherwise shows the form errors.
internal class NewCardSubmitLambda(
    private val model: StoredCardViewModel,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Null when there is no consent gate or no validator.
        val result: StoredCardConsentResult? = model.consentGate?.validateForSubmission?.invoke()
        // A missing result counts as consent to proceed.
        if (result == null || result.proceed) {
            // Authorization is null when no validation result exists.
            model.submitHandler.submitNewCard(result?.consumerAuthorization)
            return
        }
        model.submitHandler.showNewCardFormErrors()
    }
}
