/*
 * Supplies a Mapper from InputComponentStyle to InputComponentViewStyle. It combines three
 * part-mappers: container style to Modifier, text-label style to view style, and input-field style
 * to view style. All three are passed to StyleModule.inputComponentViewStyleMapper. The container
 * and text-label mapper types are the same bindings that the button-style mapper factory uses, so
 * both composite mappers are built from one source of each. get() resolves the three providers and
 * delegates to the static method. create() builds the factory from the module and providers.
 */
package com.garvatro.components.rememberme.di;

import androidx.compose.ui.Modifier;

import com.garvatro.components.interfaces.mapper.Mapper;
import com.garvatro.components.ui.model.style.base.ContainerStyle;
import com.garvatro.components.ui.model.style.base.InputComponentStyle;
import com.garvatro.components.ui.model.style.base.InputFieldStyle;
import com.garvatro.components.ui.model.style.base.TextLabelStyle;
import com.garvatro.components.ui.model.style.view.InputComponentViewStyle;
import com.garvatro.components.ui.model.style.view.InputFieldViewStyle;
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
public final class StyleModule_InputComponentViewStyleMapperFactory implements Factory<Mapper<InputComponentStyle, InputComponentViewStyle>> {
  private final StyleModule module;

  // Each of the three provider fields is set once in the constructor and read on every get(). None
  // of them is checked for null here.
  private final Provider<Mapper<ContainerStyle, Modifier>> containerStyleMapperProvider;

  private final Provider<Mapper<TextLabelStyle, TextLabelViewStyle>> textLabelStyleMapperProvider;

  private final Provider<Mapper<InputFieldStyle, InputFieldViewStyle>> inputFieldStyleMapperProvider;

  public StyleModule_InputComponentViewStyleMapperFactory(StyleModule module,
      Provider<Mapper<ContainerStyle, Modifier>> containerStyleMapperProvider,
      Provider<Mapper<TextLabelStyle, TextLabelViewStyle>> textLabelStyleMapperProvider,
      Provider<Mapper<InputFieldStyle, InputFieldViewStyle>> inputFieldStyleMapperProvider) {
    this.module = module;
    this.containerStyleMapperProvider = containerStyleMapperProvider;
    this.textLabelStyleMapperProvider = textLabelStyleMapperProvider;
    this.inputFieldStyleMapperProvider = inputFieldStyleMapperProvider;
  }

  @Override
  public Mapper<InputComponentStyle, InputComponentViewStyle> get() {
    // Evaluation order follows the argument list: container mapper, text-label mapper, then
    // input-field mapper. A failure in an earlier provider skips the later ones and the module
    // call.
    return inputComponentViewStyleMapper(module, containerStyleMapperProvider.get(), textLabelStyleMapperProvider.get(), inputFieldStyleMapperProvider.get());
  }

  public static StyleModule_InputComponentViewStyleMapperFactory create(StyleModule module,
      Provider<Mapper<ContainerStyle, Modifier>> containerStyleMapperProvider,
      Provider<Mapper<TextLabelStyle, TextLabelViewStyle>> textLabelStyleMapperProvider,
      Provider<Mapper<InputFieldStyle, InputFieldViewStyle>> inputFieldStyleMapperProvider) {
    return new StyleModule_InputComponentViewStyleMapperFactory(module, containerStyleMapperProvider, textLabelStyleMapperProvider, inputFieldStyleMapperProvider);
  }

  public static Mapper<InputComponentStyle, InputComponentViewStyle> inputComponentViewStyleMapper(
      StyleModule module, Mapper<ContainerStyle, Modifier> containerStyleMapper,
      Mapper<TextLabelStyle, TextLabelViewStyle> textLabelStyleMapper,
      Mapper<InputFieldStyle, InputFieldViewStyle> inputFieldStyleMapper) {
    // A null return from the module method becomes a NullPointerException here, so callers of
    // get() receive only non-null mappers.
    return Preconditions.checkNotNullFromProvides(module.inputComponentViewStyleMapper(containerStyleMapper, textLabelStyleMapper, inputFieldStyleMapper));
  }
}
