/*
 * Supplies the Mapper from TokenDetailsResponse to TokenDetails; it needs no dependencies, so the
 * factory holds only the module.
 */
package com.garvatro.components.rememberme.di;

import com.garvatro.components.interfaces.mapper.Mapper;
import com.garvatro.components.interfaces.model.TokenDetails;
import com.garvatro.components.interfaces.model.TokenDetailsResponse;
import com.garvatro.components.rememberme.utils.TokenDetailsResponseToTokenDetails;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Empty ScopeMetadata marks the binding as unscoped, so every get() yields a new
 * TokenDetailsResponseToTokenDetails.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava",
        "cast"
})
public final class UseCaseModule_ProvideTokenDetailsResponseToTokenDetailsFactory implements Factory<Mapper<TokenDetailsResponse, TokenDetails>> {
  private final UseCaseModule module;

  public UseCaseModule_ProvideTokenDetailsResponseToTokenDetailsFactory(UseCaseModule module) {
    this.module = module;
  }

  @Override
  public Mapper<TokenDetailsResponse, TokenDetails> get() {
    // Delegates to the static helper so that instance creation lives in one place shared by get()
    // and any direct caller.
    return provideTokenDetailsResponseToTokenDetails(module);
  }

  public static UseCaseModule_ProvideTokenDetailsResponseToTokenDetailsFactory create(
      UseCaseModule module) {
    return new UseCaseModule_ProvideTokenDetailsResponseToTokenDetailsFactory(module);
  }

  public static Mapper<TokenDetailsResponse, TokenDetails> provideTokenDetailsResponseToTokenDetails(
      UseCaseModule instance) {
    // The mapper is constructed directly here rather than taken from a provider, so the null check
    // passes on every call because a new instance is never null.
    return Preconditions.checkNotNullFromProvides(new TokenDetailsResponseToTokenDetails());
  }
}
