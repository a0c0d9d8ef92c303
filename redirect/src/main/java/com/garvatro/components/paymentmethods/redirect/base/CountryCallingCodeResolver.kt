package com.garvatro.components.paymentmethods.redirect.base

import com.garvatro.components.interfaces.model.contact.Country

/**
 * Maps [callingCodes] to known [Country] entries.
 * Falls back to [fallback] when no calling codes are given or none map to a known [Country].
 */
internal fun resolveCountriesFromCallingCodes(
    callingCodes: List<String>?,
    fallback: List<Country>,
): List<Country> = callingCodes
    ?.takeIf { it.isNotEmpty() }
    ?.mapNotNull { Country.fromDialingCode(it) }
    ?.takeIf { it.isNotEmpty() }
    ?: fallback

/**
 * When exactly one country is supported, returns the first non-blank calling code (trimmed)
 * if it does not map to a known [Country]. Returns null otherwise.
 */
internal fun resolveUnmappedDialingCode(
    callingCodes: List<String>?,
    supportedCountries: List<Country>,
): String? {
    // Only the first non-blank code counts, and only when exactly one country is supported.
    val single = callingCodes?.takeIf { supportedCountries.size == 1 }?.firstOrNull { it.isNotBlank() }?.trim()
    // A code that maps to a known Country gives null, so an override exists only for codes the
    // Country table lacks.
    return single?.takeIf { Country.fromDialingCode(it) == null }
}
