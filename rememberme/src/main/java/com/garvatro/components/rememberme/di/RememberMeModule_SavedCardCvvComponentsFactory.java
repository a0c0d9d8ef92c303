package com.garvatro.components.rememberme.di;

import com.garvatro.components.interfaces.component.CardCvvComponentFactory;
import com.garvatro.components.paymentmethods.core.savedcard.SavedCardCvvComponents;
import com.garvatro.components.rememberme.model.RememberMeComponentConfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RememberMeModule_SavedCardCvvComponentsFactory implements Factory<SavedCardCvvComponents> {
  private final RememberMeModule module;

  private final Provider<CardCvvComponentFactory> cvvFactoryProvider;

  private final Provider<RememberMeComponentConfig> configProvider;

  public RememberMeModule_SavedCardCvvComponentsFactory(RememberMeModule module,
      Provider<CardCvvComponentFactory> cvvFactoryProvider,
      Provider<RememberMeComponentConfig> configProvider) {
    this.module = module;
    this.cvvFactoryProvider = cvvFactoryProvider;
    this.configProvider = configProvider;
  }

  @Override
  public SavedCardCvvComponents get() {
    // Arguments are evaluated left to right, so the CVV factory provider runs before the config
    // provider. If the first throws, the second provider and the module are not reached.
    return savedCardCvvComponents(module, cvvFactoryProvider.get(), configProvider.get());
  }

  public static RememberMeModule_SavedCardCvvComponentsFactory create(RememberMeModule module,
      Provider<CardCvvComponentFactory> cvvFactoryProvider,
      Provider<RememberMeComponentConfig> configProvider) {
    return new RememberMeModule_SavedCardCvvComponentsFactory(module, cvvFactoryProvider, configProvider);
  }

  public static SavedCardCvvComponents savedCardCvvComponents(RememberMeModule instance,
      CardCvvComponentFactory cvvFactory, RememberMeComponentConfig config) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null. A missing
    // result therefore fails here rather than later, where the components are used.
    return Preconditions.checkNotNullFromProvides(instance.savedCardCvvComponents(cvvFactory, config));
  }
}
