/*
 * Supplies a Mapper from TextLabelStyle to TextLabelViewStyle, implemented by
 * TextLabelStyleToViewStyleMapper and built with no dependencies. This binding feeds the
 * button-style, input-component view-style and style provider factories. get() delegates to the
 * static method, and create() wraps a module into a factory.
 */
package com.garvatro.components.rememberme.di;

import com.garvatro.components.interfaces.mapper.Mapper;
import com.garvatro.components.ui.mapper.TextLabelStyleToViewStyleMapper;
import com.garvatro.components.ui.model.style.base.TextLabelStyle;
import com.garvatro.components.ui.model.style.view.TextLabelViewStyle;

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
public final class StyleModule_TextLabelStyleToViewStyleMapperFactory implements Factory<Mapper<TextLabelStyle, TextLabelViewStyle>> {
  private final StyleModule module;

  public StyleModule_TextLabelStyleToViewStyleMapperFactory(StyleModule module) {
    this.module = module;
  }

  @Override
  public Mapper<TextLabelStyle, TextLabelViewStyle> get() {
    return textLabelStyleToViewStyleMapper(module);
  }

  public static StyleModule_TextLabelStyleToViewStyleMapperFactory create(StyleModule module) {
    return new StyleModule_TextLabelStyleToViewStyleMapperFactory(module);
  }

  public static Mapper<TextLabelStyle, TextLabelViewStyle> textLabelStyleToViewStyleMapper(
      StyleModule module) {
    // The concrete mapper is returned through the Mapper interface type, so consumers depend only
    // on that interface. A new object is built on each call.
    return Preconditions.checkNotNullFromProvides(new TextLabelStyleToViewStyleMapper());
  }
}
