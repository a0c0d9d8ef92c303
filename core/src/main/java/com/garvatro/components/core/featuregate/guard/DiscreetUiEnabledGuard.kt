/*
 * Reduces the discreet UI gate state to one boolean fixed at creation: fromFeatureGate queries the
 * gate once, and isEnabled only returns that stored value.
 */
package com.garvatro.components.core.featuregate.guard

import com.garvatro.components.core.featuregate.FeatureGate
import com.garvatro.components.core.featuregate.feature.DiscreetUiSessionFeature
import com.garvatro.components.core.featuregate.feature.DiscreetUiStagingFeature

class DiscreetUiEnabledGuard(
    private val discreetUiEnabled: Boolean
) {
    companion object {
        fun fromFeatureGate(featureGate: FeatureGate): DiscreetUiEnabledGuard {
            // Discreet UI is on when either the session or the staging feature is on.
            val isEnabled = featureGate.isEnabled(DiscreetUiSessionFeature) ||
                featureGate.isEnabled(DiscreetUiStagingFeature)
            // Because || short-circuits, the staging feature is never queried once the session
            // feature is on.
            return DiscreetUiEnabledGuard(isEnabled)
        }
    }

    val isEnabled: Boolean
        get() = discreetUiEnabled
}
