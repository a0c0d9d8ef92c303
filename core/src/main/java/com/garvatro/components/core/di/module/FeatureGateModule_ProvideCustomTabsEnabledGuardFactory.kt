/*
 * Dagger factory that supplies a CustomTabsEnabledGuard. get() obtains a FeatureGateImpl from the
 * provider on every call and hands it, with the stored module, to the static provide method. That
 * method builds the guard via fromFeatureGate and rejects a null result.
 */
package com.garvatro.components.core.di.module

import com.garvatro.components.core.featuregate.FeatureGateImpl
import com.garvatro.components.core.featuregate.guard.CustomTabsEnabledGuard

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

/**
 * The empty scope and qualifier metadata mean the binding is unscoped and unqualified.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class FeatureGateModule_ProvideCustomTabsEnabledGuardFactory(
    private val module: FeatureGateModule,
    private val provider: Provider<FeatureGateImpl>
) : Factory<CustomTabsEnabledGuard> {

    /**
     * There is no caching, so each call resolves the provider again and returns a new guard.
     */
    override fun get(): CustomTabsEnabledGuard {
        return provideCustomTabsEnabledGuard(module, provider.get())
    }

    /**
     * The static members allow generated component code to skip creating an instance.
     */
    companion object {
        /**
         * Static equivalent of the constructor for callers that hold only providers.
         */
        @JvmStatic
        fun create(
            module: FeatureGateModule,
            provider: Provider<FeatureGateImpl>
        ): FeatureGateModule_ProvideCustomTabsEnabledGuardFactory {
            return FeatureGateModule_ProvideCustomTabsEnabledGuardFactory(module, provider)
        }

        /**
         * The guard depends only on the feature gate. A null result throws here instead of being
         * injected.
         */
        @JvmStatic
        fun provideCustomTabsEnabledGuard(
            module: FeatureGateModule,
            impl: FeatureGateImpl
        ): CustomTabsEnabledGuard {
            // checkNotNullFromProvides throws when fromFeatureGate returns null.
            return Preconditions.checkNotNullFromProvides(CustomTabsEnabledGuard.fromFeatureGate(impl))
        }
    }
}
