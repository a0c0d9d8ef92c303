/*
 * Captures the card scanner staging flag once from the feature gate, and isEnabled returns that
 * stored value, so the guard does not follow later gate changes.
 */
package com.garvatro.components.core.featuregate.guard

import com.garvatro.components.core.featuregate.FeatureGate
import com.garvatro.components.core.featuregate.feature.CardScannerStagingFeature

class CardScannerEnabledGuard(
    private val cardScannerEnabled: Boolean
) {
    companion object {
        fun fromFeatureGate(featureGate: FeatureGate): CardScannerEnabledGuard {
            val isEnabled = featureGate.isEnabled(CardScannerStagingFeature)
            return CardScannerEnabledGuard(isEnabled)
        }
    }

    val isEnabled: Boolean
        get() = cardScannerEnabled
}
