package com.garvatro.components.rememberme.di;

import com.garvatro.components.interfaces.error.CheckoutError;
import com.garvatro.components.interfaces.insight.LogDetails;
import com.garvatro.components.interfaces.insight.Logger;
import com.garvatro.components.rememberme.model.RememberMeComponentConfig;
import com.garvatro.components.rememberme.savecard.SaveCardViewStateRepository;
import com.garvatro.components.rememberme.utils.JWTTokenEncoder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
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
public final class RepositoryModule_SaveCardViewStateRepositoryFactory implements Factory<SaveCardViewStateRepository> {
  private final RepositoryModule module;

  // The flag is boxed here because providers yield objects, but the static helper takes a
  // primitive boolean. A null from this provider therefore throws NullPointerException during get.
  private final Provider<Boolean> hasInitialCheckedProvider;

  private final Provider<DefaultStyleProvider> styleProvider;

  private final Provider<JWTTokenEncoder> encoderProvider;

  // The wildcard lets a callback written for CheckoutError or any supertype of it be injected here
  // unchanged.
  private final Provider<Function1<? super CheckoutError, Unit>> onErrorProvider;

  private final Provider<LogDetails> logDetailsProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<RememberMeComponentConfig> configProvider;

  public RepositoryModule_SaveCardViewStateRepositoryFactory(RepositoryModule module,
      Provider<Boolean> hasInitialCheckedProvider, Provider<DefaultStyleProvider> styleProvider,
      Provider<JWTTokenEncoder> encoderProvider,
      Provider<Function1<? super CheckoutError, Unit>> onErrorProvider,
      Provider<LogDetails> logDetailsProvider, Provider<Logger> loggerProvider,
      Provider<RememberMeComponentConfig> configProvider) {
    this.module = module;
    this.hasInitialCheckedProvider = hasInitialCheckedProvider;
    this.styleProvider = styleProvider;
    this.encoderProvider = encoderProvider;
    this.onErrorProvider = onErrorProvider;
    this.logDetailsProvider = logDetailsProvider;
    this.loggerProvider = loggerProvider;
    this.configProvider = configProvider;
  }

  @Override
  public SaveCardViewStateRepository get() {
    // Java evaluates these arguments left to right, so the providers run in declaration order,
    // from hasInitialChecked through config. An exception in one skips the providers after it and
    // the module call.
    return saveCardViewStateRepository(module, hasInitialCheckedProvider.get(), styleProvider.get(), encoderProvider.get(), onErrorProvider.get(), logDetailsProvider.get(), loggerProvider.get(), configProvider.get());
  }

  public static RepositoryModule_SaveCardViewStateRepositoryFactory create(RepositoryModule module,
      Provider<Boolean> hasInitialCheckedProvider, Provider<DefaultStyleProvider> styleProvider,
      Provider<JWTTokenEncoder> encoderProvider,
      Provider<Function1<? super CheckoutError, Unit>> onErrorProvider,
      Provider<LogDetails> logDetailsProvider, Provider<Logger> loggerProvider,
      Provider<RememberMeComponentConfig> configProvider) {
    return new RepositoryModule_SaveCardViewStateRepositoryFactory(module, hasInitialCheckedProvider, styleProvider, encoderProvider, onErrorProvider, logDetailsProvider, loggerProvider, configProvider);
  }

  public static SaveCardViewStateRepository saveCardViewStateRepository(RepositoryModule instance,
      boolean hasInitialChecked, DefaultStyleProvider styleProvider, JWTTokenEncoder jwtEncoder,
      Function1<? super CheckoutError, Unit> onError, LogDetails logDetails, Logger logger,
      RememberMeComponentConfig config) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null. Callers of
    // get therefore receive either a non-null repository or an exception.
    return Preconditions.checkNotNullFromProvides(instance.saveCardViewStateRepository(hasInitialChecked, styleProvider, jwtEncoder, onError, logDetails, logger, config));
  }
}
