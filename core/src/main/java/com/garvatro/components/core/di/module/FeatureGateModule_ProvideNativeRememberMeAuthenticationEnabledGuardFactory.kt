/*
 * Builds NativeRememberMeAuthenticationEnabledGuard instances for Dagger from a FeatureGateImpl.
 * Each get() call resolves the provider anew and hands the FeatureGateImpl, together with the
 * module, to the static provideNativeRememberMeAuthenticationEnabledGuard, which derives the guard
 * via fromFeatureGate. create() just stores the module and provider, so the FeatureGateImpl is not
 * requested until the first get().
 */
package com.garvatro.components.core.di.module

import com.garvatro.components.core.featuregate.FeatureGateImpl
import com.garvatro.components.core.featuregate.guard.NativeRememberMeAuthenticationEnabledGuard
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

/**
 * Supplies a NativeRememberMeAuthenticationEnabledGuard built from FeatureGateImpl. No scope is
 * recorded, so each get() builds a new guard.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public class
    FeatureGateModule_ProvideNativeRememberMeAuthenticationEnabledGuardFactory(
  private val module: FeatureGateModule,
  private val provider: Provider<FeatureGateImpl>,
) : Factory<NativeRememberMeAuthenticationEnabledGuard> {
  override fun `get`(): NativeRememberMeAuthenticationEnabledGuard {
    return provideNativeRememberMeAuthenticationEnabledGuard(module, provider.get())
  }

  public companion object {
    @JvmStatic
    public fun create(module: FeatureGateModule, provider: Provider<FeatureGateImpl>):
        FeatureGateModule_ProvideNativeRememberMeAuthenticationEnabledGuardFactory {
      return FeatureGateModule_ProvideNativeRememberMeAuthenticationEnabledGuardFactory(module,
          provider)
    }

    @JvmStatic
    public fun provideNativeRememberMeAuthenticationEnabledGuard(module: FeatureGateModule,
        impl: FeatureGateImpl): NativeRememberMeAuthenticationEnabledGuard {
      // The result of fromFeatureGate passes through checkNotNullFromProvides, which throws a
      // NullPointerException rather than letting a null guard be injected.
      return Preconditions.checkNotNullFromProvides(
          NativeRememberMeAuthenticationEnabledGuard.fromFeatureGate(impl))
    }
  }
}
