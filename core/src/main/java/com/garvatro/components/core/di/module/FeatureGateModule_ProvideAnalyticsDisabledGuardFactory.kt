/*
 * Dagger factory that supplies an AnalyticsDisabledGuard. get() takes the FeatureGateImpl from its
 * provider on every call and passes it, with the stored module, to the static provide method. That
 * method builds the guard from the gate and rejects a null result.
 */
package com.garvatro.components.core.di.module

import com.garvatro.components.core.featuregate.FeatureGateImpl
import com.garvatro.components.core.featuregate.guard.AnalyticsDisabledGuard

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

/**
 * The empty scope and qualifier metadata mean this binding has no scope annotation and no
 * qualifier.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class FeatureGateModule_ProvideAnalyticsDisabledGuardFactory(
    private val module: FeatureGateModule,
    private val provider: Provider<FeatureGateImpl>
) : Factory<AnalyticsDisabledGuard> {

    /**
     * Nothing is cached, so each call resolves the provider again and builds a new guard.
     */
    override fun get(): AnalyticsDisabledGuard {
        return provideAnalyticsDisabledGuard(module, provider.get())
    }

    /**
     * The static members let generated component code build or call this without holding an
     * instance.
     */
    companion object {
        /**
         * Static equivalent of the constructor for callers that hold only providers.
         */
        @JvmStatic
        fun create(
            module: FeatureGateModule,
            provider: Provider<FeatureGateImpl>
        ): FeatureGateModule_ProvideAnalyticsDisabledGuardFactory {
            return FeatureGateModule_ProvideAnalyticsDisabledGuardFactory(module, provider)
        }

        /**
         * The guard depends only on the feature gate. A null result throws here instead of being
         * injected.
         */
        @JvmStatic
        fun provideAnalyticsDisabledGuard(
            module: FeatureGateModule,
            impl: FeatureGateImpl
        ): AnalyticsDisabledGuard {
            // checkNotNullFromProvides throws if fromFeatureGate returns null.
            return Preconditions.checkNotNullFromProvides(AnalyticsDisabledGuard.fromFeatureGate(impl))
        }
    }
}
