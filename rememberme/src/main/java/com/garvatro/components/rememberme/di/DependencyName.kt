/*
 * Gathers constant string keys, one per named dependency, so every place that refers to a given
 * dependency uses the same literal.
 */
package com.garvatro.components.rememberme.di

internal object DependencyName {
    /**
     * Keys are matched as exact strings, so changing a value changes which dependency it refers
     * to.
     */
    const val PUBLIC_KEY = "publicKey"
    const val JWT_TOKEN_REPOSITORY = "jwtTokenRepository"
    const val CONFIG_REPOSITORY = "configRepository"
    const val CARD_METADATA_REPOSITORY = "cardMetadataRepository"
    const val IS_ACCOUNT_AVAILABLE_REPOSITORY = "isAccountAvailableRepository"
    const val HAS_INITIAL_CHECKED_REPOSITORY = "hasInitialCheckedRepository"
    const val CHECK_IS_ACCOUNT_AVAILABLE = "checkIsAccountAvailable"
    const val CHECK_IS_ACCOUNT_AVAILABLE_PREFILLED = "checkIsAccountAvailablePrefilled"
    const val ON_PAY_REMEMBER_ME = "onPayRememberMe"
    const val SUPPORTED_SCHEMES = "supportedSchemes"
    const val SUPPORTED_TYPES = "supportedTypes"
    const val IS_RTL = "isRTL"
    /**
     * This value is upper case, unlike the camel-case values of the other keys.
     */
    const val ON_ERROR = "ON_ERROR"
    const val NETWORK_SCOPE = "networkScope"
    const val REMEMBER_ME_LOGGER_KMP = "rememberMeLoggerKMP"
}
