/*
 * Supplies ScreenHeaderStyleUtils built from the graph's DesignTokens. get() resolves the tokens
 * and calls the static screenHeaderStyleUtils method, and create() wraps the module and token
 * provider. The result is consumed by the country-picker style factory in this package.
 */
package com.garvatro.components.rememberme.di;

import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens;
import com.garvatro.components.ui.utils.ScreenHeaderStyleUtils;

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
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class StyleModule_ScreenHeaderStyleUtilsFactory implements Factory<ScreenHeaderStyleUtils> {
  private final StyleModule module;

  private final Provider<DesignTokens> designTokensProvider;

  public StyleModule_ScreenHeaderStyleUtilsFactory(StyleModule module,
      Provider<DesignTokens> designTokensProvider) {
    this.module = module;
    this.designTokensProvider = designTokensProvider;
  }

  @Override
  public ScreenHeaderStyleUtils get() {
    return screenHeaderStyleUtils(module, designTokensProvider.get());
  }

  public static StyleModule_ScreenHeaderStyleUtilsFactory create(StyleModule module,
      Provider<DesignTokens> designTokensProvider) {
    return new StyleModule_ScreenHeaderStyleUtilsFactory(module, designTokensProvider);
  }

  public static ScreenHeaderStyleUtils screenHeaderStyleUtils(StyleModule module,
      DesignTokens designTokens) {
    // The utilities are constructed directly with the resolved tokens, and a new instance is
    // produced on each call. The null check passes for a fresh object.
    return Preconditions.checkNotNullFromProvides(new ScreenHeaderStyleUtils(designTokens));
  }
}
