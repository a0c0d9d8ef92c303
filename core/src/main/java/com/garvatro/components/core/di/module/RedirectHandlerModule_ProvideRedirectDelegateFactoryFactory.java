/*
 * Exposes RedirectDelegate.Factory to a Dagger component as a Factory; get() delegates to the
 * static provide method, which returns the shared instance held by RedirectDelegate.Factory's
 * companion.
 */
package com.garvatro.components.core.di.module;

import com.garvatro.components.redirecthandler.RedirectDelegate;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Provides the redirect delegate factory. The singleton scope is only metadata; get() itself does
 * no caching.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RedirectHandlerModule_ProvideRedirectDelegateFactoryFactory implements Factory<RedirectDelegate.Factory> {
  private final RedirectHandlerModule module;

  public RedirectHandlerModule_ProvideRedirectDelegateFactoryFactory(
      RedirectHandlerModule module) {
    this.module = module;
  }

  @Override
  public RedirectDelegate.Factory get() {
    return provideRedirectDelegateFactory(module);
  }

  public static RedirectHandlerModule_ProvideRedirectDelegateFactoryFactory create(
      RedirectHandlerModule module) {
    return new RedirectHandlerModule_ProvideRedirectDelegateFactoryFactory(module);
  }

  public static RedirectDelegate.Factory provideRedirectDelegateFactory(RedirectHandlerModule instance) {
    // If the companion's INSTANCE getter yields null, checkNotNullFromProvides throws a
    // NullPointerException instead of handing null to the component.
    return Preconditions.checkNotNullFromProvides(RedirectDelegate.Factory.Companion.getINSTANCE());
  }
}
