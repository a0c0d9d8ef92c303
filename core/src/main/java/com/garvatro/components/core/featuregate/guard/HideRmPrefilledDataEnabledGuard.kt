package com.garvatro.components.core.featuregate.guard

import com.garvatro.components.core.featuregate.FeatureGate
import com.garvatro.components.core.featuregate.feature.HideRmPrefilledDataStagingFeature

/**
 * Guard for hiding RM prefilled data when enabled.
 *
 * @property hideRmPrefilledDataEnabled The backing flag state from feature gates.
 */
class HideRmPrefilledDataEnabledGuard(
    private val hideRmPrefilledDataEnabled: Boolean
) {
    val isEnabled: Boolean
        get() = hideRmPrefilledDataEnabled

    companion object {
        fun fromFeatureGate(featureGate: FeatureGate): HideRmPrefilledDataEnabledGuard {
            // Only the staging feature is read, so no session-level flag can hide prefilled data.
            // The value is captured once at construction.
            val isEnabled = featureGate.isEnabled(HideRmPrefilledDataStagingFeature)
            return HideRmPrefilledDataEnabledGuard(isEnabled)
        }
    }
}
