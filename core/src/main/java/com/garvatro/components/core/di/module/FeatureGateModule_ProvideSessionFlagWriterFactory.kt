/*
 * Exposes FeatureGateImpl to Dagger under the SessionFlagWriter type. get() resolves the
 * FeatureGateImpl provider and passes it to the static provideSessionFlagWriter, whose result the
 * component holds under singleton scope.
 */
package com.garvatro.components.core.di.module

import com.garvatro.components.core.featuregate.FeatureGateImpl
import com.garvatro.components.core.featuregate.SessionFlagWriter
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

/**
 * Singleton scope is recorded, so the component keeps one SessionFlagWriter rather than calling
 * get() for each injection.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public class FeatureGateModule_ProvideSessionFlagWriterFactory(
  private val module: FeatureGateModule,
  private val provider: Provider<FeatureGateImpl>,
) : Factory<SessionFlagWriter> {
  override fun `get`(): SessionFlagWriter {
    return provideSessionFlagWriter(module, provider.get())
  }

  public companion object {
    @JvmStatic
    public fun create(module: FeatureGateModule, provider: Provider<FeatureGateImpl>):
        FeatureGateModule_ProvideSessionFlagWriterFactory {
      return FeatureGateModule_ProvideSessionFlagWriterFactory(module, provider)
    }

    @JvmStatic
    public fun provideSessionFlagWriter(module: FeatureGateModule, impl: FeatureGateImpl):
        SessionFlagWriter {
      // No new object is made: the FeatureGateImpl is returned as is, which type-checks only
      // because it is a SessionFlagWriter, so writes through this binding land on that same
      // instance; a null still throws a NullPointerException.
      return Preconditions.checkNotNullFromProvides(impl)
    }
  }
}
