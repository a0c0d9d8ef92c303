package com.garvatro.components.paymentmethods.klarna

import androidx.annotation.Keep

/**
 * Lifecycle phase of the Klarna payment flow, exposed as [KlarnaViewModel.phase].
 *
 * The widget moves through `KlarnaInitializing` → `KlarnaLoading` → `KlarnaLoaded`. A Pay tap
 * leads to `KlarnaAuthorizing`, optionally followed by `KlarnaFinalizing`, and then
 * `KlarnaSubmitting`. A declined or failed step returns to `KlarnaLoaded`.
 *
 * The interface is annotated `@Keep` so the hierarchy is preserved under R8/ProGuard.
 */
@Keep
sealed interface KlarnaPhase {

    /** The payment context is being fetched. */
    data object FetchingContext : KlarnaPhase

    /** Fetching the payment context failed. */
    data object ContextFetchFailed : KlarnaPhase

    /** The widget is being initialised. */
    data object KlarnaInitializing : KlarnaPhase

    /** The widget is initialised and is being loaded. */
    data object KlarnaLoading : KlarnaPhase

    /** The widget is loaded and ready for the shopper. */
    data object KlarnaLoaded : KlarnaPhase

    /** Klarna authorization is in progress. */
    data object KlarnaAuthorizing : KlarnaPhase

    /** Klarna finalization is in progress. */
    data object KlarnaFinalizing : KlarnaPhase

    /** The payment is being submitted. */
    data object KlarnaSubmitting : KlarnaPhase
}
