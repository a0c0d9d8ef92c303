/*
 * Produces HideRmPrefilledDataEnabledGuard instances for Dagger from a FeatureGateImpl. Control
 * runs from get(), which asks the provider for a FeatureGateImpl each time, into the static
 * provideHideRmPrefilledDataEnabledGuard, which calls
 * HideRmPrefilledDataEnabledGuard.fromFeatureGate and checks the result. create() only pairs the
 * module with the provider, and nothing is resolved until get() runs.
 */
package com.garvatro.components.core.di.module

import com.garvatro.components.core.featuregate.FeatureGateImpl
import com.garvatro.components.core.featuregate.guard.HideRmPrefilledDataEnabledGuard
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

/**
 * Supplies a HideRmPrefilledDataEnabledGuard built from FeatureGateImpl. No scope is recorded, so
 * each get() builds a new guard.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public class FeatureGateModule_ProvideHideRmPrefilledDataEnabledGuardFactory(
  private val module: FeatureGateModule,
  private val provider: Provider<FeatureGateImpl>,
) : Factory<HideRmPrefilledDataEnabledGuard> {
  override fun `get`(): HideRmPrefilledDataEnabledGuard {
    return provideHideRmPrefilledDataEnabledGuard(module, provider.get())
  }

  public companion object {
    @JvmStatic
    public fun create(module: FeatureGateModule, provider: Provider<FeatureGateImpl>):
        FeatureGateModule_ProvideHideRmPrefilledDataEnabledGuardFactory {
      return FeatureGateModule_ProvideHideRmPrefilledDataEnabledGuardFactory(module, provider)
    }

    @JvmStatic
    public fun provideHideRmPrefilledDataEnabledGuard(module: FeatureGateModule,
        impl: FeatureGateImpl): HideRmPrefilledDataEnabledGuard {
      // A null from fromFeatureGate makes checkNotNullFromProvides throw a NullPointerException
      // instead of returning null to the injection site.
      return Preconditions.checkNotNullFromProvides(HideRmPrefilledDataEnabledGuard.fromFeatureGate(impl))
    }
  }
}
