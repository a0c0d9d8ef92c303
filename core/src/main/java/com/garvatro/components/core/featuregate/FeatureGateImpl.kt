package com.garvatro.components.core.featuregate

import com.garvatro.components.core.featuregate.feature.Feature
import com.garvatro.components.core.featuregate.feature.SessionFeature
import com.garvatro.components.core.featuregate.feature.StagingFeature
import com.garvatro.components.core.staging.StagingKeyStore
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A session feature is on when the payment session's flags name its key; a staging feature when
 * the staging key store holds its key.
 */
@Singleton
class FeatureGateImpl @Inject constructor() : FeatureGate, SessionFlagWriter {

    @Volatile
    private var sessionFlags: Set<String> = emptySet()

    override fun writeSessionFlags(flags: Collection<String>) {
        sessionFlags = flags.toSet()
    }

    override fun isEnabled(feature: Feature): Boolean = when (feature) {
        is SessionFeature -> feature.key in sessionFlags
        is StagingFeature -> feature.key in StagingKeyStore.snapshot()
    }
}
