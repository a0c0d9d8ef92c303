package com.garvatro.components.rememberme.di;

import com.garvatro.components.interfaces.data.PrimitiveStateFlowRepository;
import com.garvatro.components.rememberme.model.GetWalletResponse;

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
public final class RepositoryModule_WalletRepositoryFactory implements Factory<PrimitiveStateFlowRepository<GetWalletResponse>> {
  private final RepositoryModule module;

  public RepositoryModule_WalletRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public PrimitiveStateFlowRepository<GetWalletResponse> get() {
    return walletRepository(module);
  }

  public static RepositoryModule_WalletRepositoryFactory create(RepositoryModule module) {
    // Static counterpart of the constructor, taking the same single module argument.
    return new RepositoryModule_WalletRepositoryFactory(module);
  }

  public static PrimitiveStateFlowRepository<GetWalletResponse> walletRepository(
      RepositoryModule instance) {
    // Rejects a null repository with NullPointerException at provision time.
    return Preconditions.checkNotNullFromProvides(instance.walletRepository());
  }
}
