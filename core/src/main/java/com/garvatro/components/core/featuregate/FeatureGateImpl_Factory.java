/*
 * Builds FeatureGateImpl objects that need no dependencies: get() constructs a new one on every
 * call, while create() returns the shared factory held in FeatureGateHolder rather than allocating
 * another.
 */
package com.garvatro.components.core.featuregate;

import com.garvatro.components.core.FeatureGateHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FeatureGateImpl_Factory implements Factory<FeatureGateImpl> {
  @Override
  public FeatureGateImpl get() {
    return newInstance();
  }

  public static FeatureGateImpl_Factory create() {
    return FeatureGateHolder.INSTANCE;
  }

  // Used by get(), so every FeatureGateImpl it returns is a distinct object.
  public static FeatureGateImpl newInstance() {
    return new FeatureGateImpl();
  }
}
