/*
 * Supplies a Mapper from InputComponentStyle to InputComponentState. It resolves a
 * TextLabelStyleToStateMapper and an InputFieldStyleToInputFieldStateMapper, then passes both to
 * StyleModule.inputComponentStateMapper. The same TextLabelStyleToStateMapper type is also bound
 * on its own by a sibling factory and fed into the style provider, so both consumers draw from one
 * binding. get() resolves the providers and calls the static method, which can also be called with
 * ready values. create() builds the factory.
 */
package com.garvatro.components.rememberme.di;

import com.garvatro.components.interfaces.mapper.Mapper;
import com.garvatro.components.ui.mapper.InputFieldStyleToInputFieldStateMapper;
import com.garvatro.components.ui.mapper.TextLabelStyleToStateMapper;
import com.garvatro.components.ui.model.state.InputComponentState;
import com.garvatro.components.ui.model.style.base.InputComponentStyle;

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
public final class StyleModule_InputComponentStateMapperFactory implements Factory<Mapper<InputComponentStyle, InputComponentState>> {
  private final StyleModule module;

  private final Provider<TextLabelStyleToStateMapper> textLabelStyleToStateMapperProvider;

  private final Provider<InputFieldStyleToInputFieldStateMapper> inputFieldStyleToInputFieldStateMapperProvider;

  public StyleModule_InputComponentStateMapperFactory(StyleModule module,
      Provider<TextLabelStyleToStateMapper> textLabelStyleToStateMapperProvider,
      Provider<InputFieldStyleToInputFieldStateMapper> inputFieldStyleToInputFieldStateMapperProvider) {
    this.module = module;
    this.textLabelStyleToStateMapperProvider = textLabelStyleToStateMapperProvider;
    this.inputFieldStyleToInputFieldStateMapperProvider = inputFieldStyleToInputFieldStateMapperProvider;
  }

  @Override
  public Mapper<InputComponentStyle, InputComponentState> get() {
    // Providers are resolved on every call, in argument order: the text-label state mapper first,
    // then the input-field state mapper.
    return inputComponentStateMapper(module, textLabelStyleToStateMapperProvider.get(), inputFieldStyleToInputFieldStateMapperProvider.get());
  }

  public static StyleModule_InputComponentStateMapperFactory create(StyleModule module,
      Provider<TextLabelStyleToStateMapper> textLabelStyleToStateMapperProvider,
      Provider<InputFieldStyleToInputFieldStateMapper> inputFieldStyleToInputFieldStateMapperProvider) {
    return new StyleModule_InputComponentStateMapperFactory(module, textLabelStyleToStateMapperProvider, inputFieldStyleToInputFieldStateMapperProvider);
  }

  public static Mapper<InputComponentStyle, InputComponentState> inputComponentStateMapper(
      StyleModule module, TextLabelStyleToStateMapper textLabelStyleToStateMapper,
      InputFieldStyleToInputFieldStateMapper inputFieldStyleToInputFieldStateMapper) {
    // The module result is checked for null, and a null result raises NullPointerException instead
    // of being returned.
    return Preconditions.checkNotNullFromProvides(module.inputComponentStateMapper(textLabelStyleToStateMapper, inputFieldStyleToInputFieldStateMapper));
  }
}
