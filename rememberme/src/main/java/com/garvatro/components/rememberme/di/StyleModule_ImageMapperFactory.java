/*
 * Supplies an ImageStyleToComposableImageMapper by constructing it directly, with no dependencies
 * besides the module passed through. get() delegates to the static imageMapper method, and
 * create() wraps a module into a factory.
 */
package com.garvatro.components.rememberme.di;

import com.garvatro.components.ui.mapper.ImageStyleToComposableImageMapper;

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
public final class StyleModule_ImageMapperFactory implements Factory<ImageStyleToComposableImageMapper> {
  private final StyleModule module;

  public StyleModule_ImageMapperFactory(StyleModule module) {
    this.module = module;
  }

  @Override
  public ImageStyleToComposableImageMapper get() {
    return imageMapper(module);
  }

  public static StyleModule_ImageMapperFactory create(StyleModule module) {
    return new StyleModule_ImageMapperFactory(module);
  }

  public static ImageStyleToComposableImageMapper imageMapper(StyleModule module) {
    // A new mapper is built on each call, and the non-null check passes for a freshly constructed
    // object.
    return Preconditions.checkNotNullFromProvides(new ImageStyleToComposableImageMapper());
  }
}
