package com.garvatro.components.merchantstoredcards.model

import androidx.annotation.RestrictTo

/**
 * Consent result, optionally carrying a consumer-authorization reference.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
data class StoredCardConsentResult(
    val proceed: Boolean,
    val consumerAuthorization: String? = null
)
