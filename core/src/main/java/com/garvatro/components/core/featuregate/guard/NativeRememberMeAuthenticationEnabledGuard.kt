/*
 * Works out whether native remember-me authentication is allowed from two disable gates, read once
 * in fromFeatureGate; the guard then keeps that boolean, so isEnabled reports the state at
 * creation and not later gate changes.
 */
package com.garvatro.components.core.featuregate.guard

import com.garvatro.components.core.featuregate.FeatureGate
import com.garvatro.components.core.featuregate.feature.DisableNativeAuthenticationSessionFeature
import com.garvatro.components.core.featuregate.feature.DisableNativeAuthenticationStagingFeature

class NativeRememberMeAuthenticationEnabledGuard(
    private val nativeRememberMeAuthenticationEnabled: Boolean
) {
    companion object {
        fun fromFeatureGate(featureGate: FeatureGate): NativeRememberMeAuthenticationEnabledGuard {
            // Both gates are disable switches, so native authentication stays enabled only when
            // neither is on.
            val isEnabled = !(featureGate.isEnabled(DisableNativeAuthenticationSessionFeature) ||
                featureGate.isEnabled(DisableNativeAuthenticationStagingFeature))
            // Example: session gate off and staging gate on gives !(false || true), so the guard
            // is created disabled.
            return NativeRememberMeAuthenticationEnabledGuard(isEnabled)
        }
    }

    val isEnabled: Boolean
        get() = nativeRememberMeAuthenticationEnabled
}
