/*
 * Combines two feature-gate checks into one stored custom-tabs flag when fromFeatureGate builds
 * the guard, and isEnabled returns that fixed value.
 */
package com.garvatro.components.core.featuregate.guard

import com.garvatro.components.core.featuregate.FeatureGate
import com.garvatro.components.core.featuregate.feature.EnableCustomTabs
import com.garvatro.components.core.featuregate.feature.LoadDeeplinksToInAppBrowser

class CustomTabsEnabledGuard(
    private val customTabsEnabled: Boolean
) {
    companion object {
        fun fromFeatureGate(featureGate: FeatureGate): CustomTabsEnabledGuard {
            // Either feature turns custom tabs on: EnableCustomTabs off with
            // LoadDeeplinksToInAppBrowser on still gives true.
            val isEnabled = featureGate.isEnabled(EnableCustomTabs) ||
                featureGate.isEnabled(LoadDeeplinksToInAppBrowser)
            return CustomTabsEnabledGuard(isEnabled)
        }
    }

    val isEnabled: Boolean
        get() = customTabsEnabled
}
