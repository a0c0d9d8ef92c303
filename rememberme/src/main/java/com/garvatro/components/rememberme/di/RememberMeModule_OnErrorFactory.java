/*
 * Supplies the checkout error callback to the object graph. Each get pulls the callback from
 * functionProvider and passes it through the static onError, which returns it typed as a Function1
 * over CheckoutError. It is the only helper in this package that applies no null check.
 */
package com.garvatro.components.rememberme.di;

import com.garvatro.components.interfaces.error.CheckoutError;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RememberMeModule_OnErrorFactory implements Factory<Function1<CheckoutError, Unit>> {
  private final RememberMeModule module;

  private final Provider<Function1<? super CheckoutError, Unit>> functionProvider;

  public RememberMeModule_OnErrorFactory(RememberMeModule module,
      Provider<Function1<? super CheckoutError, Unit>> functionProvider) {
    this.module = module;
    this.functionProvider = functionProvider;
  }

  @Override
  public Function1<CheckoutError, Unit> get() {
    return onError(module, functionProvider.get());
  }

  // Static counterpart of the constructor, taking the same two arguments.
  public static RememberMeModule_OnErrorFactory create(RememberMeModule module,
      Provider<Function1<? super CheckoutError, Unit>> functionProvider) {
    return new RememberMeModule_OnErrorFactory(module, functionProvider);
  }

  // The module hands the injected callback through unchanged.
  public static Function1<CheckoutError, Unit> onError(RememberMeModule instance,
      Function1<? super CheckoutError, Unit> function) {
    // The cast only drops the wildcard. A function that accepts any supertype of CheckoutError
    // also accepts a CheckoutError, so the result can be invoked with one.
    return (Function1<CheckoutError, Unit>) function;
  }
}
