/*
 * Dagger factory that supplies a CardScannerEnabledGuard. Each get() call pulls a FeatureGateImpl
 * from the provider and passes it, with the stored module, to the static provide method. That
 * method builds the guard from the gate and turns a null result into an exception.
 */
package com.garvatro.components.core.di.module

import com.garvatro.components.core.featuregate.FeatureGateImpl
import com.garvatro.components.core.featuregate.guard.CardScannerEnabledGuard

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

/**
 * The empty scope and qualifier metadata mean this binding carries no scope annotation and no
 * qualifier.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class FeatureGateModule_ProvideCardScannerEnabledGuardFactory(
    private val module: FeatureGateModule,
    private val provider: Provider<FeatureGateImpl>
) : Factory<CardScannerEnabledGuard> {

    /**
     * Nothing is cached, so every call re-resolves the provider and builds a new guard.
     */
    override fun get(): CardScannerEnabledGuard {
        return provideCardScannerEnabledGuard(module, provider.get())
    }

    /**
     * Generated component code can call these static members without creating an instance first.
     */
    companion object {
        /**
         * Static equivalent of the constructor for callers that hold only providers.
         */
        @JvmStatic
        fun create(
            module: FeatureGateModule,
            provider: Provider<FeatureGateImpl>
        ): FeatureGateModule_ProvideCardScannerEnabledGuardFactory {
            return FeatureGateModule_ProvideCardScannerEnabledGuardFactory(module, provider)
        }

        /**
         * The guard depends only on the feature gate. A null result throws here instead of being
         * injected.
         */
        @JvmStatic
        fun provideCardScannerEnabledGuard(
            module: FeatureGateModule,
            impl: FeatureGateImpl
        ): CardScannerEnabledGuard {
            // If fromFeatureGate returns null, checkNotNullFromProvides throws.
            return Preconditions.checkNotNullFromProvides(CardScannerEnabledGuard.fromFeatureGate(impl))
        }
    }
}
