/*
 * Builds ForwardingEmailsDisabledGuard values for Dagger injection. get() fetches a
 * FeatureGateImpl from the injected provider on every call and passes it, with the module, to the
 * static provideForwardingEmailsDisabledGuard, which derives the guard through fromFeatureGate.
 * The static create() and provide functions let a component construct the factory or obtain a
 * guard without going through an instance.
 */
package com.garvatro.components.core.di.module

import com.garvatro.components.core.featuregate.FeatureGateImpl
import com.garvatro.components.core.featuregate.guard.ForwardingEmailsDisabledGuard
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

/**
 * Supplies a ForwardingEmailsDisabledGuard built from FeatureGateImpl. No scope is recorded, so
 * each get() builds a new guard.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public class FeatureGateModule_ProvideForwardingEmailsDisabledGuardFactory(
  private val module: FeatureGateModule,
  private val provider: Provider<FeatureGateImpl>,
) : Factory<ForwardingEmailsDisabledGuard> {
  override fun `get`(): ForwardingEmailsDisabledGuard {
    return provideForwardingEmailsDisabledGuard(module, provider.get())
  }

  public companion object {
    @JvmStatic
    public fun create(module: FeatureGateModule, provider: Provider<FeatureGateImpl>):
        FeatureGateModule_ProvideForwardingEmailsDisabledGuardFactory {
      return FeatureGateModule_ProvideForwardingEmailsDisabledGuardFactory(module, provider)
    }

    @JvmStatic
    public fun provideForwardingEmailsDisabledGuard(module: FeatureGateModule,
        impl: FeatureGateImpl): ForwardingEmailsDisabledGuard {
      // checkNotNullFromProvides throws a NullPointerException when fromFeatureGate returns null,
      // so a null guard never reaches an injection site.
      return Preconditions.checkNotNullFromProvides(ForwardingEmailsDisabledGuard.fromFeatureGate(impl))
    }
  }
}
