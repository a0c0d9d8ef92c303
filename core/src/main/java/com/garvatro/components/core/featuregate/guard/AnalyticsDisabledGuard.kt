/*
 * Reads two feature-gate flags once in fromFeatureGate and stores their OR, so isDisabled reports
 * a snapshot, and later gate changes need a new guard.
 */
package com.garvatro.components.core.featuregate.guard

import com.garvatro.components.core.featuregate.FeatureGate
import com.garvatro.components.core.featuregate.feature.AnalyticsDisabledSessionFeature
import com.garvatro.components.core.featuregate.feature.AnalyticsDisabledStagingFeature

class AnalyticsDisabledGuard(
    private val analyticsDisabled: Boolean
) {
    companion object {
        fun fromFeatureGate(featureGate: FeatureGate): AnalyticsDisabledGuard {
            // Either feature alone suffices: session on and staging off still gives true.
            val isAnalyticsDisabled = featureGate.isEnabled(AnalyticsDisabledSessionFeature) ||
                featureGate.isEnabled(AnalyticsDisabledStagingFeature)
            return AnalyticsDisabledGuard(isAnalyticsDisabled)
        }
    }

    val isDisabled: Boolean
        get() = analyticsDisabled
}
