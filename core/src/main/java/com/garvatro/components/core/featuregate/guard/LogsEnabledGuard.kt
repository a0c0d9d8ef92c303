/*
 * Keeps the logs and force-logs gate results as two separate stored flags, read once in
 * fromFeatureGate, and combines them only when isEnabled is read.
 */
package com.garvatro.components.core.featuregate.guard

import com.garvatro.components.core.featuregate.FeatureGate
import com.garvatro.components.core.featuregate.feature.ForceLogsEnabled
import com.garvatro.components.core.featuregate.feature.LogsEnabled

class LogsEnabledGuard(
    private val logsEnabledFromSession: Boolean,
    private val forceLogsEnabledFromSession: Boolean
) {
    companion object {
        fun fromFeatureGate(featureGate: FeatureGate): LogsEnabledGuard {
            return LogsEnabledGuard(
                logsEnabledFromSession = featureGate.isEnabled(LogsEnabled),
                forceLogsEnabledFromSession = featureGate.isEnabled(ForceLogsEnabled)
            )
        }
    }

    /**
     * Either flag enables logs: logs off with force-logs on still gives true.
     */
    val isEnabled: Boolean
        get() = logsEnabledFromSession || forceLogsEnabledFromSession
}
