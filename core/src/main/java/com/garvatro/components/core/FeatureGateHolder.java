package com.garvatro.components.core;

import com.garvatro.components.core.featuregate.FeatureGateImpl_Factory;

/** The one shared {@link FeatureGateImpl_Factory}: it has no state. */
public final class FeatureGateHolder {
  public static final FeatureGateImpl_Factory INSTANCE = new FeatureGateImpl_Factory();

  private FeatureGateHolder() {}
}
