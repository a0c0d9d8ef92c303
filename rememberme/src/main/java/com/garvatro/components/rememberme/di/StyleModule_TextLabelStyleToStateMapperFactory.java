/*
 * Supplies a TextLabelStyleToStateMapper by constructing it directly, with no dependencies besides
 * the module passed through. The same mapper type is consumed by the input-component state mapper
 * and the style provider factories.
 */
package com.garvatro.components.rememberme.di;

import com.garvatro.components.ui.mapper.TextLabelStyleToStateMapper;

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
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class StyleModule_TextLabelStyleToStateMapperFactory implements Factory<TextLabelStyleToStateMapper> {
  private final StyleModule module;

  public StyleModule_TextLabelStyleToStateMapperFactory(StyleModule module) {
    this.module = module;
  }

  @Override
  public TextLabelStyleToStateMapper get() {
    return textLabelStyleToStateMapper(module);
  }

  public static StyleModule_TextLabelStyleToStateMapperFactory create(StyleModule module) {
    return new StyleModule_TextLabelStyleToStateMapperFactory(module);
  }

  public static TextLabelStyleToStateMapper textLabelStyleToStateMapper(StyleModule module) {
    // Each call yields a new instance. The non-null check cannot fail on a freshly constructed
    // object.
    return Preconditions.checkNotNullFromProvides(new TextLabelStyleToStateMapper());
  }
}
