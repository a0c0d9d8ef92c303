/*
 * Supplies a ButtonStyleToInternalViewStyleMapper to the Dagger graph. It asks one provider for a
 * container-style mapper (ContainerStyle to Modifier) and another for a text-label mapper
 * (TextLabelStyle to TextLabelViewStyle), then hands both to
 * StyleModule.buttonStyleToInternalStyleMapper. get() resolves the providers and delegates to the
 * static buttonStyleToInternalStyleMapper method, which can also be called directly with ready
 * values. create() is the static entry point for building the factory. The only state is the
 * module and the two providers set at construction, so each get() returns whatever the module
 * produces for the dependencies resolved on that call.
 */
package com.garvatro.components.rememberme.di;

import androidx.compose.ui.Modifier;

import com.garvatro.components.interfaces.mapper.Mapper;
import com.garvatro.components.ui.mapper.ButtonStyleToInternalViewStyleMapper;
import com.garvatro.components.ui.model.style.base.ContainerStyle;
import com.garvatro.components.ui.model.style.base.TextLabelStyle;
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
public final class StyleModule_ButtonStyleToInternalStyleMapperFactory implements Factory<ButtonStyleToInternalViewStyleMapper> {
  private final StyleModule module;

  private final Provider<Mapper<ContainerStyle, Modifier>> containerStyleMapperProvider;

  private final Provider<Mapper<TextLabelStyle, TextLabelViewStyle>> textLabelStyleMapperProvider;

  public StyleModule_ButtonStyleToInternalStyleMapperFactory(StyleModule module,
      Provider<Mapper<ContainerStyle, Modifier>> containerStyleMapperProvider,
      Provider<Mapper<TextLabelStyle, TextLabelViewStyle>> textLabelStyleMapperProvider) {
    this.module = module;
    this.containerStyleMapperProvider = containerStyleMapperProvider;
    this.textLabelStyleMapperProvider = textLabelStyleMapperProvider;
  }

  @Override
  public ButtonStyleToInternalViewStyleMapper get() {
    // Both providers are asked again on every call, in argument order: the container mapper first,
    // then the text-label mapper. This class caches nothing between calls.
    return buttonStyleToInternalStyleMapper(module, containerStyleMapperProvider.get(), textLabelStyleMapperProvider.get());
  }

  public static StyleModule_ButtonStyleToInternalStyleMapperFactory create(StyleModule module,
      Provider<Mapper<ContainerStyle, Modifier>> containerStyleMapperProvider,
      Provider<Mapper<TextLabelStyle, TextLabelViewStyle>> textLabelStyleMapperProvider) {
    return new StyleModule_ButtonStyleToInternalStyleMapperFactory(module, containerStyleMapperProvider, textLabelStyleMapperProvider);
  }

  public static ButtonStyleToInternalViewStyleMapper buttonStyleToInternalStyleMapper(
      StyleModule module, Mapper<ContainerStyle, Modifier> containerStyleMapper,
      Mapper<TextLabelStyle, TextLabelViewStyle> textLabelStyleMapper) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // null result fails here rather than reaching a consumer.
    return Preconditions.checkNotNullFromProvides(module.buttonStyleToInternalStyleMapper(containerStyleMapper, textLabelStyleMapper));
  }
}
