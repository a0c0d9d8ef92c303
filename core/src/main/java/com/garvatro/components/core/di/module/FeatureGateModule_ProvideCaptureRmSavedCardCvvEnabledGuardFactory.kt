/*
 * Dagger factory that supplies a CaptureRmSavedCardCvvEnabledGuard. get() takes a FeatureGateImpl
 * from the provider on each call and hands it, with the stored module, to the static provide
 * method. That method builds the guard with fromFeatureGate and rejects a null result.
 */
package com.garvatro.components.core.di.module

import com.garvatro.components.core.featuregate.FeatureGateImpl
import com.garvatro.components.core.featuregate.guard.CaptureRmSavedCardCvvEnabledGuard

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

/**
 * The empty scope and qualifier metadata mean the guard is bound unscoped and without a qualifier.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class FeatureGateModule_ProvideCaptureRmSavedCardCvvEnabledGuardFactory(
    private val module: FeatureGateModule,
    private val provider: Provider<FeatureGateImpl>
) : Factory<CaptureRmSavedCardCvvEnabledGuard> {

    /**
     * There is no caching, so every call asks the provider again and returns a freshly built
     * guard.
     */
    override fun get(): CaptureRmSavedCardCvvEnabledGuard {
        return provideCaptureRmSavedCardCvvEnabledGuard(module, provider.get())
    }

    /**
     * The static members let generated component code create the factory or the guard directly.
     */
    companion object {
        /**
         * Static equivalent of the constructor for callers that hold only providers.
         */
        @JvmStatic
        fun create(
            module: FeatureGateModule,
            provider: Provider<FeatureGateImpl>
        ): FeatureGateModule_ProvideCaptureRmSavedCardCvvEnabledGuardFactory {
            return FeatureGateModule_ProvideCaptureRmSavedCardCvvEnabledGuardFactory(module, provider)
        }

        /**
         * The guard depends only on the feature gate. A null result throws here instead of being
         * injected.
         */
        @JvmStatic
        fun provideCaptureRmSavedCardCvvEnabledGuard(
            module: FeatureGateModule,
            impl: FeatureGateImpl
        ): CaptureRmSavedCardCvvEnabledGuard {
            // checkNotNullFromProvides throws if fromFeatureGate returns null.
            return Preconditions.checkNotNullFromProvides(CaptureRmSavedCardCvvEnabledGuard.fromFeatureGate(impl))
        }
    }
}
