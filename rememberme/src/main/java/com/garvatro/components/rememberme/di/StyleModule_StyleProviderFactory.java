/*
 * Supplies the DefaultStyleProvider, which draws on the most dependencies of the style bindings
 * here. It takes seven inputs: a ResourceProvider, the input-component view-style and state
 * mappers, the text-label view-style mapper, the TextLabelStyleToStateMapper, DesignTokens and the
 * RememberMeComponentConfig. All are passed to StyleModule.styleProvider. Most of these inputs are
 * themselves supplied by the sibling factories in this package, so this binding sits at the end of
 * the style chain. get() resolves all seven providers and delegates to the static styleProvider
 * method. create() builds the factory from the module and providers.
 */
package com.garvatro.components.rememberme.di;

import com.garvatro.components.interfaces.mapper.Mapper;
import com.garvatro.components.interfaces.ui.ResourceProvider;
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens;
import com.garvatro.components.rememberme.model.RememberMeComponentConfig;
import com.garvatro.components.ui.mapper.TextLabelStyleToStateMapper;
import com.garvatro.components.ui.model.state.InputComponentState;
import com.garvatro.components.ui.model.style.base.InputComponentStyle;
import com.garvatro.components.ui.model.style.base.TextLabelStyle;
import com.garvatro.components.ui.model.style.view.InputComponentViewStyle;
import com.garvatro.components.ui.model.style.view.TextLabelViewStyle;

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
public final class StyleModule_StyleProviderFactory implements Factory<DefaultStyleProvider> {
  // The module plus seven providers are the whole state. They are final and fixed at construction,
  // and the order of constructor parameters must match the order create() passes them in.
  private final StyleModule module;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<Mapper<InputComponentStyle, InputComponentViewStyle>> inputComponentViewStyleMapperProvider;

  private final Provider<Mapper<InputComponentStyle, InputComponentState>> inputComponentStateMapperProvider;

  private final Provider<Mapper<TextLabelStyle, TextLabelViewStyle>> textLabelViewStyleMapperProvider;

  private final Provider<TextLabelStyleToStateMapper> textLabelStyleToStateMapperProvider;

  private final Provider<DesignTokens> designTokensProvider;

  // The component config is the only input here that does not come from a style or design binding.
  // It is passed straight through to the module.
  private final Provider<RememberMeComponentConfig> rememberMeComponentConfigProvider;

  public StyleModule_StyleProviderFactory(StyleModule module,
      Provider<ResourceProvider> resourceProvider,
      Provider<Mapper<InputComponentStyle, InputComponentViewStyle>> inputComponentViewStyleMapperProvider,
      Provider<Mapper<InputComponentStyle, InputComponentState>> inputComponentStateMapperProvider,
      Provider<Mapper<TextLabelStyle, TextLabelViewStyle>> textLabelViewStyleMapperProvider,
      Provider<TextLabelStyleToStateMapper> textLabelStyleToStateMapperProvider,
      Provider<DesignTokens> designTokensProvider,
      Provider<RememberMeComponentConfig> rememberMeComponentConfigProvider) {
    this.module = module;
    this.resourceProvider = resourceProvider;
    this.inputComponentViewStyleMapperProvider = inputComponentViewStyleMapperProvider;
    this.inputComponentStateMapperProvider = inputComponentStateMapperProvider;
    this.textLabelViewStyleMapperProvider = textLabelViewStyleMapperProvider;
    this.textLabelStyleToStateMapperProvider = textLabelStyleToStateMapperProvider;
    this.designTokensProvider = designTokensProvider;
    this.rememberMeComponentConfigProvider = rememberMeComponentConfigProvider;
  }

  @Override
  public DefaultStyleProvider get() {
    // All seven providers are resolved on every call, in the argument order shown. Each one may in
    // turn trigger its own dependencies, so one get() can build a chain of mappers unless the
    // graph shares instances.
    return styleProvider(module, resourceProvider.get(), inputComponentViewStyleMapperProvider.get(), inputComponentStateMapperProvider.get(), textLabelViewStyleMapperProvider.get(), textLabelStyleToStateMapperProvider.get(), designTokensProvider.get(), rememberMeComponentConfigProvider.get());
  }

  public static StyleModule_StyleProviderFactory create(StyleModule module,
      Provider<ResourceProvider> resourceProvider,
      Provider<Mapper<InputComponentStyle, InputComponentViewStyle>> inputComponentViewStyleMapperProvider,
      Provider<Mapper<InputComponentStyle, InputComponentState>> inputComponentStateMapperProvider,
      Provider<Mapper<TextLabelStyle, TextLabelViewStyle>> textLabelViewStyleMapperProvider,
      Provider<TextLabelStyleToStateMapper> textLabelStyleToStateMapperProvider,
      Provider<DesignTokens> designTokensProvider,
      Provider<RememberMeComponentConfig> rememberMeComponentConfigProvider) {
    return new StyleModule_StyleProviderFactory(module, resourceProvider, inputComponentViewStyleMapperProvider, inputComponentStateMapperProvider, textLabelViewStyleMapperProvider, textLabelStyleToStateMapperProvider, designTokensProvider, rememberMeComponentConfigProvider);
  }

  // Usable without a factory instance when all seven values are already in hand. The argument
  // order must match StyleModule.styleProvider exactly.
  public static DefaultStyleProvider styleProvider(StyleModule module,
      ResourceProvider resourceProvider,
      Mapper<InputComponentStyle, InputComponentViewStyle> inputComponentViewStyleMapper,
      Mapper<InputComponentStyle, InputComponentState> inputComponentStateMapper,
      Mapper<TextLabelStyle, TextLabelViewStyle> textLabelViewStyleMapper,
      TextLabelStyleToStateMapper textLabelStyleToStateMapper, DesignTokens designTokens,
      RememberMeComponentConfig rememberMeComponentConfig) {
    // checkNotNullFromProvides raises NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.styleProvider(resourceProvider, inputComponentViewStyleMapper, inputComponentStateMapper, textLabelViewStyleMapper, textLabelStyleToStateMapper, designTokens, rememberMeComponentConfig));
  }
}
