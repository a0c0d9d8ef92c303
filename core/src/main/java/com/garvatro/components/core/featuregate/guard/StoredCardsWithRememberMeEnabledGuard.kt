/*
 * Holds the stored-cards-with-remember-me staging flag as read from the feature gate when
 * fromFeatureGate runs, and isEnabled returns that fixed value.
 */
package com.garvatro.components.core.featuregate.guard

import com.garvatro.components.core.featuregate.FeatureGate
import com.garvatro.components.core.featuregate.feature.EnableStoredCardsWithRememberMeStagingFeature

/**
 * Guard for enabling stored cards with remember me functionality.
 */
class StoredCardsWithRememberMeEnabledGuard(
    private val storedCardsWithRememberMeEnabled: Boolean
) {
    val isEnabled: Boolean
        get() = storedCardsWithRememberMeEnabled

    companion object {
        fun fromFeatureGate(featureGate: FeatureGate): StoredCardsWithRememberMeEnabledGuard {
            // Only the staging feature is checked, so the guard is false unless that feature is
            // enabled in the gate.
            val isEnabled = featureGate.isEnabled(EnableStoredCardsWithRememberMeStagingFeature)
            return StoredCardsWithRememberMeEnabledGuard(isEnabled)
        }
    }
}
