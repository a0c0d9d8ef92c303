package com.garvatro.components.core.featuregate

import com.garvatro.components.core.featuregate.feature.Feature

/** Tells whether a feature is on for this payment session. */
interface FeatureGate {
    fun isEnabled(feature: Feature): Boolean
}
