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
    // The FeatureGateImpl is fetched from the provider on every call, not kept by this factory.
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
      // If fromFeatureGate returns null, this throws NullPointerException here instead of passing
      // null on.
      return Preconditions.checkNotNullFromProvides(
          NativeRememberMeAuthenticationEnabledGuard.fromFeatureGate(impl))
    }
  }
}
