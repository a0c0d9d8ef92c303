package com.garvatro.components.rememberme.di;

import com.garvatro.components.interfaces.data.PrimitiveStateFlowRepository;
import com.garvatro.components.rememberme.model.WalletScreenViewState;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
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
public final class RepositoryModule_WalletScreenViewStateRepositoryFactory implements Factory<PrimitiveStateFlowRepository<WalletScreenViewState>> {
  private final RepositoryModule module;

  public RepositoryModule_WalletScreenViewStateRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public PrimitiveStateFlowRepository<WalletScreenViewState> get() {
    return walletScreenViewStateRepository(module);
  }

  public static RepositoryModule_WalletScreenViewStateRepositoryFactory create(
      RepositoryModule module) {
    return new RepositoryModule_WalletScreenViewStateRepositoryFactory(module);
  }

  public static PrimitiveStateFlowRepository<WalletScreenViewState> walletScreenViewStateRepository(
      RepositoryModule instance) {
    // If the module returns null, checkNotNullFromProvides throws NullPointerException here. get
    // therefore either returns a usable repository or fails at once.
    return Preconditions.checkNotNullFromProvides(instance.walletScreenViewStateRepository());
  }
}
