/*
 * Supplies StoredCardsWithRememberMeEnabledGuard instances for Dagger. get() requests a
 * FeatureGateImpl from the provider on each call and forwards it to the static
 * provideStoredCardsWithRememberMeEnabledGuard, which converts it with fromFeatureGate. create()
 * only records the module and provider; the FeatureGateImpl is not asked for until get() runs, so
 * the guard follows what the provider returns at that time.
 */
package com.garvatro.components.core.di.module

import com.garvatro.components.core.featuregate.FeatureGateImpl
import com.garvatro.components.core.featuregate.guard.StoredCardsWithRememberMeEnabledGuard
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

/**
 * Supplies a StoredCardsWithRememberMeEnabledGuard built from FeatureGateImpl. No scope is
 * recorded, so each get() builds a new guard.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public class
    FeatureGateModule_ProvideStoredCardsWithRememberMeEnabledGuardFactory(
  private val module: FeatureGateModule,
  private val provider: Provider<FeatureGateImpl>,
) : Factory<StoredCardsWithRememberMeEnabledGuard> {
  override fun `get`(): StoredCardsWithRememberMeEnabledGuard {
    return provideStoredCardsWithRememberMeEnabledGuard(module, provider.get())
  }

  public companion object {
    @JvmStatic
    public fun create(module: FeatureGateModule, provider: Provider<FeatureGateImpl>):
        FeatureGateModule_ProvideStoredCardsWithRememberMeEnabledGuardFactory {
      return FeatureGateModule_ProvideStoredCardsWithRememberMeEnabledGuardFactory(module, provider)
    }

    @JvmStatic
    public fun provideStoredCardsWithRememberMeEnabledGuard(module: FeatureGateModule,
        impl: FeatureGateImpl): StoredCardsWithRememberMeEnabledGuard {
      // checkNotNullFromProvides turns a null from fromFeatureGate into a NullPointerException, so
      // a null guard is never injected.
      return Preconditions.checkNotNullFromProvides(
          StoredCardsWithRememberMeEnabledGuard.fromFeatureGate(impl))
    }
  }
}
