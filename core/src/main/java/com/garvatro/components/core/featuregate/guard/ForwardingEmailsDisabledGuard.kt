/*
 * Reads the session and staging disable-forwarding features once in fromFeatureGate and stores
 * their OR, and isDisabled returns that snapshot rather than asking the gate again.
 */
package com.garvatro.components.core.featuregate.guard

import com.garvatro.components.core.featuregate.FeatureGate
import com.garvatro.components.core.featuregate.feature.DisableForwardingEmailsSessionFeature
import com.garvatro.components.core.featuregate.feature.DisableForwardingEmailsStagingFeature

class ForwardingEmailsDisabledGuard(
    private val forwardingEmailsDisabled: Boolean
) {
    companion object {
        fun fromFeatureGate(featureGate: FeatureGate): ForwardingEmailsDisabledGuard {
            // A true result means forwarding is off, and either feature alone is enough to set it.
            val isDisabled = featureGate.isEnabled(DisableForwardingEmailsSessionFeature) ||
                featureGate.isEnabled(DisableForwardingEmailsStagingFeature)
            return ForwardingEmailsDisabledGuard(isDisabled)
        }
    }

    val isDisabled: Boolean
        get() = forwardingEmailsDisabled
}
