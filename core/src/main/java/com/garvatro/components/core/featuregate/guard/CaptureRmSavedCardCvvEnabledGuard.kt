/*
 * Wraps one staging feature-gate check in a guard whose flag is fixed when fromFeatureGate builds
 * it, and isEnabled simply returns that stored value.
 */
package com.garvatro.components.core.featuregate.guard

import com.garvatro.components.core.featuregate.FeatureGate
import com.garvatro.components.core.featuregate.feature.CaptureRmSavedCardCvvStagingFeature

/**
 * Guard for capturing CVV for RM saved card payments.
 */
class CaptureRmSavedCardCvvEnabledGuard(
    private val cvvEnabled: Boolean
) {
    val isEnabled: Boolean
        get() = cvvEnabled

    companion object {
        fun fromFeatureGate(featureGate: FeatureGate): CaptureRmSavedCardCvvEnabledGuard {
            // Only the staging feature counts here, and no session feature is read.
            val isEnabled = featureGate.isEnabled(CaptureRmSavedCardCvvStagingFeature)
            return CaptureRmSavedCardCvvEnabledGuard(isEnabled)
        }
    }
}
