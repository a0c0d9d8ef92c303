/*
 * Supplies CountryPickerStyleUtils by resolving three dependencies and passing them to
 * StyleModule.countryPickerStyleUtils: design tokens, a country-picker resource provider and
 * screen-header style utilities. Screen-header utilities come from their own provider, and a
 * sibling factory in this package builds them from the same DesignTokens type. As a result, design
 * tokens can reach the result both directly and through that dependency. get() resolves the
 * providers and delegates to the static method. create() builds the factory from the module and
 * providers.
 */
package com.garvatro.components.rememberme.di;

import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens;
import com.garvatro.components.ui.utils.CountryPickerResourceProvider;
import com.garvatro.components.ui.utils.CountryPickerStyleUtils;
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
public final class StyleModule_CountryPickerStyleUtilsFactory implements Factory<CountryPickerStyleUtils> {
  private final StyleModule module;

  private final Provider<DesignTokens> designTokensProvider;

  private final Provider<CountryPickerResourceProvider> countryPickerResourceProvider;

  private final Provider<ScreenHeaderStyleUtils> screenHeaderStyleUtilsProvider;

  public StyleModule_CountryPickerStyleUtilsFactory(StyleModule module,
      Provider<DesignTokens> designTokensProvider,
      Provider<CountryPickerResourceProvider> countryPickerResourceProvider,
      Provider<ScreenHeaderStyleUtils> screenHeaderStyleUtilsProvider) {
    this.module = module;
    this.designTokensProvider = designTokensProvider;
    this.countryPickerResourceProvider = countryPickerResourceProvider;
    this.screenHeaderStyleUtilsProvider = screenHeaderStyleUtilsProvider;
  }

  @Override
  public CountryPickerStyleUtils get() {
    // Providers are resolved left to right on every call: design tokens, then the resource
    // provider, then the screen-header utilities. Any exception from one of them stops the build
    // before the module is called.
    return countryPickerStyleUtils(module, designTokensProvider.get(), countryPickerResourceProvider.get(), screenHeaderStyleUtilsProvider.get());
  }

  public static StyleModule_CountryPickerStyleUtilsFactory create(StyleModule module,
      Provider<DesignTokens> designTokensProvider,
      Provider<CountryPickerResourceProvider> countryPickerResourceProvider,
      Provider<ScreenHeaderStyleUtils> screenHeaderStyleUtilsProvider) {
    return new StyleModule_CountryPickerStyleUtilsFactory(module, designTokensProvider, countryPickerResourceProvider, screenHeaderStyleUtilsProvider);
  }

  public static CountryPickerStyleUtils countryPickerStyleUtils(StyleModule module,
      DesignTokens designTokens, CountryPickerResourceProvider countryPickerResourceProvider,
      ScreenHeaderStyleUtils screenHeaderStyleUtils) {
    // checkNotNullFromProvides turns a null return from the module into a NullPointerException at
    // this point.
    return Preconditions.checkNotNullFromProvides(module.countryPickerStyleUtils(designTokens, countryPickerResourceProvider, screenHeaderStyleUtils));
  }
}
