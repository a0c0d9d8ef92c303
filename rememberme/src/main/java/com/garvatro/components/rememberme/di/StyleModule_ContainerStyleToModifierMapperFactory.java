/*
 * Supplies a Mapper from ContainerStyle to a Compose Modifier by constructing a
 * ContainerStyleToModifierMapper, with no other dependencies. get() and the static
 * containerStyleToModifierMapper method both end in the same constructor call, and create() wraps
 * a StyleModule into a factory.
 */
package com.garvatro.components.rememberme.di;

import androidx.compose.ui.Modifier;

import com.garvatro.components.interfaces.mapper.Mapper;
import com.garvatro.components.ui.mapper.ContainerStyleToModifierMapper;
import com.garvatro.components.ui.model.style.base.ContainerStyle;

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
public final class StyleModule_ContainerStyleToModifierMapperFactory implements Factory<Mapper<ContainerStyle, Modifier>> {
  private final StyleModule module;

  public StyleModule_ContainerStyleToModifierMapperFactory(StyleModule module) {
    this.module = module;
  }

  @Override
  public Mapper<ContainerStyle, Modifier> get() {
    return containerStyleToModifierMapper(module);
  }

  public static StyleModule_ContainerStyleToModifierMapperFactory create(StyleModule module) {
    return new StyleModule_ContainerStyleToModifierMapperFactory(module);
  }

  public static Mapper<ContainerStyle, Modifier> containerStyleToModifierMapper(StyleModule module) {
    // A new mapper object is built on each call. The Singleton scope metadata on the class does
    // not make this class hold a cached instance. The null check cannot fail on a freshly
    // constructed object, but it keeps the same contract as the other factories.
    return Preconditions.checkNotNullFromProvides(new ContainerStyleToModifierMapper());
  }
}
