package com.garvatro.components.merchantstoredcards

/**
 * Submits the payment for the stored card [cardReference], first asking the consent gate, if there is one,
 * whether to proceed.
 */
internal class StoredCardSubmitLambda(
  private val viewModel: StoredCardViewModel,
  private val cardReference: String,
  ) {
  suspend operator fun invoke() {
    val result = viewModel.consentGate?.validateForSubmission?.invoke()
    // A null result, from no gate or no validator, counts as consent. Only an explicit refusal
    // stops the submission.
    if (result != null && !result.proceed) return
    viewModel.submitHandler.submitPayment(
      cardReference,
      viewModel.binFor(cardReference),
      viewModel.cvvComponentFor(cardReference),
      result?.consumerAuthorization,
    )
  }
}
