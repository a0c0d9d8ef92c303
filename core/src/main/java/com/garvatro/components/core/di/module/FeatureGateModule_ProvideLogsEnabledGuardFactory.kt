/*
 * Creates LogsEnabledGuard objects for Dagger by feeding a FeatureGateImpl to
 * LogsEnabledGuard.fromFeatureGate. get() resolves the provider at call time and delegates to the
 * static provideLogsEnabledGuard, so each guard is derived from whatever FeatureGateImpl the
 * provider hands back at that moment. create() only stores the module and provider.
 */
package com.garvatro.components.core.di.module

import com.garvatro.components.core.featuregate.FeatureGateImpl
import com.garvatro.components.core.featuregate.guard.LogsEnabledGuard
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

/**
 * Supplies a LogsEnabledGuard built from FeatureGateImpl. No scope is recorded, so each get()
 * builds a new guard.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public class FeatureGateModule_ProvideLogsEnabledGuardFactory(
  private val module: FeatureGateModule,
  private val provider: Provider<FeatureGateImpl>,
) : Factory<LogsEnabledGuard> {
  override fun `get`(): LogsEnabledGuard {
    return provideLogsEnabledGuard(module, provider.get())
  }

  public companion object {
    @JvmStatic
    public fun create(module: FeatureGateModule, provider: Provider<FeatureGateImpl>):
        FeatureGateModule_ProvideLogsEnabledGuardFactory {
      return FeatureGateModule_ProvideLogsEnabledGuardFactory(module, provider)
    }

    @JvmStatic
    public fun provideLogsEnabledGuard(module: FeatureGateModule, impl: FeatureGateImpl):
        LogsEnabledGuard {
      // checkNotNullFromProvides throws a NullPointerException on a null result, so callers never
      // receive a null LogsEnabledGuard.
      return Preconditions.checkNotNullFromProvides(LogsEnabledGuard.fromFeatureGate(impl))
    }
  }
}
